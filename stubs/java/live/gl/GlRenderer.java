/*
 * Stand-in for the native streaming engine's Java side (package live.gl), in pure Java: the
 * OpenGL camera renderer of API 18+, which also feeds the hardware video encoder. Here it is a
 * CameraLayer that lets the camera go while its screen is paused and shows the preview again on
 * resume; the "encoder" it hands the Recorder is only a token.
 */
package live.gl;

import android.content.Context;

import live.CameraLayer;

public class GlRenderer extends CameraLayer {

    private final Object videoEncoder = new Object();
    private boolean resumePreview;

    public GlRenderer(Context context, int cameraIndex) {
        super(context, cameraIndex);
    }

    public Object getVideoEncoder() {
        return videoEncoder;
    }

    public void onResume() {
        if (resumePreview) {
            resumePreview = false;
            startPreview();
        }
    }

    public void onPause() {
        resumePreview = isPreviewing();
        closeCamera();
    }
}
