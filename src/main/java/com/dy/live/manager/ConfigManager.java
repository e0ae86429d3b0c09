/*
 * Stores recorder and UI settings in one private SharedPreferences file through a singleton that
 * is created on first use. Each setter writes a single key with apply(), which saves to disk in
 * the background while later reads in this process already see the new value. Each getter returns
 * the stored value or a fixed fallback. The settings cover camera and screen capture size, frame
 * rate and bitrate, recording toggles, minimum storage, save paths, floating window positions, a
 * device id and beauty filter values. The instance binds to the application context, so
 * SoraApplication must be set up before the first getInstance call.
 */
package com.dy.live.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.RecorderParam;

public class ConfigManager {
    /**
     * These key strings are the names stored on disk. Renaming one leaves values saved under the
     * old name unread, so they fall back to defaults.
     */
    private static final String KEY_FIRST_RUN = "isfirst";
    private static final String KEY_CAMERA_W = "Camera_w";
    private static final String KEY_CAMERA_H = "Camera_h";
    private static final String KEY_CAMERA_FPS = "Camera_fps";
    /**
     * Both bitrate keys end in _1, and the getters read only these exact names.
     */
    private static final String KEY_CAMERA_BPS = "Camera_bps_1";
    private static final String KEY_SCREEN_W = "Screen_w";
    private static final String KEY_SCREEN_H = "Screen_h";
    private static final String KEY_SCREEN_FPS = "Screen_fps";
    private static final String KEY_SCREEN_BPS = "Screen_bps_1";

    private static final String KEY_MIN_CAMERA_STORAGE = "min_camera_storage";
    private static final String KEY_MIN_SCREEN_STORAGE = "min_screen_storage";
    private static final String KEY_RECORD_CAMERA_TOGGLE = "recorder_camera_video_toggle";
    private static final String KEY_RECORD_SCREEN_TOGGLE = "recorder_screen_video_toggle";
    private static final String KEY_CAMERA_SAVE_PATH = "camera_save_path";
    private static final String KEY_SCREEN_SAVE_PATH = "screen_save_path";

    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_FLOAT_LOGO_X = "float_logo_x";
    private static final String KEY_FLOAT_LOGO_Y = "float_logo_y";
    private static final String KEY_FLOAT_CAMERA_X = "float_camera_x";
    private static final String KEY_FLOAT_CAMERA_Y = "float_camera_y";
    private static final String KEY_FLOAT_MSG_X = "float_msg_x";
    private static final String KEY_FLOAT_MSG_Y = "float_msg_y";

    private static final String KEY_BEAUTY_TOGGLE = "beautyToggle";
    private static final String KEY_BEAUTY_R = "beautyR";
    private static final String KEY_BEAUTY_G = "beautyG";
    private static final String KEY_BEAUTY_B = "beautyB";
    private static final String KEY_BEAUTY_A = "beautyA";

    /**
     * Both default paths are built once, at class load, from the external storage root, and they
     * point to the same folder. Camera and screen recordings therefore share a folder until a path
     * is saved.
     */
    public static final String DEFAULT_CAMERA_SAVE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/douyu/video/";
    public static final String DEFAULT_SCREEN_SAVE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/douyu/video/";
    /**
     * These are the values the minimum-storage getters return until a value has been saved.
     */
    public static final int DEFAULT_MIN_CAMERA_STORAGE = 300;
    public static final int DEFAULT_MIN_SCREEN_STORAGE = 300;
    public static final int DEFAULT_RECORDER_CAMERA_TOGGLE = 1;
    public static final int DEFAULT_MODE_NONE = 0;

    public static final int DEFAULT_RECORDER_SCREEN_TOGGLE = 1;

    public static final int DEFAULT_FPS = 1;
    /**
     * getFirstRun returns this value when the flag was never written, so a fresh install reads 0.
     */
    public static final int DEFAULT_ZERO_FLAG = 0;
    public static final int DEFAULT_LEVEL_ONE = 1;
    /**
     * isBeautyToggle falls back to a literal true rather than to this constant, so changing the
     * default means editing both places.
     */
    public static final boolean DEFAULT_BEAUTY_TOGGLE = true;
    /**
     * Beauty channel fallbacks, returned by getBeautyR, G, B and A until the user saves values.
     */
    public static final int DEFAULT_BEAUTY_R = 0x51;
    public static final int DEFAULT_BEAUTY_G = 0x3b;
    public static final int DEFAULT_BEAUTY_B = 0x38;
    public static final int DEFAULT_BEAUTY_A = 0x10;
    private static final String TAG = "ZC_ConfigManager";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ConfigManager instance = null;

    /**
     * The single preferences file that holds every key of this class.
     */
    private String prefsName = "DYAndroid";
    private Context context;
    private SharedPreferences prefs;

    @SuppressLint("WorldWritableFiles")
    private ConfigManager() {
        // Uses the application context, so the stored reference does not tie the singleton to any
        // activity. SoraApplication.getInstance must already return a live instance.
        this.context = SoraApplication.getInstance();
        // Opened once and cached. SharedPreferences keeps an in-memory copy, so getters do not
        // read the disk after the first load.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Stores any int the caller passes. getFirstRun returns 0 until this has been called.
     */
    public void setFirstRun(int isFirstRun) {
        prefs.edit().putInt(KEY_FIRST_RUN, isFirstRun).apply();
    }

    public int getFirstRun() {
        return prefs.getInt(KEY_FIRST_RUN, DEFAULT_ZERO_FLAG);
    }

    /**
     * The path is saved as given, with no check that it exists or ends in a slash; the default
     * value does end in a slash.
     */
    public void setCameraSavePath(String path) {
        prefs.edit().putString(KEY_CAMERA_SAVE_PATH, path).apply();
    }

    public String getCameraSavePath() {
        return prefs.getString(KEY_CAMERA_SAVE_PATH, DEFAULT_CAMERA_SAVE_PATH);
    }

    public void setScreenSavePath(String path) {
        prefs.edit().putString(KEY_SCREEN_SAVE_PATH, path).apply();
    }

    public String getScreenSavePath() {
        return prefs.getString(KEY_SCREEN_SAVE_PATH, DEFAULT_SCREEN_SAVE_PATH);
    }

    /**
     * Toggles are stored as ints. Both the camera and the screen toggle read as 1 when nothing is
     * saved.
     */
    public void setRecorderCameraVideoToggle(int toggle) {
        prefs.edit().putInt(KEY_RECORD_CAMERA_TOGGLE, toggle).apply();
    }

    public int getRecorderCameraVideoToggle() {
        return prefs.getInt(KEY_RECORD_CAMERA_TOGGLE, DEFAULT_RECORDER_CAMERA_TOGGLE);
    }

    public void setRecorderScreenVideoToggle(int toggle) {
        prefs.edit().putInt(KEY_RECORD_SCREEN_TOGGLE, toggle).apply();
    }

    public int getRecorderScreenVideoToggle() {
        return prefs.getInt(KEY_RECORD_SCREEN_TOGGLE, DEFAULT_RECORDER_SCREEN_TOGGLE);
    }

    /**
     * Saved with no range check. getMinCameraStorage returns 300 until a value is saved, and the
     * screen variant behaves the same way.
     */
    public void setMinCameraStorage(int size) {
        prefs.edit().putInt(KEY_MIN_CAMERA_STORAGE, size).apply();
    }

    public int getMinCameraStorage() {
        return prefs.getInt(KEY_MIN_CAMERA_STORAGE, DEFAULT_MIN_CAMERA_STORAGE);
    }

    public void setMinScreenStorage(int size) {
        prefs.edit().putInt(KEY_MIN_SCREEN_STORAGE, size).apply();
    }

    public int getMinScreenStorage() {
        return prefs.getInt(KEY_MIN_SCREEN_STORAGE, DEFAULT_MIN_SCREEN_STORAGE);
    }

    /**
     * Size, frame rate and bitrate getters fall back to RecorderParam constants, and camera and
     * screen share the same fallbacks. For example, both width getters return
     * RecorderParam.DEBUG_LOG when unset.
     */
    public void setCameraWidth(int width) {
        prefs.edit().putInt(KEY_CAMERA_W, width).apply();
    }

    public int getCameraWidth() {
        return prefs.getInt(KEY_CAMERA_W, RecorderParam.DEBUG_LOG);
    }

    public void setCameraHeight(int height) {
        prefs.edit().putInt(KEY_CAMERA_H, height).apply();
    }

    public int getCameraHeight() {
        return prefs.getInt(KEY_CAMERA_H, RecorderParam.DEBUG_NET);
    }

    public void setCameraFps(int fps) {
        prefs.edit().putInt(KEY_CAMERA_FPS, fps).apply();
    }

    public int getCameraFps() {
        return prefs.getInt(KEY_CAMERA_FPS, RecorderParam.DEBUG_CAMERA);
    }

    public void setCameraBps(int brs) {
        prefs.edit().putInt(KEY_CAMERA_BPS, brs).apply();
    }

    /**
     * Camera and screen bitrates use separate keys, so saving one leaves the other unchanged.
     */
    public int getCameraBps() {
        return prefs.getInt(KEY_CAMERA_BPS, RecorderParam.DEFAULT_BITRATE_MODE);
    }

    public void setScreenWidth(int width) {
        prefs.edit().putInt(KEY_SCREEN_W, width).apply();
    }

    public int getScreenWidth() {
        return prefs.getInt(KEY_SCREEN_W, RecorderParam.DEBUG_LOG);
    }

    public void setScreenHeight(int height) {
        prefs.edit().putInt(KEY_SCREEN_H, height).apply();
    }

    public int getScreenHeight() {
        return prefs.getInt(KEY_SCREEN_H, RecorderParam.DEBUG_NET);
    }

    public void setScreenFps(int fps) {
        prefs.edit().putInt(KEY_SCREEN_FPS, fps).apply();
    }

    public int getScreenFps() {
        return prefs.getInt(KEY_SCREEN_FPS, RecorderParam.DEBUG_CAMERA);
    }

    public void setScreenBps(int brs) {
        prefs.edit().putInt(KEY_SCREEN_BPS, brs).apply();
    }

    public int getScreenBps() {
        return prefs.getInt(KEY_SCREEN_BPS, RecorderParam.DEFAULT_BITRATE_MODE);
    }

    /**
     * Returns an empty string, not null, when no id has been saved, so an unset id reads as empty.
     */
    public String getDeviceUuid() {
        return prefs.getString(KEY_DEVICE_UUID, "");
    }

    public void setDeviceUuid(String uuid) {
        prefs.edit().putString(KEY_DEVICE_UUID, uuid).apply();
    }

    /**
     * Floating window coordinates fall back to -1, so a caller can tell an unsaved position from a
     * saved one at 0.
     */
    public int getFloatLogoX() {
        return prefs.getInt(KEY_FLOAT_LOGO_X, -1);
    }

    /**
     * Each position setter logs the value before it saves it.
     */
    public void setFloatLogoX(int x) {
        Logger.debug(TAG, "[setFloatLogoX] x:" + x);
        prefs.edit().putInt(KEY_FLOAT_LOGO_X, x).apply();
    }

    public int getFloatLogoY() {
        return prefs.getInt(KEY_FLOAT_LOGO_Y, -1);
    }

    public void setFloatLogoY(int y) {
        Logger.debug(TAG, "[setFloatLogoX] y:" + y);
        prefs.edit().putInt(KEY_FLOAT_LOGO_Y, y).apply();
    }

    /**
     * X and Y are separate keys written by separate calls. A read made between the two calls
     * returns a new X with an old Y.
     */
    public int getFloatCameraX() {
        return prefs.getInt(KEY_FLOAT_CAMERA_X, -1);
    }

    public void setFloatCameraX(int x) {
        Logger.debug(TAG, "[setFloatCameraX] x:" + x);
        prefs.edit().putInt(KEY_FLOAT_CAMERA_X, x).apply();
    }

    public int getFloatCameraY() {
        return prefs.getInt(KEY_FLOAT_CAMERA_Y, -1);
    }

    public void setFloatCameraY(int y) {
        Logger.debug(TAG, "[setFloatCameraY] y:" + y);
        prefs.edit().putInt(KEY_FLOAT_CAMERA_Y, y).apply();
    }

    /**
     * The message window position follows the same -1 fallback and per-axis write pattern as the
     * logo and camera windows.
     */
    public int getFloatMsgX() {
        return prefs.getInt(KEY_FLOAT_MSG_X, -1);
    }

    public void setFloatMsgX(int x) {
        Logger.debug(TAG, "[setFloatMsgY] x:" + x);
        prefs.edit().putInt(KEY_FLOAT_MSG_X, x).apply();
    }

    public int getFloatMsgY() {
        return prefs.getInt(KEY_FLOAT_MSG_Y, -1);
    }

    public void setFloatMsgY(int y) {
        Logger.debug(TAG, "[setFloatMsgY] y:" + y);
        prefs.edit().putInt(KEY_FLOAT_MSG_Y, y).apply();
    }

    /**
     * 保存美颜状态—true:美颜开启。false:美颜关闭 ;
     */
    public void setBeautyToggle(boolean beautyToggle) {
        // The flag that isBeautyToggle reads back.
        prefs.edit().putBoolean(KEY_BEAUTY_TOGGLE, beautyToggle).apply();
    }

    /**
     * 获取美颜状态—true:美颜开启。false:美颜关闭
     */
    public boolean isBeautyToggle() {
        // Falls back to true, so the filter counts as on until it is switched off.
        return prefs.getBoolean(KEY_BEAUTY_TOGGLE, true);
    }

    /**
     * Beauty channels are stored as plain ints with no clamping to any range.
     */
    public void setBeautyA(int beautyA) {
        prefs.edit().putInt(KEY_BEAUTY_A, beautyA).apply();
    }

    public int getBeautyA() {
        return prefs.getInt(KEY_BEAUTY_A, DEFAULT_BEAUTY_A);
    }

    public void setBeautyR(int beautyR) {
        prefs.edit().putInt(KEY_BEAUTY_R, beautyR).apply();
    }

    public int getBeautyR() {
        return prefs.getInt(KEY_BEAUTY_R, DEFAULT_BEAUTY_R);
    }

    public void setBeautyG(int beautyG) {
        prefs.edit().putInt(KEY_BEAUTY_G, beautyG).apply();
    }

    public int getBeautyG() {
        return prefs.getInt(KEY_BEAUTY_G, DEFAULT_BEAUTY_G);
    }

    public void setBeautyB(int beautyB) {
        prefs.edit().putInt(KEY_BEAUTY_B, beautyB).apply();
    }

    public int getBeautyB() {
        return prefs.getInt(KEY_BEAUTY_B, DEFAULT_BEAUTY_B);
    }
}
