/*
 * Adds pinch-to-zoom and tap-to-focus to a LiveCamera preview by placing a FocusView and a
 * ZoomView over the given container and routing touch events to two inner controllers. Both
 * controllers read the outer camera field, so touches do nothing until setCamera runs, and
 * applyZoom needs a non-null camera. The constructor must create both views before the
 * controllers, because ZoomController registers its listener on zoomView and FocusController takes
 * its listener from focusView. FocusController's enabled flag lets only one autofocus request run
 * at a time.
 */
package com.dy.live.manager;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dy.live.view.FocusView;
import com.dy.live.view.ZoomView;

import live.AppInfo;
import live.LiveCamera;

public class CameraUtils {
    private static final String TAG = "ZC_JAVA_CameraUtils";
    private static final boolean DEBUG = AppInfo.DEBUG;
    private Context context;
    private ZoomView zoomView;
    private FocusView focusView;
    private FrameLayout container;
    private LiveCamera camera;
    private ZoomController zoomController;
    private FocusController focusController;

    public CameraUtils(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        zoomView = new ZoomView(this.context);
        focusView = new FocusView(this.context);
        focusView.setContainer(container);
        // focusView is added first, so zoomView is drawn above it in the FrameLayout.
        this.container.addView(focusView);
        this.container.addView(zoomView);
        zoomController = new ZoomController();
        focusController = new FocusController();
    }

    /**
     * The camera must not be null: its range and current zoom are read straight away to re-enable
     * gestures and sync the zoom view.
     */
    public void setCamera(LiveCamera camera) {
        this.camera = camera;
        zoomController.setEnabled(true);
        zoomController.applyZoom(this.camera.getMaxZoom(), this.camera.getZoom());
    }

    public void setScaleGestureEnabled(boolean enabled) {
        zoomController.setEnabled(enabled);
    }

    public boolean onZoomTouchEvent(MotionEvent motionEvent) {
        return zoomController.onTouchEvent(motionEvent);
    }

    public boolean onFocusTouchEvent(MotionEvent motionEvent) {
        return focusController.onTouchEvent(motionEvent);
    }

    /**
     * Reopens the gate that triggerFocus closes, without waiting for the autofocus callback.
     */
    public void enableAutoFocus() {
        focusController.enabled = true;
    }

    /**
     * Cancels a pending focus-view hide and resets the zoom view; the camera itself is left
     * untouched.
     */
    public void release() {
        focusView.cancelHide();
        zoomView.onReset();
    }

    public void zoom(boolean is_in) {
        if (camera != null) {
            int maxZoom = camera.getMaxZoom();
            // Each step is a tenth of the range, truncated after it is added. With maxZoom 30,
            // zoom 28 zooming in gives 31, which is clamped to 30. With maxZoom 5, the step is 0.5
            // and zoom 2 becomes (int) 2.5 = 2.
            float fs = maxZoom / 10f;
            int zoom = camera.getZoom();
            if (is_in) {
                zoom = (int) (zoom + fs);
            } else {
                zoom = (int) (zoom - fs);
            }
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            camera.setZoom(zoom);
        }
    }

    public ZoomController getZoomController() {
        return zoomController;
    }

    public class FocusController {

        private AutoFocusListener callback;
        private FocusView.FocusListener listener;
        /**
         * Cleared when a focus request starts and set again by the autofocus callback or by a
         * throwing autoFocus, so overlapping taps don't start a second request.
         */
        public boolean enabled = true;

        private class AutoFocusListener implements Camera.AutoFocusCallback {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (DEBUG) Log.i(TAG, "[onAutoFocus] success:" + success);
                // Reopens the gate whether focus succeeded or failed, before the view is told the
                // outcome.
                enabled = true;
                if (listener != null) {
                    if (success) {
                        listener.onFocusSuccess();
                    } else {
                        listener.onFocusFailed();
                    }
                }
            }
        }

        public FocusController() {
            if (focusView != null) {
                // The listener is read once here and kept for every later tap.
                listener = focusView.getListener();
            }
            callback = new AutoFocusListener();
        }

        /**
         * Returns whether the camera supports autofocus, or false when no camera is set.
         */
        public boolean onZoomStart() {
            boolean support = false;
            if (camera != null) {
                support = camera.isSupportAutoFocus();
            }
            if (DEBUG) Log.i(TAG, "[isSupportAutoFocus] support:" + support);
            return support;
        }

        public boolean onTouchEvent(MotionEvent event) {
            if (DEBUG) Log.i(TAG, "[onTouchEvent] event.getAction():" + event.getAction());
            boolean handled;
            switch (event.getAction()) {
                // Only a finger lift focuses. When autofocus is unsupported, this case falls
                // through to default and reports the event as unhandled.
                case MotionEvent.ACTION_UP:
                    if (onZoomStart()) {
                        triggerFocus(event);
                        handled = true;
                        break;
                    }
                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        public void triggerFocus(MotionEvent motionEvent) {
            if (camera != null) {
                if (listener != null) {
                    // The view is told that focus started even when a request is already running
                    // and no new autoFocus is sent.
                    listener.onFocusStart(motionEvent);
                }
                try {
                    if (enabled) {
                        enabled = false;
                        camera.autoFocus(callback);
                    }
                } catch (Exception e) {
                    // A throwing autoFocus reopens the gate so later taps can retry.
                    enabled = true;
                    e.printStackTrace();
                }
            }
        }
    }

    public class ZoomController {
        public ZoomController() {
            // Registers the scale listener once, so every pinch on zoomView reaches
            // camera.setZoom.
            zoomView.setOnZoomScaleGestureListener(new ZoomScaleListener());
        }

        public void setEnabled(boolean enable) {
            if (DEBUG) Log.i(TAG, "[setEnable] enable:" + enable);
            zoomView.setEnableScaleGesture(enable);
        }

        public void applyZoom(int maxZoom, int zoomValue) {
            if (DEBUG) Log.i(TAG, "[setZoom] maxZoom:" + maxZoom + ",zoomValue:" + zoomValue);
            // Reads camera without a null check, so a camera must be set before this runs.
            zoomView.setSurfaceView(camera.getSurfaceView());
            zoomView.setMaxZoom(maxZoom);
            zoomView.setZoom(zoomValue);
        }

        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = false;
            if (camera != null && zoomView != null) {
                // At the start of each touch, the scale baseline is reset and re-synced to the
                // camera's actual zoom, so a pinch starts from the current value even if zoom()
                // changed it in between.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zoomView.resetScaleDiff();
                    applyZoom(camera.getMaxZoom(), camera.getZoom());
                }

                zoomView.getZoomScaleGestureDetector().onTouchEvent(event);
                // The event counts as consumed only while a pinch is in progress, so a plain tap
                // is left for other handlers.
                handled = zoomView.isScaling();
            }
            return handled;
        }

        public ZoomView getZoomView() {
            return zoomView;
        }

        private class ZoomScaleListener implements ZoomView.ZoomListener {
            @Override
            public void onZoomStart() {

            }

            @Override
            public void onZoomChanged(int newZoomValue) {
                // Both the running and the final values go to the camera, so zoom follows the
                // fingers and ends on the last value.
                if (camera != null) {
                    camera.setZoom(newZoomValue);
                }
            }

            @Override
            public void onZoomEnd(int newZoomValue) {
                if (camera != null) {
                    camera.setZoom(newZoomValue);
                }
            }
        }
    }
}
