/*
 * Stand-in for the native streaming engine's Java side (package live), in pure Java: the camera
 * preview. It owns a real SurfaceView and an android.hardware.Camera. When the view is attached
 * (or its surface is created) it calls onSurfaceCreated; startPreview opens the camera, shows the
 * preview and reports onCameraSwitched and onCameraPreviewChange; release reports onCameraClosed.
 * Every callback runs on the main looper. The beauty filter and its values are only kept (tests
 * read them).
 */
package live;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

public class CameraLayer implements LiveCamera {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PreviewSurface surfaceView;
    private int cameraIndex;
    private Camera camera;
    private boolean previewing;
    private CameraCallback listener;
    private BufferListener bufferListener;

    private int videoWidth = AppInfo.DEBUG_LOG;
    private int videoHeight = AppInfo.DEBUG_NET;
    private int fps = AppInfo.DEBUG_CAMERA;
    private int pendingWidth;
    private int pendingHeight;
    private int pendingFps;
    private int previewWidth;
    private int previewHeight;

    private int filter;
    private int[] filterValues;
    private int imageFillMode = AppInfo.FILL_MODE_CROP;

    public CameraLayer(Context context, int cameraIndex) {
        this.cameraIndex = cameraIndex;
        surfaceView = new PreviewSurface(context);
    }

    /** The size and frame rate of the video, before the camera opens. */
    public void configure(int width, int height, int fps) {
        videoWidth = width;
        videoHeight = height;
        this.fps = fps;
    }

    /** A new video size and frame rate, taken by applyConfig. */
    public void setVideoConfig(int width, int height, int fps) {
        pendingWidth = width;
        pendingHeight = height;
        pendingFps = fps;
    }

    /** Takes the setVideoConfig values; a running preview restarts at the new size. */
    public void applyConfig() {
        if (pendingWidth <= 0 || pendingHeight <= 0) {
            return;
        }
        configure(pendingWidth, pendingHeight, pendingFps);
        if (previewing) {
            camera.stopPreview();
            previewing = false;
            startPreview();
        }
    }

    public void setCameraListener(CameraCallback listener) {
        this.listener = listener;
    }

    public void setbufferListener(BufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setFilterValues(int[] values) {
        filterValues = values;
    }

    public int getFilter() {
        return filter;
    }

    public int[] getFilterValues() {
        return filterValues;
    }

    public void setImageFillMode(int mode) {
        imageFillMode = mode;
    }

    /**
     * Switches to the next camera (front and back take turns) and opens it; a running preview
     * goes on from it. False, after onCameraOpenFailed, when it can't be opened.
     */
    public boolean openCamera() {
        int count = Camera.getNumberOfCameras();
        boolean wasPreviewing = previewing;
        closeCamera();
        if (count > 0) {
            cameraIndex = (cameraIndex + 1) % count;
        }
        if (!open()) {
            return false;
        }
        if (wasPreviewing) {
            startPreview();
        }
        return true;
    }

    /** Opens the camera if needed and shows its preview on the surface. */
    public void startPreview() {
        if (previewing || (camera == null && !open())) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            choosePreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            report(failed("[startPreview] " + e));
            return;
        }
        previewing = true;
        final int width = previewWidth;
        final int height = previewHeight;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onCameraPreviewChange(width, height);
            }
        });
    }

    public boolean isFlashOn() {
        Camera.Parameters parameters = parameters();
        return parameters != null && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
    }

    /** Turns the torch on or off, where the camera has one. */
    public void setFlashOn(boolean on) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && contains(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public boolean isSupportFlashTorch() {
        Camera.Parameters parameters = parameters();
        return parameters != null && contains(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** The camera's mounting angle in degrees. */
    public int getCameraRotation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            return info.orientation;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewFps() {
        return fps;
    }

    /** Stops the preview and lets the camera go. */
    public void release() {
        final int index = cameraIndex;
        if (closeCamera()) {
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraClosed(index);
                }
            });
        }
    }

    @Override
    public int getMaxZoom() {
        Camera.Parameters parameters = parameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    @Override
    public int getZoom() {
        Camera.Parameters parameters = parameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getZoom() : 0;
    }

    @Override
    public void setZoom(int zoom) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && parameters.isZoomSupported()) {
            parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
            camera.setParameters(parameters);
        }
    }

    @Override
    public boolean isSupportAutoFocus() {
        Camera.Parameters parameters = parameters();
        return parameters != null && contains(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO);
    }

    @Override
    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    @Override
    public View getSurfaceView() {
        return surfaceView;
    }

    /** Stops the preview and releases the camera, telling no one; true if one was open. */
    protected boolean closeCamera() {
        previewing = false;
        if (camera == null) {
            return false;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
        return true;
    }

    protected boolean isPreviewing() {
        return previewing;
    }

    private boolean open() {
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            report(failed("camera " + cameraIndex + " can't be opened"));
            return false;
        }
        final int index = cameraIndex;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onCameraSwitched(index);
            }
        });
        return true;
    }

    /** The smallest camera size that holds the video (long side first), else the largest one. */
    private void choosePreviewSize(List<Camera.Size> sizes) {
        int longSide = Math.max(videoWidth, videoHeight);
        int shortSide = Math.min(videoWidth, videoHeight);
        previewWidth = longSide;
        previewHeight = shortSide;
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            int area = size.width * size.height;
            if (largest == null || area > largest.width * largest.height) {
                largest = size;
            }
            if (size.width >= longSide && size.height >= shortSide
                    && (best == null || area < best.width * best.height)) {
                best = size;
            }
        }
        Camera.Size chosen = best != null ? best : largest;
        previewWidth = chosen.width;
        previewHeight = chosen.height;
    }

    private Camera.Parameters parameters() {
        return camera == null ? null : camera.getParameters();
    }

    private static boolean contains(List<String> values, String value) {
        return values != null && values.contains(value);
    }

    private Runnable failed(final String message) {
        return new Runnable() {
            @Override
            public void run() {
                listener.onCameraOpenFailed(message);
            }
        };
    }

    /** Runs a callback on the main looper, if a listener is set by then. */
    private void report(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }

    /** The preview surface: reports onSurfaceCreated once per attachment to a window. */
    private class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

        private boolean reported;

        PreviewSurface(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            reportCreated();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            reported = false;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            reportCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        private void reportCreated() {
            report(new Runnable() {
                @Override
                public void run() {
                    if (!reported) {
                        reported = true;
                        listener.onSurfaceCreated();
                    }
                }
            });
        }
    }
}
