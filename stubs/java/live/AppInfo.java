/*
 * Stand-in for the native streaming engine's Java side (package live): the engine's shared
 * settings. The app records its version and network type here.
 */
package live;

public class AppInfo {

    public static boolean DEBUG = false;

    /* The engine's defaults, which the app reads as the camera's width, height, frame rate and
       bit rate (kbps) until the user picks others, and the encoder profile. */
    public static final int DEBUG_LOG = 1280;
    public static final int DEBUG_NET = 720;
    public static final int DEBUG_CAMERA = 20;
    public static final int DEFAULT_BITRATE_MODE = 1000;
    public static final int DEFAULT_PROFILE = 1;

    /* How a preview fills its frame (CameraLayer.setImageFillMode, the app's AspectFrameLayout):
       FILL_MODE shows the whole picture inside the frame, FILL_MODE_CROP fills the frame and
       crops what overflows. */
    public static final int FILL_MODE = 0;
    public static final int FILL_MODE_CROP = 1;

    public static String versionName = "";

    public static String netType = "";

    public static String netSubtype = "";
}
