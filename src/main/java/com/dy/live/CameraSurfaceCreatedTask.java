/*
 * Posted to the UI thread from onSurfaceCreated, it applies the same aspect-ratio rule as
 * CameraPreviewChangeTask to size the preview layout once the surface exists.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;

class CameraSurfaceCreatedTask implements Runnable {
    private final RecorderCameraCallback parent;

    CameraSurfaceCreatedTask(RecorderCameraCallback recorderCameraCallback) {
        this.parent = recorderCameraCallback;
    }

    public void run() {
        Logger.d("RecorderCameraAct", "[onSurfaceCreated]");
        // Both sizes are cast to double so that 720/1280 gives 0.5625 instead of integer
        // division's 0.
        if (this.parent.activity.isPortraitOrientation()) {
            this.parent.activity.previewLayout.setAspectRatio(((double) this.parent.activity.cameraView.getVideoHeight()) / ((double) this.parent.activity.cameraView.getVideoWidth()));
        } else {
            this.parent.activity.previewLayout.setAspectRatio(((double) this.parent.activity.cameraView.getVideoWidth()) / ((double) this.parent.activity.cameraView.getVideoHeight()));
        }
    }
}
