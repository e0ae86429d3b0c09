/*
 * Draws a pinch-to-zoom overlay of two concentric circles over a surface view: a fixed inner
 * circle and an outer one whose size follows the zoom level. The caller feeds touch events to the
 * detector from getZoomScaleGestureDetector. ZoomScaleListener turns the change in finger span
 * into a whole zoom level between 0 and maxZoom, reports it through ZoomListener and shows the
 * view. Each change restarts a 500 ms hide timer handled by ZoomHideHandler. A gesture starts only
 * after setEnableScaleGesture(true), and drawing also needs a surface view.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import live.AppInfo;

public class ZoomView extends View {

    public interface ZoomListener {

        void onZoomStart();

        void onZoomEnd(int zoom);

        void onZoomChanged(int zoom);
    }

    private static final String TAG = "ZC_JAVA_ScaleZoomView";
    private static final boolean ENABLED = true;
    private static final boolean ENABLED_SCALE = true;
    private static final int MSG_HIDE = 1;
    private static final int HIDE_DELAY_MS = 500;
    private static final float RADIUS_DIVISOR = 5;
    /**
     * Current zoom level; onScale keeps it within 0..maxZoom, but setZoom stores any value as
     * given.
     */
    private int zoomValue = 2;
    private int maxZoom = 3;
    private Paint paint;
    /**
     * Gates both the start of a gesture and drawing; false by default.
     */
    private boolean scaleEnabled = false;

    private Handler handler = new ZoomHideHandler(this);
    private ScaleGestureDetector scaleDetector;
    private ZoomListener zoomListener;
    private View surfaceView;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Pixels of span change per zoom level, fixed when the gesture begins.
     */
    private float scaleStep;
    /**
     * Zoom level at the start of the gesture; onScale offsets from it.
     */
    private int baseZoom;
    /**
     * Last span change recorded by onScale; isScaling reports whether it is non-zero.
     */
    private float scaleDiff;
    private Context context;

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ZoomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        hideZoom();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(0xff,0xff,0xff,0xff);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(20);
        // Uses the context that every constructor stores before calling init.
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (surfaceView != null && scaleEnabled) {
            surfaceWidth = surfaceView.getWidth();
            surfaceHeight = surfaceView.getHeight();

            float viewWidth = surfaceWidth;
            float viewHeight = surfaceHeight;
            float surfaceLeft = surfaceView.getLeft();
            float surfaceTop = surfaceView.getTop();
            float centerX = surfaceLeft + surfaceWidth / 2;
            float centerY = surfaceTop + surfaceHeight / 2;
            // The smaller side of the surface sets the largest circle diameter.
            float max2Radius = viewWidth > viewHeight ? viewHeight : viewWidth;

            // The inner circle diameter is a fifth of the surface width.
            float min2Radius = viewWidth / RADIUS_DIVISOR;
            canvas.drawCircle(centerX, centerY, min2Radius / 2, paint);

            // For a 1000x600 surface at zoom 2 of 3: max 600, min 200, radius (600 - 200) * 2/3 ≈
            // 266.7, and the outer circle is drawn with radius (266.7 + 200) / 2 ≈ 233.3px.
            float radius = (max2Radius - min2Radius) * ((float) zoomValue / maxZoom);

            Log.i(TAG, "width:" + viewWidth + ",height:" + viewHeight + ",max2Radius:" + max2Radius + ",min2Radius:" +
                min2Radius + ",radius:" + radius + ",mCurrentZoomValue:" + zoomValue + ",mMaxZoomValue:" + maxZoom);

            canvas.drawCircle(centerX, centerY, (radius + min2Radius) / 2, paint);
        }

        super.onDraw(canvas);
    }

    private void showZoom() {
        setVisibility(VISIBLE);
        invalidate();
        scheduleHide();
    }

    private void scheduleHide() {

        // Removing the pending message first pushes the hide back on each change, so it fires 500
        // ms after the last change.
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    final void hideZoom() {
        // INVISIBLE keeps the view's place in the layout, whereas GONE would remove it.
        setVisibility(View.INVISIBLE);

    }

    public void setSurfaceView(View surfaceView) {
        this.surfaceView = surfaceView;
        if (this.surfaceView != null) {
            // May read 0 before layout. onScaleBegin and each onDraw refresh these cached sizes.
            surfaceWidth = this.surfaceView.getWidth();
            surfaceHeight = this.surfaceView.getHeight();
        }
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setZoom(int zoom) {
        this.zoomValue = zoom;
    }

    public void setEnableScaleGesture(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public ScaleGestureDetector getZoomScaleGestureDetector() {
        return scaleDetector;
    }

    public void resetScaleDiff() {
        this.scaleDiff = 0;
    }

    /**
     * Reports whether the last span change recorded by onScale was non-zero; onScaleBegin and
     * resetScaleDiff set it back to 0.
     */
    public boolean isScaling() {
        if (AppInfo.DEBUG) {
            Log.i(TAG, "[isScaleZoom] mScaleDiffValue:" + scaleDiff);
        }
        return this.scaleDiff != 0;
    }

    public void setOnZoomScaleGestureListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;

    }


    class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // onScale returns false, so the detector keeps the span from the start of the gesture
            // as the previous span, and dis is the total change since onScaleBegin.
            float dis = detector.getCurrentSpan() - detector.getPreviousSpan();

            if (AppInfo.DEBUG) {
                Log.i(TAG, "[onScale] dis:" + dis);
            }
            scaleDiff = dis;
            // The cast truncates toward zero: with a scaleStep of 160, a dis of 200 adds 1 and a
            // dis of -100 adds 0.
            int czoom = (int) (dis / scaleStep);
            int zoom = baseZoom + czoom;

            Log.i(TAG, "[onScale] zoom " + zoom + ",czoom:" + czoom + ",getScaleFactor:" + detector
                .getScaleFactor() + ",dis:" + dis + ",mScaleStep:" + scaleStep);
            // With a base of 2 and a maxZoom of 3, a czoom of +4 clamps to 3 and a czoom of -5
            // clamps to 0.
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            setZoom(zoom);

            showZoom();

            if (zoomListener != null) {
                zoomListener.onZoomChanged(zoom);
            }

            Log.i(TAG, ",getFocusX:" + detector.getFocusX() + ",getFocusY:" + detector.getFocusY() + ",getCurrentSpan" +
                ":" + detector.getCurrentSpan() + ",getPreviousSpan:" + detector.getPreviousSpan());
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Log.i(TAG, "[onScaleBegin]");
            // Returning false makes the detector ignore this gesture, so onScale and onScaleEnd
            // are not called for it.
            if (!scaleEnabled) {
                return false;
            }
            scaleDiff = 0;

            if (surfaceView != null) {
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            }
            float baseScale = surfaceWidth;
            if (surfaceWidth > surfaceHeight) {
                baseScale = surfaceHeight;
            }
            // The whole zoom range maps to 80% of the smaller surface side; a 600px side and a
            // maxZoom of 3 give 480 / 3 = 160px per level.
            float dis = baseScale * 0.8f;
            scaleStep = dis / maxZoom;
            // The zoom is captured here so that onScale offsets from the level at the start of the
            // pinch.
            baseZoom = zoomValue;
            if (zoomListener != null) {
                zoomListener.onZoomStart();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.i(TAG, "[onScaleEnd]");
            if (zoomListener != null) {
                // Reports the clamped zoom that onScale stored last.
                zoomListener.onZoomEnd(zoomValue);
            }
        }

    }

    public void onReset() {
    }



}
