/*
 * Stand-in for the native streaming engine's Java side (package live): the camera controls the
 * app's zoom and focus gestures use.
 */
package live;

import android.hardware.Camera;
import android.view.View;

public interface LiveCamera {

    int getMaxZoom();

    int getZoom();

    void setZoom(int zoom);

    boolean isSupportAutoFocus();

    void autoFocus(Camera.AutoFocusCallback callback);

    View getSurfaceView();
}
