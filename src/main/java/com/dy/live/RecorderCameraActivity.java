/*
 * Runs a camera push together with the room's chat. The camera layer, the Recorder and the
 * DanmakuManager each sit in a field and are released in onStop. Chat events arrive through the
 * DanmuActivity hooks (onNormalDanmu, onGiftDanmu and the rest), are styled into spans, and reach
 * the two adapters only through tasks posted to handler; gifts also feed the banner row. The
 * push's states are shown through handler messages, and handleMessage switches the start button,
 * the share row and the info row between the idle and the live layouts. Every bound button's click
 * ends in onClick, and a nested dialog acts on a chat sender.
 */
package com.dy.live;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.admin.DanmakuManager;
import com.dy.dot.DotManager;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.DanmuActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.CameraUtils;
import com.dy.live.manager.ConfigManager;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.GiftBannerBuilder;
import com.dy.live.util.ListUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.view.AspectFrameLayout;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import live.AppInfo;
import live.BufferListener;
import live.CameraLayer;
import live.Recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The landscape camera live. Before the live the streamer picks the platforms to share it to;
 * the start button shares, warns on a mobile network, gets the RTMP list and pushes the camera,
 * and the room opens once the push runs. While live it shows the chat and the gifts in two lists,
 * gift banners, the audience count and the upload speed. The subclass for the device's API level
 * builds the camera layer (initRecorder).
 */
public class RecorderCameraActivity extends DanmuActivity {
    /**
     * The page code that reportDotEvent attaches to every tracking event from this screen.
     */
    private static final String PAGE_CODE = "ac_CameraRecorder";
    private static final String TAG = "RecorderCameraAct";

    /**
     * The codes handleMessage switches on. MSG_UPDATE_SPEED reschedules itself each second while
     * recording, and MSG_SEND_BROADCAST_REMIND is queued 120 s after the start; onStop removes
     * both so neither fires on a stopped screen.
     */
    private static final int MSG_RECORDER_STARTED = 200;
    private static final int MSG_RECORDER_STOPPED = 201;
    private static final int MSG_RTMP_URL_FAILED = 202;
    private static final int MSG_RECORDER_STOPPING = 203;
    private static final int MSG_UPDATE_SPEED = 204;
    private static final int MSG_REFRESH_RECORDING_VIEW = 500;
    private static final int MSG_SEND_BROADCAST_REMIND = 700;
    private static final int MSG_SHOW_BROADCAST_DIALOG = 701;
    /**
     * Sent 500 ms after initRecorder turns filter 1 on, so the saved beauty values are applied
     * after the filter has been switched on.
     */
    private static final int MSG_APPLY_BEAUTY_FILTER = 70000;

    /**
     * Used in two places: a device needs this many cameras to show the switch button, and
     * initViews picks camera 1 only at this count.
     */
    private static final int MIN_CAMERAS_FOR_SWITCH = 2;
    /**
     * The most gift banners addBannerDanmu keeps in mBannerLayout at once.
     */
    private static final int MAX_BANNERS = 2;
    private static final long ONE_SECOND_MS = 1000L;
    /**
     * How long the tappable reconnect notice stays before the task posted in onConnectChanged
     * runs.
     */
    private static final long RECONNECT_DELAY_MS = 5000L;
    /**
     * Upload speed threshold in KB per second. Above it the speed text turns green; at or below it
     * a toast warns and the text turns red.
     */
    private static final long SPEED_TIER_LOW = 30L;

    /**
     * Null until initRecorder builds it, and never built when the device has no camera or its
     * settings are refused, so most users check for null first.
     */
    Recorder recorder;
    /**
     * Set only by initRecorder, and only when both the camera info and the encoder config report
     * no error.
     */
    CameraLayer cameraView;
    /**
     * Zoom and focus helper; every use here checks it for null first.
     */
    CameraUtils gestureHandler;
    StreamUrlManager streamManager;
    DanmakuManager adminHelper;
    /**
     * Passed to streamManager.loadStreams in beginStreaming, so it receives the RTMP list
     * request's result.
     */
    StreamUrlManager.Callback cameraStateListener = new RtmpListListener(this);
    /**
     * The config the current camera runs with. switchCamera replaces it only when the new camera
     * opens, and startRecorder reads its bitrate.
     */
    RecorderParam.EncoderConfig currentCameraConfig;
    private RecorderParam cameraHelper;
    private ConfigManager settings;

    /**
     * 0 or 1. switchCamera flips it and only keeps the new value when openCamera succeeds.
     */
    protected int cameraIndex;
    /** The engine's video source: 100 takes camera buffers, 101 (API 18+) the GL encoder. */
    protected int videoBitrate = 100;

    /**
     * Set in loadGifts and passed as the start of every tracked event.
     */
    long startTime;
    /**
     * Total bytes seen at the previous speed tick. It stays 0 until the first 100 KB have gone
     * out, so the first reading covers everything sent so far.
     */
    long lastTotalBytes;
    /** The number the user verified with; the room is then opened with it. */
    String phoneNumber;
    /** Phone checks sent since the last RTMP list arrived. */
    int pendingCount;
    /**
     * Set once startRecorder has opened and started the recorder.
     */
    boolean recordingStarted;
    /**
     * Recorded in onPause and read in onRestart, so a return after a live ended by leaving goes
     * straight to the summary.
     */
    private boolean recordingInterrupted;
    /**
     * Set by onConnectChanged: true on -110, false on -105. While true, the broadcast reminders
     * are skipped.
     */
    private boolean networkDisconnected;
    private boolean flashOn;
    private boolean screenCleaned;
    /**
     * The peak audience count from keep-alive answers, handed to the summary screen.
     */
    private int maxAudienceCount;

    /**
     * beautyChanged decides whether closing the panel shows the "saved" toast and is cleared
     * there; beautyEnabled mirrors the beauty switch.
     */
    boolean beautyChanged;
    boolean beautyEnabled;
    /**
     * The four bar positions. They are saved to ConfigManager and sent as one four-element array,
     * in R, G, B, A order, to setFilterValues.
     */
    int beautyR, beautyG, beautyB, beautyA;

    /**
     * Flipped by the five share icons and read only when the start button is pressed.
     */
    boolean wechatChecked, qqChecked, circleChecked, qzoneChecked, weiboChecked;

    /**
     * Builds the gift banner views placed in mBannerLayout.
     */
    GiftBannerBuilder danmuViewFactory;
    /**
     * danmuTexts backs danmuAdapter and giftTexts backs giftAdapter; both are replaced with new
     * lists in loadGifts.
     */
    ArrayList<CharSequence> danmuTexts;
    ArrayList<LiveToolDanmuBean> danmuList;
    DanmuAdapter danmuAdapter;
    ArrayList<CharSequence> giftTexts;
    ArrayList<LiveToolDanmuBean> giftList;
    DanmuAdapter giftAdapter;
    /**
     * Sender names whose normal chat is dropped. It is created in loadGifts and toggled from the
     * options dialog.
     */
    private ArrayList<String> blockedUsers;

    /**
     * The fields below are filled by the generated binder's bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.previewLayout)
    AspectFrameLayout previewLayout;
    @Bind(R.id.btnFlash)
    ImageView btnFlash;
    @Bind(R.id.btnSwitchCamera)
    ImageView btnSwitchCamera;
    @Bind(R.id.btnZoomIn)
    ImageView btnZoomIn;
    @Bind(R.id.btnZoomOut)
    ImageView btnZoomOut;
    @Bind(R.id.btnBeautyMode)
    ImageView btnBeautyMode;
    @Bind(R.id.btnBroad)
    ImageView btnBroadcast;
    @Bind(R.id.btnStartLive)
    TextView btnStartLive;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.btnCleanScreen)
    ImageView btnCleanScreen;
    @Bind(R.id.share_layout)
    LinearLayout shareLayout;
    @Bind(R.id.share_wechat)
    ImageView shareWechat;
    @Bind(R.id.share_circle)
    ImageView shareCircle;
    @Bind(R.id.share_qq)
    ImageView shareQq;
    @Bind(R.id.share_qzone)
    ImageView shareQzone;
    @Bind(R.id.share_weibo)
    ImageView shareWeibo;
    @Bind(R.id.layoutControl)
    RelativeLayout layoutControl;
    @Bind(R.id.layoutBeautySettings)
    RelativeLayout layoutBeautySettings;
    @Bind(R.id.checkboxBeauty)
    ShSwitchView checkboxBeauty;
    @Bind(R.id.seekBarBeautyR)
    SeekBar seekBarBeautyR;
    @Bind(R.id.seekBarBeautyG)
    SeekBar seekBarBeautyG;
    @Bind(R.id.seekBarBeautyB)
    SeekBar seekBarBeautyB;
    @Bind(R.id.seekBarBeautyA)
    SeekBar seekBarBeautyA;
    @Bind(R.id.btnBeautyOk)
    TextView btnBeautyOk;
    @Bind(R.id.beautyReset)
    TextView beautyReset;
    @Bind(R.id.infoLayout)
    RelativeLayout infoLayout;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;
    @Bind(R.id.txtLiveCount)
    TextView txtLiveCount;
    @Bind(R.id.danmu_module)
    FrameLayout danmuModule;
    @Bind(R.id.tab_danmu)
    TextView tabDanmu;
    @Bind(R.id.tab_gift)
    TextView tabGift;
    @Bind(R.id.listViewDanmu)
    ListView listViewDanmu;
    @Bind(R.id.listviewGiftDanmu)
    ListView listviewGiftDanmu;
    @Bind(R.id.bannerLayout)
    LinearLayout mBannerLayout;
    @Bind(R.id.irregularities_layout)
    LinearLayout irregularitiesLayout;

    /**
     * setContentView comes before super.onCreate, so the views exist by the time super.onCreate
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setKeepScreenOn(true);
        setContentView(R.layout.activity_recorder_camera);
        super.onCreate(savedInstanceState);
    }

    /**
     * Login is checked on every start, including a return from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while live ends the live; coming back then shows the summary.
        recordingInterrupted = recorder != null && recorder.isRecording();
        if (recordingInterrupted) {
            onDanmuStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (recordingInterrupted) {
            openSummary();
        }
    }

    /**
     * Releases the recorder, camera layer, gesture helper and danmaku manager whenever the screen
     * stops, so a live does not go on in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (recorder != null) {
            recorder.release();
        }
        if (cameraView != null) {
            cameraView.release();
        }
        if (gestureHandler != null) {
            gestureHandler.release();
        }
        if (adminHelper != null) {
            adminHelper.release();
        }
        // These two messages reschedule or delay themselves, so they are removed to stop them
        // firing after the screen has stopped.
        handler.removeMessages(MSG_UPDATE_SPEED);
        handler.removeMessages(MSG_SEND_BROADCAST_REMIND);
        dismissAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setKeepScreenOn(false);
    }

    /**
     * Creates the danmaku manager with this activity as its listener and takes the shared helper
     * instances.
     */
    @Override
    protected void initViews() {
        super.initViews();
        adminHelper = new DanmakuManager();
        adminHelper.setListener(this);
        cameraHelper = RecorderParam.getInstance();
        streamManager = StreamUrlManager.getInstance();
        settings = ConfigManager.getInstance();
        // Initialised here because addBannerDanmu uses it for every new banner.
        danmuViewFactory = new GiftBannerBuilder(this);
        // The front camera, as the settings page checked it, when the device has one.
        cameraIndex = cameraHelper.cameraCount >= MIN_CAMERAS_FOR_SWITCH ? 1 : 0;
    }

    /**
     * One seek listener serves all four beauty bars, and the two lists get separate item click
     * listeners.
     */
    @Override
    protected void initData() {
        super.initData();
        SeekBar.OnSeekBarChangeListener beautySeekListener = new BeautySeekBarListener(this);
        seekBarBeautyR.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyG.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyB.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyA.setOnSeekBarChangeListener(beautySeekListener);
        checkboxBeauty.setOnSwitchStateChangeListener(new RecorderCameraSwitchListener(this));
        listViewDanmu.setOnItemClickListener(new DanmuItemClickListener(this));
        listviewGiftDanmu.setOnItemClickListener(new DanmuItemClickListener2(this));
        // The info row stays hidden until MSG_RECORDER_STARTED shows it.
        infoLayout.setVisibility(View.INVISIBLE);
        showDanmuTab(true);
    }

    /**
     * Resets the speed counter and the block list, and gives both adapters new empty lists, so
     * lines from an earlier session are gone. It then loads the beauty settings and the room's
     * audience count.
     */
    @Override
    protected void loadGifts() {
        super.loadGifts();
        startTime = System.currentTimeMillis();
        lastTotalBytes = 0;
        blockedUsers = new ArrayList<String>();
        danmuTexts = new ArrayList<CharSequence>();
        danmuList = new ArrayList<LiveToolDanmuBean>();
        danmuAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, danmuTexts);
        listViewDanmu.setAdapter(danmuAdapter);
        giftTexts = new ArrayList<CharSequence>();
        giftList = new ArrayList<LiveToolDanmuBean>();
        giftAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, giftTexts);
        listviewGiftDanmu.setAdapter(giftAdapter);
        loadBeautyConfig();
        // Without a room the count text keeps whatever the layout gave it.
        RoomBean room = SoraApplication.getInstance().getRoom();
        if (room != null) {
            txtLiveCount.setText(room.getOnline());
        }
    }

    /**
     * Builds the recorder on the camera layer the subclass made: the encoder settings come from
     * the camera settings page. Without a camera, or with settings the camera can't take, only a
     * notice shows and no recorder is made.
     */
    protected void initRecorder(CameraLayer cameraLayer, BufferListener bufferListener) {
        RecorderParam.CameraInfo cameraInfo = cameraHelper.getCameraInfo(cameraIndex);
        currentCameraConfig = cameraHelper.buildEncoderConfig(cameraInfo);
        // With no camera only a dialog shows and recorder stays null, so tryStartLive later
        // returns at once.
        if (cameraHelper.cameraCount < 1) {
            showConfirm(this, getResources().getString(R.string.dialog_live_error), getResources().getString(R.string.dialog_live_error_no_camera));
            return;
        }
        // With a single camera the switch button is hidden, but the recorder is still built.
        if (cameraHelper.cameraCount < MIN_CAMERAS_FOR_SWITCH) {
            btnSwitchCamera.setVisibility(View.GONE);
        }
        // A camera info error is reported first; the encoder config's error only matters when the
        // camera info is fine. Either way neither the layer nor the recorder is set up.
        if (cameraInfo.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(cameraInfo.errorCode));
        } else if (currentCameraConfig.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(currentCameraConfig.errorCode));
        } else {
            cameraView = cameraLayer;
            // The layer and its container get the same fill mode so the preview fits the frame the
            // same way.
            cameraLayer.setImageFillMode(AppInfo.FILL_MODE);
            previewLayout.setImageFillMode(AppInfo.FILL_MODE);
            cameraLayer.configure(currentCameraConfig.previewSize.width, currentCameraConfig.previewSize.height, currentCameraConfig.frameRate);
            cameraLayer.setCameraListener(new RecorderCameraCallback(this));
            previewLayout.removeAllViews();
            // -1 and -1 are MATCH_PARENT, so the surface fills previewLayout; any earlier child is
            // removed first.
            previewLayout.addView(cameraLayer.getSurfaceView(), -1, -1);
            cameraLayer.setbufferListener(bufferListener);
            recorder = new Recorder();
            recorder.setBufferListener(bufferListener);
            recorder.setRecorderListener(new RecorderCallback(this));
            // The filter is switched on right away, and its four values follow 500 ms later
            // through MSG_APPLY_BEAUTY_FILTER.
            if (beautyEnabled) {
                cameraLayer.setFilter(1);
                handler.sendEmptyMessageDelayed(MSG_APPLY_BEAUTY_FILTER, 500);
            }
        }
    }

    /** Whether this API level can run this screen; the API 18 screen checks its level. */
    public boolean isApiSupported() {
        return true;
    }

    /** The class name of the activity on top of this app's task, "" when it is not known. */
    public String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; newer platforms may return only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    @OnClick({R.id.btnFlash, R.id.btnSwitchCamera, R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnBeautyMode,
            R.id.btnBroad, R.id.btnStartLive, R.id.btnBack, R.id.btnCleanScreen, R.id.share_wechat,
            R.id.share_circle, R.id.share_qq, R.id.share_qzone, R.id.share_weibo, R.id.tab_danmu,
            R.id.tab_gift, R.id.btnBeautyOk, R.id.beautyReset})
    @Override
    public void onClick(View v) {
        // Every bound button ends here, told apart by view id.
        switch (v.getId()) {
            case R.id.btnFlash:
                toggleFlash();
                break;
            case R.id.btnSwitchCamera:
                reportDotEvent("btn_switchCamera", "");
                switchCamera();
                break;
            case R.id.btnZoomIn:
                if (gestureHandler != null) {
                    gestureHandler.zoom(true);
                }
                break;
            case R.id.btnZoomOut:
                if (gestureHandler != null) {
                    gestureHandler.zoom(false);
                }
                break;
            case R.id.btnBeautyMode:
                reportDotEvent("btn_beauty", "");
                switchBeautyPanel(true);
                break;
            case R.id.btnBroad:
                showBroadcastConfirm();
                break;
            // The same button starts and stops the live. While recording it asks whether to stop;
            // otherwise it shares to the chosen platforms and then tries to start.
            case R.id.btnStartLive:
                if (recorder != null && recorder.isRecording()) {
                    confirmStopLive();
                } else {
                    shareToPlatforms();
                }
                break;
            case R.id.btnBack:
                handleBackPressed();
                break;
            // Clean-screen hides the chat module and the banner row together while the camera
            // controls stay; a second press shows them again.
            case R.id.btnCleanScreen:
                screenCleaned = !screenCleaned;
                int visibility = screenCleaned ? View.GONE : View.VISIBLE;
                danmuModule.setVisibility(visibility);
                mBannerLayout.setVisibility(visibility);
                btnCleanScreen.setSelected(screenCleaned);
                break;
            // The share icons only flip their flag and selected state; nothing is posted until the
            // live starts.
            case R.id.share_wechat:
                wechatChecked = !wechatChecked;
                shareWechat.setSelected(wechatChecked);
                break;
            case R.id.share_circle:
                circleChecked = !circleChecked;
                shareCircle.setSelected(circleChecked);
                break;
            case R.id.share_qq:
                qqChecked = !qqChecked;
                shareQq.setSelected(qqChecked);
                break;
            case R.id.share_qzone:
                qzoneChecked = !qzoneChecked;
                shareQzone.setSelected(qzoneChecked);
                break;
            case R.id.share_weibo:
                weiboChecked = !weiboChecked;
                shareWeibo.setSelected(weiboChecked);
                // Weibo posts need the account's authorization.
                if (weiboChecked) {
                    shareService().doOauthVerify(this, SHARE_MEDIA.SINA, new AuthListener(this));
                }
                break;
            case R.id.tab_danmu:
                showDanmuTab(true);
                break;
            case R.id.tab_gift:
                showDanmuTab(false);
                break;
            case R.id.btnBeautyOk:
                switchBeautyPanel(false);
                break;
            case R.id.beautyReset:
                resetBeautyDefaults();
                break;
            default:
                break;
        }
    }

    /**
     * Every call returns the service registered under the same descriptor, so the share content
     * set in shareToPlatforms is seen by each postShare.
     */
    private UMSocialService shareService() {
        return UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /**
     * Posts the live to every checked platform, then starts it. When Weibo is the only one, its
     * post's completion starts the live (ShareCompleteListener).
     */
    private void shareToPlatforms() {
        UMSocialService service = shareService();
        RoomBean room = SoraApplication.getInstance().getRoom();
        // Without a room no share content is set, and the service keeps whatever content it had
        // before.
        if (room != null) {
            service.setShareContent(UserSession.getInstance().getNickname() + "正在直播：" + room.getName()
                    + "，房间号 " + room.getId());
        }
        if (wechatChecked) {
            service.postShare(this, SHARE_MEDIA.WEIXIN, new ShareListener(this));
        }
        if (circleChecked) {
            service.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener(this));
        }
        if (qqChecked) {
            service.postShare(this, SHARE_MEDIA.QQ, new ShareListener(this));
        }
        if (qzoneChecked) {
            service.postShare(this, SHARE_MEDIA.QZONE, new ShareListener(this));
        }
        if (weiboChecked) {
            service.postShare(this, SHARE_MEDIA.SINA, new ShareCompleteListener(this));
        }
        // With only Weibo checked this is false, so ShareCompleteListener starts the live. With
        // nothing checked, !weiboChecked is true and the live starts at once. With Weibo and QQ
        // checked, the QQ flag makes it true and it also starts here.
        if (!weiboChecked || wechatChecked || qqChecked || circleChecked || qzoneChecked) {
            tryStartLive();
        }
    }

    /** Starts the live when the device and the network allow; a mobile network asks first. */
    final void tryStartLive() {
        // Returns silently when the API check fails or no recorder was built.
        if (!isApiSupported() || recorder == null) {
            return;
        }
        if (!isNetworkAvailable()) {
            showToast(getResources().getString(R.string.tip_network_error));
        } else if (isMobileNetwork()) {
            String pattern = getResources().getString(R.string.dialog_network_tips);
            showPopup(this, 3, getResources().getString(R.string.hint),
                    String.format(pattern, RecorderParam.PRESET_LOW.width, RecorderParam.PRESET_LOW.height,
                            RecorderParam.PRESET_LOW.frameRate, RecorderParam.PRESET_LOW.bitrate),
                    getResources().getString(R.string.dialog_network_tips_yes),
                    getResources().getString(R.string.dialog_network_tips_no), new StartLiveConfirmListener(this));
        } else {
            beginStreaming();
        }
    }

    /** Stops a running push, or asks for the RTMP list that startRecorder pushes to. */
    final void beginStreaming() {
        // Stops only a push that is fully running, neither preparing nor stopping. A push that is
        // still preparing or stopping falls through to a fresh request.
        if (!recorder.isPreparing() && !recorder.isStopping() && recorder.isRecording()) {
            stopRecorderAsync(true);
        } else {
            // The refresh message clears both lists and closes dialogs before the RTMP list is
            // requested, and cameraStateListener receives the list.
            handler.sendEmptyMessage(MSG_REFRESH_RECORDING_VIEW);
            streamManager.loadStreams(cameraStateListener);
        }
    }

    /** Pushes to the current RTMP url with the camera's video and the chosen bit rate. */
    final void startRecorder() {
        Logger.debug(TAG, "[startRecorder] start");
        // The app state is set to 1 before the url is checked, so it is already 1 when the url
        // fails.
        SoraApplication.getInstance().setState(1);
        String rtmpUrl = streamManager.getCurrentUrl();
        // Without a url, MSG_RTMP_URL_FAILED closes the dialogs, a toast explains, and the
        // recorder is not opened.
        if (rtmpUrl == null) {
            handler.sendEmptyMessage(MSG_RTMP_URL_FAILED);
            showToast(getResources().getString(R.string.toast_get_rtmp_fail));
            return;
        }
        // Toggle value 0 means also write the video to the camera save path; any other value
        // leaves the path empty. handleMessage shows the matching toast on start.
        String writePath = "";
        if (settings.getRecorderCameraVideoToggle() == 0) {
            writePath = settings.getCameraSavePath();
        }
        // The size, frame rate and rotation come from the live camera layer, and the config's
        // bitrate is multiplied by 1024, so 800 becomes 819200. The last argument is videoBitrate,
        // the 100 or 101 source described on that field.
        recorder.open(rtmpUrl, writePath, cameraView.getVideoWidth(), cameraView.getVideoHeight(),
                currentCameraConfig.bitrate * 1024, cameraView.getPreviewFps(), cameraView.getCameraRotation(),
                131072, 44100, 16, 2, videoBitrate);
        // prepare must come before startCapture; recordingStarted is set only after both.
        recorder.prepare();
        recorder.startCapture();
        recordingStarted = true;
        Logger.debug(TAG, "[startRecorder] end");
    }

    /** The current server is gone: the push goes on to the next url of the list. */
    final void restartRecorder() {
        // Posted so the stop runs on the handler's thread.
        handler.post(new StopLiveRunnable(this));
    }

    final void stopRecorderAsync(boolean notify) {
        // The stop runs on its own thread; notify is passed through unchanged, and both callers
        // here pass true.
        new StopPushThread(this, notify).start();
    }

    /** Tells the server the room is live again, off the main thread. */
    final void stopRecorderInBackground() {
        new Thread(new ReleaseRecorderRunnable(this)).start();
    }

    /** The phone check the RTMP list asks for: its number goes to PhoneInputListener. */
    final void showVerifyDialog() {
        showPopup(this, 6, getResources().getString(R.string.dialog_live_verify_title),
                getResources().getString(R.string.dialog_live_verify_content),
                getResources().getString(R.string.dialog_yes), getResources().getString(R.string.dialog_no),
                new PhoneInputListener(this));
    }

    /** Sends the broadcast reminder to the room's fans. */
    final void checkRoomStatus() {
        // Skipped while the danmaku connection is reported lost (-110).
        if (!networkDisconnected) {
            LiveHttpApi.getInstance().sendBroadRemind(new BroadcastSendCallback(this));
        }
    }

    private void showBroadcastConfirm() {
        // Reached from the broadcast button and from MSG_SHOW_BROADCAST_DIALOG;
        // BroadcastConfirmListener handles the answer.
        showPopup(this, 3, "是否发送开播提醒？", "发送开播提醒，召集示例APP的粉丝，每天一次机会，请谨慎使用。",
                "是", "暂不发送", new BroadcastConfirmListener(this));
    }

    private void confirmStopLive() {
        // ContinueLiveListener handles the answer, so this only asks.
        showPopup(this, 3, "提示", "停止直播吗?", "是的", "不", new ContinueLiveListener(this));
    }

    final void openSummary() {
        // Passes landscape orientation and the peak audience, then finishes so back does not
        // return to this screen.
        Intent intent = new Intent(this, LiveSummaryActivity.class);
        intent.putExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        intent.putExtra("maxAudienceCount", maxAudienceCount);
        startActivity(intent);
        finish();
    }

    private void handleBackPressed() {
        // While recording, back is refused with a toast and the stop button has to be used.
        if (recorder != null && recorder.isRecording()) {
            showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
        } else {
            openSummary();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open beauty panel, which saves it; otherwise it acts like the back
        // button. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutBeautySettings.getVisibility() == View.VISIBLE) {
                switchBeautyPanel(false);
            } else {
                handleBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as a focus tap only when the zoom handler did not take it; the event
        // always reaches super as well.
        if (gestureHandler != null && !gestureHandler.onZoomTouchEvent(event)) {
            gestureHandler.onFocusTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onNetworkDisconnected() {
        // Popup type 1 with only a confirm button; RecorderCameraExitListener handles it.
        showPopup(this, 1, getResources().getString(R.string.dialog_network_error), null,
                getResources().getString(R.string.dialog_yes), null, new RecorderCameraExitListener(this));
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Only while recording does a reconnect tell the server the room is live again.
        if (recorder != null && recorder.isRecording()) {
            stopRecorderInBackground();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class sees every message first; these cases handle only this screen's codes.
        super.handleMessage(msg);
        switch (msg.what) {
            // Start: dialogs close, the reminder is queued, the start time is recorded, and the
            // start notice appears both as a toast and as a system-coloured chat line. The button
            // then reads stop and the share row gives way to the info row.
            case MSG_RECORDER_STARTED:
                dismissAll();
                handler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST_REMIND, 120 * ONE_SECOND_MS);
                SoraApplication.getInstance().setStartTime(System.currentTimeMillis());
                showLongToast(getResources().getString(R.string.toast_recorder_started));
                showToast(getResources().getString(R.string.toast_recorder_started), getColorById(R.color.danmu_system));
                // The toast matches the save path chosen in startRecorder for toggle value 0.
                if (settings.getRecorderCameraVideoToggle() == 0) {
                    showToast(getResources().getString(R.string.toast_save_video_on));
                }
                btnStartLive.setText(R.string.screen_recorder_stop);
                shareLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                break;
            // Stop reverses the start: the end time is recorded, connection notices and the queued
            // reminder are dropped, the speed text is emptied, and the share row returns.
            case MSG_RECORDER_STOPPED:
                SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
                dismissAll();
                clearIrregularities();
                handler.removeMessages(MSG_SEND_BROADCAST_REMIND);
                showToast(getResources().getString(R.string.toast_recorder_stopped));
                btnStartLive.setText(R.string.screen_recorder_start);
                txtSpeed.setText("");
                infoLayout.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                break;
            case MSG_RTMP_URL_FAILED:
                dismissAll();
                break;
            case MSG_RECORDER_STOPPING:
                dismissAll();
                showNotice(this, getResources().getString(R.string.dialog_stopping), null);
                break;
            // Reschedules itself only while recording, so the loop ends by itself once the push
            // stops.
            case MSG_UPDATE_SPEED:
                if (recorder != null && recorder.isRecording()) {
                    txtSpeed.setText(getUploadSpeedText());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, ONE_SECOND_MS);
                }
                break;
            // Both clears are posted, so they run after messages already queued.
            case MSG_REFRESH_RECORDING_VIEW:
                handler.post(new ClearSecondListRunnable(this));
                handler.post(new ClearListRunnable(this));
                dismissAll();
                break;
            // Runs on a new thread; it is skipped when the connection is lost.
            case MSG_SEND_BROADCAST_REMIND:
                if (!networkDisconnected) {
                    new Thread(new BroadcastStatusRunnable(this)).start();
                }
                break;
            // A finishing activity gets no dialog.
            case MSG_SHOW_BROADCAST_DIALOG:
                if (!isFinishing()) {
                    showBroadcastConfirm();
                }
                break;
            // Needs the camera layer, so nothing is applied without one.
            case MSG_APPLY_BEAUTY_FILTER:
                if (cameraView != null) {
                    cameraView.setFilterValues(new int[]{beautyR, beautyG, beautyB, beautyA});
                }
                break;
            default:
                break;
        }
    }

    /** The upload speed of the last second, "" until the first 100 KB have gone out. */
    private String getUploadSpeedText() {
        long totalBytes = recorder.getTotalBytes();
        // Under 100 KB the speed stays blank and lastTotalBytes is left at its old value.
        if (totalBytes <= 102400L) {
            return "";
        }
        // Called once a second, so the difference is the bytes of the last second.
        long bytes = totalBytes - lastTotalBytes;
        lastTotalBytes = totalBytes;
        // Integer KB: 530000 - 500000 = 30000 bytes gives 29, which is not above 30, so a toast
        // warns and the text turns red. 40000 bytes gives 39, which shows green.
        if (bytes / 1024 > SPEED_TIER_LOW) {
            txtSpeed.setTextColor(getResources().getColor(R.color.success_stroke_color));
        } else {
            showToast(getResources().getString(R.string.toast_speed_too_low));
            txtSpeed.setTextColor(Color.parseColor("#da5851"));
        }
        // formatFileSize gives a size text for the device's locale, followed by "/s".
        return Formatter.formatFileSize(this, bytes) + "/s";
    }

    private void switchCamera() {
        // Reported before any check with the current camera ("back" for index 0), even when the
        // switch cannot happen.
        reportDotEvent("toggle_backOrFront", cameraIndex == 0 ? "back" : "front");
        if (cameraHelper.cameraCount < MIN_CAMERAS_FOR_SWITCH || cameraView == null) {
            return;
        }
        // With two cameras the index flips between 0 and 1.
        int newCameraId = cameraIndex == 0 ? 1 : 0;
        RecorderParam.CameraInfo cameraInfo = cameraHelper.getCameraInfo(newCameraId);
        RecorderParam.EncoderConfig config = cameraHelper.buildEncoderConfig(cameraInfo);
        if (cameraInfo.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(cameraInfo.errorCode));
        } else if (config.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(config.errorCode));
        } else {
            cameraView.configure(config.previewSize.width, config.previewSize.height, config.frameRate);
            // Only a camera that opens updates the config and the index; on failure both keep the
            // old camera's values.
            if (cameraView.openCamera()) {
                currentCameraConfig = config;
                cameraIndex = newCameraId;
            }
            // Refreshed either way because the camera now in use may lack a torch.
            refreshFlashButton();
        }
    }

    /** Switches the torch; the button shows the state the engine then reports. */
    private void toggleFlash() {
        if (cameraView != null) {
            cameraView.setFlashOn(!cameraView.isFlashOn());
            // Read back from the engine so the button shows the real state, even when the torch
            // did not change.
            flashOn = cameraView.isFlashOn();
            btnFlash.setImageResource(flashOn ? R.drawable.x_flash_on : R.drawable.x_flash_off);
            reportDotEvent("toggle_FlashLight", flashOn ? "on" : "off");
        }
    }

    final void refreshFlashButton() {
        if (cameraView == null) {
            return;
        }
        // Without torch support the button is hidden and disabled, and flashOn is reset so a later
        // camera starts with it off.
        if (cameraView.isSupportFlashTorch()) {
            btnFlash.setVisibility(View.VISIBLE);
            btnFlash.setEnabled(true);
            btnFlash.setImageResource(flashOn ? R.drawable.x_flash_on : R.drawable.x_flash_off);
        } else {
            btnFlash.setVisibility(View.GONE);
            flashOn = false;
            btnFlash.setEnabled(false);
            btnFlash.setImageResource(R.drawable.flash_disable);
        }
    }

    /**
     * True only in portrait; this screen's summary intent asks for landscape.
     */
    final boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void showDanmuTab(boolean danmu) {
        // Exactly one of the two lists is visible, and the tab selection follows it.
        listViewDanmu.setVisibility(danmu ? View.VISIBLE : View.GONE);
        listviewGiftDanmu.setVisibility(danmu ? View.GONE : View.VISIBLE);
        tabDanmu.setSelected(danmu);
        tabGift.setSelected(!danmu);
    }

    private void switchBeautyPanel(boolean open) {
        // The beauty panel takes the place of the control row.
        if (open) {
            layoutControl.setVisibility(View.GONE);
            layoutBeautySettings.setVisibility(View.VISIBLE);
        } else {
            // Closing always saves, changed or not, but the toast shows only when beautyChanged is
            // set, and that flag is then cleared.
            saveBeautyConfig();
            layoutControl.setVisibility(View.VISIBLE);
            layoutBeautySettings.setVisibility(View.GONE);
            if (beautyChanged) {
                showToast(getResources().getString(R.string.toast_beauty_config_saved));
                beautyChanged = false;
            }
        }
    }

    private void loadBeautyConfig() {
        // The switch and the bar locks are set before the values, from the saved settings.
        beautyEnabled = settings.isBeautyToggle();
        updateBeautyUi(beautyEnabled);
        beautyR = settings.getBeautyR();
        beautyG = settings.getBeautyG();
        beautyB = settings.getBeautyB();
        beautyA = settings.getBeautyA();
        seekBarBeautyR.setProgress(beautyR);
        seekBarBeautyG.setProgress(beautyG);
        seekBarBeautyB.setProgress(beautyB);
        seekBarBeautyA.setProgress(beautyA);
    }

    private void saveBeautyConfig() {
        // Writes the current fields, which the bars and the switch listener keep up to date.
        settings.setBeautyToggle(beautyEnabled);
        settings.setBeautyR(beautyR);
        settings.setBeautyG(beautyG);
        settings.setBeautyB(beautyB);
        settings.setBeautyA(beautyA);
    }

    private void resetBeautyDefaults() {
        // Reset turns beauty on with the ConfigManager defaults and marks a change, so closing the
        // panel shows the toast.
        beautyEnabled = true;
        beautyR = ConfigManager.DEFAULT_BEAUTY_R;
        beautyG = ConfigManager.DEFAULT_BEAUTY_G;
        beautyB = ConfigManager.DEFAULT_BEAUTY_B;
        beautyA = ConfigManager.DEFAULT_BEAUTY_A;
        // The bars and the switch are moved to match the new fields.
        beautyChanged = true;
        updateBeautyUi(true);
        seekBarBeautyR.setProgress(beautyR);
        seekBarBeautyG.setProgress(beautyG);
        seekBarBeautyB.setProgress(beautyB);
        seekBarBeautyA.setProgress(beautyA);
        // With a camera the defaults apply at once; otherwise only the fields and the UI change.
        if (cameraView != null) {
            cameraView.setFilter(1);
            cameraView.setFilterValues(new int[]{beautyR, beautyG, beautyB, beautyA});
        }
    }

    /** The switch and the bars follow the beauty state; off keeps the values but locks the bars. */
    final void updateBeautyUi(boolean enabled) {
        checkboxBeauty.setOn(enabled);
        seekBarBeautyR.setEnabled(enabled);
        seekBarBeautyG.setEnabled(enabled);
        seekBarBeautyB.setEnabled(enabled);
        seekBarBeautyA.setEnabled(enabled);
        beautyReset.setEnabled(enabled);
        btnBeautyMode.setImageResource(enabled ? R.drawable.x_beauty_on : R.drawable.x_beauty_off);
    }

    final void clearIrregularities() {
        // Removes every connection notice; done when the live stops.
        irregularitiesLayout.removeAllViews();
    }

    /** The connection notice; the blinking one (reconnected) clears the notices when tapped. */
    final View createIrregularityView(boolean blinking) {
        // The notice fills its row; only the blinking one gets a click listener.
        View view = LayoutInflater.from(this).inflate(
                blinking ? R.layout.layout_irregularity_pass_port : R.layout.layout_irregularity_port, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (blinking) {
            view.setOnClickListener(new ActionClickListener(this));
        }
        return view;
    }

    /** A line of the given colour in the chat list. */
    final void showToast(String content, int color) {
        postDanmu(null, DanmuSpanMaker.colorSpan(content, color));
    }

    private void postDanmu(LiveToolDanmuBean bean, Spanned text) {
        // Empty text, or no adapter yet (before loadGifts), drops the line.
        if (ListUtils.isEmpty(text) || danmuAdapter == null) {
            return;
        }
        // The add is posted so the list changes on the handler's thread even when a danmaku hook
        // is called from another.
        handler.post(new DanmuAddTask(this, text, bean));
    }

    private void postGift(LiveToolDanmuBean bean, SpannableStringBuilder text) {
        // Same rule as postDanmu, for the gift list and its adapter.
        if (ListUtils.isEmpty(text) || giftAdapter == null) {
            return;
        }
        handler.post(new GiftAddTask(this, text, bean));
    }

    final void showDanmuOptions(int mode, LiveToolDanmuBean bean, int position) {
        // Closes on a touch outside or on back.
        DanmuOptionsDialog dialog = new DanmuOptionsDialog(this, R.style.MyDialogStyle, bean, mode);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * A gift banner: a new hit of a shown gift from the same sender replays its banner. Two
     * banners at most; a third gift takes the place of the cheapest lower-ranked one, or is left
     * out.
     */
    final void addBannerDanmu(LiveToolDanmuBean bean) {
        int childCount = mBannerLayout.getChildCount();
        // A match needs both the same sender name and the same gift id; each banner's tag must
        // hold its LiveToolDanmuBean for the cast.
        for (int i = 0; i < childCount; i++) {
            View view = mBannerLayout.getChildAt(i);
            LiveToolDanmuBean shown = (LiveToolDanmuBean) view.getTag();
            if (shown.getFromName().equals(bean.getFromName()) && shown.getGiftID().equals(bean.getGiftID())) {
                handler.postDelayed(new BannerShowTask(this, view, bean), 300);
                return;
            }
        }
        // While fewer than two banners show, the new one is simply appended.
        if (childCount < MAX_BANNERS) {
            mBannerLayout.addView(createBannerView(bean));
            return;
        }
        // Starts from banner 0; another banner becomes the lowest only with a weight not above the
        // current lowest and a strictly lower price.
        int lowest = 0;
        int minWeight = bannerWeight(mBannerLayout.getChildAt(0));
        int minPrice = bannerPrice(mBannerLayout.getChildAt(0));
        for (int i = 1; i < childCount; i++) {
            View view = mBannerLayout.getChildAt(i);
            // Banners A (weight 2, price 100) and B (weight 1, price 50): B has 1 <= 2 and 50 <
            // 100, so B is the lowest with 1 and 50.
            if (bannerWeight(view) <= minWeight && bannerPrice(view) < minPrice) {
                minWeight = bannerWeight(view);
                minPrice = bannerPrice(view);
                lowest = i;
            }
        }
        // A new gift of weight 1 and price 60 passes (1 >= 1, 60 >= 50) and replaces B; one priced
        // 40 is left out. Ids missing from the maps count as 0.
        int giftId = Integer.parseInt(bean.getGiftID());
        if (intOf(giftTypes.get(giftId)) >= minWeight && intOf(giftPrices.get(giftId)) >= minPrice) {
            View old = mBannerLayout.getChildAt(lowest);
            old.clearAnimation();
            mBannerLayout.removeView(old);
            // After the removal one banner remains, so index childCount - 1, which is 1, appends
            // the new banner at the end.
            mBannerLayout.addView(createBannerView(bean), childCount - 1);
        }
    }

    private View createBannerView(LiveToolDanmuBean bean) {
        // Type 3 beans use the flagged banner variant.
        if (bean.getDanmuType() == 3) {
            return danmuViewFactory.createBannerViewWithFlag(bean, mBannerLayout, true, 1);
        }
        return danmuViewFactory.createBannerView(bean, mBannerLayout, true, 1);
    }

    /**
     * Weight and price are looked up by the gift id of the bean in the banner's tag.
     */
    private int bannerWeight(View banner) {
        return intOf(giftTypes.get(Integer.parseInt(((LiveToolDanmuBean) banner.getTag()).getGiftID())));
    }

    private int bannerPrice(View banner) {
        return intOf(giftPrices.get(Integer.parseInt(((LiveToolDanmuBean) banner.getTag()).getGiftID())));
    }

    /**
     * A gift id missing from a map counts as 0.
     */
    private static int intOf(Integer value) {
        return value == null ? 0 : value;
    }

    private void reportDotEvent(String action, String value) {
        try {
            // Any exception, such as a null room before one is loaded, is caught and printed, so
            // tracking never stops a click.
            DotManager.trackTimedEvent(System.currentTimeMillis(), startTime, action, PAGE_CODE,
                    SoraApplication.getInstance().getRoom().getId(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap levelBitmap(LiveToolDanmuBean bean) {
        // The sender level must parse as an int; it keys levelBitmaps.
        return levelBitmaps.get(Integer.parseInt(bean.getSenderLevel()));
    }

    @Override
    protected void onNormalDanmu(LiveToolDanmuBean bean) {
        // Only normal chat honours the block list; gifts from a blocked sender still show.
        if (blockedUsers.contains(bean.getFromName())) {
            return;
        }
        bean.setContent(ListUtils.filterContent(bean.getContent()));
        postDanmu(bean, ListUtils.applyEmoji(this, DanmuSpanMaker.styleMedalDanmu(this, bean, levelBitmap(bean))));
    }

    @Override
    protected void onGiftDanmu(LiveToolDanmuBean bean) {
        // A gift without an id shows nothing at all.
        if (ListUtils.isEmpty(bean.getGiftID())) {
            return;
        }
        int giftId = Integer.parseInt(bean.getGiftID());
        // The gift id picks the name and icon that the styled span draws.
        bean.setPic_str("[pic]");
        bean.setGiftName(getGiftName(giftId));
        bean.setIconBitmap(iconBitmaps.get(giftId));
        bean.setContent(ListUtils.filterContent(bean.getContent()));
        SpannableStringBuilder text = DanmuSpanMaker.styleGiftDanmu(this, bean, levelBitmap(bean));
        postDanmu(bean, text);
        // The same styled text goes to both the chat and the gift lists, and the posted task shows
        // its banner.
        postGift(bean, text);
        handler.post(new LiveToolDanmuShowTask(this, bean));
    }

    @Override
    protected void onChatDanmu(LiveToolDanmuBean bean) {
        int id = 0;
        // Deserve levels "1" to "3" pick their icon id; any other value keeps id 0, so the icon is
        // whatever iconBitmaps holds for 0.
        if ("1".equals(bean.getDeserveLevel())) {
            id = DESERVE_PRIMARY_ID;
        } else if ("2".equals(bean.getDeserveLevel())) {
            id = DESERVE_MIDDLE_ID;
        } else if ("3".equals(bean.getDeserveLevel())) {
            id = DESERVE_ADVANCED_ID;
        }
        bean.setPic_str("[pic]");
        bean.setGiftName(bean.getDeserveName());
        bean.setIconBitmap(iconBitmaps.get(id));
        SpannableStringBuilder text = DanmuSpanMaker.styleGiftDanmu(this, bean, levelBitmap(bean));
        postDanmu(bean, text);
        postGift(bean, text);
        handler.post(new LiveToolDanmuShowTaskAlt(this, bean));
    }

    @Override
    protected void onBroadcastDanmu(LiveToolDanmuBean bean) {
        postDanmu(null, DanmuSpanMaker.styleWelcomeDanmu(this, bean, levelBitmap(bean)));
    }

    @Override
    protected void onSystemDanmu(LiveToolDanmuBean bean) {
        // A system line shows twice: as a red chat line and as a toast.
        showToast(bean.getContent(), Color.RED);
        showToast(bean.getContent());
    }

    @Override
    protected void onAwardDanmu(LiveToolDanmuBean bean) {
        postDanmu(null, DanmuSpanMaker.styleRankUpDanmu(this, bean, false));
    }

    @Override
    protected void onFansDanmu(LiveToolDanmuBean bean) {
        postDanmu(null, DanmuSpanMaker.styleGiftTitleDanmu(this, bean, false));
    }

    @Override
    protected void onRoomNotice(LiveToolDanmuBean bean) {
        postDanmu(null, DanmuSpanMaker.styleLevelUpDanmu(this, bean, levelBitmap(bean)));
    }

    /**
     * Private and level-up events show nothing on this screen.
     */
    @Override
    protected void onPrivateDanmu(LiveToolDanmuBean bean) {
    }

    @Override
    protected void onLevelUpDanmu(LiveToolDanmuBean bean) {
    }

    @Override
    protected void onDanmuStatus(int type, String content) {
        // Every status is written into the chat in the system colour; -500, an error, also posts
        // ClearSecondListRunnable.
        showToast(content, getColorById(R.color.danmu_system));
        if (type == -500) {
            handler.post(new ClearSecondListRunnable(this));
        }
    }

    @Override
    protected void onDanmuStop() {
        // The push stops with notify set.
        stopRecorderAsync(true);
    }

    /**
     * The live stops on every close (onDanmuStop follows); a close by the system or an admin,
     * not the owner's own, also tells why and leads to the summary.
     */
    @Override
    protected void onRoomClosed(int type, String text) {
        // -200 skips the notice and the summary; the stop still comes through onDanmuStop.
        if (type != -200) {
            showLongToast(text);
            // The 1.5 s delay leaves the long toast on screen before the summary opens.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openSummary();
                }
            }, 1500);
        }
    }

    @Override
    protected void onKeepLiveCount(int count, String text) {
        // Only a higher count replaces the peak, so the summary gets the maximum.
        if (count > maxAudienceCount) {
            maxAudienceCount = count;
        }
        handler.post(new LiveCountRunnable(this, text));
    }

    /** -110 lost: a notice; -105 back: the tappable notice, gone after 5 s; -100: notices cleared. */
    @Override
    protected void onConnectChanged(int state) {
        switch (state) {
            // -110 marks the connection as lost, which also pauses the broadcast reminders.
            case -110:
                networkDisconnected = true;
                handler.post(new RecorderCameraAddViewTask(this));
                break;
            case -105:
                networkDisconnected = false;
                handler.post(new IrregularityRunnable(this));
                // The delayed task runs 5 s after the reconnect notice is posted.
                handler.postDelayed(new RecorderCameraDelayedTask(this), RECONNECT_DELAY_MS);
                break;
            case -100:
                handler.post(new RecorderCameraResetTask(this));
                break;
            default:
                break;
        }
    }

    /**
     * What can be done to a viewer from the chat: make or unmake an admin, block or unblock the
     * sender's chat, report the line. Mode -1 is the chat area; mode 0 a list row, whose bean
     * keeps the new role.
     */
    public class DanmuOptionsDialog extends Dialog implements View.OnClickListener {
        /**
         * The outer activity, kept for the listeners this dialog creates.
         */
        final RecorderCameraActivity activity = RecorderCameraActivity.this;
        final LiveToolDanmuBean danmu;
        private final int mode;

        public DanmuOptionsDialog(Context context, int theme, LiveToolDanmuBean danmu, int mode) {
            super(context, theme);
            this.danmu = danmu;
            this.mode = mode;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.helper_danmu_dialog, null);
            TextView setAdminButton = (TextView) view.findViewById(R.id.dialog_btn_setAdmin);
            setAdminButton.setOnClickListener(this);
            // The admin button offers cancelling for senders who are admins or nobles.
            if (isAdminDanmu(danmu) || isNobleDanmu(danmu)) {
                setAdminButton.setText(getResources().getString(R.string.dialog_cancel_admin));
            }
            TextView filterButton = (TextView) view.findViewById(R.id.dialog_btn_filter);
            filterButton.setOnClickListener(this);
            // The filter button offers unblocking for a sender already blocked.
            if (blockedUsers.contains(danmu.getFromName())) {
                filterButton.setText("取消屏蔽");
            }
            // The level icon uses the sender level minus one, so level 1 shows levelIcons[0].
            view.findViewById(R.id.dialog_btn_reportDanmu).setOnClickListener(this);
            view.findViewById(R.id.dialog_btn_close).setOnClickListener(this);
            ((ImageView) view.findViewById(R.id.select_danmu_level)).setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), DanmuSpanMaker.levelIcons[Integer.parseInt(danmu.getSenderLevel()) - 1]));
            ((TextView) view.findViewById(R.id.select_danmu_nickname)).setText(danmu.getFromName());
            setContentView(view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_btn_setAdmin:
                    // Other modes ignore the click, and the dialog stays open.
                    if (mode == -1 || mode == 0) {
                        // Role 1 is sent when the button offered cancelling (admin or noble
                        // sender), and role 4 otherwise.
                        String role = isAdminDanmu(danmu) || isNobleDanmu(danmu) ? "1" : "4";
                        adminHelper.sendCommand(danmu.getUid(), Integer.parseInt(role));
                        // Only a list row's bean keeps the new role; in the chat area mode the
                        // bean is left as it was.
                        if (mode == 0) {
                            danmu.setRg(role);
                        }
                        dismiss();
                    }
                    break;
                case R.id.dialog_btn_filter:
                    // Blocking toggles the name; from then on it filters only onNormalDanmu.
                    if (blockedUsers.contains(danmu.getFromName())) {
                        blockedUsers.remove(danmu.getFromName());
                    } else {
                        blockedUsers.add(danmu.getFromName());
                    }
                    showToast("操作成功");
                    dismiss();
                    break;
                case R.id.dialog_btn_reportDanmu:
                    // Reporting first asks for confirmation through ReportConfirmListener, and
                    // this dialog stays open meanwhile.
                    showPopup(RecorderCameraActivity.this, 3, "确认举报？", null, "确认", "取消",
                            new ReportConfirmListener(this));
                    break;
                case R.id.dialog_btn_close:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
