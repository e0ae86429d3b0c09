/*
 * Edits the room billboard, starting from the text passed in the "billBoard" extra with the cursor
 * at its end. The commit listener calls submitFrom, which reaches submitBillboard; that method
 * rejects empty or unchanged text, otherwise it shows a loading dialog and calls
 * ApiClient.updateBillboard with a callback that also holds the new text. The keyboard listener
 * pads the tips view while the soft keyboard is shown.
 */
package com.dy.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.api.ApiClient;
import com.dy.live.utils.AccountUtils;
import com.dy.live.widgets.SoftInputEditText;
import com.dy.livecore.R;

/**
 * 修改房间公告
 */
public class ChangeRoomBillboardActivity extends BaseActivity implements SoftInputEditText.KeyboardListener {


	private TextView titleView;
	private TextView commitView;
	private TextView tipsView;

	SoftInputEditText billboardEdit;

	private String originalBillboard;

	// lets the commit listener reach the private submit method
	static void submitFrom(ChangeRoomBillboardActivity activity, String billboard) {
		activity.submitBillboard(billboard);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_room_billboard;
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// Requires extras holding "billBoard": initView calls length() on this value, so a missing
		// string fails there.
		originalBillboard = bundle.getString("billBoard");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(R.string.title_changeBillBoard);
		tipsView = (TextView)findViewById(R.id.tips_textview);
		billboardEdit = (SoftInputEditText) findViewById(R.id.edt_roomBillboard);
		billboardEdit.setText(originalBillboard);
		billboardEdit.setSelection(originalBillboard.length());
		billboardEdit.setOnToggleListener(this);
		commitView = (TextView) findViewById(R.id.commit);
		commitView.setOnClickListener(new BillboardCommitClickListener(this));
	}

	@Override
	protected void loadData() {

	}

	private void submitBillboard(final String billboard) {
		if (TextUtils.isEmpty(billboard)) {
			showToast(getString(R.string.toast_content_null));
		} else if(TextUtils.equals(originalBillboard,billboard)){
			showToast(getString(R.string.toast_content_no_change));
		}else {
			showLoadingDialog(ChangeRoomBillboardActivity.this, getResString(R.string.dialog_loading));
			ApiClient.getInstance().updateBillboard(billboard, new BillboardUpdateCallback(this,billboard));
		}
	}

	@Override
	public void onKeyboardHidden(EditText view) {
		tipsView.setPadding(0,0,0,0);
	}

	@Override
	public void onKeyboardShown(EditText view) {
		// While the keyboard is up, 500dp converted to pixels is added as bottom padding;
		// onKeyboardHidden sets it back to zero.
		int height = (int)AccountUtils.dip2px(this,500.0f);
		tipsView.setPadding(0,0,0,height);
	}
}
