/*
 * Receives camera lifecycle events and turns them into activity work. View sizing is posted to the
 * UI thread as CameraSurfaceCreatedTask and CameraPreviewChangeTask. Surface creation also starts
 * the preview, builds a CameraUtils gesture handler with pinch zoom and schedules a flash-button
 * refresh. An open failure shows an alert, and a close re-enables auto focus.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.manager.CameraUtils;

import live.CameraCallback;

class RecorderCameraCallback implements CameraCallback {
    final RecorderCameraActivity activity;

    @Override // live.CameraCallback
    public void onCameraSwitched(int i) {
    }

    RecorderCameraCallback(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    @Override // live.CameraCallback
    public void onSurfaceCreated() {
        // The aspect-ratio update is queued with runOnUiThread, so it may run after the preview
        // start and gesture setup below.
        this.activity.runOnUiThread(new CameraSurfaceCreatedTask(this));
        Logger.d("RecorderCameraAct", "[onSurfaceCreated]11111111" + this.activity.cameraView.getVideoWidth() + "," + this.activity.cameraView.getVideoHeight());
        Logger.d("RecorderCameraAct", "[onSurfaceCreated]11111111" + this.activity.cameraView.getPreviewWidth() + "," + this.activity.cameraView.getPreviewHeight());
        this.activity.cameraView.startPreview();
        // gestureHandler is replaced on every surface creation; onCameraClosed checks it for null
        // because it stays unset until the first surface exists.
        this.activity.gestureHandler = new CameraUtils(this.activity.getBaseContext(), this.activity.previewLayout);
        this.activity.gestureHandler.setCamera(this.activity.cameraView);
        this.activity.gestureHandler.setScaleGestureEnabled(true);
        // The flash refresh is delayed 1000 ms on the activity's handler instead of running right
        // after startPreview.
        this.activity.handler.postDelayed(new CameraPostInitTask(this), 1000);
        Logger.d("RecorderCameraAct", "[onSurfaceCreated]2222222");
    }

    @Override // live.CameraCallback
    public void onCameraClosed(int i) {
        if (this.activity.gestureHandler != null) {
            this.activity.gestureHandler.enableAutoFocus();
        }
    }

    @Override // live.CameraCallback
    public void onCameraPreviewChange(int width, int height) {
        this.activity.runOnUiThread(new CameraPreviewChangeTask(this, width, height));
    }

    @Override // live.CameraCallback
    public void onCameraOpenFailed(String str) {
        Logger.e("RecorderCameraAct", "[onCameraOpenFailed]" + str);
        this.activity.showAlert(this.activity, this.activity.getResources().getString(R.string.dialog_live_error), this.activity.getString(R.string.dialog_camera_open_error));
    }
}
