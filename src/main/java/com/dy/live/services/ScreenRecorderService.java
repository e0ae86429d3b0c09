/*
 * A bound screen drives this service through the binder: it registers a callback, gets the capture
 * intent and passes the permission result to startCapture. After START_DELAY_MS, startTask loads
 * the stream list, and StreamListener either reports a phone check or an error, or calls
 * startRecorder, which builds the projection, virtual display and Recorder. PushListener opens the
 * room once the push runs, starts the one-second speed loop and, on code -100, moves to the next
 * server. Every report passes through status to the single registered callback.
 */
package com.dy.live.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.R;
import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.bean.KeyValue;
import com.dy.live.manager.ConfigManager;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.ToastUtil;

import java.util.List;

import live.Recorder;
import live.RecorderListener;

/**
 * The screen live: with the user's capture permission it gets the RTMP list, mirrors the screen
 * into a virtual display that feeds the Recorder, opens the room once the push runs and reports
 * start, stop, upload speed and errors to the bound screen. Bound only, in the app's process.
 */
@SuppressLint("NewApi")
public class ScreenRecorderService extends Service {
    private static final String TAG = "ZC_JAVA_ScreenRecorderService";

    /**
     * Types passed to onStatus. STATUS_VERIFY asks for the phone check while streams load, and
     * STATUS_VERIFY_ROOM asks for it after the room refused to open.
     */
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_VERIFY = 2;
    private static final int STATUS_STARTING = 100;
    private static final int STATUS_SPEED = 101;
    private static final int STATUS_MESSAGE = 200;
    private static final int STATUS_VERIFY_ROOM = 201;
    /**
     * Tested on both the stream-list result and the room-opening failure.
     */
    private static final int CODE_VERIFY = 10;
    private static final long SPEED_INTERVAL_MS = 1000;
    private static final long START_DELAY_MS = 4000;

    /**
     * Runs on the main looper. startTask, speedTask, the projection callback and the posted
     * server-lost error all run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaProjectionManager projectionManager;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private Recorder recorder;
    private StreamUrlManager streamManager;
    private ConfigManager settings;
    /**
     * Holds the single registered screen; a later registerCallback replaces it. While it is null,
     * every report is dropped.
     */
    private ForScreenServiceCallback callback;

    /**
     * Saved by startCapture for the delayed start. resultCode and resultData build the projection,
     * and phone decides both the stream source and how the room is opened.
     */
    private int resultCode;
    private Intent resultData;
    private String phone;
    private boolean lowPreset;
    /**
     * Set by pauseCapture and cleared by refreshState. Danmu become toasts only while it is set.
     */
    private boolean inBackground;
    /**
     * The byte total at the previous speed tick; it is reset to 0 when a push starts.
     */
    private long lastTotalBytes;
    /**
     * The last speed line, which refreshState resends so that a returning screen shows it at once.
     */
    private String speedText = "";
    /**
     * The stream request currently awaited. A newer start replaces it and a stop clears it, and
     * StreamListener drops any result whose listener is no longer this one.
     */
    private volatile StreamUrlManager.Callback pendingStreams;

    private final ForScreenService.ForScreenServiceStub binder = new ForScreenService.ForScreenServiceStub() {
        @Override
        public void registerCallback(ForScreenServiceCallback cb) {
            callback = cb;
        }

        @Override
        public Intent createCaptureIntent() {
            return projectionManager.createScreenCaptureIntent();
        }

        @Override
        public void startCapture(int requestCode, int code, Intent data, String number, boolean low) {
            resultCode = code;
            resultData = data;
            phone = number;
            lowPreset = low;
            // The push starts after the screen's 3 s "starting" wait has put up its "starting the
            // push" notice, which the start then closes; the system's capture dialog is gone by then.
            status(STATUS_STARTING, "");
            // Removing the pending task first means a second startCapture within the delay
            // restarts the wait instead of running two starts.
            handler.removeCallbacks(startTask);
            handler.postDelayed(startTask, START_DELAY_MS);
        }

        @Override
        public void stopCapture() {
            handler.removeCallbacks(startTask);
            // Clearing it makes a stream list that arrives after the stop be ignored.
            pendingStreams = null;
            // A live that the service has ended already (its last line lost) is not stopped again.
            if (isRecording()) {
                stopRecorder();
            }
        }

        @Override
        public void pauseCapture() {
            // The push keeps running; only the handling of danmu changes.
            inBackground = true;
        }

        @Override
        public void refreshState() {
            inBackground = false;
            if (isRecording()) {
                // Only a running push resends its speed; otherwise the screen gets nothing.
                status(STATUS_SPEED, speedText);
            }
        }

        @Override
        public boolean isRecording() {
            return recorder != null && recorder.isRecording();
        }

        @Override
        public void sendDanmu(CharSequence text) {
            // A danmu is toasted only while the screen is in the background and the push runs; in
            // every other case it is dropped.
            if (inBackground && isRecording()) {
                ToastUtil.showToast(ScreenRecorderService.this, text.toString());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        streamManager = StreamUrlManager.getInstance();
        settings = ConfigManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending starts and speed ticks are cancelled before the recorder is released, so neither
        // can run on a released recorder.
        handler.removeCallbacks(startTask);
        handler.removeCallbacks(speedTask);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        releaseProjection();
    }

    /** The RTMP list: code 10 asks for the phone check, a message or no list ends the start. */
    private class StreamListener implements StreamUrlManager.Callback {
        @Override
        public void onStreamsLoaded(List<KeyValue> list, int code, String message) {
            // If startCapture runs twice, the first listener is no longer pendingStreams and its
            // list is dropped.
            if (this != pendingStreams) {
                return;
            }
            // The checks run in order: code 10 wins even when a message is present, then any
            // message, then a null or empty list. Only a non-empty list with no message starts the
            // push.
            if (code == CODE_VERIFY) {
                status(STATUS_VERIFY, message);
            } else if (message != null) {
                status(STATUS_ERROR, message);
            } else if (list == null || list.size() == 0) {
                status(STATUS_ERROR, getString(R.string.toast_get_rtmp_fail));
            } else {
                startRecorder();
            }
        }

        @Override
        public void onResult(boolean success, String error) {
        }
    }

    private void startRecorder() {
        String url = streamManager.getCurrentUrl();
        if (url == null) {
            status(STATUS_ERROR, getString(R.string.toast_get_rtmp_fail));
            return;
        }
        // An existing projection is reused, so a restart after a lost server or a phone check does
        // not ask the system again.
        if (projection == null) {
            projection = projectionManager.getMediaProjection(resultCode, resultData);
            if (projection == null) {
                status(STATUS_ERROR, getString(R.string.recorder_error));
                return;
            }
            projection.registerCallback(new ProjectionListener(), handler);
        }
        int width = lowPreset ? RecorderParam.PRESET_LOW.width : settings.getScreenWidth();
        int height = lowPreset ? RecorderParam.PRESET_LOW.height : settings.getScreenHeight();
        int fps = lowPreset ? RecorderParam.PRESET_LOW.frameRate : settings.getScreenFps();
        // The bitrate setting is multiplied by 1024, so a setting of 800 becomes 819200.
        int bitrate = (lowPreset ? RecorderParam.PRESET_LOW.bitrate : settings.getScreenBps()) * 1024;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The video takes the screen's orientation, so a portrait screen is not letterboxed.
        if ((metrics.heightPixels > metrics.widthPixels) != (height > width)) {
            int w = width;
            width = height;
            height = w;
        }
        // A toggle of 0 passes the screen save path; any other value passes an empty path.
        String savePath = settings.getRecorderScreenVideoToggle() == 0 ? settings.getScreenSavePath() : "";

        // The display and reader are built once per projection and keep their first size until
        // releaseProjection clears them.
        if (virtualDisplay == null) {
            // Two buffered RGBA frames back the surface that the virtual display mirrors into.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            virtualDisplay = projection.createVirtualDisplay("ScreenRecorder", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        }
        if (recorder == null) {
            recorder = new Recorder();
            recorder.setRecorderListener(new PushListener());
        } else if (recorder.isRecording()) {
            // A start after the phone check pushes again, so the room is opened with the number.
            recorder.stop(false);
        }
        // On every start, the reader is bound before open, prepare and startCapture, in that
        // order.
        recorder.setVideoEncoder(imageReader);
        Logger.log(TAG, "[startRecorder] " + url + " " + width + "x" + height + " fps:" + fps + " bps:" + bitrate);
        recorder.open(url, savePath, width, height, bitrate, fps, 0, 131072, 44100, 16, 2, 101);
        recorder.prepare();
        recorder.startCapture();
    }

    private void stopRecorder() {
        if (recorder != null) {
            // The stream list is reset only when a recorder exists; the speed ticks and the
            // projection are released either way.
            recorder.stop(true);
            streamManager.reset();
        }
        handler.removeCallbacks(speedTask);
        releaseProjection();
    }

    private void releaseProjection() {
        // Each part is nulled after release, so the next startRecorder builds a new one.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    /** The system ended the capture (the user stopped it there): the live ends as on stop. */
    private class ProjectionListener extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // Only a running push is stopped; otherwise the callback does nothing.
            if (recorder != null && recorder.isRecording()) {
                stopRecorder();
            }
        }
    }

    private class PushListener implements RecorderListener {
        @Override
        public void onStartRecorder() {
            Logger.log(TAG, "[onStartRecorder]");
            // With no current stream name, no room request is made, but the speed loop and the
            // start report still run.
            String name = streamManager.getCurrentName();
            if (name != null) {
                if (TextUtils.isEmpty(phone)) {
                    LiveHttpApi.getInstance().startLiveRoomById(name, new RoomOpenListener());
                } else {
                    LiveHttpApi.getInstance().startLiveRoomByMobile(phone, name, new RoomOpenListener());
                }
            }
            // Zeroing the total makes the first tick report all bytes sent so far as that second's
            // speed.
            lastTotalBytes = 0;
            // Removing before posting keeps a single speed loop even if onStartRecorder runs
            // again.
            handler.removeCallbacks(speedTask);
            handler.postDelayed(speedTask, SPEED_INTERVAL_MS);
            try {
                if (callback != null) {
                    callback.onStart();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStopRecorder() {
            Logger.log(TAG, "[onStopRecorder]");
            handler.removeCallbacks(speedTask);
            try {
                if (callback != null) {
                    callback.onStop();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInfo(int what, int what1, int extra) {
            Logger.log(TAG, "[onInfo] what:" + what + ",what1:" + what1 + ",extra:" + extra);
            String message = "";
            // what 120 or 122 with a negative what1 gives the save-error notice, and with what1
            // 121 the disk-full notice. Any other what with what1 -104 gives the buffer notice;
            // everything else reports nothing.
            if (what == 120 || what == 122) {
                if (what1 < 0) {
                    message = "保存文件出错！";
                } else if (what1 == 121) {
                    message = "磁盘已经满，停止保存文件！";
                }
            } else if (what1 == -104) {
                message = getString(R.string.recorder_info_buffers_many);
            }
            // An empty message means nothing is reported.
            if (message.length() > 0) {
                status(STATUS_MESSAGE, message);
            }
        }

        @Override
        public void onError(int what, int extra) {
            Logger.log(TAG, "[onError] what:" + what + ",extra:" + extra);
            // Codes not listed below keep this generic recorder error.
            String message = getString(R.string.recorder_error);
            switch (what) {
                case -101:
                    message = getString(R.string.recorder_error_io);
                    break;
                case -105:
                    message = getString(R.string.recorder_error_write);
                    break;
                case -100:
                    // The next server of the list takes over; only the last one's loss ends the live.
                    if (streamManager.nextUrl() != null) {
                        startRecorder();
                        return;
                    }
                    // The live ends as on a stop: the room closes and the screen hears of the
                    // stop once (the engine is stopped quietly), before the error, so the error's
                    // dialog outlasts the stopped state.
                    recorder.stop(false);
                    stopRecorder();
                    onStopRecorder();
                    final String lost = getString(R.string.recorder_error_server_died);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            status(STATUS_ERROR, lost);
                        }
                    });
                    return;
                case -1010:
                    message = getString(R.string.recorder_error_illegal);
                    break;
                default:
                    break;
            }
            status(STATUS_ERROR, message);
        }
    }

    /** A room refused for want of a phone check asks for it; another refusal ends the live. */
    private class RoomOpenListener extends HttpCallback {
        @Override
        public void onSuccess(Object data, String response) {
            // Success is only reported as a notice; no state changes here.
            status(STATUS_MESSAGE, "打开直播间成功");
        }

        @Override
        public void onFailure(int code, String message) {
            status(code == CODE_VERIFY ? STATUS_VERIFY_ROOM : STATUS_ERROR, message);
        }
    }

    private final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            // A new listener is made on each run and stored as pendingStreams before the request,
            // so an older listener's late result is ignored.
            StreamUrlManager.Callback listener = new StreamListener();
            pendingStreams = listener;
            // Without a phone number the default list is loaded; with one, the list is requested
            // for that number.
            if (TextUtils.isEmpty(phone)) {
                streamManager.loadStreams(listener);
            } else {
                streamManager.loadStreamsFromUrl(phone, listener);
            }
        }
    };

    private final Runnable speedTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the push stops, because it does not post again.
            if (recorder == null || !recorder.isRecording()) {
                return;
            }
            long totalBytes = recorder.getTotalBytes();
            // Totals of 300000 and then 428000 bytes one tick apart give 128000 bytes, formatted
            // by formatFileSize with "/s" appended.
            speedText = Formatter.formatFileSize(ScreenRecorderService.this, totalBytes - lastTotalBytes) + "/s";
            lastTotalBytes = totalBytes;
            status(STATUS_SPEED, speedText);
            handler.postDelayed(this, SPEED_INTERVAL_MS);
        }
    };

    /**
     * Every report passes through here. With no callback it is dropped, and a RemoteException only
     * prints a stack trace.
     */
    private void status(int type, String message) {
        try {
            if (callback != null) {
                callback.onStatus(type, message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
