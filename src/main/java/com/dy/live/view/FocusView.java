/*
 * Draws a tap-to-focus indicator: a square with an inscribed circle that shrinks after a touch and
 * turns green or red depending on the focus result. A caller gets the listener from getListener,
 * calls onFocusStart with the touch event, and later calls onFocusSuccess or onFocusFailed.
 * onFocusStart builds the rectangle and posts FocusRunnable, which calls shrink every 3 ms until
 * the width is 100px or less. It then clears focusing and sends the delayed hide message that
 * FocusHideHandler handles. The handler, rectangle, runnable and focusing flag are shared with
 * those helper classes.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class FocusView extends View {
    private static final String TAG = "ZC_JAVA_XWgFocusView";
    private static final boolean ENABLED = true;

    private static final int MSG_HIDE = 1;
    private static final int HIDE_DELAY_MS = 400;

    private static final int MOVE_STEP_DELAY_MS = 3;
    /**
     * Half the side length of the square built in onFocusStart.
     */
    private static final int FOCUS_SIZE = 100;
    private static final int MIN_WIDTH = FOCUS_SIZE;
    private static final int STROKE_STEP = 2;
    private static final int PADDING = 5;
    private Paint paint = null;
    private View container;
    private boolean visible = true;
    /**
     * True while the shrink loop runs; scheduleHide posts the hide only when this is false,
     * otherwise FocusRunnable posts it when shrinking stops.
     */
    boolean focusing = false;
    private FocusListener listener;
    Handler handler;
    /**
     * Indicator rectangle in this view's coordinates; it is null until the first onFocusStart, and
     * onDraw draws nothing while it is null.
     */
    Rect focusRect;
    Runnable focusRunnable;

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusView(Context context) {
        super(context);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        listener = new DefaultFocusListener();
        handler = new FocusHideHandler(this);
        focusRunnable = new FocusRunnable(this);
    }

    public void setContainer(View container) {
        this.container = container;
    }

    public FocusListener getListener() {
        return listener;
    }

    /**
     * Listener returned by getListener; it works directly on this view's rectangle, paint, handler
     * and runnable.
     */
    private class DefaultFocusListener implements FocusListener {
        @Override
        public void onFocusStart(MotionEvent event) {
            Log.i(TAG, "[onFocusStart]");
            int scrollX = 0;
            int scrollY = 0;
            if (container != null) {
                // The container's left and top are subtracted from the event position; without a
                // container the event coordinates are used unchanged.
                scrollX = container.getLeft();
                scrollY = container.getTop();
            }

            int x = (int) event.getX() - scrollX;
            int y = (int) event.getY() - scrollY;
            // The square is 200px wide, centred on the touch horizontally, with its bottom edge at
            // the touch point; a touch at (300, 500) gives left 200, top 300, right 400, bottom
            // 500.
            focusRect = new Rect(x - FOCUS_SIZE, y - FOCUS_SIZE - FOCUS_SIZE, x + FOCUS_SIZE, y);
            // A shrink loop or pending hide left from an earlier tap is cancelled, so a new tap
            // restarts with one loop.
            handler.removeCallbacks(focusRunnable);
            handler.removeMessages(MSG_HIDE);
            focusing = true;
            show();
            paint.setColor(Color.GREEN);
            handler.post(focusRunnable);

        }

        @Override
        public void onFocusSuccess() {
            Log.i(TAG, "[onFocusSuccess]");
            paint.setColor(Color.GREEN);
            scheduleHide();
        }

        @Override
        public void onFocusFailed() {
            Log.i(TAG, "[onFocusFailed]");
            paint.setColor(Color.RED);
            scheduleHide();
        }
    }

    private void show() {
        visible = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (ENABLED && focusRect != null) {
            // Every draw also insets the rectangle by 1px per side, in addition to the 2px steps
            // made by shrink.
            focusRect.inset(1, 1);
            canvas.drawRect(focusRect, paint);
            // The radius is half the rectangle's width, so the circle touches its left and right
            // sides.
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), (focusRect.right - focusRect.left) / 2, paint);
        }
        super.onDraw(canvas);
    }

    public interface FocusListener {
        public void onFocusSuccess();

        public void onFocusStart(MotionEvent event);

        public void onFocusFailed();
    }


    /**
     * Moves each edge 2px inward, so width and height each shrink by 4px, then requests a redraw.
     */
    public void shrink() {
        if (focusRect != null) {
            focusRect.left += STROKE_STEP;
            focusRect.top += STROKE_STEP;
            focusRect.right -= STROKE_STEP;
            focusRect.bottom -= STROKE_STEP;
            invalidate();
        }
    }

    public void scheduleHide() {
        visible = false;
        // While shrinking is still running, the hide is left to FocusRunnable, which sends it once
        // the rectangle is small enough.
        if (!focusing) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
        }
    }

    /**
     * Stops the shrink loop and any pending hide, but leaves visibility unchanged.
     */
    public void cancelHide() {
        focusing = false;
        handler.removeCallbacks(focusRunnable);
        handler.removeMessages(MSG_HIDE);
    }
}
