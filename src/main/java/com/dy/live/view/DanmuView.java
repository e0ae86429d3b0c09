/*
 * Shows danmu messages in a ListView backed by a DanmuAdapter over an in-memory list. initViews
 * must run after the layout containing listViewDanmu is inflated and before any text is added.
 * Text arrives through addText, or through addSpannedText, which colour-spans it first. Non-empty
 * messages, clear requests and remove-first requests are all posted as tasks to the inherited
 * handler, so list changes run on that handler's thread.
 */
package com.dy.live.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.dy.live.R;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.ListUtils;

import java.util.ArrayList;

public class DanmuView extends BaseDanmuView {

	private static final String TAG = "ZC_DanmuView";
	protected ListView listView;
	ArrayList<CharSequence> messages;
	DanmuAdapter adapter;

	public DanmuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes();
	}

	public DanmuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes();
	}

	public DanmuView(Context context) {
		super(context);
		initAttributes();
	}

	private void initAttributes() {
	}

	public void initViews() {
		listView = (ListView) findViewById(R.id.listViewDanmu);

		// The capacity of 100 only presizes the list and does not limit how many messages it can
		// hold.
		messages = new ArrayList<CharSequence>(100);
		adapter = new DanmuAdapter(getContext(), R.layout.layout_danmu_item, messages);
		listView.setAdapter(adapter);
		adapter.setBackgroundRes(R.drawable.circular_danmu_item_bg2);
	}
	
	final void onClear() {
		
	}

	public void addSpannedText(String text, int color) {
		SpannableString spanned = DanmuSpanMaker.colorSpan(text, color);
		// Text whose spanned form is empty is dropped before it reaches appendText.
		if (!ListUtils.isEmpty(spanned)) {
			appendText(spanned);
		}
	}

	public void addText(CharSequence text) {
		appendText(text);
	}

	public void onRemoveText(CharSequence text) {

	}

	private void appendText(final CharSequence msg) {
		Log.i(TAG, "[addTextView] text:" + msg);

		if (!ListUtils.isEmpty(msg)) {
			handler.post(new AddTextTask(this, msg));
		}
	}

	/**
	 * The message argument is not passed on; ClearTask receives only this view.
	 */
	public void scheduleClear(CharSequence message) {
		handler.post(new ClearTask(this));
	}


	public void removeFirst() {
		handler.post(new RemoveFirstTask(this));
	}

}
