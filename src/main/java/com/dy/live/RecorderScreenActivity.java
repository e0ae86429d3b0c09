/*
 * Runs a portrait screen-recording live session. It binds to ScreenRecorderService on API 21 and
 * above, drives capture through the ForScreenService remote interface, and shows incoming danmu
 * and gift messages in two list views. A start click passes network and encoder checks, then the
 * system capture permission activity, then onActivityResult, which calls startCapture; recording
 * state is read back from the service through isRecording. UI changes go through the inherited
 * handler as message codes or posted runnables, and the base class's danmu callbacks style each
 * message, append it to the lists and forward it to the service.
 */
package com.dy.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.admin.DanmakuManager;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.base.DanmuActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.manager.ConfigManager;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.services.ScreenRecorderService;
import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.ListUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.ToastUtil;
import live.AppInfo;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class RecorderScreenActivity extends DanmuActivity {
    private static final String LOG_TAG = "ZC_JAVA_RecorderScreenActivity";
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Paired with startActivityForResult in startRecording; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE_CAPTURE = 10;

    /**
     * Messageid
     */
    private static final int MSG_RECORDER_STARTED = 200;
    private static final int MSG_RECORDER_STOPPED = 201;
    private static final int MSG_RESET_UI = 202;
    private static final int MSG_STOPPING = 203;
    private static final int MSG_MOVE_TO_BACK = 204;
    private static final int MSG_LIVE_TIMEOUT = 300;
    private static final int MSG_START_DIALOG = 500;
    private static final int MSG_UPDATE_SPEED = 600;

    /**
     * At 1000 ms the speed label is rewritten once per second for as long as the service reports
     * recording.
     */
    private static final long SPEED_REFRESH_INTERVAL_MS = 1000;
    /**
     * Delay between posting the irregularity runnable and the stop runnable for connection state
     * -105.
     */
    private static final long ERROR_RETRY_DELAY_MS = 5000;
    private static final long SHORT_DELAY_MS = 3000;
    /**
     * Initial capacity for the danmu, gift and filter lists. ensureCapacity only preallocates, so
     * the lists can still grow past 500 entries.
     */
    private static final int DANMU_LIST_CAPACITY = 500;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.btnStartLive)
    Button btnStartLive;
    @Bind(R.id.btnHome)
    Button btnHome;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;
    @Bind(R.id.txtLiveCount)
    TextView txtLiveCount;
    @Bind(R.id.infoLayout)
    RelativeLayout infoLayout;
    @Bind(R.id.listViewDanmu)
    ListView listViewDanmu;
    @Bind(R.id.fold_danmu_layout)
    LinearLayout foldDanmuLayout;
    @Bind(R.id.danmu_layout)
    FrameLayout danmuLayout;
    @Bind(R.id.listviewGiftDanmu)
    ListView listviewGiftDanmu;
    @Bind(R.id.gift_recorder_layout)
    LinearLayout giftRecorderLayout;
    @Bind(R.id.irregularities_layout)
    LinearLayout irregularitiesLayout;

    /**
     * Holds the last accepted capture grant, built in onActivityResult after startCapture is
     * attempted.
     */
    ScreenResult captureResult;
    /**
     * Starts null. While it is null, isRecording reports false and startRecording returns without
     * acting.
     */
    ForScreenService screenService;
    /**
     * Passed to startCapture and stored in ScreenResult; initViews sets it to false.
     */
    boolean audioEnabled;
    /**
     * Set once bindService has been called, so onDestroy only unbinds a connection that was
     * requested.
     */
    boolean serviceBound;
    /**
     * True between onResume and onPause; MSG_STOPPING shows its notice only while this is set.
     */
    protected boolean resumed;

    /**
     * In mode 0, the options dialog updates the entry at its position in this list.
     */
    ArrayList<LiveToolDanmuBean> danmuBeans;
    /**
     * Backing list for danmuAdapter; entries are added by runnables posted to the handler.
     */
    ArrayList<CharSequence> danmuTexts;
    DanmuAdapter danmuAdapter;
    /**
     * Backing list for giftAdapter, filled the same way through the handler.
     */
    ArrayList<CharSequence> giftTexts;
    DanmuAdapter giftAdapter;
    DanmakuManager adminHelper;
    /**
     * Nicknames whose normal danmu are dropped; the options dialog adds or removes a name each
     * time its filter button is pressed.
     */
    private ArrayList<String> filteredNicknames;
    private StreamUrlManager controller;
    private ConfigManager liveConfig;
    /**
     * Highest audience count seen this session, handed to the summary screen by openSummary.
     */
    private int maxAudienceCount = 0;
    /**
     * Copied into txtSpeed on each MSG_UPDATE_SPEED tick.
     */
    String speedText = "";
    /**
     * Created once per activity instance, so bindService and unbindService receive the same
     * connection object.
     */
    private ServiceConnection serviceConnection = new ScreenServiceConnection(this);
    ForScreenServiceCallback screenServiceCallback = new ScreenServiceCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screen_main);
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while this activity lives; onDestroy turns it off again.
        setKeepScreenOn(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds to the recorder service on every start; below API 21 only a toast is shown.
        loadLevelIcons();

        try {
            // refreshState is requested only when a service handle already exists. The button
            // label and home button visibility then follow isRecording, so a session still running
            // when the activity returns shows the stop label.
            if (this.screenService != null) {
                this.screenService.refreshState();
            }

            if (this.isRecording()) {
                this.btnStartLive.setText(R.string.screen_recorder_stop);
                this.btnHome.setVisibility(View.VISIBLE);
            } else {
                this.btnStartLive.setText(R.string.screen_recorder_start);
                this.btnHome.setVisibility(View.INVISIBLE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.checkLogin();

        this.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Capture is paused whenever the activity leaves the foreground during a recording.
            if (this.screenService != null && this.screenService.isRecording()) {
                this.screenService.pauseCapture();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        this.resumed = false;

        // The end time is recorded only when the pause is part of finishing, not when the activity
        // merely moves to the background.
        if (isFinishing()) {
            SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.dismissAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // A recording still running at destroy is stopped through onDanmuStop, which queues
            // MSG_STOPPING, stops adminHelper and calls stopCapture.
            if (this.screenService != null && this.screenService.isRecording()) {
                this.onDanmuStop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        setKeepScreenOn(false);
        if (this.adminHelper != null) {
            this.adminHelper.release();
        }

        // Unbinding only after bindService was called avoids Android's error for unregistering an
        // unknown connection; serviceBound is cleared afterward either way.
        if (ListUtils.isApi21Supported() && serviceBound) {
            this.unbindService(this.serviceConnection);
        }

        this.serviceBound = false;
    }

    @Override
    protected void loadGifts() {
        super.loadGifts();
        // Builds the list data and adapters after the base class has loaded. Until this runs,
        // danmuAdapter and giftAdapter are null, and addDanmuItem and addGiftItem drop their
        // input.
        this.danmuBeans = new ArrayList<LiveToolDanmuBean>();
        this.danmuBeans.ensureCapacity(DANMU_LIST_CAPACITY);
        this.filteredNicknames = new ArrayList<String>();
        this.filteredNicknames.ensureCapacity(DANMU_LIST_CAPACITY);

        this.danmuTexts = new ArrayList<CharSequence>();
        this.danmuTexts.ensureCapacity(DANMU_LIST_CAPACITY);
        this.danmuAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, this.danmuTexts);

        this.listViewDanmu.setAdapter(this.danmuAdapter);

        // Only the chat list gets an item click handler; the gift list has none.
        this.listViewDanmu.setOnItemClickListener(new ScreenDanmuItemClickListener(this));

        this.giftTexts = new ArrayList<CharSequence>();
        this.giftTexts.ensureCapacity(DANMU_LIST_CAPACITY);
        this.giftAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, this.giftTexts);

        this.listviewGiftDanmu.setAdapter(this.giftAdapter);
    }

    /**
     * The dialog closes when touched outside it or on back; mode and position decide what its
     * admin button updates.
     */
    void showDanmuDialog(int type, LiveToolDanmuBean danmu, int position) {
        DanmuOptionsDialog dialog = new DanmuOptionsDialog(this, R.style.MyDialogStyle, danmu, position, type);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void initViews() {
        super.initViews();

        this.controller = StreamUrlManager.getInstance();
        // This activity is adminHelper's listener. adminHelper is stopped in stopRecording and
        // released in onDestroy.
        this.adminHelper = new DanmakuManager();
        this.adminHelper.setListener(this);

        this.liveConfig = ConfigManager.getInstance();
        this.audioEnabled = false;
    }

    @Override
    protected void initData() {
        super.initData();

        this.actionbarTitle.setText("屏幕录制");
        // The fold panel is hidden, and the info panel stays invisible until MSG_RECORDER_STARTED
        // shows it.
        this.foldDanmuLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.INVISIBLE);
    }

    private void loadLevelIcons() {
        if (ListUtils.isApi21Supported()) {
            Intent intent = new Intent(this, ScreenRecorderService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            this.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            this.serviceBound = true;
        } else {
            this.showToast(this.getResources().getString(R.string.toast_screen_api_lower_21));
        }
    }

    /***
     * Recording or not
     */
    private boolean isRecording() {
        // A RemoteException is treated like a null service: both report not recording, so callers
        // act as if idle when the service cannot be reached.
        boolean recording = false;
        try {
            if (this.screenService != null && this.screenService.isRecording()) {
                recording = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return recording;
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while recording. btnClose goes through here too, so leaving
        // requires stopping first.
        if (!this.isRecording()) {
            this.finish();
        } else {
            this.showToast(this.getResources().getString(R.string.toast_isLiving_will_not_return));
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(LOG_TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only a granted result for REQUEST_CODE_CAPTURE starts capture. A denial or any other
        // request dismisses open dialogs through MSG_RESET_UI.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAPTURE) {
            if (ListUtils.isApi21Supported()) {
                try {
                    // The request code, result code and permission Intent go to the service's
                    // startCapture together with the audio flag.
                    this.screenService.startCapture(requestCode, resultCode, data, null, this.audioEnabled);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // The result is stored even when startCapture threw, because the catch only prints
                // the error.
                this.captureResult = new ScreenResult(requestCode, resultCode, data, null, this.audioEnabled);
            }
        } else {
            this.handler.sendEmptyMessage(MSG_RESET_UI);
        }
    }

    @Override
    @OnClick({R.id.btnHome, R.id.btnStartLive, R.id.btnClose})
    public void onClick(View v) {
        // A second guard on top of the binder's debouncing: a click that ToastUtil.isFastClick
        // flags is dropped.
        if (ToastUtil.isFastClick()) {

            return;
        }

        switch (v.getId()) {
            case R.id.btnHome:
                // Sends the whole task to the background without stopping capture.
                this.moveTaskToBack(true);
                break;
            case R.id.btnStartLive:
                this.onStartLiveClicked();
                break;
            case R.id.btnClose:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: API level, then network, then recording state. When idle on mobile data
     * with an encoder that accepts the configured screen width, height, fps and bitrate, the
     * network tip dialog is shown instead of starting. On any other network, or when the encoder
     * check fails, startRecording runs directly. While recording, startRecording shows the stop
     * confirmation.
     */
    private void onStartLiveClicked() {
        if (!ListUtils.isApi21Supported()) {
            this.showToast(this.getResources().getString(R.string.toast_screen_api_lower_21));
        } else if (!this.isNetworkAvailable()) {
            this.showToast(this.getResources().getString(R.string.tip_network_error));
        } else if (!this.isRecording()) {
            if (this.isMobileNetwork()
                    && ListUtils.isEncoderSupported(this.liveConfig.getScreenWidth(),
                    this.liveConfig.getScreenHeight(), this.liveConfig.getScreenFps(), this.liveConfig.getScreenBps())) {
                this.showNetworkTipDialog();
            } else {
                this.startRecording();
            }
        } else {
            this.startRecording();
        }
    }

    private void showNetworkTipDialog() {
        // The pattern is filled with the low preset's width, height, frame rate and bitrate, in
        // that order; ScreenPermissionDialogListener handles the buttons.
        String pattern = this.getResources().getString(R.string.dialog_network_tips);
        this.showPopup(this, 3, this.getResources().getString(R.string.hint),
                String.format(pattern, RecorderParam.PRESET_LOW.width, RecorderParam.PRESET_LOW.height,
                        RecorderParam.PRESET_LOW.frameRate, RecorderParam.PRESET_LOW.bitrate),
                this.getResources().getString(R.string.dialog_network_tips_yes),
                this.getResources().getString(R.string.dialog_network_tips_no), new ScreenPermissionDialogListener(this));
    }

    /**
     * Toggles the session. While recording it asks to stop; otherwise it queues the starting
     * dialog and launches the service's capture intent, whose answer returns to onActivityResult.
     */
    final void startRecording() {
        if (this.screenService == null) {
            return;
        }
        try {
            if (this.screenService.isRecording()) {
                this.showStopConfirm();
            } else {
                this.handler.sendEmptyMessage(MSG_START_DIALOG);
                Intent intent = this.screenService.createCaptureIntent();
                this.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();

        // Only a running recording triggers resumeController; reconnecting while idle runs just
        // the base behaviour.
        if (this.isRecording()) {
            this.resumeController();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MSG_RECORDER_STARTED:
                // Started: shows the info and danmu panels, records the start time, switches the
                // button to stop, shows the home button and logs the event in red in the chat
                // list.
                this.prepareStart();
                this.resetStopState();

                this.infoLayout.setVisibility(View.VISIBLE);
                this.danmuLayout.setVisibility(View.VISIBLE);

                SoraApplication.getInstance().setStartTime(System.currentTimeMillis());

                this.btnStartLive.setText(R.string.screen_recorder_stop);
                this.btnHome.setVisibility(View.VISIBLE);

                this.dismissAll();

                this.showToast(this.getResources().getString(R.string.toast_recorder_started));
                this.addColoredText(this.getResources().getString(R.string.toast_recorder_started), Color.RED);
                break;
            case MSG_RECORDER_STOPPED:
                if (this.txtSpeed != null) {
                    this.txtSpeed.setText("");
                }
                // Stopped: restores the start label and hides the home button along with the gift,
                // info and danmu panels, then logs the event in red.
                this.btnStartLive.setText(R.string.screen_recorder_start);
                this.btnHome.setVisibility(View.INVISIBLE);
                this.resetStopState();
                this.giftRecorderLayout.setVisibility(View.INVISIBLE);
                this.infoLayout.setVisibility(View.INVISIBLE);
                this.danmuLayout.setVisibility(View.INVISIBLE);

                this.dismissAll();
                this.showToast(this.getResources().getString(R.string.toast_recorder_stopped));
                this.addColoredText(this.getResources().getString(R.string.toast_recorder_stopped), Color.RED);
                break;
            case MSG_STOPPING:
                // The stopping notice appears only in the foreground; while paused, the message is
                // consumed with no UI change.
                if (this.resumed) {
                    this.dismissAll();
                    this.showNotice(this, this.getResources().getString(R.string.dialog_stopping), null);
                }
                break;
            case MSG_RESET_UI:
                this.dismissAll();
                break;
            case MSG_START_DIALOG:
                // The starting dialog has only a negative button, handled by
                // ScreenExitDialogListener.
                this.showPopup(this, 5, this.getResources().getString(R.string.dialog_starting), null,
                        null, this.getResources().getString(R.string.dialog_no), new ScreenExitDialogListener(this));
                break;
            case MSG_MOVE_TO_BACK:
                this.moveTaskToBack(true);
                break;
            case MSG_UPDATE_SPEED:
                // Self-rescheduling tick: each run sets the label and queues the next run 1000 ms
                // later only while the service still reports recording. The chain therefore ends
                // at the first tick after recording stops or the handle is gone.
                this.txtSpeed.setText(this.speedText);

                try {
                    if (this.screenService != null && this.screenService.isRecording()) {
                        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, SPEED_REFRESH_INTERVAL_MS);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void prepareStart() {
    }

    private void resetStopState() {
    }

    @Override
    public void onDanmuStop() {
        // Routes the danmu layer's stop callback to stopRecording, which does nothing when not
        // recording.
        this.stopRecording();
    }

    @Override
    protected void onDanmuStatus(int code, String message) {
        // Every status message is shown in green in the chat list; code -500 also runs
        // resetStopState.
        this.addColoredText(message, Color.GREEN);
        if (code == -500) {
            this.resetStopState();
        }
    }

    @Override
    protected void onRoomClosed(int code, String message) {
        this.addColoredText(message, Color.RED);
    }

    @Override
    protected void onKeepLiveCount(int audience, String message) {
        // Keeps the peak: after reports of 120 and then 90, maxAudienceCount stays 120. The
        // message is applied on the handler by ScreenLiveCountRunnable.
        if (audience > this.maxAudienceCount) {
            this.maxAudienceCount = audience;
        }

        this.handler.post(new ScreenLiveCountRunnable(this, message));
    }

    @Override
    protected void onConnectChanged(int state) {
        this.getGiftImageUrl(state);
    }

    private void getGiftImageUrl(int state) {
        // State -105 posts the irregularity runnable at once and the stop runnable 5000 ms later.
        // States -110 and -100 post one runnable each, and any other state is ignored.
        switch (state) {
            case -105:
                this.handler.post(new ScreenIrregularityRunnable(this));
                this.handler.postDelayed(new ScreenStopRunnable(this), ERROR_RETRY_DELAY_MS);
                break;
            case -110:
                this.handler.post(new ScreenIrregularityAddRunnable(this));
                break;
            case -100:
                this.handler.post(new ScreenToggleRunnable(this));
                break;
            default:
                break;
        }
    }

    final void clearIrregularities() {
        this.irregularitiesLayout.removeAllViews();
    }

    /**
     * Inflates the pass or non-pass layout; only the pass variant gets a click listener. Both fill
     * the parent with the same margin on all four sides.
     */
    View createIrregularityView(boolean passed) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate((passed ? R.layout.layout_irregularity_pass_port
                : R.layout.layout_irregularity_port), null);
        int space = (int) com.dy.live.util.DensityUtil.dp2px(this, 0.0f);
        params.setMargins(space, space, space, space);
        view.setLayoutParams(params);
        if (passed) {
            view.setOnClickListener(new ScreenClickListener(this));
        }

        return view;
    }

    @Override
    protected void onBroadcastDanmu(LiveToolDanmuBean danmu) {
        if (danmu != null) {
            // The sender level is parsed as an integer to look up its bitmap, so a non-numeric
            // level throws NumberFormatException. The item is added with a null bean.
            Spanned span = DanmuSpanMaker.styleWelcomeDanmu(this,
                    danmu, this.levelBitmaps.get(Integer.valueOf(Integer.parseInt(danmu.getSenderLevel()))));
            this.addDanmuItem(null, span);
        }
    }

    @Override
    protected void onChatDanmu(LiveToolDanmuBean danmu) {
        int giftid = 0;
        // The deserve level picks an icon key: "1", "2" and "3" give 10001, 10002 and 10003, and
        // any other value keeps 0.
        switch (danmu.getDeserveLevel()) {
            case "1":
                giftid = 10001;
                break;
            case "2":
                giftid = 10002;
                break;
            case "3":
                giftid = 10003;
                break;
            default:
                break;
        }

        // The bean is rewritten in place with the [pic] marker, the deserve name as gift name and
        // the chosen icon, then styled with the gift styler.
        danmu.setPic_str("[pic]");
        danmu.setGiftName(danmu.getDeserveName());
        danmu.setIconBitmap(this.iconBitmaps.get(giftid));

        SpannableStringBuilder span = DanmuSpanMaker.styleGiftDanmu(this,
                danmu, this.levelBitmaps.get(Integer.valueOf(Integer.parseInt(danmu.getSenderLevel()))));

        // A non-empty span goes to the chat list, the gift list and the service, in that order.
        if (!ListUtils.isEmpty(span)) {
            this.addDanmuItem(danmu, span);
            this.addGiftItem(span);
            this.sendDanmuText(span);
        }
    }

    @Override
    protected void onGiftDanmu(LiveToolDanmuBean danmu) {
        // Gifts without an id are dropped. The id is parsed to look up both the gift name and the
        // icon bitmap, and the content is filtered before styling.
        if (!ListUtils.isEmpty(danmu.getGiftID())) {
            danmu.setPic_str("[pic]");
            danmu.setGiftName(this.getGiftName(Integer.parseInt(danmu.getGiftID())));
            danmu.setIconBitmap(this.iconBitmaps.get(Integer.parseInt(danmu.getGiftID())));
            danmu.setContent(ListUtils.filterContent(danmu.getContent()));
            SpannableStringBuilder span = DanmuSpanMaker.styleGiftDanmu(this,
                    danmu, this.levelBitmaps.get(Integer.valueOf(Integer.parseInt(danmu.getSenderLevel()))));

            if (!ListUtils.isEmpty(span)) {
                this.addDanmuItem(danmu, span);
                this.addGiftItem(span);
                this.sendDanmuText(span);
            }
        }
    }

    @Override
    protected void onNormalDanmu(LiveToolDanmuBean danmu) {
        // Content is filtered before the nickname check, so the bean is altered even when its
        // sender is filtered out.
        danmu.setContent(ListUtils.filterContent(danmu.getContent()));
        // Filtered senders are dropped. Others get the medal style plus emoji replacement and go
        // to the chat list and the service, but not the gift list.
        if (!this.filteredNicknames.contains(danmu.getFromName())) {
            SpannableStringBuilder span = ListUtils.applyEmoji(this, DanmuSpanMaker.styleMedalDanmu(
                    this, danmu, this.levelBitmaps.get(Integer.valueOf(Integer.parseInt(danmu.getSenderLevel())))));
            if (!ListUtils.isEmpty(span)) {
                this.addDanmuItem(danmu, span);
                this.sendDanmuText(span);
            }
        }
    }

    @Override
    protected void onSystemDanmu(LiveToolDanmuBean danmu) {
        // System messages are shown in red as bean-less chat items.
        this.addColoredText(danmu.getContent(), Color.RED);
    }

    @Override
    protected void onAwardDanmu(LiveToolDanmuBean danmu) {
    }

    @Override
    protected void onFansDanmu(LiveToolDanmuBean danmu) {
    }

    @Override
    protected void onRoomNotice(LiveToolDanmuBean danmu) {
    }

    @Override
    protected void onPrivateDanmu(LiveToolDanmuBean danmu) {
    }

    @Override
    protected void onLevelUpDanmu(LiveToolDanmuBean danmu) {
    }

    void addColoredText(String text, int color) {
        // Wraps status text in a colour span and adds it as a chat item with no bean attached.
        Spanned colored = DanmuSpanMaker.colorSpan(text, color);
        this.addDanmuItem(null, colored);
    }

    private void addDanmuItem(LiveToolDanmuBean danmu, Spanned title) {
        // Empty text, or an adapter not yet created by loadGifts, drops the item. Otherwise the
        // append runs in a runnable on the handler, so the list changes on the handler's thread
        // rather than the caller's.
        if (!ListUtils.isEmpty(title) && this.danmuAdapter != null) {
            this.handler.post(new ScreenDanmuAddRunnable(this, title, danmu));
        }
    }

    private void stopRecording() {
        try {
            if (AppInfo.DEBUG) {
                Logger.log(LOG_TAG, "[stopRecorder]");
            }
            // Does nothing unless the service reports recording. Otherwise it queues the stopping
            // notice, stops adminHelper and then calls stopCapture. Any exception, not only
            // RemoteException, is caught and printed.
            if (this.screenService != null && this.screenService.isRecording()) {
                this.handler.sendEmptyMessage(MSG_STOPPING);

                if (this.adminHelper != null) {
                    this.adminHelper.stop();
                }

                this.screenService.stopCapture();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGiftItem(Spanned title) {
        // Same guard as addDanmuItem, checked against giftAdapter.
        if (!ListUtils.isEmpty(title) && this.giftAdapter != null) {
            this.handler.post(new ScreenDanmuSpannedRunnable(this, title));
        }
    }

    final void showLiveVerifyDialog() {
        // Both buttons are handled by ScreenPushDialogListener.
        this.showPopup(this, 6, this.getResources().getString(R.string.dialog_live_verify_title),
                this.getResources().getString(R.string.dialog_live_verify_content),
                this.getResources().getString(R.string.dialog_yes), this.getResources().getString(R.string.dialog_no),
                new ScreenPushDialogListener(this));
    }

    /**
     * Action dialog for one danmu. Its mode and position decide whether an admin change also
     * updates the stored bean in danmuBeans, and the filter button edits the activity's
     * filteredNicknames directly.
     */
    public class DanmuOptionsDialog extends Dialog implements View.OnClickListener {
        final RecorderScreenActivity activity = RecorderScreenActivity.this;
        private Context context;
        private int position;
        private int mode;
        private TextView setAdminButton;
        private TextView filterButton;
        private TextView reportButton;
        private ImageView closeButton;
        private ImageView levelImage;
        private TextView nicknameText;
        LiveToolDanmuBean danmuBean;

        public DanmuOptionsDialog(Context context, int theme, LiveToolDanmuBean bean, int position, int mode) {
            super(context, theme);
            this.context = context;
            this.danmuBean = bean;
            this.position = position;
            this.mode = mode;
        }

        /**
         * The three-argument form passes -1 for both position and mode, which onClick treats as
         * having no list entry to update.
         */
        public DanmuOptionsDialog(Context context, int theme, LiveToolDanmuBean bean) {
            this(context, theme, bean, -1, -1);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View view = LayoutInflater.from(this.context).inflate(R.layout.helper_danmu_dialog, null);
            this.setAdminButton = (TextView) view.findViewById(R.id.dialog_btn_setAdmin);
            this.setAdminButton.setOnClickListener(this);
            // An rg of "4", "5" or "2" switches the admin button to its cancel text.
            if (this.danmuBean.getRg().equals("4") || this.danmuBean.getRg().equals("5")
                    || this.danmuBean.getRg().equals("2")) {
                this.setAdminButton.setText(RecorderScreenActivity.this.getResources().getString(R.string.dialog_cancel_admin));
            }

            this.filterButton = (TextView) view.findViewById(R.id.dialog_btn_filter);
            this.filterButton.setOnClickListener(this);
            // The filter button label reflects whether this sender is already filtered.
            if (RecorderScreenActivity.this.filteredNicknames.contains(this.danmuBean.getFromName())) {
                this.filterButton.setText("取消屏蔽");
            }

            this.reportButton = (TextView) view.findViewById(R.id.dialog_btn_reportDanmu);
            this.reportButton.setOnClickListener(this);

            this.levelImage = (ImageView) view.findViewById(R.id.select_danmu_level);
            // The icon index is the sender level minus 1, so level 1 uses levelIcons[0]. A level
            // of 0 or past the array length throws.
            this.levelImage.setImageBitmap(BitmapFactory.decodeResource(
                    RecorderScreenActivity.this.getResources(), DanmuSpanMaker.levelIcons[Integer.parseInt(this.danmuBean.getSenderLevel()) - 1]));

            this.closeButton = (ImageView) view.findViewById(R.id.dialog_btn_close);
            this.closeButton.setOnClickListener(this);

            this.nicknameText = (TextView) view.findViewById(R.id.select_danmu_nickname);
            this.nicknameText.setText(this.danmuBean.getFromName());

            this.setContentView(view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_btn_close:
                    this.dismiss();
                    break;
                case R.id.dialog_btn_reportDanmu:
                    // Reporting opens a confirmation popup handled by ScreenReportDialogListener,
                    // and this dialog stays open.
                    RecorderScreenActivity.this.showPopup(RecorderScreenActivity.this, 3, "确认举报？", null, "确认", "取消",
                            new ScreenReportDialogListener(this));
                    break;
                case R.id.dialog_btn_setAdmin:
                    // With position and mode both -1, the command is sent without touching
                    // danmuBeans. Mode 0 sends it and sets the rg of the bean at position to "1"
                    // for admin or noble senders, and to "4" otherwise. Any other mode does
                    // nothing and leaves the dialog open.
                    if (this.mode == -1 && this.position == -1) {
                        if (RecorderScreenActivity.this.isAdminDanmu(this.danmuBean)
                                || RecorderScreenActivity.this.isNobleDanmu(this.danmuBean)) {
                            RecorderScreenActivity.this.adminHelper.sendCommand(this.danmuBean.getUid(), 1);
                        } else {
                            RecorderScreenActivity.this.adminHelper.sendCommand(this.danmuBean.getUid(), 4);
                        }
                        this.dismiss();
                    } else if (this.mode != 0) {
                        // ignore
                    } else {
                        if (RecorderScreenActivity.this.isAdminDanmu(this.danmuBean)
                                || RecorderScreenActivity.this.isNobleDanmu(this.danmuBean)) {
                            RecorderScreenActivity.this.adminHelper.sendCommand(this.danmuBean.getUid(), 1);
                            RecorderScreenActivity.this.danmuBeans.get(this.position).setRg("1");
                        } else {
                            RecorderScreenActivity.this.adminHelper.sendCommand(this.danmuBean.getUid(), 4);
                            RecorderScreenActivity.this.danmuBeans.get(this.position).setRg("4");
                        }
                        this.dismiss();
                    }
                    break;
                case R.id.dialog_btn_filter:
                    // Each press toggles the sender's presence in filteredNicknames, then shows a
                    // toast and closes the dialog.
                    if (RecorderScreenActivity.this.filteredNicknames.contains(this.danmuBean.getFromName())) {
                        RecorderScreenActivity.this.filteredNicknames.remove(this.danmuBean.getFromName());
                    } else {
                        RecorderScreenActivity.this.filteredNicknames.add(this.danmuBean.getFromName());
                    }
                    RecorderScreenActivity.this.showToast("操作成功");
                    this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public void sendDanmuText(CharSequence spanned) {
        try {
            // Forwards styled text to the service. It is skipped when there is no handle, and
            // remote failures are only printed.
            if (this.screenService != null) {
                this.screenService.sendDanmu(spanned);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void showStopConfirm() {
        // Reached from startRecording while recording; ScreenStopDialogListener handles the
        // answer.
        this.showPopup(this, 3, "提示", "停止直播吗?", "是的", "不",
                new ScreenStopDialogListener(this));
    }

    /**
     * Keeps the arguments given to startCapture together; its fields are set only in the
     * constructor and exposed through getters.
     */
    class ScreenResult {
        private int requestCode;
        private int resultCode;
        private Intent data;
        private String message;
        private boolean audioEnabled;

        ScreenResult(int requestCode, int resultCode, Intent data, String message, boolean audioEnabled) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
            this.message = message;
            this.audioEnabled = audioEnabled;
        }

        public Intent getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public boolean isAudioEnabled() {
            return audioEnabled;
        }

    }

    final void openSummary() {
        Intent intent = new Intent();
        intent.setClass(this, LiveSummaryActivity_port.class);
        // The summary receives portrait orientation and the peak audience count. This activity
        // then finishes, so back does not return to it.
        intent.putExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("maxAudienceCount", this.maxAudienceCount);
        this.startActivity(intent);
        this.finish();
    }

    final void resumeController() {
        // The refresh is a blocking request, so it never runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each network reconnect during a recording starts a new thread for this call.
                controller.cancel();
            }
        }).start();
    }
}
