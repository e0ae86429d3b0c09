/*
 * A bound service that runs the camera preview, the live stream and the foreground notification
 * for the recorder screens, in portrait or landscape mode. An activity binds through LocalBinder
 * and calls startPreview first. That call opens the camera into a CameraRenderer and creates a
 * Streamer that is fed by the renderer's video encoder. startLive then requests live info through
 * LiveInfoManager, and onVerifySuccess calls startStreaming. Once the streamer reports ready,
 * onStreamReady asks the server to start the room. The renderer, streamer, cameraConfig and
 * handler are shared by all of these steps, and delayed work is posted to the handler, which
 * onDestroy clears before releasing everything.
 */
package com.dy.live.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.dy.live.activity.RecorderCameraLandActivity;
import com.dy.live.activity.RecorderCameraPortraitActivity;
import com.dy.live.b.ApiClient;
import com.dy.live.bean.SizeBean;
import com.dy.live.c.AccountManager;
import com.dy.live.c.CameraConfigManager;
import com.dy.live.c.CameraManager;
import com.dy.live.c.CameraManager.CameraInfo;
import com.dy.live.c.FocusController;
import com.dy.live.c.LiveInfoManager;
import com.dy.live.d.LiveUiCallback;
import com.dy.live.g.CommonUtils;
import com.dy.live.g.PreferenceHelper;
import com.dy.live.g.ToastUtil;
import com.dy.live.widgets.AspectFrameLayout;
import com.dy.livecore.R;
import com.example.locationlibrary.LocationConfig;
import com.example.locationlibrary.LocationInfoBean;
import com.example.locationlibrary.LocationManager;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;

import live.CameraEventListener;
import live.ImageFillMode;
import live.RecorderListener;
import live.Streamer;
import live.gl.CameraRenderer;

/**
 * Receives callbacks from live-info requests, the streamer and the camera renderer, and either
 * forwards each one to uiCallback or uses it to drive the next streaming step.
 */
public class CameraRecorderService extends Service implements LiveInfoManager.Callback, RecorderListener, CameraEventListener {

    private static final String LOG_TAG = "CameraRecorederService";

    /**
     * Id passed to startForeground for the streaming notification.
     */
    private static final int NOTIFICATION_ID = 18;

    private static final long INTERVAL_MS = 5 * 1000;

    /**
     * Back camera by default. startPreview switches to the front camera in portrait mode, and
     * switchCamera commits a new facing only after the renderer reports the camera opened.
     */
    protected int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Passed unchanged as the last argument of Streamer.start. It is protected, so a subclass can
     * choose another mode.
     */
    protected int streamMode = 101;

    private ToastUtil toaster;

    /**
     * Created by showForegroundNotification and cancelled in stopForegroundNotice and onDestroy.
     */
    private CountDownTimer countDownTimer;


    @Override
    public void onCreate() {
        // Fetches the singletons that startPreview, startLive and the streaming steps rely on;
        // Android runs onCreate before any client can bind.
        super.onCreate();
        toaster = ToastUtil.getInstance();
        liveInfoManager = LiveInfoManager.getInstance();
        liveApi = ApiClient.getInstance();
        cameraManager = CameraManager.getInstance();
        settings = AccountManager.getInstance();
    }

    /**
     * Acts only while the streamer is running. The upload is paused through ApiClient and the
     * notification and countdown are dropped, but the streamer itself is not paused here.
     */
    public void pauseStream() {
        if (streamer != null && streamer.isRunning()) {
            ApiClient.getInstance().pauseUpload();
            stopForegroundNotice();
            uiCallback.onPaused();
        }
    }

    /**
     * The renderer is null until openCamera gets past its checks, so these lifecycle calls do
     * nothing before then.
     */
    public void resumeCamera(){
        if (cameraRenderer != null){
            cameraRenderer.onResume();
        }
    }

    public void pauseCamera(){
        if (cameraRenderer != null){
            cameraRenderer.onPause();
        }
    }

    /**
     * Mirror of pauseStream; showing the notification again also starts a fresh 180-second
     * countdown.
     */
    public void resumeStream() {
        if (streamer != null && streamer.isRunning()) {
            ApiClient.getInstance().resumeUpload();
            showForegroundNotification();
            uiCallback.onResumed();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and pending handler work is removed before anything is released,
        // so delayed runnables never run against released objects. The streamer, which holds the
        // renderer's encoder, is released before the renderer.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (streamer != null) {
            streamer.release();
        }
        if (cameraRenderer != null) {
            cameraRenderer.release();
        }
        if (focusController != null) {
            focusController.release();
        }
    }

    /**
     * Hands back the service instance itself, so only clients in the same process can use it;
     * onBind creates a new binder for each bind.
     */
    public class LocalBinder extends Binder {
        public CameraRecorderService getService() {
            return CameraRecorderService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * 摄像头管理
     */
    private CameraManager cameraManager;

    /**
     * 屏幕方向是否是竖直的
     */
    private boolean portrait;

    /**
     * Set by startPreview and read later by openCamera, isPortraitRotation and the aspect-ratio
     * callbacks.
     */
    private Activity activity;

    private AspectFrameLayout previewLayout;

    /**
     * Resolved for the current camera. startStreaming overwrites its size and fps with the values
     * actually streamed, and switchCamera compares the other camera against them.
     */
    private CameraConfigManager.Config cameraConfig;
    /**
     * These three are package-private, so other classes in this package can reach them.
     */
    CameraRenderer cameraRenderer;
    Streamer streamer;
    LiveUiCallback uiCallback;

    /**
     * Null until the first onPreviewStarted; each later preview start replaces it.
     */
    private FocusController focusController;

    private AccountManager settings;

    /**
     * Portrait mode prefers the front camera but falls back to the back camera when the device has
     * only one. Filters are started only once a renderer exists, because openCamera returns early
     * on each failure.
     */
    public void startPreview(Activity ac, AspectFrameLayout layout, boolean portrait, LiveUiCallback callback) {
        this.portrait = portrait;
        this.activity = ac;
        this.previewLayout = layout;
        this.uiCallback = callback;

        if (portrait) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (Camera.getNumberOfCameras() == 1) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }

        openCamera();
        if (cameraRenderer != null) {
            startFilters();
        }
    }

    /**
     * Passes three gates in order: at least one camera, no error in the camera info, and no error
     * in the resolved config. Each failure goes to uiCallback.showError and leaves no renderer or
     * streamer behind.
     */
    private void openCamera() {
        if (cameraManager.cameraCount < 1) {
            uiCallback.showError(getString(R.string.dialog_live_error_no_camera));
            return;
        }

        uiCallback.onCameraCount(cameraManager.cameraCount);
        CameraInfo cameraInfo = cameraManager.getCameraInfo(cameraFacing);
        if (cameraInfo.errorCode != 0) {
            uiCallback.showError(cameraManager.getErrorMessage(cameraInfo.errorCode));
            return;
        }

        cameraConfig = CameraConfigManager.getInstance().resolve(cameraInfo);
        if (cameraConfig.errorCode != 0) {
            uiCallback.showError(cameraManager.getErrorMessage(cameraConfig.errorCode));
            return;
        }

        cameraRenderer = new CameraRenderer(activity, cameraFacing);
        if (portrait) {
            cameraRenderer.setImageFillMode(ImageFillMode.PORTRAIT);
            previewLayout.setImageFillMode(ImageFillMode.PORTRAIT);
            // Portrait always previews at a fixed 368x640 and 20, whatever the resolved config
            // says; landscape uses the resolved size and fps.
            cameraRenderer.setPreviewSize(368, 640, 20);
        } else {
            cameraRenderer.setImageFillMode(ImageFillMode.LANDSCAPE);
            previewLayout.setImageFillMode(ImageFillMode.LANDSCAPE);
            cameraRenderer.setPreviewSize(cameraConfig.size.width, cameraConfig.size.height, cameraConfig.fps);
        }
        cameraRenderer.setCameraListener(this);
        // Clears the layout so a repeated startPreview does not stack a second surface; the
        // surface is added at -1 x -1, which is MATCH_PARENT in both directions.
        previewLayout.removeAllViews();
        previewLayout.addView(cameraRenderer.getSurfaceView(), -1, -1);

        cameraRenderer.setbufferListener(null);

        streamer = new Streamer();
        streamer.setInfoListener(null);
        // The streamer takes its video from the renderer's encoder, so the stream carries what the
        // preview renders.
        streamer.setVideoEncoder(cameraRenderer.getVideoEncoder());
        streamer.setListener(this);
    }

    /**
     * The array holds brightness, contrast, saturation and smoothness in that order. When filters
     * are enabled, filter 1 is set at once and the array goes to PreviewFilterRunnable, which the
     * handler runs 500 ms later.
     */
    private void startFilters() {
        int[] filter = new int[]{settings.getFilterBrightness(), settings.getFilterContrast(), settings.getFilterSaturation(), settings.getFilterSmoothness()};
        if (settings.isFilterEnabled()) {
            setFilter(1);
            handler.postDelayed(new PreviewFilterRunnable(this, filter), 500);
        }
    }

    private boolean autoStart = true;

    /**
     * Stays empty until startLive receives a non-empty id; it is sent to the server by
     * requestRoomStart.
     */
    private String liveId = "";

    /**
     * Counts startLive calls made with an explicit id; onVerifySuccess shows its toast only when
     * this is above zero, then resets it.
     */
    private int verifyAttempts = 0;

    private LiveInfoManager liveInfoManager;

    private ApiClient liveApi;

    /**
     * Ignored while a stream is running. A null or empty id requests live info without an id. The
     * outcome arrives through the callbacks this class implements, and onVerifySuccess leads on to
     * startStreaming.
     */
    public void startLive(String live) {
        if (isStreaming()) {
            return;
        }
        if (TextUtils.isEmpty(live)) {
            liveInfoManager.requestLiveInfo(portrait, this);
        } else {
            verifyAttempts++;
            liveId = live;
            liveInfoManager.requestLiveInfo(live, portrait, this);
        }
    }

    /**
     * Set by onLocationReceived even when it receives null info.
     */
    private boolean hasLocation;

    /**
     * Does anything only while streaming. It pauses the streamer and stops location updates. It
     * then fetches the POI only if a location was received and a stored poi id exists; otherwise
     * it resets the location on the server.
     */
    public void requestLocation() {
        if (isStreaming()) {
            streamer.setPaused(true);
            LocationManager.getInstance().stop();
            String poiId = PreferenceHelper.getInstance().getString("location_poiid");
            if (hasLocation && !TextUtils.isEmpty(poiId)) {
                liveApi.fetchPoi(new PoiCallback(this));
            } else {
                liveApi.resetLocation();
            }
        }
    }

    /**
     * cameraConfig.bitrate is multiplied by 1024. Portrait raises a configured value below 1024 to
     * 1024*1024, and any frame larger than 235520 pixels is set to 1280*1024. For example, the
     * fixed 368x640 preview is exactly 235520 pixels, so a config of 800 gives 1048576, while
     * 720x1280 (921600 pixels) gives 1310720.
     */
    private void startStreaming() {
        int rotation = cameraRenderer.getCameraRotation();
        int width = cameraRenderer.getVideoWidth();
        int height = cameraRenderer.getVideoHeight();
        int bitrate = cameraConfig.bitrate * 1024;
        if (portrait) {
            if (cameraConfig.bitrate < 1024) {
                bitrate = 1024 * 1024;
            }
            if (width * height > 235520) {
                bitrate = 1280 * 1024;
            }
        }
        int fps = cameraRenderer.getPreviewFps();
        String rtmpUrl = liveInfoManager.getRtmpUrl();
        Logger.b(LOG_TAG).b("rtmpUrl = " + rtmpUrl, new Object[0]);
        String mark = "";
        if (settings.isWatermarkEnabled()) {
            mark = settings.getWatermarkPath();
        }
        // The size and fps the renderer really uses are written back into cameraConfig, so
        // switchCamera later checks the size that is actually being streamed.
        cameraConfig.size.width = width;
        cameraConfig.size.height = height;
        cameraConfig.fps = fps;
        // start, prepare and begin run in this order on the same streamer; the room is started
        // later, from onStreamReady.
        streamer.start(rtmpUrl, mark, width, height, bitrate, fps, rotation, 0x20000, 44100, 16, 2, streamMode);
        streamer.prepare();
        streamer.begin();
    }

    private void requestRoomStart() {
        StreamCallback callback = new StreamCallback(this);
        // The portrait request also carries the user id as a string. Both variants report back
        // through StreamCallback.
        if (portrait) {
            String uid = String.valueOf(settings.getUserId());
            liveApi.startRoom(liveId, liveInfoManager.getRoomId(), uid, liveInfoManager.getPushKey(), callback);
        } else {
            ApiClient.getInstance().startRoom(liveId, liveInfoManager.getRoomId(), liveInfoManager.getPushKey(), callback);
        }
    }

    /**
     * Tapping the notification opens the recorder activity that matches the current orientation
     * mode. ForegroundCountDownTimer receives the notification, the intent and the manager, and
     * counts down 180000 ms in 1000 ms ticks.
     */
    public void showForegroundNotification() {
        Notification notification = new Notification(R.drawable.dy_ic_launcher, getString(R.string.app_name), System.currentTimeMillis());
        PendingIntent contentIntent;
        if (portrait) {
            Intent nfIntent = new Intent(this, RecorderCameraPortraitActivity.class);
            contentIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
        } else {
            Intent nfIntent = new Intent(this, RecorderCameraLandActivity.class);
            contentIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
        }

        notification.setLatestEventInfo(this, "直播伴侣",  getResources().getString(R.string.notice_content), contentIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        countDownTimer = new ForegroundCountDownTimer(this, 180000L, 1000, notification, contentIntent, manager);
        countDownTimer.start();
        startForeground(NOTIFICATION_ID, notification);
    }


    /**
     * Splits seconds into minutes and seconds and drops a zero part. For example, 125 gives
     * "2分5秒", 120 gives "2分" and 45 gives "45秒". A value of 0 leaves only the fixed prefix and
     * suffix, which say that the live room will close automatically.
     */
    private String formatCountdownMessage(int seconds) {
        StringBuilder content = new StringBuilder("您的直播间将于");
        int minute = seconds / 60;
        int second = seconds % 60;
        String minuteStr = "";
        if (minute != 0) {
            minuteStr = minute + "分";
        }
        if (second == 0) {
            content.append(minuteStr);
        } else {
            content.append(minuteStr + second + "秒");
        }
        content.append("后自动关闭。");
        return content.toString();
    }

    /**
     * stopForeground(true) also removes the notification. The renderer must exist, because it is
     * called without a null check.
     */
    public void stopForegroundNotice() {
        cameraRenderer.onResume();
        stopForeground(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    protected static final int CODE_CAMERA_EVENT = 0x1001;

    /**
     * Every delayed or cross-thread task in this service is posted here, which lets onDestroy drop
     * all of them with one call.
     */
    Handler handler = new RecorderHandler(this);

    /**
     * Display rotations 0 and 180 count as upright. The aspect-ratio callbacks then swap width and
     * height in landscape mode.
     */
    private boolean isPortraitRotation() {
        int rotation = CommonUtils.getDisplayRotation(activity);
        return rotation == 0 || rotation == 180;
    }

    /**
     * Returns stats[0] only when the stats call succeeds and the value is non-negative. It returns
     * 0 in every other case, including when there is no streamer.
     */
    final long getStreamBytes() {
        if (streamer != null) {
            long[] stats = new long[4];
            if (streamer.getStreamStats(stats) >= 0 && stats[0] >= 0) {
                return stats[0];
            }
        }
        return 0;
    }

    /**
     * The toggle is logged with the current facing even when the device has fewer than two cameras
     * and nothing switches. The local cameraFacing is the target camera and shadows the field.
     */
    public void switchCamera() {
        Logger.c("[switchCamera] start", new Object[0]);
        uiCallback.logToggle("toggle_backOrFront", cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? "back" : "front");
        if (cameraManager.cameraCount < 2) {
            return;
        }

        int cameraFacing = this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

        SizeBean size = null;
        boolean findSize = false;
        boolean findFormat = false;
        int fps = 0;
        //判断预览尺寸是否支持
        if (!portrait && cameraConfig != null && isStreaming()) {
            size = cameraConfig.size;
            Logger.c("[switchCamera] currentSize:" + size.width + "x" + size.height, new Object[0]);
            CameraInfo ci = cameraManager.getCameraInfo(cameraFacing);

            for (Camera.Size s : ci.previewSizes) {
                Logger.c("[switchCamera] size:" + s.width + "," + s.height, new Object[0]);
                if (s.width == size.width && s.height == size.height) {
                    findSize = true;
                    break;
                }
            }
            Logger.c("[switchCamera] findSize:" + findSize, new Object[0]);
            findFormat = ci.formats.contains(cameraConfig.pixelFormat);
            fps = cameraConfig.fps;
            String camera = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? "后置摄像头" : "前置摄像头";

            if (!findSize) {
                String str = camera + "不支持当前预览尺寸";
                toaster.show(str);
                return;
            }
            if (!findFormat) {
                String str = camera + "不支持当前图像格式";
                toaster.show(str);
                return;
            }
        }
        CameraInfo cameraInfo = cameraManager.getCameraInfo(cameraFacing);
        CameraConfigManager.Config resolve = CameraConfigManager.getInstance().resolve(cameraInfo);

        if (cameraInfo.errorCode != 0) {
            String message = cameraManager.getErrorMessage(cameraInfo.errorCode);
            toaster.show(message);
            return;
        } else if (resolve.errorCode != 0) {
            String message = cameraManager.getErrorMessage(resolve.errorCode);
            toaster.show(message);
            return;
        }
        // size and fps are set only by the landscape streaming branch above, so outside streaming
        // the target's own resolved size and fps are used.
        if (portrait) {
            cameraRenderer.setPreviewSize(368, 640, 20);
        } else {
            if (size != null) {
                resolve.size = size;
            }
            if (fps != 0) {
                resolve.fps = fps;
            }
            cameraRenderer.setPreviewSize(resolve.size.width, resolve.size.height, resolve.fps);
        }
        boolean opened = cameraRenderer.isCameraOpened();

        // The facing and config are committed only if the renderer reports the camera opened;
        // otherwise both fields keep their previous values.
        if (opened) {
            this.cameraConfig = resolve;
            this.cameraFacing = cameraFacing;

        }
        uiCallback.onFlashSupported(cameraRenderer.isFlashSupported());
        Logger.c("[switchCamera] end", new Object[0]);
    }

    public boolean isFlashOn() {
        return cameraRenderer.isFlashOn();
    }

    /**
     * Touches go to the focus controller only when it does not report them as already handled;
     * before the first preview starts there is no controller.
     */
    public void handleTouch(MotionEvent event) {
        if (focusController != null && !focusController.isTouchHandled(event)) {
            focusController.handleTouch(event);
        }
    }

    /**
     * The flag is passed to the streamer unchanged, and the call does nothing before openCamera
     * has created a streamer.
     */
    public void setMute(boolean open) {
        if (streamer != null) {
            streamer.setMute(open);
        }
    }

    /**
     * Both filter setters assume the renderer exists.
     */
    public void setFilter(int value) {
        cameraRenderer.setFilter(value);
    }

    public void setFilterValues(int[] value) {
        cameraRenderer.setFilterValues(value);
    }

    /**
     * True only if the streamer exists, is not closed, has not failed and is running.
     */
    public boolean isStreaming() {
        return streamer != null && !streamer.isClosed() && !streamer.isFailed() && streamer.isRunning();
    }

    /**
     * Restores the default bitrate, fps and size, then restarts the renderer so the preview picks
     * up the new size.
     */
    public void resetCameraConfig() {
        cameraConfig.bitrate = CameraConfigManager.DEFAULT_CONFIG.bitrate;
        cameraConfig.fps = CameraConfigManager.DEFAULT_CONFIG.fps;
        cameraConfig.size = new SizeBean(CameraConfigManager.DEFAULT_CONFIG.width, CameraConfigManager.DEFAULT_CONFIG.height);
        cameraConfig.fps = CameraConfigManager.DEFAULT_CONFIG.fps;
        cameraRenderer.setPreviewSize(cameraConfig.size.width, cameraConfig.size.height, cameraConfig.fps);
        cameraRenderer.restart();
    }

    /**
     * Portrait is always allowed. Landscape checks the renderer's current video size against the
     * configured fps and bitrate.
     */
    public boolean isSizeAllowed() {
        if (portrait) {
            return true;
        } else {
            int width = cameraRenderer.getVideoWidth();
            int height = cameraRenderer.getVideoHeight();
            int bitrate = cameraConfig.bitrate;
            return CommonUtils.isSizeSupported(width, height, cameraConfig.fps, bitrate);
        }
    }

    /**
     * Treats stats[3] as the lost share of stats[1] + stats[3]. For example, 990 and 10 give 0.01,
     * which is formatted as a locale percent with at least one fraction digit, such as "1.0%". The
     * result is an empty string when there is no streamer, the stats call fails, the total is zero
     * or less, or the ratio falls outside 0 to 1.
     */
    public String getFrameLossRate() {
        if (streamer == null) {
            return "";
        }
        long[] stats = new long[4];
        if (streamer.getStreamStats(stats) < 0) {
            return "";
        }
        Logger.b("0=" + stats[0] + "\n" + "1=" + stats[1] + "\n" + "2=" + stats[2] + "\n" + "3=" + stats[3], new Object[0]);
        long frames = stats[1] + stats[3];
        if (frames <= 0) {
            return "";
        }
        double r = (double) stats[3] / (double) frames;
        String str = "";
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(1);
        Logger.b("frame loss r =" + r, new Object[0]);
        if (r < 0.0 || r > 1.0) {
            str = "";
        } else {
            str = percentFormat.format(r);
            Logger.b("str = " + str, new Object[0]);
        }
        return str;
    }

    /**
     * 提交定位信息
     */
    public void onLocationReceived(LocationInfoBean infoBean) {
        // Null info skips the upload, and StartStreamRunnable is posted with no delay; hasLocation
        // is set in both cases.
        hasLocation = true;
        int delay = 0;
        if (infoBean != null) {
            uploadLocation(infoBean);
            //延时10分钟
            delay = 600000;
        }
        handler.postDelayed(new StartStreamRunnable(this), delay);
    }

    /**
     * Stops any running session before applying the default config and starting again; results
     * come back through LocationCallback.
     */
    final void initLocation() {
        LocationManager inst = LocationManager.getInstance();
        inst.stop();
        inst.setConfig(LocationConfig.defaults());
        inst.start(new LocationCallback(this));
    }

    private void uploadLocation(LocationInfoBean infoBean) {
        if (infoBean != null) {
            // The server response is handled by UploadCallback.
            ApiClient.getInstance().uploadLocation(infoBean, new UploadCallback(this));
        }
    }


    /**
     * 从其他线程显示ToastUtil
     */
    public void showToast(String msg) {
        // Each message is logged. Calls made on the main looper show the toast directly, and calls
        // from any other thread post a ToastRunnable to the handler.
        Logger.b("yyy").b(msg, new Object[0]);
        if (getMainLooper() == Looper.myLooper()) {
            ToastUtil.getInstance().show(msg);
        } else {
            handler.post(new ToastRunnable(this, msg));
        }
    }

    /**
     * The room is started only after the streamer reports ready, not when startStreaming returns.
     */
    @Override
    public void onStreamReady() {
        requestRoomStart();
    }

    @Override
    public void onStreamStopped() {

    }

    /**
     * Outside categories 120 and 122, only what -104 produces a toast. Inside them, a negative
     * what is a save error, 121 means the disk is full, and 123 is only logged. showToast works
     * from any thread.
     */
    @Override
    public void onInfo(int cate, int what, int extra) {
        Logger.c("[onInfo] what:" + what + ",extra:" + extra, new Object[0]);
        String toastMsg = "";
        if (cate != 120 && cate != 122) {
            switch (what) {
                case -104:
                    toastMsg = getResources().getString(R.string.recorder_info_buffers_many);
                    break;
            }
        } else if (what < 0) {
            toastMsg = "保存文件出错！";
        } else if (what == 121) {
            toastMsg = "磁盘已经满，停止保存文件！";
        } else if (what == 123) {
            Logger.c("MEDIA_RECORDER_EVENT_SMALL_END", new Object[0]);
        }
        if (!TextUtils.isEmpty(toastMsg)) {
            showToast(toastMsg);
        }
    }

    /**
     * Category -100 logs an RTMP error event as JSON. If a backup URL exists, it unpauses the
     * streamer and calls startStreaming again. Otherwise it shows the server-died error. Either
     * way it returns without pausing. The other known codes only choose a message, and any unknown
     * code keeps the generic one. Then the streamer is paused, the location is reset and the
     * record error is shown.
     */
    @Override
    public void onError(int cate, int what) {
        Logger.c("[onError] what:" + cate + ",extra:" + what, new Object[0]);
        String msg = getResources().getString(R.string.recorder_error);
        switch (cate) {
            case -100:
                JSONObject object = new JSONObject();
                object.put("id", liveInfoManager.getRoomId() + "");
                object.put("result", "0");
                object.put("status", "MEDIA_RECORDER_ERROR_SERVER_DIED");
                String event = portrait ? "p_camera_rtmpindex" : "l_camera_rtmpindex";
                uiCallback.logRtmpError(event, liveInfoManager.getRtmpUrl(), object.toJSONString());
                if (liveInfoManager.getBackupUrl() != null) {
                    streamer.setPaused(false);
                    startStreaming();
                    return;
                }
                msg = getResources().getString(R.string.recorder_error_server_died);
                uiCallback.showError(msg);
                return;
            case -1010:
                msg = getResources().getString(R.string.recorder_error_illegal);
                break;
            case -101:
                msg = getResources().getString(R.string.recorder_error_io);
                break;
            case -105:
                msg = getResources().getString(R.string.recorder_error_write);
                break;
        }
        streamer.setPaused(true);
        ApiClient.getInstance().resetLocation();
        uiCallback.showRecordError(msg);
    }

    /**
     * Portrait uses width/height for the aspect ratio. Landscape on an upright display swaps to
     * height/width, so 1280x720 gives 720/1280 = 0.5625. Any previous focus controller is released
     * before a new one is attached, and CameraPreviewRunnable runs 1 s later.
     */
    @Override
    public void onPreviewStarted() {
        if (portrait) {
            previewLayout.setAspectRatio(((double) cameraRenderer.getVideoWidth()) / cameraRenderer.getVideoHeight());
        } else {
            if (isPortraitRotation()) {
                previewLayout.setAspectRatio(((double) cameraRenderer.getVideoHeight()) / cameraRenderer.getVideoWidth());
            } else {
                previewLayout.setAspectRatio(((double) cameraRenderer.getVideoWidth()) / cameraRenderer.getVideoHeight());
            }
        }
        cameraRenderer.startRendering();
        if (focusController != null) {
            focusController.release();
        }
        focusController = new FocusController(getBaseContext(), previewLayout);
        focusController.attach(cameraRenderer);
        focusController.setEnabled(true);
        handler.postDelayed(new CameraPreviewRunnable(this), 1000);
    }

    @Override
    public void onCameraOpenFailed(String error) {
        uiCallback.showError(getString(R.string.dialog_camera_open_error));
    }

    /**
     * Uses the renderer's own size rather than the width and height arguments, with the same ratio
     * rules as onPreviewStarted.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (portrait) {
            previewLayout.setAspectRatio(((double) cameraRenderer.getVideoWidth()) / cameraRenderer.getVideoHeight());
        } else {
            if (isPortraitRotation()) {
                previewLayout.setAspectRatio(((double) cameraRenderer.getVideoHeight()) / cameraRenderer.getVideoWidth());
            } else {
                previewLayout.setAspectRatio(((double) cameraRenderer.getVideoWidth()) / cameraRenderer.getVideoHeight());
            }
        }
    }

    @Override
    public void onCameraStateChanged(int state) {
        if (focusController != null) {
            focusController.reset();
        }
    }

    @Override
    public void onBufferStatus(int status) {

    }

    @Override
    public void onVerifySuccess() {
        if (verifyAttempts > 0) {
            showToast(getResources().getString(R.string.toast_verify_success));
            verifyAttempts = 0;
        }
        startStreaming();
    }

    @Override
    public void onRequestError(String message) {
        uiCallback.showInfo(message);
    }

    @Override
    public void onDeviceWarning(String message) {
        uiCallback.showWarning(message);
    }

    @Override
    public void onDeviceHint(String message) {
        uiCallback.showHint(message);
    }

    @Override
    public void onDeviceError(String message) {
        uiCallback.showError(message);
    }
}
