/*
 * Probes the device's cameras and video encoders once, through a lazily created singleton, and
 * turns the results into encoder settings and user-facing error text. The constructor records each
 * camera's preview sizes, frame rates and formats and checks that an AVC encoder exists, storing
 * failures as negative error codes. buildEncoderConfig then matches a CameraInfo against the
 * values held by ConfigManager, and getErrorMessage turns these codes into a message. Static
 * tables list the presets and option values offered for recording settings.
 */
package com.dy.live.util;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.R;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.Resolution;
import com.dy.live.manager.ConfigManager;

import live.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("NewApi")
public class RecorderParam {
    private static final String TAG = "ZC_RecorderParam";
    private static final boolean DEBUG = AppInfo.DEBUG;
    public static final int DEBUG_LOG = AppInfo.DEBUG_LOG;
    public static final int DEBUG_NET = AppInfo.DEBUG_NET;
    public static final int DEBUG_CAMERA = AppInfo.DEBUG_CAMERA;
    public static final int DEFAULT_BITRATE_MODE = AppInfo.DEFAULT_BITRATE_MODE;
    public static final int DEFAULT_PROFILE = AppInfo.DEFAULT_PROFILE;

    private static final String MIME_TYPE_AVC = "video/avc";
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * Selectable free-storage values of the recording settings, from 0 to 1000 in steps of 100.
     */
    public static Integer[] STORAGE_LEFT_OPTIONS = new Integer[]{
            0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000
    };

    /**
     * Both presets share 1280x720 and differ only in frame rate and bitrate: 30 and 1200 for high,
     * 20 and 1000 for low.
     */
    public static VideoPreset PRESET_HIGH = new VideoPreset(1,1280, 720, 30,1200);
    public static VideoPreset PRESET_LOW = new VideoPreset(2,1280, 720, 20,1000);
    public static VideoPreset PRESETS[] = new VideoPreset[]{
            PRESET_HIGH, PRESET_LOW
    };
    public static Integer[] BITRATE_OPTIONS = new Integer[]{
            400, 480, 640, 720, 800, 960,
            1200, 1440, 1600, 1840, 2000, 2240,
            2400, 2560, 2800, 2960
    };

    public static Resolution[] PREVIEW_SIZES = new Resolution[]{
            new Resolution(320,240),
            new Resolution(640, 480),
            new Resolution(800, 600),
            new Resolution(960,540),
            new Resolution(960,720),
            new Resolution(1280, 720),
            new Resolution(1280,960),
            new Resolution(1920,1080)
    };
    public static Integer[] FRAME_RATE_OPTIONS = new Integer[]{
            15,18,20,23,25,28,30
    };

    public static final int RESULT_OK = 0;
    public static class VideoPreset{
        public int id;
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;

        VideoPreset(int id, int width, int height, int frameRate , int bitrate){
            this.id=id;
            this.width=width;
            this.height=height;
            this.frameRate=frameRate;
            this.bitrate=bitrate;
        }
    }

    /**
     * bitrate starts at DEFAULT_BITRATE_MODE, but buildEncoderConfig always overwrites it with
     * ConfigManager's camera value; errorCode stays 0 on success.
     */
    public static class EncoderConfig{
        public int bitrate = DEFAULT_BITRATE_MODE;
        public int profile = DEFAULT_PROFILE;
        public Resolution previewSize;
        public int frameRate;
        public int format;
        public int errorCode;
    }

    /**
     * errorCode is -2 when the camera could not be opened, and the three lists are then null.
     */
    public static class CameraInfo {
        public int cameraFacing;
        public List<Camera.Size> previewSizes;
        public List<Integer> frameRates;
        public List<Integer> formats;
        public int errorCode;
    }


    /**
     * volatile together with the second null check inside the lock lets the double-checked
     * creation publish a fully built instance, so the camera probe runs only once.
     */
    private static volatile RecorderParam instance = null;
    private static final Object LOCK = new Object();
    public static RecorderParam getInstance(){
        if ( instance == null ){
            synchronized ( LOCK ){
                if ( instance == null ){
                    instance = new RecorderParam();
                }
            }
        }
        return instance;
    }

    public final int mode = 1;
    public final int cameraCount;

    /**
     * Keyed by camera index 0 to cameraCount-1; empty when no camera was found.
     */
    public Map<Integer, CameraInfo> cameraInfos = new HashMap<Integer, CameraInfo>();

    /**
     * Holds -1 (no camera), -6 (no AVC encoder), or -3/-4/-5 written by readCameraInfo; later
     * writes replace earlier ones, e.g. a camera with neither rates nor formats leaves -5.
     */
    public int errorCode;

    private RecorderParam(){

        if(DEBUG) Logger.debug(TAG, "init RecorderParam");
        cameraCount = android.hardware.Camera.getNumberOfCameras();
        if(DEBUG) Logger.info(TAG, "CameraNum = " + cameraCount);
        if ( cameraCount < 1 ) {
            errorCode = -1;
            //如果读到摄像头数量少于1,就是有问题了
        }else{
            for ( int i = 0 ; i < cameraCount ; i++ ){
                CameraInfo cameraInfo = readCameraInfo(i);
                cameraInfos.put(i, cameraInfo);
            }
            int numCodecs = MediaCodecList.getCodecCount();
            String mimeType = null;
             // Only encoders are checked; mimeType ends non-null if any encoder lists video/avc
             // among its supported types.
             for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (!codecInfo.isEncoder()) {
                    continue;
                }
                 if(DEBUG) Logger.debug(TAG, "Codec:" + codecInfo.getName());
                String[] types = codecInfo.getSupportedTypes();

                for (String type : types) {
                     if(DEBUG) Logger.debug(TAG, "MIME:" + type);

                    if (MIME_TYPE_AVC.equals(type)){
                        mimeType = type;
                    }
                }
            }

            // no AVC encoder found
            if ( mimeType == null ){
                errorCode = -6;
            }
        }
    }

    private CameraInfo readCameraInfo(int i) {
        Camera camera = null;
        CameraInfo cameraInfo = new CameraInfo();
        Camera.Parameters parameters ;
        try{
            // The camera is opened just long enough to read its Parameters and is released at
            // once; any failure marks this camera -2 and releases it if it was opened.
            camera = Camera.open(i);
            parameters = camera.getParameters();
            camera.release();
        }catch(Exception e ){
            e.printStackTrace();
            if ( camera != null )
                camera.release();
            cameraInfo.errorCode = -2;
            return cameraInfo;
        }

        Camera.CameraInfo systemCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, systemCameraInfo);

        cameraInfo.previewSizes = parameters.getSupportedPreviewSizes();

        // Oversized sizes are collected first and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException; e.g. 2560x1440 and 1920x1200 are
        // dropped while 1920x1080 stays.
        List<Camera.Size> removalList = new ArrayList<Camera.Size>();
        for (Camera.Size size : cameraInfo.previewSizes) {
            if (size.height > MAX_PREVIEW_HEIGHT || size.width > MAX_PREVIEW_WIDTH) {
                removalList.add(size);
            }
        }
        for (Camera.Size size : removalList) {
            cameraInfo.previewSizes.remove(size);
        }


        cameraInfo.frameRates = parameters.getSupportedPreviewFrameRates();
        cameraInfo.formats = parameters.getSupportedPreviewFormats();

        // These failures go to the shared errorCode field, not cameraInfo.errorCode, so
        // getCameraInfo for an opened camera still reports errorCode 0.
        if ( cameraInfo.previewSizes == null || cameraInfo.previewSizes.size() == 0 )
            errorCode = -3;
        if ( cameraInfo.frameRates == null || cameraInfo.frameRates.size() == 0 )
            errorCode = -4;
        if ( cameraInfo.formats == null || cameraInfo.formats.size() == 0 )
            errorCode = -5;

        if(DEBUG){
            String str = "[previewSize]";
            for ( Camera.Size size : cameraInfo.previewSizes )
                str += " {" + size.width + " x" + size.height + "}";
            Logger.debug(TAG, str);
        }
        if(DEBUG){
            String str = "[rate] ";
            for ( int i2 : cameraInfo.frameRates ){
                str += i2 + ",";
            }
            Logger.debug(TAG, str);
        }
        if(DEBUG){
            String str = "[format] ";
            for ( int i2 : cameraInfo.formats ){
                str += i2 + ",";
            }
            Logger.debug(TAG, str);
        }
        return cameraInfo;
    }

    /**
     * Returns null for a null camera; otherwise the first failing check sets -3 (no matching
     * preview size), -4 (frame rate lookup gave 0) or -5 (no NV21) and returns the partly filled
     * config at once.
     */
    public EncoderConfig buildEncoderConfig(CameraInfo cameraInfo) {
        if ( cameraInfo == null )
            return null;
        ConfigManager configManager = ConfigManager.getInstance();
        EncoderConfig config = new EncoderConfig();
        config.bitrate = configManager.getCameraBps();

        config.previewSize = ListUtils.findResolution(cameraInfo.previewSizes, configManager.getCameraWidth(), configManager.getCameraHeight());

        if ( config.previewSize == null ){
            config.errorCode = -3;
            return config;
        }
        config.frameRate = ListUtils.findValue(cameraInfo.frameRates, configManager.getCameraFps());
        if ( config.frameRate == 0 ){
            config.errorCode = -4;
            return config;
        }
        // NV21 is the only format accepted; its constant is nonzero, so format still 0 after the
        // loop means it was not offered.
        if ( cameraInfo.formats != null ) {
            for (int i : cameraInfo.formats) {
                if( i == ImageFormat.NV21){
                    config.format = i;
                }
            }
        }
        if ( config.format == 0 ){
            config.errorCode = -5;
            return config;
        }


        return config;
    }

    /**
     * An index with no probe result, such as any index when no camera was found, yields an empty
     * CameraInfo carrying the singleton's errorCode, e.g. -1.
     */
    public RecorderParam.CameraInfo getCameraInfo(int index){
        CameraInfo cameraInfo = cameraInfos.get(index);
        if ( cameraInfo == null){
            cameraInfo = new CameraInfo();
            cameraInfo.errorCode = errorCode;
        }
        return cameraInfo;

    }

    /**
     * -3 to -6 share one hardware message, -2 reads a string resource, -1 has its own text, and
     * any other code keeps the generic camera-problem default.
     */
    public String getErrorMessage(int error){
        String text = "摄像头问题";
        switch (error){
            case -2:
                text = SoraApplication.getInstance().getString(R.string.dialog_camera_open_error);
                break;
            case -3:
                text = "硬件故障，请更换合适的手机后重新开始直播";
                break;
            case -4:
                text = "硬件故障，请更换合适的手机后重新开始直播";
                break;
            case -5:
                text = "硬件故障，请更换合适的手机后重新开始直播";
                break;
            case -6:
                text = "硬件故障，请更换合适的手机后重新开始直播";
                break;
            case -1:
                text = "获取不到摄像头，由手机硬件问题导致，请更换合适的手机后重新开始直播";
                break;
        }
        return text;

    }


    private static Map<String, Integer> blockedCodecPrefixes = null;
    /**
     * Built on the first call and returned as the same map afterwards; synchronized so concurrent
     * first calls build it once. CASE_INSENSITIVE_ORDER lets a lookup of "omx.qcom." find the
     * "OMX.qcom." key.
     */
    public static synchronized Map<String, Integer> getBlockedCodecPrefixes() {
        if (blockedCodecPrefixes != null) {
            return blockedCodecPrefixes;
        }

        blockedCodecPrefixes = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

        blockedCodecPrefixes.put("OMX.Nvidia.", 1);
        blockedCodecPrefixes.put("OMX.Intel.", 1);
        blockedCodecPrefixes.put("OMX.qcom.", 1);
        blockedCodecPrefixes.put("OMX.ittiam.", 1);
        blockedCodecPrefixes.put("OMX.SEC.", 1);
        blockedCodecPrefixes.put("OMX.TI.", 1);
        blockedCodecPrefixes.put("OMX.k3.", 1);

        return blockedCodecPrefixes;
    }


    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_ENDED = 2;


}
