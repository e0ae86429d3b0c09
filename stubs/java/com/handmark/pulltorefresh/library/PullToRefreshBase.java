/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served): a small
 * working replacement. The refreshable view sits between two progress bars; a drag down at the
 * top of it or up at its end (as the mode allows) starts a refresh, which shows the bar on that
 * side and calls the listener once, until onRefreshComplete. pullDownToRefresh and
 * pullUpToRefresh do the same without a gesture.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerProgress = new ProgressBar(context);
        footerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first row from the top, so a drag down can pull. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last row to the bottom, so a drag up can pull. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
    }

    /** Starts a refresh from the start when the mode allows it and none is running. */
    public final boolean pullDownToRefresh() {
        if (refreshing || !mode.allowsStart()) {
            return false;
        }
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
        return true;
    }

    /** Starts a refresh from the end when the mode allows it and none is running. */
    public final boolean pullUpToRefresh() {
        if (refreshing || !mode.allowsEnd()) {
            return false;
        }
        refreshing = true;
        footerProgress.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dragged = event.getY() - downY;
                if (dragged > touchSlop && isReadyForPullStart()) {
                    pullDownToRefresh();
                } else if (-dragged > touchSlop && isReadyForPullEnd()) {
                    pullUpToRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
