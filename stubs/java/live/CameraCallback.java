/*
 * Stand-in for the native streaming engine's Java side (package live): what a CameraLayer tells
 * the app, always on the main looper.
 */
package live;

public interface CameraCallback {

    /** The preview surface is ready; the app starts the preview now. */
    void onSurfaceCreated();

    /** A camera (the first one, or the other one after openCamera) is open. */
    void onCameraSwitched(int cameraIndex);

    /** The camera was released. */
    void onCameraClosed(int cameraIndex);

    /** The preview runs at this size (the camera's own size, long side first). */
    void onCameraPreviewChange(int width, int height);

    void onCameraOpenFailed(String message);
}
