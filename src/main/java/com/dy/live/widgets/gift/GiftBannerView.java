/*
 * Shows gift danmu as stacked child rows in two separate ways. showDanmu keeps at most maxChildren
 * rows: a message from the same sender for the same gift refreshes that row, otherwise it adds a
 * row or, when full, may replace the lowest-ranked row. enqueue instead feeds a FIFO queue shown
 * one view at a time, and DanmuViewFactory reports the end of each view through onFinished, which
 * drops the head and shows the next. Every child's tag must hold its LiveToolDanmuBean, because
 * the merge and replace scans cast getTag to read sender, gift and rank.
 */
package com.dy.live.widgets.gift;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dy.live.bean.GiftBean;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.c.GiftManager;
import com.dy.live.g.DanmuViewFactory;
import com.dy.live.g.NumberUtils;
import com.dy.livecore.R;

import java.util.ArrayList;
import java.util.List;

public class GiftBannerView extends LinearLayout implements DanmuViewFactory.QueueCallback {
    private Context context;
    /**
     * True while a queued view is on screen. Only onFinished sets it back to false.
     */
    private boolean isShowing = false;
    /**
     * The head is the view currently shown. It is removed only in onFinished, not when it is
     * displayed.
     */
    private List<LiveToolDanmuBean> queue;
    /**
     * Static, so all instances share it, and every constructor overwrites it. The most recently
     * built banner therefore sets the limit for every banner.
     */
    private static int maxChildren = 3;
    private DanmuViewFactory viewFactory;
    private boolean isLandscape;

    public GiftBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBannerView(Context context) {
        this(context, null);
    }

    public GiftBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gift_banner_view);
        // Defaults to true, so a banner without the attribute behaves as landscape and gets 3 rows
        // instead of 2.
        isLandscape = ta.getBoolean(R.styleable.gift_banner_view_is_landscape_type, true);
        ta.recycle();

        maxChildren = isLandscape ? 3 : 2;

        viewFactory = new DanmuViewFactory(context);
        viewFactory.setCallback(this);

        queue = new ArrayList<>();
    }

    /**
     * The item is always appended. If a view is already showing, showNext does nothing and the
     * item waits for onFinished.
     */
    public void enqueue(LiveToolDanmuBean data) {
        queue.add(data);
        showNext();
    }

    /**
     * Expects a non-empty queue: it is only reached right after an add, or from onFinished when
     * the size is above 0. If createQueuedView returns null, isShowing stays false and the item
     * stays at the head, so the next enqueue retries it first.
     */
    private void showNext() {
        if (!isShowing) {
            LiveToolDanmuBean data = queue.get(0);
            View view = createQueuedView(data);
            if (view != null) {
                addView(view, getChildCount());
                isShowing = true;
            }
        }
    }

    /**
     * The child count is read once here and passed on, so both helpers scan the same number of
     * rows.
     */
    public void showDanmu(LiveToolDanmuBean data) {
        int cnt = getChildCount();
        if (!mergeExisting(cnt, data)) {
            if (cnt < maxChildren) {//  还没满
                View view = createView(data);
                if (view != null) {
                    addView(view);
                }
            } else {
                // 已经满了，查找是否比最低排名更高，有的话替换
                replaceOldest(cnt, data);
            }
        }
    }

    // 将新的消息替换最小的
    private void replaceOldest(int cnt, LiveToolDanmuBean data) {
        // The scan starts from row 0's ranks. A later row becomes the minimum only if its rankA is
        // at most the current minimum and its rankB is strictly lower. Example with (A,B) = (2,5),
        // (1,3), (3,1): row 0 seeds (2,5); row 1 wins, since 1<=2 and 3<5; row 2 loses, since 3<=1
        // fails. The minimum is therefore row 1 at (1,3).
        int min = 0;
        int giftRankA = GiftManager.getInstance().getGiftRankA(data.getGiftID());
        int giftRankB = GiftManager.getInstance().getGiftRankB(data.getGiftID());
        int minRankA = 0;
        int minRankB = 0;
        for (int i = 0; i < cnt; i++) {
            View view = getChildAt(i);
            LiveToolDanmuBean d = (LiveToolDanmuBean) view.getTag();
            int rankA = GiftManager.getInstance().getGiftRankA(d.getGiftID());
            int rankB = GiftManager.getInstance().getGiftRankB(d.getGiftID());
            if (i == 0) {
                minRankA = rankA;
                minRankB = rankB;
            }

            if (rankA <= minRankA && rankB < minRankB) {
                min = i;
                minRankA = rankA;
                minRankB = rankB;
            }
        }
        // The new gift replaces the minimum row only if both of its ranks are at least the
        // minimum's. With minimum (1,3), a gift at (1,3) replaces it, but one at (0,9) is dropped.
        if (giftRankA >= minRankA && giftRankB >= minRankB) {
            View newView = createView(data);
            // The new view is built before anything is removed, so a null view leaves every row
            // untouched.
            if (newView == null) {
                return;
            }
            View oldView = getChildAt(min);
            oldView.clearAnimation();
            removeView(oldView);
            // After the removal only cnt-1 children remain, so index cnt-1 appends the new row at
            // the bottom.
            addView(newView, cnt - 1);
        }
    }

    /**
     * Matches on sender name plus gift id. Only the first matching row is refreshed through the
     * factory, and the return value of true stops showDanmu from adding a row.
     */
    private boolean mergeExisting(int cnt, LiveToolDanmuBean danmuBean) {
        for (int i = 0; i < cnt; i++) {
            View view = getChildAt(i);
            LiveToolDanmuBean data = (LiveToolDanmuBean) view.getTag();
            if (data.getFromName().equals(danmuBean.getFromName())
                    && data.getGiftID().equals(danmuBean.getGiftID())) {
                viewFactory.refreshView(view, danmuBean, this);
                return true;
            }
        }
        return false;
    }

    private View createView(LiveToolDanmuBean data) {
        View view = null;
        // Only danmu types 2 and 3 produce a view. Any other type returns null, which showDanmu
        // ignores.
        switch (data.getDanmuType()) {
            case 2:
                // Combo stays on only for gift type 2 when pc parses above 1000. If the lookup or
                // the parse throws, the catch leaves the initial true in place.
                boolean showCombo = true;
                try {
                    GiftBean giftBean = GiftManager.getInstance().getGift(data.getGiftID());
                    if (giftBean.getType() == 2 && NumberUtils.parseInt(giftBean.getPc()) > 1000) {
                        showCombo = true;
                    } else {
                        showCombo = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The last argument selects the layout variant: 0 for landscape, 1 for portrait.
                view = viewFactory.buildGiftView(data, this, showCombo, isLandscape ? 0 : 1);
                break;
            case 3:
                view = viewFactory.buildGiftView(data, this, false, isLandscape ? 0 : 1);
                break;
        }
        return view;
    }

    private View createQueuedView(LiveToolDanmuBean data) {
        // The third argument is true in portrait mode.
        View view = viewFactory.buildView(data, this, !isLandscape);
        return view;
    }

    @Override
    public void onFinished() {
        isShowing = false;
        queue.remove(0);
        if (queue.size() > 0) {
            showNext();
        }
    }

}
