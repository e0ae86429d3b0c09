package com.dy.live.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.g.AccountUtils;
import com.dy.live.g.CommonUtils;
import com.dy.livecore.R;

import java.util.ArrayList;

/**
 * Shows the incoming message list. New messages follow the bottom while autoScroll is true.
 * Otherwise they raise an unread badge that the unread text clears when clicked.
 */
public class DanmuRecyclerFragment extends Fragment {
    private static final String TAG = "ZC_DanmuRecyclerFragment";
    RecyclerView listView;
    private TextView unreadText;
    private LinearLayout foldButton;
    private LinearLayout mainLayout;
    private ArrayList<CharSequence> messages;
    private DanmuAdapter adapter;

    PositionListener listener = null;
    private final int maxSize = 500;
    private int unreadCount = 0;

    private boolean folded = false;
    boolean autoScroll = true;

    public interface PositionListener {
        public void onPositionChanged(int position);
    }

    public void setListener(PositionListener li) {
        listener = li;
    }

    public DanmuRecyclerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_danmu_recycler, container, false);
        initViews(v);
        initAdapter();
        return v;
    }

    private void initViews(View v) {
        listView = (RecyclerView) v.findViewById(R.id.mListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        unreadText = (TextView) v.findViewById(R.id.mTxtMsgLeft);
        foldButton = (LinearLayout) v.findViewById(R.id.mBtnFoldList);
        mainLayout = (LinearLayout) v.findViewById(R.id.mMainLayout);
        unreadText.setOnClickListener(new UnreadClickListener(this));
        foldButton.setOnClickListener(new FoldClickListener(this));
    }

    /**
     * Only the height toggles, between MATCH_PARENT and 100dp. The width is read first and written
     * back unchanged. folded flips after the new params are applied, so it describes the state
     * just shown.
     */
    final void toggleFoldLayout() {
        ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
        int width = lp.width;
        if (folded) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = width;
        } else {
            lp.height = (int) AccountUtils.dpToPx(getActivity(), 100.0f);
            lp.width = width;
        }
        mainLayout.setLayoutParams(lp);
        folded = !folded;
    }

    /**
     * Does nothing on an empty or not-yet-created list, so the unread badge stays as it is in that
     * case.
     */
    final void scrollToLatest() {
        if (messages != null && !messages.isEmpty()) {
            listView.smoothScrollToPosition(messages.size() - 1);
            unreadCount = 0;
            unreadText.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        messages = new ArrayList<>(maxSize);
        adapter = new DanmuAdapter(getActivity(), messages);
        adapter.setListener(new AdapterCallback(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    public void setFoldButtonVisible(boolean visible) {
        foldButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMainBackground(int resId) {
        mainLayout.setBackgroundResource(resId);
    }

    public void addMessage(CharSequence msg) {
        messages.add(msg);
        // trimTo runs after every add with maxSize (500) as its bound, the same value used as the
        // list's initial capacity.
        CommonUtils.trimTo(messages, maxSize);
        // Covers the case where no adapter exists yet. It builds one over the same messages list,
        // with the retry callback.
        if (adapter == null) {
            adapter = new DanmuAdapter(getActivity(), messages);
            adapter.setListener(new AdapterCallbackRetry(this));
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Past 99 unread, the badge shows the overflow string instead of a number, e.g. the 100th
        // unread message switches it.
        if (!autoScroll) {
            unreadCount++;
            if (unreadCount > 99) {
                unreadText.setText(getResources().getString(R.string.text_danmu_overflow));
            } else {
                unreadText.setText(String.valueOf(unreadCount));
            }
            unreadText.setVisibility(View.VISIBLE);
        } else {
            listView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Does nothing before onCreateView has built the list and adapter. The unread count is not
     * reset here.
     */
    public void clearMessages() {
        if (messages != null && adapter != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
