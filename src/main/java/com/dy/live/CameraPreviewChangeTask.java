/*
 * Runs on the UI thread after the camera reports a preview size change and resizes the preview
 * layout to the video's aspect ratio. The width and height passed in are only logged; the ratio
 * comes from the camera view's current video size.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;

class CameraPreviewChangeTask implements Runnable {
    private final RecorderCameraCallback parent;
    private final int w;
    private final int h;

    CameraPreviewChangeTask(RecorderCameraCallback recorderCameraCallback, int width, int height) {
        this.parent = recorderCameraCallback;
        this.w = width;
        this.h = height;
    }

    public void run() {
        Logger.d("RecorderCameraAct", "[onCameraPreviewChange] w:" + this.w + ",h:" + this.h);
        // Portrait inverts the ratio. For example, a 1280x720 video gives 720/1280 = 0.5625 in
        // portrait and 1280/720 ≈ 1.78 in landscape.
        if (this.parent.activity.isPortraitOrientation()) {
            this.parent.activity.previewLayout.setAspectRatio(((double) this.parent.activity.cameraView.getVideoHeight()) / ((double) this.parent.activity.cameraView.getVideoWidth()));
        } else {
            this.parent.activity.previewLayout.setAspectRatio(((double) this.parent.activity.cameraView.getVideoWidth()) / ((double) this.parent.activity.cameraView.getVideoHeight()));
        }
    }
}
