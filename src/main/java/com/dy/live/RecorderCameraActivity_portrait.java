/*
 * Runs a portrait camera live broadcast screen: it previews the camera, pushes audio and video to
 * an RTMP address through Recorder, and shows chat danmu, gift banners, like bubbles, viewer
 * counts and rankings. Starting runs guide tap or delayed runnable, then a three second countdown
 * on the shared handler, then tryStartRecording, startRecordingFlow, a stream address request
 * through StreamUrlManager, and finally startRecorderInternal opening the recorder. Most UI
 * changes are funneled through the inherited handler, either as Message ids in handleMessage or as
 * posted runnables. Beauty filter values live in four int fields plus a toggle, are loaded from
 * and saved to ConfigManager, and are pushed to the CameraLayer. onPause stops a live stream and
 * marks it interrupted, and onRestart then moves on to the summary screen.
 */
package com.dy.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeto.lib.util.KeyboardUtil;
import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.dy.admin.DanmakuManager;
import com.dy.dot.DotManager;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.adapter.VipListAdapter;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.DanmuActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.GiftBean;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.fragment.AnchorInfoDialogFragment;
import com.dy.live.manager.CameraUtils;
import com.dy.live.manager.ConfigManager;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.DensityUtil;
import com.dy.live.util.GiftBannerBuilder;
import com.dy.live.util.GiftNoteView;
import com.dy.live.util.ListUtils;
import com.dy.live.util.PrefsHelper;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.ToastUtil;
import com.dy.live.view.AspectFrameLayout;
import com.dy.live.view.FaceEditVerticalWidget;
import com.dy.live.view.RankView;
import com.dy.live.view.SystemBroadcastWidget;
import com.dy.live.view.UIDanmuBroadcastWidget;
import com.dy.live.view.bubbleview.BubbbleLayout;
import com.sevenheaven.iosswitch.ShSwitchView;

import live.AppInfo;
import live.BufferListener;
import live.CameraLayer;
import live.Recorder;
import live.RecorderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class RecorderCameraActivity_portrait extends DanmuActivity  {
    /**
     * Page code sent with every dot event from reportDotEvent, so all events from this screen are
     * grouped under it.
     */
    private static final String PAGE_CODE = "ac_CameraRecorder_port";

	private final static String TAG = "ZC_RecorderCamera_P";
    private final static boolean VERBOSE_LOG = false;
    private final static boolean DEBUG_LOG = true;

    /**
     * Values of Message.what that handleMessage switches on. They are mixed with other ids on the
     * same handler, so each must stay distinct.
     */
    private static final int MSG_RECORDER_PREPARE = 100;
    private static final int MSG_RECORDER_STARTED = 200;
    private static final int MSG_RTMP_URL_FAILED = 202;
    private static final int MSG_RECORDER_START_FAILED = 203;
    private static final int MSG_RECORDER_STOPPED = 201;
    private static final int MSG_UPDATE_SPEED = 204;
    private static final int MSG_CONNECTION_LOST = 300;
    private static final int MSG_REFRESH_RECORDING_VIEW = 500;
    private static final int MSG_RESERVED = 600;
    private static final int MSG_APPLY_BEAUTY_FILTER = 70000;

    private static final int MSG_SHOW_LIKE_BUBBLE = 123;
    private static final int MSG_COUNT_DOWN = 77;
    private static final int MSG_SEND_BROADCAST_REMIND = 700;
    private static final int MSG_SHOW_BROADCAST_DIALOG = 701;
    /**
     * Delay in milliseconds before the automatic start runnable is posted from onResume.
     */
    private static final int MESSAGE_DELAY_SHORT = 500;
    private static final int MSG_SHOW_GLOBAL_GIFT = 99999;
    /**
     * switchCamera returns at once when fewer cameras than this are reported.
     */
    private static final int MIN_CAMERAS_FOR_SWITCH = 2;
    private static final long ONE_SECOND_MS = 1000L;
    /**
     * Threshold in KB per second used by isSpeedTooLow: a one-second delta must exceed this many
     * whole kilobytes to count as fast enough.
     */
    private static final long SPEED_TIER_LOW = 30L;
    /**
     * After a reconnect state, ToggleRunnableA is posted with this delay in milliseconds.
     */
    private static final long RECONNECT_DELAY_MS = 5000L;
    private static final long TICK_MS = 1000L;

	/**
	 * Stays null until bindCameraPreview succeeds. Many paths test it for null, and after onStop
	 * it is released but not reset to null, so those tests still pass on a released recorder.
	 */
	protected Recorder recorder;
	/**
	 * Encoder settings for the current camera. switchCamera replaces it only after the new camera
	 * opens, and startRecorderInternal writes the actual video size and frame rate back into it
	 * before opening the recorder.
	 */
	private RecorderParam.EncoderConfig selectedCameraInfo;
	CameraLayer cameraLayer;
	
	/**
	 * Starts at 1 (the front camera) when there are two, else 0; then only takes 0 or 1 through
	 * switchCamera.
	 */
	protected int cameraIndex = 1;
	/**
	 * Remembers the torch state so refreshFlashButton can show the right icon after a camera
	 * switch; it is forced to false when the camera has no torch.
	 */
	private boolean flashOn;
	/**
	 * Passed as the final argument of recorder.open in startRecorderInternal.
	 */
	protected int audioGain = 100;
	/**
	 * Toggle saved and loaded with the four values below; bindCameraPreview enables the camera
	 * filter only when it is true.
	 */
	boolean beautyEnabled;
	/**
	 * Current beauty values, always sent to cameraLayer.setFilterValues in R, G, B, A order and
	 * stored in ConfigManager under matching keys.
	 */
	int beautyRed, beautyGreen, beautyBlue, beautyAlpha;

	private ConfigManager settings;
	StreamUrlManager streamManager;
	private RecorderParam cameraHelper;
	
	/**
	 * Null means touch events go straight to super in onTouchEvent; when set, it is released in
	 * onStop.
	 */
	CameraUtils touchHandler;
	
	/**
	 * Text list shown by danmuAdapter; it and danmuBeans are created in loadGifts with a starting
	 * capacity of 500, which is not a size limit.
	 */
	ArrayList<CharSequence> danmuTexts;
	/**
	 * Beans addressed by list position from DanmuActionDialog when its list mode is 0, so
	 * positions must line up with the list that opened the dialog.
	 */
	ArrayList<LiveToolDanmuBean> danmuBeans;
	DanmuAdapter danmuAdapter;
    DanmakuManager danmuSender;

    @Bind(R.id.mainlayout_prise)
    BubbbleLayout bubbbleLayout;
    @Bind(R.id.avatar_recyclerView)
    RecyclerView avatarRecylerView;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;//上传速度
    @Bind(R.id.txt_zanCount)
    ImageView txtZanCount;
    @Bind(R.id.img_Avatar)
    ImageView imgAvatar;//头像
    @Bind(R.id.txtLiveCount)
    TextView txtLiveCount;//在线人数
    @Bind(R.id.anchor_name)
    TextView txtAnchorName;//主播昵称
    @Bind(R.id.previewLayout)
    AspectFrameLayout previewLayout;
	@Bind(R.id.btnFlash)
    ImageView btnFlash;
    @Bind(R.id.btnBroad)
    ImageView btnBroadcast;
	@Bind(R.id.btnSwitchCamera)
    ImageView btnSwitchCamera;
	@Bind(R.id.btnBeautyMode)
    ImageView btnBeautyMode;
	@Bind(R.id.btnSpeak)
    ImageView btnSpeak;
	@Bind(R.id.toolbar_layout)
    FrameLayout toolbarLayout;
    @Bind(R.id.operation_layout)
    RelativeLayout operationLayout;


	@Bind(R.id.listViewDanmu)
    ListView listViewDanmu;
	@Bind(R.id.danmu_module)
    FrameLayout danmuModule;
	@Bind(R.id.bannerLayout)
	LinearLayout bannerLayout;

	@Bind(R.id.layoutControl)
    RelativeLayout layoutControl;
	@Bind(R.id.btnBeautyOk)
    TextView btnBeautyOk;
	@Bind(R.id.txtBeautySwitch)
    TextView txtBeautySwitch;
	@Bind(R.id.checkboxBeauty)
    ShSwitchView checkboxBeauty;
	@Bind(R.id.txtR)
    TextView txtR;
	@Bind(R.id.seekBarBeautyR)
    SeekBar seekBarBeautyR;
	@Bind(R.id.txtValueR)
    TextView txtValueR;
	@Bind(R.id.txtG)
    TextView txtG;
	@Bind(R.id.seekBarBeautyG)
    SeekBar seekBarBeautyG;
	@Bind(R.id.txtValueG)
    TextView txtValueG;
	@Bind(R.id.txtB)
    TextView txtB;
	@Bind(R.id.seekBarBeautyB)
    SeekBar seekBarBeautyB;
	@Bind(R.id.txtValueB)
    TextView txtValueB;
	@Bind(R.id.txtA)
    TextView txtA;
	@Bind(R.id.seekBarBeautyA)
    SeekBar seekBarBeautyA;
	@Bind(R.id.txtValueA)
    TextView txtValueA;
	@Bind(R.id.layoutBars)
    LinearLayout layoutBars;
	@Bind(R.id.beautyReset)
    TextView beautyReset;
	@Bind(R.id.layoutBeautySettings)
    RelativeLayout layoutBeautySettings;

	@Bind(R.id.irregularities_layout)
	LinearLayout irregularitiesLayout;

	
	@Bind(R.id.faceEditWidget)
    FaceEditVerticalWidget mDanmuSendWidget;
	@Bind(R.id.danmu_broadcast_widget)
    UIDanmuBroadcastWidget uiDanmuBroadcastWidget;

	@Bind(R.id.layout_anchorInfo)
    RelativeLayout layoutAnchorInfo;
	@Bind(R.id.btn_exit)
    ImageView btnExit;
	@Bind(R.id.tmp11)
    RelativeLayout tmp11;
    private final int[] priseIcons = {
            R.drawable.prise_icon1,
            R.drawable.prise_icon2,
            R.drawable.prise_icon3,
            R.drawable.prise_icon4
    };
    private InputMethodManager inputMethodManager; // 全局输入法
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
	protected boolean loadLevelIcons() {
		return true;
	}
    /**
     * Callback handed to StreamUrlManager.loadStreams when a stream start is requested.
     */
    StreamUrlManager.Callback streamListener = new RtmpListListener2(this);
    /**
     * One listener instance is shared by all four beauty seek bars.
     */
    private SeekBar.OnSeekBarChangeListener beautySeekListener = new BeautySeekBarListener2(this);
    /**
     * 页面开始时间
     */
    long startTime;
    private long lastUpdateTime;

    /**
     * 当前分类id
     */
    int cateId = -1;
    Random random = new Random();
    @Bind(R.id.btn_tuhao_list)
    TextView btnTuhaoList;
    @Bind(R.id.tmp_info_layout)
    RelativeLayout tmpInfoLayout;//底部信息bar

    /**
     * 系统广播
     */
    @Bind(R.id.broadcast_widget)
    SystemBroadcastWidget broadcastWidget;
    int pendingCount = 0;
    String pendingText = "";
    @Bind(R.id.global_layout)
    FrameLayout globalLayout;



    /**
     *  动画视图构建工厂
     */
    GiftBannerBuilder danmuViewFactory;
    /**
     * 视频码率获取使用
     */
    long lastTotalBytes = 0;


    @Bind(R.id.layout_guide_layer)
    RelativeLayout layoutGuideLayer;

    /**
     * 最高观众人数
     */
    private int maxAudienceCount = 0;
    /**
     * Count of like bubbles shown so far, raised by one in showLikeBubble.
     */
    private int bubbleCount = 0;
    /**
     * Latest viewer count; it picks the delay between like bubbles in handleMessage.
     */
    private int onlineCount = 0;

    private RecorderListener recorderListener = new RecorderStateListener(this);
    /**
     * Set once startRecorderInternal has opened and started the recorder.
     */
    boolean recorderStarted = false;
    /**
     * When set, closing the beauty panel shows a saved toast and clears this flag.
     */
    boolean beautySavePending = false;
    /**
     * Set by onPause when it had to stop a live stream; onResume then skips the auto start and
     * onRestart goes to the summary.
     */
    private boolean recordingInterrupted = false;
    /**
     * While true, the broadcast reminder thread and request are skipped.
     */
    private boolean networkDisconnected = false;
    private boolean countDownFinished = false;
    RankView rankDialogView;
    Dialog beautyDialog;
    GiftNoteView giftEffectPlayer;
    SystemBroadcastWidget systemBroadcastWidget;
    VipListAdapter avatarAdapter;
    ArrayList<RankBean> rankDayList;// 日榜
    private ArrayList<RankBean> rankList;
    private Animation countDownAnimation;
    @Bind(R.id.count_time_tv)
    TextView txtCountDown;
    /**
     * Counts 3, 2, 1, 0 during the countdown. confirmExitLive only allows exit once it is at or
     * below 0, and onPause puts it back to 3.
     */
    private int countDownValue = 3;
    int countDownSeconds = 3;
    private boolean sendPanelOpen; // 弹幕输入面板是否打开


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setKeepScreenOn(true);
        setContentView(R.layout.activity_recorder_camera_portrait);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        loadLevelIcons();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(TAG,"[onStart]");
    	checkLogin();
    }

    /**
     * 开启倒计时
     *
     */
    final void startCountDown() {
        countDownValue = 3 ;
        txtCountDown.setText(String.valueOf(countDownValue)) ;
        txtCountDown.setVisibility(View.VISIBLE);
        countDownAnimation = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);
        txtCountDown.startAnimation(countDownAnimation);
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, ONE_SECOND_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG,"[onResume]");
        // While the guide flag is set, the guide layer waits for a tap that starts the countdown.
        // Otherwise LiveStartTimeRunnable runs after 500 ms, but only if nothing is live and no
        // stream was interrupted. A missing recorder counts as not live.
        if (UserSession.getInstance().isCameraPortrait()){
            layoutGuideLayer.setVisibility(View.VISIBLE);
        } else if ((recorder == null || !recorder.isRecording()) && !recordingInterrupted) {
        	handler.postDelayed(new LiveStartTimeRunnable(this), MESSAGE_DELAY_SHORT);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG,"[onPause]");
        // Cancels a running countdown and resets the counter, so a later resume needs a fresh
        // countdown instead of finishing the old one.
        handler.removeMessages(MSG_COUNT_DOWN);
        countDownValue = 3;
        // A live stream cannot survive the pause: it is stopped, and the flag makes onRestart open
        // the summary instead of resuming preview.
        if (recorder != null && recorder.isRecording()) {
            Logger.error(TAG,"[onPause] stopOnUiThread");
            onDanmuStop();
            recordingInterrupted = true;
        } else {
            recordingInterrupted= false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG,"[onStop]");
        // Releases the camera, recorder, touch helper and danmu connection. The speed and bubble
        // loops are cut here because each reposts itself; the countdown was already removed in
        // onPause.
        if (recorder != null) {
            recorder.release();
        }
        if (cameraLayer != null) {
            cameraLayer.release();
        }
        if (touchHandler != null) {
            touchHandler.release();
        }
        if (danmuSender != null) {
            danmuSender.release();
        }
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        handler.removeMessages(MSG_UPDATE_SPEED);
        handler.removeMessages(MSG_SHOW_LIKE_BUBBLE);
        dismissAll();
    }

    private boolean restarted = false;
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug(TAG,
        "[onRestart]"
        +"\nisRecording: "+(recorder != null && recorder.isRecording())
        +"\nisRecordingInterrupted "+recordingInterrupted
        );
        restarted = true;
        // A stream that was cut by onPause is treated as over: the summary screen is opened and
        // this activity finishes.
        if ((recorder == null || !recorder.isRecording()) && recordingInterrupted) {
            openLiveSummary();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setKeepScreenOn(false);
        // Removes the gift animation files that showGiftEffect may have downloaded during the
        // session.
        deleteTempFiles();
        Logger.debug(TAG,"[onDestroy]");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Sets up the danmu connection with this activity as listener, the shared camera, stream
        // and config singletons, and the gift player. The front or back choice for cameraIndex
        // depends on the camera count known at this point.
        danmuSender = new DanmakuManager();
        danmuSender.setListener(this);
        cameraHelper = RecorderParam.getInstance();
        cameraIndex = cameraHelper.cameraCount > 1 ? 1 : 0;
        streamManager = StreamUrlManager.getInstance();
        settings = ConfigManager.getInstance();
        danmuViewFactory = new GiftBannerBuilder(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        giftEffectPlayer = new GiftNoteView(this);
        giftEffectPlayer.setDisplayMode(1);
        // Category id kept from preferences; it stays -1 only until this read.
        cateId = PrefsHelper.getInstance().getInt("cate_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // All four bars share one listener, which has to tell the bars apart itself.
        seekBarBeautyR.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyG.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyB.setOnSeekBarChangeListener(beautySeekListener);
        seekBarBeautyA.setOnSeekBarChangeListener(beautySeekListener);
        checkboxBeauty.setOnSwitchStateChangeListener(new BeautySwitchListener(this));
        mDanmuSendWidget.setOnFaceEditViewListener(new FaceEditListener(this));
        mDanmuSendWidget.inputEditText.setOnToggleListener(new PortraitInputListener(this));
        listViewDanmu.setOnItemClickListener(new PortraitDanmuItemClickListener(this));
        // Looks up the same id that broadcastWidget is bound to, then sets that widget's state to
        // 2.
        systemBroadcastWidget = (SystemBroadcastWidget) findViewById(R.id.broadcast_widget);
        systemBroadcastWidget.setState(2);

        imgAvatar.setImageBitmap(SoraApplication.getInstance().getAvatar());
        txtAnchorName.setText(UserSession.getInstance().getNickname());

        // 初始化头像容器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        avatarRecylerView.setLayoutManager(linearLayoutManager);//设置布局管理器
        rankDayList =new ArrayList<>();
        avatarAdapter = new VipListAdapter(this,rankDayList);
        avatarRecylerView.setAdapter(avatarAdapter);


    }

    public void initGiftTypes() {
    }

    /**
     * Reverses showSendDanmuPanel: the face panel and keyboard go away, the info bar returns at
     * once, and sendPanelOpen is cleared so toggleSpeakPanel opens the panel next time. The
     * operation bar hidden on open is not shown here; a runnable is posted 200 ms later.
     */
    public void hideSendDanmuPanel() {
        mDanmuSendWidget.hideFacePanel();
        mDanmuSendWidget.setVisibility(View.GONE);
        KeyboardUtil.hide(this);

        // 延时显示操作栏
        handler.postDelayed(new PortraitShowOperationRunnable(this), 200l);
        sendPanelOpen = false;
        tmpInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the operation and info bars, shows the input widget with focus and keyboard, and marks
     * the panel open for toggleSpeakPanel.
     */
    private void showSendDanmuPanel() {
        operationLayout.setVisibility(View.GONE);
        mDanmuSendWidget.setVisibility(View.VISIBLE);
        mDanmuSendWidget.focusAndShowKeyboard();
        sendPanelOpen = true;
        tmpInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 显示弹幕操作窗口
     *
     * @param listType 列表类型
     * @param cdanmuBean 弹幕对象
     * @param item 列表位置
     */
    final void showDanmuActionDialog(int listType, LiveToolDanmuBean cdanmuBean, int item) {
        DanmuActionDialog dialog = new DanmuActionDialog(RecorderCameraActivity_portrait.this,
                R.style.MyDialogStyle, cdanmuBean, item, listType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示弹幕操作菜单
     *
     * @param cdanmuBean 弹幕对象
     */
    private void showDanmuMenu(LiveToolDanmuBean cdanmuBean) {
        DanmuActionDialog dialog = new DanmuActionDialog(RecorderCameraActivity_portrait.this,
                R.style.MyDialogStyle, cdanmuBean);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 发送弹幕
     *
     */
    final void sendDanmu(EditText editText) {
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent. On a failed
        // send the text stays in the box so it can be retried.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast("弹幕内容不能为空");
            return;
        }
        if (danmuSender.sendDanmu(editText.getText().toString())) {
            editText.getText().clear();
            hideSendDanmuPanel();
        } else {
            showToast("弹幕发送失败");
        }
    }

    /**
     * 设置美颜激活状态
     *
     * @param flag  状态
     */
    final void applyBeautyState(boolean flag) {
        // Changes only the look and enabled state of the switch, the four labels and bars, the
        // reset button and the toolbar icon; beautyEnabled and the camera filter are not touched
        // here.
        checkboxBeauty.setOn(flag);

        int txtColor = flag ? getResources().getColor(R.color.white) :
                getResources().getColor(R.color.disable_color);
        int checkbox = flag ? R.drawable.x_beauty_on_port : R.drawable.x_beauty_off_port;
        int resetBg = flag ? R.drawable.bg_beauty_reset : R.drawable.bg_beauty_reset_disable;
        txtR.setTextColor(txtColor);
        txtG.setTextColor(txtColor);
        txtB.setTextColor(txtColor);
        txtA.setTextColor(txtColor);

        seekBarBeautyR.setFocusable(flag);
        seekBarBeautyR.setEnabled(flag);
        seekBarBeautyR.setClickable(flag);
        seekBarBeautyR.setProgressDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
            getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyR.setIndeterminateDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
            getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyR.setThumb(flag ? getResources().getDrawable(R.drawable.seekbar_thumb) :
            getResources().getDrawable(R.drawable.seekbar_thumb_disable));

        seekBarBeautyG.setFocusable(flag);
        seekBarBeautyG.setEnabled(flag);
        seekBarBeautyG.setClickable(flag);
        seekBarBeautyG.setProgressDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
            getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyG.setIndeterminateDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
            getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyG.setThumb(flag ? getResources().getDrawable(R.drawable.seekbar_thumb) :
            getResources().getDrawable(R.drawable.seekbar_thumb_disable));

        seekBarBeautyB.setFocusable(flag);
        seekBarBeautyB.setEnabled(flag);
        seekBarBeautyB.setClickable(flag);
        seekBarBeautyB.setProgressDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
                getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyB.setIndeterminateDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
                getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyB.setThumb(flag ? getResources().getDrawable(R.drawable.seekbar_thumb) :
                getResources().getDrawable(R.drawable.seekbar_thumb_disable));

        seekBarBeautyA.setFocusable(flag);
        seekBarBeautyA.setEnabled(flag);
        seekBarBeautyA.setClickable(flag);
        seekBarBeautyA.setProgressDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
                getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyA.setIndeterminateDrawable(flag ? getResources().getDrawable(R.drawable.progress_horizontal) :
                getResources().getDrawable(R.drawable.progress_horizontal_disable));
        seekBarBeautyA.setThumb(flag ? getResources().getDrawable(R.drawable.seekbar_thumb) :
                getResources().getDrawable(R.drawable.seekbar_thumb_disable));

        beautyReset.setTextColor(txtColor);
        beautyReset.setClickable(flag);
        beautyReset.setBackgroundResource(resetBg);

        btnBeautyMode.setImageResource(checkbox);
    }


    @Override
    protected void loadGifts() {
        // Resets the session start time and byte counter, then creates the block list, danmu lists
        // and adapter. loadBeautyConfig reads settings, which initViews assigns, and the room
        // count is shown only when a room is present.
        super.loadGifts();
        startTime = System.currentTimeMillis();
        lastTotalBytes = 0;
        blockedUsers = new ArrayList<String>(500);
        danmuTexts = new ArrayList<CharSequence>(500);
        danmuBeans = new ArrayList<LiveToolDanmuBean>(500);
        danmuAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, danmuTexts);
        danmuAdapter.setTextSize(14);
        listViewDanmu.setAdapter(danmuAdapter);
        loadBeautyConfig();
        RoomBean room =SoraApplication.getInstance().getRoom();
        if (room!=null) {
            txtLiveCount.setText(room.getOnline());
        }

        // 排行榜
        beautyDialog = new Dialog(this, R.style.MyDialogRankStyle);
        rankDialogView = new RankView(this, beautyDialog);
    }

    /**
     * 切换美颜面板
     *
     * @param isSwitchOn
     */
    private void switchBeautyPanel(boolean isSwitchOn) {
        // Opening only swaps the panels. Closing always saves the current beauty values first, so
        // pressing back and pressing OK both keep changes.
        if (isSwitchOn) {
            layoutControl.setVisibility(View.GONE);
            layoutBeautySettings.setVisibility(View.VISIBLE);
        } else {
            saveBeautyConfig();
            layoutControl.setVisibility(View.VISIBLE);
            layoutBeautySettings.setVisibility(View.GONE);
            if (beautySavePending) {
                showToast(getResources().getString(R.string.toast_beauty_config_saved));
                beautySavePending = false;
            }
        }
    }

    /**
     * 读取美颜参数配置
     */
    private void loadBeautyConfig() {
        // Applies the stored toggle to the UI, then copies the four stored values into the fields
        // and the seek bars.
        beautyEnabled = settings.isBeautyToggle();
        applyBeautyState(beautyEnabled);

        beautyRed = settings.getBeautyR();
        beautyGreen = settings.getBeautyG();
        beautyBlue = settings.getBeautyB();
        beautyAlpha = settings.getBeautyA();

        seekBarBeautyR.setProgress(beautyRed);
        seekBarBeautyG.setProgress(beautyGreen);
        seekBarBeautyB.setProgress(beautyBlue);
        seekBarBeautyA.setProgress(beautyAlpha);
    }

    /**
     * 保存美颜参数配置
     */
    private void saveBeautyConfig() {
        // Writes the toggle and the four current field values to ConfigManager; nothing else calls
        // it except switchBeautyPanel on close.
        settings.setBeautyToggle(beautyEnabled);

        settings.setBeautyR(beautyRed);
        settings.setBeautyG(beautyGreen);
        settings.setBeautyB(beautyBlue);

        settings.setBeautyA(beautyAlpha);
    }

    /**
     * 恢复默认美颜参数设置
     */
    private void resetBeautyDefaults() {
        // Defaults go to the fields, switch, bars and camera at once but are stored only when the
        // panel is closed through switchBeautyPanel(false).
        beautyEnabled = true;
        beautyRed = 0x51;
        beautyGreen = 0x3b;
        beautyBlue = 0x38;
        beautyAlpha = 0x10;
        checkboxBeauty.setOn(true);

        seekBarBeautyR.setProgress(beautyRed);
        seekBarBeautyG.setProgress(beautyGreen);
        seekBarBeautyB.setProgress(beautyBlue);
        seekBarBeautyA.setProgress(beautyAlpha);

        if (cameraLayer != null) {
            cameraLayer.setFilterValues(new int[]{beautyRed, beautyGreen, beautyBlue, beautyAlpha});
        }
    }

    /**
     * Popup type 3 with yes and not-now buttons; PortraitStartDialogListener receives the choice.
     */
    private void showBroadcastConfirm() {
        showPopup(this,3, "是否发送开播提醒？","发送开播提醒，召集示例APP的粉丝，每天一次机会，请谨慎使用。",
                "是",
                "暂不发送",
                new PortraitStartDialogListener(this));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
	        case MSG_COUNT_DOWN:
	            // Trace: the tick after one second shows 2, the next shows 1, and the third
	            // reaches 0, which hides the text and calls tryStartRecording. The start thus
	            // happens three seconds after startCountDown.
	            countDownValue--;
	            if (countDownValue>0){
	                txtCountDown.setText(countDownValue+"");
	                handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, ONE_SECOND_MS);
	                countDownAnimation.reset();
	                txtCountDown.startAnimation(countDownAnimation);
	            }else {
		            txtCountDown.setVisibility(View.GONE);
			        tryStartRecording();
	            }  
	            break;
            // The bubble loop reposts itself, with the gap shrinking as viewers grow: 250 viewers
            // gives 2000 ms, 5000 gives 333 ms. A count of 0 or below keeps the 4000 ms default.
            // onStop removes pending bubble messages.
            case MSG_SHOW_LIKE_BUBBLE:
                showLikeBubble();
                long duration = 4000;
                if (0 < onlineCount && onlineCount <= 30) {
                    duration = 4000;
                } else if (30 < onlineCount && onlineCount <= 100) {
                    duration = 3000;
                } else if (100 < onlineCount && onlineCount <= 500) {
                    duration = 2000;
                } else if (500 < onlineCount && onlineCount <= 1000) {
                    duration = 1000;
                } else if (1000 < onlineCount && onlineCount <= 3000) {
                    duration = 500;
                } else if (3000 < onlineCount && onlineCount <= 8000) {
                    duration = 333;
                } else if (8000 < onlineCount && onlineCount <= 30000) {
                    duration = 250;
                } else if (30000 < onlineCount) {
                    duration = 250;
                }
                handler.sendEmptyMessageDelayed(MSG_SHOW_LIKE_BUBBLE, duration);
                break;
            // Sent 500 ms after bindCameraPreview turns the filter on, and applies the four
            // current values.
            case MSG_APPLY_BEAUTY_FILTER:
                cameraLayer.setFilterValues(new int[] {beautyRed, beautyGreen, beautyBlue, beautyAlpha});
                break;

            case MSG_RECORDER_STARTED:// 开启成功
                dismissAll();
                // The reminder runs 120 * TICK_MS = 120000 ms after a successful start.
                handler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST_REMIND, 120 * TICK_MS);
                SoraApplication.getInstance().setStartTime(System.currentTimeMillis());
                showLongToast(getResources().getString(R.string.toast_recorder_started));
                showColoredNotice(getResources().getString(R.string.toast_recorder_started), getColorById(R.color.danmu_system));
                // Same toggle value 0 that makes startRecorderInternal pass a save path to the
                // recorder.
                if (settings.getRecorderCameraVideoToggle() == 0) {
                    showToast(getResources().getString(R.string.toast_save_video_on));
                }
                liveStarted = true;
                break;
            case MSG_RECORDER_STOPPED:// 直播结束
                SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
                dismissAll();
                clearIrregularities();
                // The stop toast shows only if a start had been marked; the flag is then cleared
                // for the next run.
                if (liveStarted) {
                    showToast(getResources().getString(R.string.toast_recorder_stopped));
                }
                liveStarted = false;
                break;
            case MSG_RTMP_URL_FAILED:// 请求开播Stream地址失败
                dismissAll();
                break;
            case MSG_RECORDER_START_FAILED:
                dismissAll();
                break;
            case MSG_UPDATE_SPEED:
                // Repeats every second only while the recorder reports recording, so the chain
                // ends by itself once streaming stops.
                if (recorder.isRecording()) {
                    txtSpeed.setText(getUploadSpeedText());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, ONE_SECOND_MS);
                }
                break;
            case MSG_CONNECTION_LOST:
                dismissAll();
                break;
            case MSG_REFRESH_RECORDING_VIEW:
                refreshRecordingView();
                dismissAll();
                break;
            case MSG_SEND_BROADCAST_REMIND:
                startBackgroundTask();
                break;
            case MSG_SHOW_BROADCAST_DIALOG:
                Logger.error(TAG, "EVENT_SHOW_BROAD_DIALOG");
                showBroadcastConfirm();
                break;
	        case MSG_SHOW_GLOBAL_GIFT:
	            // The object must be a GiftGlobalBean; showGiftEffect sends this id with one when
	            // the animation file is already on disk.
	            GiftGlobalBean mGiftGolbalBean = (GiftGlobalBean) msg.obj;
	            giftEffectPlayer.addGift(mGiftGolbalBean);
	            giftEffectPlayer.startGiftQueue();
	            break;
            default:
                break;
        }
    }

    /**
     * 开播后启动后台任务
     */
    private void startBackgroundTask() {
        // Skipped while the danmu connection reports a disconnect; otherwise the runnable runs on
        // its own thread.
        if (!networkDisconnected) {
            new Thread(new PortraitRequestBroadcastRunnable(this)).start();
        }
    }

    /**
     * 发送开播提醒请求
     */
    final void loadGiftData() {
        // Also skipped while disconnected; the reminder request goes through LiveHttpApi with
        // PortraitBroadcastCallback.
        if (!networkDisconnected) {
            LiveHttpApi.getInstance().sendBroadRemind(new PortraitBroadcastCallback(this));
        }
    }

    private void showLikeBubble() {

        // Shows a 50 dp bubble with one of the four icons picked at random.
        bubbbleLayout.setType(1);
        bubbbleLayout.setSize(DensityUtil.dp2px(this, 50),DensityUtil.dp2px(this, 50));
        bubbbleLayout.showImage(priseIcons[random.nextInt(priseIcons.length)]);
        bubbleCount++;
        String likeCount;
        // Above 10000 the count is written in units of ten thousand with two decimals, e.g. 12345
        // gives 1.23W.
        if (bubbleCount > 10000) {
            likeCount = String.format("%.2fW", bubbleCount / 10000f);
        } else {
            likeCount = String.valueOf(bubbleCount);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        if (AppInfo.DEBUG) {
            Logger.error(TAG + "onNetworkDisconnect()", "网络断开");
        }
        // Popup type 1 with only a yes button; PublishConfirmListener receives it.
        showPopup(this,1,  getResources().getString(R.string.dialog_network_error), null,  getResources().getString(R.string.dialog_yes), null, new PublishConfirmListener(this));
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // After reconnecting, the network check thread restarts only if a stream is running.
        if (recorder != null && recorder.isRecording()) {
            startNetworkCheck();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHandler != null) {
            // Focus handling runs only when the zoom gesture did not consume the event, and super
            // is called either way.
            if (!touchHandler.onZoomTouchEvent(event)) {
                touchHandler.onFocusTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. While the guide overlay is shown it does nothing, an open
        // beauty panel is closed and saved, and otherwise handleBackPressed decides.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutGuideLayer.getVisibility() != View.VISIBLE) {
                    if(layoutBeautySettings.getVisibility() == View.VISIBLE){
                        switchBeautyPanel(false);
                    }else{
                        handleBackPressed();
                    }
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }



    /**
     * 添加系统广播
     */
    private void postSystemBroadcast(SpannableStringBuilder span) {
        // Appending runs through the handler, so the danmu callbacks can call this from any
        // thread.
        Logger.error(TAG, "-addSystemBroadcastView--------"+span);
        handler.post(new SpannableAppendRunnable(this,span));
    }

    /**
     * 在主线程中更新聊天弹幕界面
     *
     * @param cdanmuBean 弹幕对象
     * @param strtext 格式化好的消息文字
     */
    private void postDanmuMessage(final LiveToolDanmuBean cdanmuBean, final Spanned strtext) {
        // Messages are dropped when the text is empty or before loadGifts has created the adapter.
        if (ListUtils.isEmpty(strtext) || danmuAdapter == null) {
            return;
        }
        handler.post(new DanmuAddRunnable(this,strtext,cdanmuBean));
    }

    public void getGiftImageUrl(int mode) {
        // Camera layer and preview container get the same fill mode so the picture and its frame
        // agree; bindCameraPreview sets cameraLayer before calling this.
        cameraLayer.setImageFillMode(mode);
        previewLayout.setImageFillMode(mode);
    }

    /**
     * 绑定摄像头预览并创建推流器
     */
    protected void bindCameraPreview(CameraLayer cameraLayer, BufferListener bufferListener) {
        // Camera info and encoder config are built before the camera count is checked. With no
        // camera an error dialog appears. Camera info or encoder config errors produce a toast and
        // leave recorder null, which makes tryStartRecording do nothing.
        RecorderParam.CameraInfo backupInfo = cameraHelper.getCameraInfo(cameraIndex);
        selectedCameraInfo = cameraHelper.buildEncoderConfig(backupInfo);
        if (cameraHelper.cameraCount < 1) {
            showConfirm(this, getResources().getString(R.string.dialog_live_error), getResources().getString(R.string.dialog_live_error_no_camera));
        } else {
            if (cameraHelper.cameraCount < 2) {
                // 只有一个摄像头
                btnSwitchCamera.setVisibility(View.GONE);
            }
            if (backupInfo.errorCode != 0) {
                showToast(cameraHelper.getErrorMessage(backupInfo.errorCode));
            } else if (selectedCameraInfo.errorCode != 0) {
                showToast(cameraHelper.getErrorMessage(selectedCameraInfo.errorCode));
            } else {
                this.cameraLayer = cameraLayer;
                getGiftImageUrl(AppInfo.FILL_MODE);
                cameraLayer.configure(368, 640, 20);
                //设置摄像头状态的监听器
                cameraLayer.setCameraListener(new CameraStateListener(this));
                previewLayout.removeAllViews();
                // The surface is added with -1, -1, which are MATCH_PARENT for width and height,
                // after clearing any earlier preview.
                previewLayout.addView(cameraLayer.getSurfaceView(), -1, -1);
                // Camera layer and the new Recorder share one buffer listener, which carries data
                // between them.
                cameraLayer.setbufferListener(bufferListener);
                recorder = new Recorder();
                recorder.setBufferListener(bufferListener);
                recorder.setRecorderListener(recorderListener);
                // Turning the filter on and sending the values are split: the values follow 500 ms
                // later through MSG_APPLY_BEAUTY_FILTER.
                if (beautyEnabled) {
                    cameraLayer.setFilter(1);
                    handler.sendEmptyMessageDelayed(MSG_APPLY_BEAUTY_FILTER, 500);
                }
            }
        }
    }

    final void startNetworkCheck() {
        // Starts StopBeautyRunnable on a new thread; called after reconnects while live.
        new Thread(new StopBeautyRunnable(this)).start();
    }

    /**
     * 切换前后摄像头
     */
    private void switchCamera() {
        Logger.debug(TAG,"[switchCamera] start");
        // The event reports the camera in use before the switch.
        reportDotEvent("toggle_backOrFront", cameraIndex == 0 ? "back" : "front");
        if (cameraHelper.cameraCount < MIN_CAMERAS_FOR_SWITCH || cameraLayer == null) {
                return;
        }
        int newCameraId;
        //切换摄像头
        if (cameraIndex == 0) {
            newCameraId = 1;
        } else {
            newCameraId = 0;
        }
        RecorderParam.CameraInfo backupInfo = cameraHelper.getCameraInfo(newCameraId);
        RecorderParam.EncoderConfig newSelectedCameraInfo = cameraHelper.buildEncoderConfig(backupInfo);
        if (backupInfo.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(backupInfo.errorCode));
            return;
        } else if (newSelectedCameraInfo.errorCode != 0) {
            showToast(cameraHelper.getErrorMessage(newSelectedCameraInfo.errorCode));
        } else {
            boolean resetPreviewSize = false;
            if (resetPreviewSize) {
                newSelectedCameraInfo.previewSize = null;
            }
            cameraLayer.configure(368, 640, 20);
            if (cameraLayer.openCamera()) {
                selectedCameraInfo = newSelectedCameraInfo;
                cameraIndex = newCameraId;
            }
            refreshFlashButton();

            Logger.debug(TAG,"[switchCamera] end");
        }
    }


    /**
     * 打开或关闭闪光灯
     */
    private void toggleFlashLight() {
        if (cameraLayer != null) {
            // The state is read back after setting, so the icon and flashOn follow what the layer
            // reports rather than what was asked.
            cameraLayer.setFlashOn(!cameraLayer.isFlashOn());
            if (cameraLayer.isFlashOn()) {
                btnFlash.setImageResource(R.drawable.x_flash_on_port);
                flashOn = true;
                reportDotEvent("toggle_FlashLight", "on");
            } else {
                btnFlash.setImageResource(R.drawable.x_flash_off_port);
                reportDotEvent("toggle_FlashLight", "off");
                flashOn = false;
            }
        }
    }

    /**
     * 根据摄像头支持情况显示闪光灯
     */
    final void refreshFlashButton() {
    	// Called after a camera switch: a camera without torch hides and disables the button and
    	// forgets the flash state.
    	if (cameraLayer != null){
	        if (cameraLayer.isSupportFlashTorch()) {
	        	Log.d(TAG, "showFlash----mCamLayer.isSupportFlashTorch()");
				btnFlash.setVisibility(View.VISIBLE);
				btnFlash.setEnabled(true);
				btnFlash.setClickable(true);
				if(flashOn){
					btnFlash.setImageResource(R.drawable.x_flash_on_port);
				} else {
					btnFlash.setImageResource(R.drawable.x_flash_off_port);
				}
	        } else {
	        	Log.d(TAG, "showFlash----mCamLayer.isSupportFlashTorch() false");
	        	btnFlash.setVisibility(View.GONE);
	        	flashOn = false;
				btnFlash.setEnabled(false);
				btnFlash.setClickable(false);
				btnFlash.setImageResource(R.drawable.flash_disable );
			}
    	}

    }


    /**
     * 倒计时结束后尝试开始直播
     */
    private void tryStartRecording() {
        // loadLevelIcons returns true here; a subclass can override it to block the start.
        if (!loadLevelIcons()) {
            return;
        }
        //检查是否有了recoder
        if (recorder != null) {
            if (!isNetworkAvailable()) {
                showToast(getResources().getString(R.string.tip_network_error));
            } else {
                Logger.error(TAG, "got-----_gotRecorder");
                startRecordingFlow();
            }
        }
    }

    public void showVerifyDialog() {
        // Popup type 6 with yes and no buttons; InputDialogListener receives the choice.
        showPopup(RecorderCameraActivity_portrait.this, 6,
                getResources().getString(R.string.dialog_live_verify_title),
                getResources().getString(R.string.dialog_live_verify_content),
                getResources().getString(R.string.dialog_yes), getResources().getString(R.string.dialog_no),
                new InputDialogListener(this)
        );
    }

    /**
     * 开启录播流程
     */
    private void startRecordingFlow() {
        // Acts as a toggle: a fully running recorder (not preparing or stopping) is stopped.
        // Otherwise the start is marked, the chat view is cleared and stream addresses are
        // requested with streamListener.
        if (!recorder.isPreparing() && !recorder.isStopping() && recorder.isRecording()) {
            stopRecording();
        } else {
            liveStarted = true;//标记一下是启动直播
            handler.sendEmptyMessage(MSG_REFRESH_RECORDING_VIEW);
            streamManager.loadStreams(streamListener);//获取rtmp的url
        }
    }

    /**
     * 获取推流地址后启动视频编码
     *
     */
    final void startRecorderInternal() {
        Logger.debug(TAG, "[startRecorder]````start");
        // Application state is set to 1 before the address check, so it is set even when the
        // address is missing.
        SoraApplication.getInstance().setState(1);
        String rtmpUrl = streamManager.getCurrentUrl();
    	Logger.error("path---", rtmpUrl);
        
        if (rtmpUrl == null) {
            handler.sendEmptyMessage(MSG_RTMP_URL_FAILED);
            showToast(getResources().getString(R.string.toast_get_rtmp_fail));
        } else {
            int rotation = cameraLayer.getCameraRotation();
            int videoWidth = cameraLayer.getVideoWidth();
            int videoHeight = cameraLayer.getVideoHeight();
            // Example: config bitrate 800 is under 1024, giving 1048576; 1500 gives 1536000. Any
            // frame larger than 235520 pixels uses 1310720 instead: 720x1280 is 921600 and takes
            // it, while 368x640 equals 235520 and keeps the stock value.
            int bitrate = (selectedCameraInfo.bitrate * 1024);
            int stockBitrate = (selectedCameraInfo.bitrate < 1024) ? 1048576
                    : bitrate;
            boolean isStockMega = (videoWidth * videoHeight) > 235520;
            int fallbackBitrate = isStockMega ? 1310720 : stockBitrate;

            int frameRate = cameraLayer.getPreviewFps();
            selectedCameraInfo.previewSize.width = videoWidth;
            selectedCameraInfo.previewSize.height = videoHeight;
            selectedCameraInfo.frameRate = frameRate;

            // An empty path means no local copy; the save path is used only when the video toggle
            // is 0.
            String writePath = "";
            if (settings.getRecorderCameraVideoToggle() == 0) {
                writePath = settings.getCameraSavePath();
            }
            
            // open, prepare and startCapture are called in this order on the UI thread.
            recorder.open(rtmpUrl, writePath, videoWidth, videoHeight, fallbackBitrate, frameRate, rotation, 131072, 44100, 16, 2, audioGain);
            recorder.prepare();
            recorder.startCapture();
            recorderStarted = true;
            Logger.debug(TAG, "[startRecorder]````end");
        }
    }

    /**
     * 停止直播编码
     */
    private void stopRecording() {
        // Always passes true to the close thread.
        stopRecordingAsync(true);
    }

    final void stopRecordingAsync(boolean flag) {
        // The stop runs on ActivityCloseThread so the UI thread is not blocked; flag is handed to
        // that thread unchanged.
        ActivityCloseThread closeThread = new ActivityCloseThread(this,flag);
        closeThread.start();
    }


    protected void restartRecording() {
        // Posts RestartRecordingRunnable to the handler.
        handler.post(new RestartRecordingRunnable(this));
    }

    /**
     * 显示系统提醒文本
     *
     */
    private void showColoredNotice(String content, int color) {
        // Passes a null bean, so the notice line carries only coloured text.
        postDanmuMessage(null, DanmuSpanMaker.colorSpan(content, color));
    }

    private void refreshRecordingView() {
        // Clearing is posted through ClearDanmuRunnable, so callers on other threads can use it.
        handler.post(new ClearDanmuRunnable(this));
    }

    /**
     * 获取上传流速
     */
    private String getUploadSpeedText() {
        String speed;
        if (recorder != null && recorder.isRecording()) {
            // Trace: the first samples up to 102400 bytes show nothing and set the baseline. With
            // baseline 200000 and total 260000, the delta of 60000 bytes is reported as that many
            // per second, and its speed check picks the text colour.
            long totalBytes = recorder.getTotalBytes();
            if (totalBytes < 0) {
                speed = "";
            } else if (totalBytes <= 102400L) {
                // Nothing is shown until the first 100 KB have gone out.
                speed = "";
                lastTotalBytes = totalBytes;
            } else {
                // The raw total is kept aside because totalBytes is overwritten with the delta;
                // the raw value becomes the next baseline.
                long previousTotalBytes = totalBytes;
                totalBytes -= lastTotalBytes;
                if (!isSpeedTooLow(totalBytes)) {
                    showToast(getResources().getString(R.string.toast_speed_too_low));
                    txtSpeed.setTextColor(Color.parseColor("#da5851"));
                } else {
                    txtSpeed.setTextColor(getResources().getColor(R.color.success_stroke_color));
                }
                lastTotalBytes = previousTotalBytes;

                speed = Formatter.formatFileSize(this, totalBytes) + "/s";
            }
        } else
            speed = "";
        return speed;
    }

    // 返回 true 表示上传速度高于约 30KB/s
    private boolean isSpeedTooLow(long totalBytes) {
        // True when the one-second delta is at least 1048576 bytes or its whole kilobytes exceed
        // 30: 31743 bytes gives 30 and fails, 31744 gives 31 and passes. A false result triggers
        // the slow toast and red text.
        return totalBytes > 1024 && ((totalBytes <= 1024) || (totalBytes >= 1048576L)
                || ((totalBytes / 1024) > SPEED_TIER_LOW));
    }

    /**
     * 处理返回按键
     */
    private void handleBackPressed() {
        // Leaving is refused while live; otherwise back goes to the summary screen and finishes.
        if (recorder != null && recorder.isRecording()) {
            showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
        } else {
            openLiveSummary();
        }
    }

    /**
     * 清除提示信息
     */
    final void clearIrregularities() {
    	// Removes every connection notice view; called when the stream stops.
    	irregularitiesLayout.removeAllViews();
    }

    /**
     * 创建断线或恢复提示视图
     *
     * @param blinking 是否为可点击的恢复提示
     */

    final View createIrregularityView(boolean blinking) {
        // The clickable variant uses the pass layout and ActivityClickListener, the other has no
        // listener. Both fill the parent with zero margins.
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View.OnClickListener listener = null;
        if (blinking) {
            convertView = inflater.inflate(R.layout.layout_irregularity_pass_port, null);
            listener = new ActivityClickListener(this);
        } else {
            convertView = inflater.inflate(R.layout.layout_irregularity_port, null);
        }
        int space = (int)com.dy.live.util.DensityUtil.dp2px(this, 0);
        layoutParams.setMargins(space, space, space, space);
        convertView.setLayoutParams(layoutParams);
        if (listener != null) {
            convertView.setOnClickListener(listener);
        }
        return convertView;
    }


    /** Reports a dot event for the current room with an optional value. */
    private void reportDotEvent(String action, String value) {
        // Elapsed time is measured from startTime. Any exception, such as from a missing room, is
        // printed and the event is dropped.
        try {
            DotManager.trackTimedEvent(System.currentTimeMillis(), startTime, action, PAGE_CODE,
                    SoraApplication.getInstance().getRoom().getId(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    private boolean isPortraitRotation() {
        // Rotations 0 and 180 count as portrait, 90 and 270 do not.
        int rotation = ListUtils.getScreenRotation(this);
        return rotation == 0 || rotation == 180;
    }

    @Override
    protected void onDanmuStatus(int type, String content) {
        // Every status is shown as a system coloured line; type -500 also clears the chat view.
        showColoredNotice(content, getColorById(R.color.danmu_system));
        if (type == -500) {
            refreshRecordingView();
        }
    }

    @Override
    protected void onDanmuStop() {
        // Also reached from onPause, so a pause stops the stream through the same path.
        stopRecording();
    }

    @Override
    protected void onRoomClosed(int type, String text) {
        // Any close type other than -200 shows its text and posts StopRunnable after 1500 ms; -200
        // is ignored.
        if (type != -200) {
            showLongToast(text);
            handler.postDelayed(new StopRunnable(this), 1500);
            return;
        }
    }

    @Override
    protected void onKeepLiveCount(int count, String primary) {
        Log.e(TAG, "onReceiveLiveCount  count = " + count + "\n"+ "countString = " + primary);
        // The peak goes into the summary intent; the latest count drives the bubble interval, and
        // the label update is posted to the handler.
        if (count > maxAudienceCount) {
            maxAudienceCount = count;
        }
        onlineCount = count;

        handler.post(new LiveCountRunnable2(this,primary));
    }

    @Override
    protected void onConnectChanged(int connectState) {
        handleRecorderState(connectState);
    }

    private void handleRecorderState(int state) {
        // -110 sets the disconnect flag that gates the reminder tasks, -105 clears it and posts
        // two runnables (one after 5000 ms), and -100 posts one. Other states are ignored.
        switch (state) {
            case -110:
                // 连接断开
                networkDisconnected = true;
                handler.post(new IrregularityHideRunnable(this));
                break;
            case -105:
                // 重新连接
                networkDisconnected = false;
                handler.post(new IrregularityShowRunnable(this));
                handler.postDelayed(new ToggleRunnableA(this), RECONNECT_DELAY_MS);
                break;
            case -100:
                handler.post(new ToggleRunnableB(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBroadcastDanmu(LiveToolDanmuBean cdanmuBean) {
        if (cdanmuBean != null) {
            postDanmuMessage(null,
                    DanmuSpanMaker.styleWelcomeDanmu(RecorderCameraActivity_portrait.this, cdanmuBean,
                    levelBitmaps.get(Integer.valueOf(Integer.parseInt(cdanmuBean.getSenderLevel())))));
        }
    }

    @Override
    protected void onChatDanmu(LiveToolDanmuBean cdanmuBean) {
        int id = 0;
        // Deserve level 1, 2 or 3 picks icon key 10001, 10002 or 10003; any other value keeps key
        // 0.
        switch (cdanmuBean.getDeserveLevel()) {
            case "1":
                id = 10001;
                break;
            case "2":
                id = 10002;
                break;
            case "3":
                id = 10003;
                break;
        }
        cdanmuBean.setPic_str("[pic]");
        cdanmuBean.setGiftName(cdanmuBean.getDeserveName());
        Bitmap bitmap = iconBitmaps.get(id);
        cdanmuBean.setIconBitmap(bitmap);
        postDanmuMessage(cdanmuBean, DanmuSpanMaker.styleGiftDanmu(
                RecorderCameraActivity_portrait.this, cdanmuBean,
                levelBitmaps.get(Integer.valueOf(Integer.parseInt(cdanmuBean.getSenderLevel())))));
        handler.post(new DanmuShowRunnable(this, cdanmuBean));
    }

    @Override
    protected void onGiftDanmu(LiveToolDanmuBean cdanmuBean) {
        // Gift danmu without a gift id is ignored. The id is parsed to an int and used for both
        // the name and the icon lookup.
        if (!ListUtils.isEmpty(cdanmuBean.getGiftID())) {
            cdanmuBean.setPic_str("[pic]");
            cdanmuBean.setGiftName(getGiftName(Integer.parseInt(cdanmuBean.getGiftID())));
            cdanmuBean.setIconBitmap(iconBitmaps.get(Integer.parseInt(cdanmuBean.getGiftID())));
            cdanmuBean.setContent(ListUtils.filterContent(cdanmuBean.getContent()));

            SpannableStringBuilder strSpannable = DanmuSpanMaker.styleGiftDanmu(
                            RecorderCameraActivity_portrait.this,
                            cdanmuBean,
                            levelBitmaps.get(Integer.valueOf(Integer.parseInt(cdanmuBean.getSenderLevel())))
            );
            if (!ListUtils.isEmpty(strSpannable))
                postDanmuMessage(cdanmuBean, strSpannable);

            // The chat line and PortraitDanmuRunnable both get the same updated bean.
            handler.post(new PortraitDanmuRunnable(this, cdanmuBean));
        }
    }




    private View createBannerView(LiveToolDanmuBean bean) {
        View view = null;
        // Type 2 uses the plain banner and type 3 the flagged one; other types return null.
        if (bean.getDanmuType() == 2) {
            view = danmuViewFactory.createBannerView(bean, bannerLayout, true, 1);
        } else if (bean.getDanmuType() == 3) {
            view = danmuViewFactory.createBannerViewWithFlag(bean, bannerLayout, true, 1);
        }
        return view;
    }

    /**
     * 横幅礼物动画效果
     *
     * @param bean 礼物弹幕对象
     */
    final void addBannerGift(final LiveToolDanmuBean bean) {
        // Each banner's tag is read as its LiveToolDanmuBean. A second gift of the same id from
        // the same sender is replayed on the existing banner after 300 ms instead of adding one.
        int childCount = bannerLayout.getChildCount();
        View convertView;
        // 同一用户赠送的同一礼物连击
        for (int i = 0; i < childCount; i++) {
            convertView = bannerLayout.getChildAt(i);
            LiveToolDanmuBean cdanmu = (LiveToolDanmuBean) convertView.getTag();
            if (cdanmu.getFromName().equals(bean.getFromName())) {
                if (cdanmu.getGiftID().equals(bean.getGiftID())) {
                    // 连击直接播放
                    handler.postDelayed(new PortraitDanmuShowRunnable(this,convertView, bean), 300);
                    return;
                }
            }
        }

        // Up to two banners are shown side by side; a third must win a slot.
        if (childCount < 2) {
            // 数量不足
            View ret = createBannerView(bean);
            bannerLayout.addView(ret);
            return;
        } else {
            View oldView = null;
            int minWeight = 0;
            int minPrice = 0;
            int newWeight = giftTypes.get(Integer.parseInt(bean.getGiftID()));
            int newPrice = giftPrices.get(Integer.parseInt(bean.getGiftID()));

            int tmpReplace = 0;
            for (int index = 0; index < childCount; index++) {
                View view = bannerLayout.getChildAt(index);

                LiveToolDanmuBean cdanmu = (LiveToolDanmuBean) view.getTag();
                int weight = giftTypes.get(Integer.parseInt(cdanmu.getGiftID()));
                int price = giftPrices.get(Integer.parseInt(cdanmu.getGiftID()));
                if (index == 0) {
                    minWeight = weight;
                    minPrice = price;
                }
                // 横幅出现的优先级：权重>价格
                if ((weight <= minWeight) && (price < minPrice)) {
                    minWeight = weight;
                    minPrice = price;
                    oldView = view;
                    tmpReplace = index;// 替换
                }
            }
            // 替换优先级最低的横幅
            if (newWeight >= minWeight && newPrice >= minPrice) {
                View ret = createBannerView(bean);
                // If no child beat the first one, tmpReplace stays 0 and the first banner is the
                // one replaced.
                oldView = bannerLayout.getChildAt(tmpReplace);
                oldView.clearAnimation();
                bannerLayout.removeView(oldView);
                // 添加新增的View
                bannerLayout.addView(ret, childCount - 1);
            }
        }
    }

    /**
     * Sender names whose normal danmu are hidden; created in loadGifts and toggled from
     * DanmuActionDialog.
     */
    private ArrayList<String> blockedUsers;



    @Override
    protected void onNormalDanmu(LiveToolDanmuBean cdanmuBean) {
        // Only normal danmu are filtered by the block list; gift and other messages still show.
        if (blockedUsers.contains(cdanmuBean.getFromName())) {
            return;
        }
        Bitmap bc = levelBitmaps.get(Integer.parseInt(cdanmuBean.getSenderLevel()));
        SpannableStringBuilder strSpannable =  ListUtils.applyEmoji(this,DanmuSpanMaker.styleMedalDanmu(this, cdanmuBean, bc));
        if (!ListUtils.isEmpty(strSpannable)) {
            postDanmuMessage(cdanmuBean, strSpannable);
        }
        handler.post(new PortraitBitmapDanmuRunnable(this , cdanmuBean, bc));

    }

    @Override
    protected void onSystemDanmu(LiveToolDanmuBean cdanmuBean) {
        // System messages appear twice: a red chat line and a toast.
        showColoredNotice(cdanmuBean.getContent(), Color.RED);
        showToast(cdanmuBean.getContent());
    }

    @Override
    protected void onAwardDanmu(LiveToolDanmuBean cdanmuBean) {
        Logger.error(TAG, "onReceiveRankUp!!!!!!!!!!!");
        // The false variant goes to the chat list and the true variant to the broadcast bar;
        // either is skipped when empty.
        SpannableStringBuilder textSpannable = DanmuSpanMaker.styleRankUpDanmu(this, cdanmuBean, false);
        if (!ListUtils.isEmpty(textSpannable)) {
            postDanmuMessage(null, textSpannable);
        }

        SpannableStringBuilder broadSpannable = DanmuSpanMaker.styleRankUpDanmu(this, cdanmuBean, true);
        if (!ListUtils.isEmpty(broadSpannable)) {
            postSystemBroadcast(broadSpannable);
        }
    }

    /**
     * 勋章点亮消息
     */
    @Override
    protected void onFansDanmu(LiveToolDanmuBean cdanmuBean) {
        Logger.error(TAG, "onReceiveUserGetMedal!!!!!!!!!!!!");
        // Same split as onAwardDanmu: chat line first, then the broadcast bar.
        SpannableStringBuilder textSpannable = DanmuSpanMaker.styleGiftTitleDanmu(this, cdanmuBean, false);
        if (!ListUtils.isEmpty(textSpannable)) {
            postDanmuMessage(null, textSpannable);
        }

        SpannableStringBuilder broadSpannable = DanmuSpanMaker.styleGiftTitleDanmu(this, cdanmuBean, true);
        if (!ListUtils.isEmpty(broadSpannable)) {
            postSystemBroadcast(broadSpannable);
        }
    }

    @Override
    protected void onRoomNotice(LiveToolDanmuBean levelDanmuBean) {
        // The level decides which level bitmap is placed in the line.
        int level = Integer.parseInt(levelDanmuBean.getSenderLevel());
        Bitmap bitmap = levelBitmaps.get(level);
        SpannableStringBuilder strSpannable = DanmuSpanMaker.styleLevelUpDanmu(this, levelDanmuBean, bitmap);

        if (!ListUtils.isEmpty(strSpannable)) {
            postDanmuMessage(null, strSpannable);
        }
    }

    @Override
    protected void onPrivateDanmu(LiveToolDanmuBean cdanmuBean) {
        Log.d(TAG, "********************onReceiveRankUpListChange");
        RankListBean rankListBean = cdanmuBean.getRankListBean();
        // Both rank lists are replaced from the bean, and the view update is posted with the whole
        // bean.
        rankList = rankListBean.getRankBean();
        rankDayList = rankListBean.getRankDayBean();
        Logger.debug(TAG, "rankListBean ========" + rankListBean);
        handler.post(new PortraitVipRankRunnable(this,rankListBean));

    }

    @Override
    protected void onLevelUpDanmu(LiveToolDanmuBean cdanmuBean) {
        GiftGlobalBean giftGlobalBean = cdanmuBean.getGiftGlobalBean();
        Logger.error("RCT","activity [onReceiveGlobalRocket] bean==="+giftGlobalBean);

        // Only a bean naming this room (drid equal to rid) with non-empty dn, sn and bgl is shown.
        if (giftGlobalBean  == null || giftGlobalBean == null ||
                TextUtils.isEmpty(giftGlobalBean.getDn()) || TextUtils.isEmpty(giftGlobalBean.getSn()) ||
                TextUtils.isEmpty(giftGlobalBean.getBgl())|| !giftGlobalBean.getDrid().equals(giftGlobalBean.getRid())) {
            return;
        }
        // 广播为本直播间，则显示动画

            giftGlobalBean.setDn("主播");
            showGiftEffect(giftGlobalBean);

    }

    /**
     * 显示动画礼物
     * @param giftGlobalBean
     */
    private void showGiftEffect(GiftGlobalBean giftGlobalBean) {

        // Gifts absent from giftMap are ignored.
        GiftBean giftBean = giftMap.get(Integer.parseInt(giftGlobalBean.getGfid()));

        String mFileName = null;
        File mFilePath = null;
        if (giftBean != null) {

            Logger.error("RCT", "downloadGiftViewFile  : giftbean = "+ giftBean.toString());
            // es "1" and "2" choose between two file names in the save folder; any other value
            // returns without playing.
            if (giftGlobalBean.getEs().equals("1")) {
                mFilePath = SoraApplication.sSaveDir;
                mFileName = SoraApplication.ROCKET_GIF;
            } else if (giftGlobalBean.getEs().equals("2")) {
                mFilePath = SoraApplication.sSaveDir;
                mFileName = SoraApplication.PLANE_GIF;
            }
            // 获取大动画URL
            Logger.error("RCT url", giftBean.getMobile_big_effect_icon_0());

            if (mFilePath == null) {
                return;
            }
            // The same file the download writes and deleteTempFiles removes.
            File newfile = new File(mFilePath, mFileName);
            if (newfile.isFile())//文件已存在则直接播放，否则下载动画
            {
                Message msg = new Message();
                msg.what = MSG_SHOW_GLOBAL_GIFT;
                msg.obj = giftGlobalBean;
                handler.sendMessage(msg);

            } else {
                Logger.error("RCT", "mFilePath.getAbsolutePath()="+mFilePath.getAbsolutePath());
                Logger.error("RCT", "mFileName="+mFileName);
                // With an empty URL neither download nor playback happens.
                String mGiftViewUrl = giftBean.getMobile_big_effect_icon_0();
                if (!TextUtils.isEmpty(mGiftViewUrl)) {
                    com.zhy.http.okhttp.OkHttpUtils.get().url(mGiftViewUrl).build()
                            .execute(new PortraitGiftDownloadCallback(this, mFilePath.getAbsolutePath(),mFileName, giftGlobalBean));

                }

            }

        }
    }
    @OnClick({R.id.btnFlash, R.id.btnSwitchCamera, R.id.btnBeautyOk, R.id.btnBeautyMode, R.id.btnBroad
            , R.id.layout_guide_layer, R.id.btnSpeak, R.id.layout_anchorInfo, R.id.btn_exit, R.id.btn_tuhao_list, R.id.beautyReset
    })
    @Override
    public void onClick(View v) { // switch case
        // Tap handling for the buttons bound in the layout; reportDotEvent calls only record the
        // action and do not change behaviour.
        switch (v.getId()) {
        	
            case R.id.btnFlash: 
            	toggleFlashLight();
                break;
            case R.id.btnSwitchCamera:
                reportDotEvent("btn_switchCamera", "");
                switchCamera();
                break;
            case R.id.btnBeautyMode:
                reportDotEvent("btn_beauty", "");
                switchBeautyPanel(true);
                break;
            case R.id.btnBroad:
                showBroadcastConfirm();
                break;
                // 摄像头指引
            case R.id.layout_guide_layer:
                // Clearing the flag stops onResume from showing the guide again.
                UserSession.getInstance().setCameraPortrait(false);
                layoutGuideLayer.setVisibility(View.GONE);//隐藏指引图
                startCountDown();
                break;
            case R.id.btnSpeak:
                reportDotEvent("btn_speak", "");
                toggleSpeakPanel();
                break;
            case R.id.layout_anchorInfo://打开主播信息
                openAnchorInfo();
                break;
            case R.id.btn_exit://退出
                confirmExitLive();
                break;
            case R.id.btn_tuhao_list:
                reportDotEvent("btn_ranklist", "");
                showRankListDialog(v);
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


    private void openAnchorInfo() {
        AnchorInfoDialogFragment anchorFragment = new AnchorInfoDialogFragment();
        anchorFragment.show(getSupportFragmentManager(), "anchor info");
    }

    private void toggleSpeakPanel() {
        if (sendPanelOpen){
            hideSendDanmuPanel();
        } else {
            showSendDanmuPanel();
        }
    }

    final void openLiveSummary() {
        Intent intent;
        intent = new Intent();
        intent.setClass(this, LiveSummaryActivity_port.class);
        // The summary screen gets portrait orientation and the peak viewer count, and this
        // activity finishes so back cannot return here.
        intent.putExtra("screenOrientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("maxAudienceCount", maxAudienceCount);

        startActivity(intent);
        finish();
    }

    private void confirmExitLive() {
        Logger.error(TAG, "isCountDownFinish=="+countDownFinished);
        // 不会存在倒计时时退出功能，所以这里做下限制
        if (countDownValue<=0){
            showPopup(RecorderCameraActivity_portrait.this,3, "提示", "停止直播吗?", "是的", "不",
                    new PortraitStopDialogListener(this));
        }

    }

    // 显示排行榜
    public void showRankListDialog(View v) {

        // Reuses one dialog and one RankView created in loadGifts.
        beautyDialog.setContentView(rankDialogView);
        beautyDialog.show();
    }

    /**清除直播时下载的动画文件
     *
     */
    private void deleteTempFiles() {
        // Same folder and file names that showGiftEffect writes and checks.
        File rfile = new File(SoraApplication.sSaveDir, SoraApplication.ROCKET_GIF);
        File pfile = new File(SoraApplication.sSaveDir, SoraApplication.PLANE_GIF);
        if (rfile.isFile())
            rfile.delete();
        if (pfile.isFile())
            pfile.delete();


    }

    /**
     * 是否已启动直播
     */
    private boolean liveStarted;

    /**
     * Inner dialog for actions on one danmu sender, using the outer activity's block list, danmu
     * connection and bean list. Position and mode -1 mean the chat area; other values come from
     * the list that opened it.
     */
    public  class DanmuActionDialog extends Dialog implements View.OnClickListener {

        final RecorderCameraActivity_portrait activity = RecorderCameraActivity_portrait.this;

        private Context context;

        LiveToolDanmuBean bean;

        private TextView filterButton;
        private TextView setAdminButton;
        private TextView reportButton;
        private ImageView closeButton;
        private ImageView levelIcon;
        private TextView nicknameText;

        private int listPosition;
        private int listMode;

        public DanmuActionDialog(Context context, int theme, LiveToolDanmuBean bean) {
            super(context, theme);
            this.context = context;
            this.bean = bean;
            listPosition = -1;
            listMode = -1;
        }

        public DanmuActionDialog(Context context, int theme, LiveToolDanmuBean bean, int position,
                                 int mode) {
            super(context, theme);
            this.context = context;
            this.bean = bean;
            listPosition = position;
            listMode = mode;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(context).inflate(R.layout.helper_danmu_dialog, null);

            setAdminButton = (TextView)view.findViewById(R.id.dialog_btn_setAdmin);
            setAdminButton.setOnClickListener(this);
            // rg 4, 5 or 2 switches the label to the cancel text; the same button is used either
            // way.
            if (bean.getRg().equals("4") || bean.getRg().equals("5") || bean.getRg().equals("2")) {
                setAdminButton.setText(getResources().getString(R.string.dialog_cancel_admin));
            }

            filterButton = (TextView)view.findViewById(R.id.dialog_btn_filter);
            filterButton.setOnClickListener(this);
            if (blockedUsers.contains(bean.getFromName())) {
                filterButton.setText("取消屏蔽");
            }

            reportButton = (TextView)view.findViewById(R.id.dialog_btn_reportDanmu);
            reportButton.setOnClickListener(this);

            levelIcon = (ImageView)view.findViewById(R.id.select_danmu_level);
            // Level n selects entry n - 1 of levelIcons, so level 1 maps to the first icon and the
            // level must be at least 1.
            levelIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    DanmuSpanMaker.levelIcons[(Integer.parseInt(bean.getSenderLevel()) - 1)]));
            closeButton = (ImageView)view.findViewById(R.id.dialog_btn_close);
            closeButton.setOnClickListener(this);

            nicknameText = (TextView)view.findViewById(R.id.select_danmu_nickname);
            nicknameText.setText(bean.getFromName());

            setContentView(view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_btn_setAdmin://
                    // From the chat area, command 4 is sent for a sender who is neither admin nor
                    // noble, else command 1. From list mode 0 the same choice also writes rg "4"
                    // or "1" into the bean at listPosition. Other modes leave the dialog open.
                    if (listMode == -1 && listPosition == -1) {
                        // 聊天区弹幕操作
                        if (!isAdminDanmu(bean) && !isNobleDanmu(bean)) {
                            danmuSender.sendCommand(bean.getUid(), 4);
                        } else {
                            danmuSender.sendCommand(bean.getUid(), 1);
                        }
                        dismiss();
                    } else {
                        // 缩略列表区弹幕操作
                        if (listMode == 0) {
                            // 管理员，设置解除管理操作
                            if (!isAdminDanmu(bean) && !isNobleDanmu(bean)) {
                                danmuSender.sendCommand(bean.getUid(), 4);
                                danmuBeans.get(listPosition).setRg("4");
                            } else {
                                danmuSender.sendCommand(bean.getUid(), 1);
                                danmuBeans.get(listPosition).setRg("1");
                            }
                            dismiss();
                        }
                    }
                    break;
                case R.id.dialog_btn_filter://
                    // Toggles the sender in the block list, so a second tap undoes the first.
                    if (blockedUsers.contains(bean.getFromName())) {
                        blockedUsers.remove(bean.getFromName());
                    } else {
                        blockedUsers.add(bean.getFromName());
                    }
                    showToast("操作成功");
                    dismiss();
                    break;
                case R.id.dialog_btn_reportDanmu://
                    // Reporting needs a second confirmation, handled by
                    // PortraitReportDialogListener.
                    showPopup(RecorderCameraActivity_portrait.this,3, "确认举报？", null,
                            "确认", "取消", new PortraitReportDialogListener(this));
                    break;
                case R.id.dialog_btn_close:
                    dismiss();
                    break;
            }
        }
    }
}
