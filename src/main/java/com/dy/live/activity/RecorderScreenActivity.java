/*
 * Runs a screen-capture live broadcast from an activity that binds to ScreenRecorderService and
 * talks to it through the ForScreenService interface, asking it for recording state at each
 * decision point instead of keeping its own copy. Starting goes from the start button through
 * onStartLiveClicked, which checks API level, network and mobile-network quality, to
 * startRecording. That launches the service's capture-permission intent, and onActivityResult
 * hands the granted result back to the service. Stopping goes through a confirm dialog,
 * stopRecorder or stopSilently. handleMessage switches the buttons, info panel and dialogs between
 * recording and idle on handler messages. Chat, member and level danmu are formatted here and
 * forwarded to the service through sendDanmu.
 */
package com.dy.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.live.api.ApiClient;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.config.AccountManager;
import com.dy.live.config.LevelHelper;
import com.dy.live.config.QualityConfig;
import com.dy.live.fragment.DanmuRecyclerFragment;
import com.dy.live.listener.LiveStateListener;
import com.dy.live.services.ScreenRecorderService;
import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;
import com.dy.live.utils.AccountUtils;
import com.dy.live.utils.DanmuFormatter;
import com.dy.live.utils.DeviceUtils;
import com.dy.live.utils.ThreadUtil;
import com.dy.live.widgets.dialog.MessageDialog;
import com.dy.livecore.R;
import com.orhanobut.logger.Logger;

import live.BuildFlags;

@SuppressLint("NewApi")
public class RecorderScreenActivity extends BaseLiveActivity implements LiveStateListener {
	private static final String TAG = "ZC_JAVA_RecorderScreenActivity";

	private TextView titleView;
	private Button startButton, homeButton;
	private TextView speedView;
	private TextView liveCountView;
	private RelativeLayout infoLayout;
	private ImageView closeView;
	ImageView soundOffView;
	LinearLayout irregularitiesLayout;

	/**
	 * Reset in loadData and again when MSG_RECORD_STARTED arrives; openSummary passes it on as
	 * startLiveTime.
	 */
	private long startTime = 0;
	private int maxAudienceCount = 0;

	/**
	 * onActivityResult matches this code to recognise the result of the capture-permission request
	 * started in startRecording.
	 */
	private static final int REQUEST_CODE_SCREEN = 10;

	/**
	 * MSG_SPEED_UPDATE reschedules itself at this interval for as long as the service reports
	 * recording.
	 */
	private static final long SPEED_INTERVAL_MS = 1000L;
	private static final long DELAY_LONG_MS = 3000L;
	/**
	 * Copied into speedView on every MSG_SPEED_UPDATE tick, and cleared from the view when
	 * recording stops.
	 */
	String speedText = "";

	/**
	 * Message codes dispatched by handleMessage on the activity's handler.
	 */
	private static final int MSG_RECORD_STARTED = 200;
	private static final int MSG_RECORD_STOPPED = 201;
	private static final int MSG_UPDATE_STATE = 202;
	private static final int MSG_STOPPING = 203;
	private static final int MSG_MOVE_BACK = 204;
	private static final int MSG_UNUSED_300 = 300;
	private static final int MSG_SHOW_STARTING_DIALOG = 500;
	private static final int MSG_SPEED_UPDATE = 600;
	/**
	 * True only between onResume and onPause; MSG_STOPPING shows its progress dialog only while
	 * this is set.
	 */
	protected boolean resumed;
	private AccountManager config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen awake while this activity exists; onDestroy turns it off again.
		setScreenOn(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_screen_main;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Binding completes asynchronously, so screenService can still be null on the first start;
		// the null checks below then leave the idle labels in place.
		bindRecorderService();

		try {
			if (screenService != null) {
				screenService.onActivityStarted();
			}

			// isRecording returns false for a missing service, so a fresh start shows the start
			// label and hides the home button.
			if (isRecording()) {
				startButton.setText(R.string.screen_recorder_stop);
				homeButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setText(R.string.screen_recorder_start);
				homeButton.setVisibility(View.INVISIBLE);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Pause is reported only during an active recording that is not already being stopped;
			// stopSilently sets stopping, and MSG_RECORD_STARTED clears it.
			if (screenService != null && screenService.isRecording() && !stopping) {
				screenService.onActivityPaused();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		resumed = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes any open progress or confirm dialog before the activity becomes invisible.
		dismissDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A recording still running at destruction is stopped on a background thread through
			// stopSilently before the binding is released.
			if (screenService != null && screenService.isRecording()) {
				stopSilently();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		setScreenOn(false);
		// bound is set only when bindRecorderService actually bound (API 21+), so unbinding is
		// skipped on older devices; clearing it keeps a later call from unbinding twice.
		if (DeviceUtils.isLollipopOrAbove() && bound) {
			unbindService(connection);
		}
		bound = false;
	}

	@Override
	protected void loadData() {
		this.startTime = System.currentTimeMillis();
	}

	@Override
	protected void onEntryDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onWelcomeDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onSystemDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onNoticeDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void initData() {
		super.initData();
		// pending starts false and is passed to the service with each capture result; initViews
		// relies on fragmentManager to find the danmu fragment.
		config = AccountManager.getInstance();
		pending = false;
		fragmentManager = getFragmentManager();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleView = (TextView) findViewById(R.id.actionbar_title);
		startButton = (Button) findViewById(R.id.btnStartLive);
		homeButton = (Button) findViewById(R.id.btnHome);
		speedView = (TextView) findViewById(R.id.txtSpeed);
		liveCountView = (TextView) findViewById(R.id.txtLiveCount);
		infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
		irregularitiesLayout = (LinearLayout) findViewById(R.id.irregularities_layout);
		soundOffView = (ImageView) findViewById(R.id.btnSoundoff);

		closeView = (ImageView) findViewById(R.id.btnClose);
		closeView.setOnClickListener(this);
		startButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		soundOffView.setOnClickListener(this);
		titleView.setText("屏幕录制");
		infoLayout.setVisibility(View.INVISIBLE);

		// The danmu list only displays messages, so touch on it is turned off.
		danmuFragment = (DanmuRecyclerFragment) fragmentManager.findFragmentById(R.id.danmu_module);
		danmuFragment.setTouchEnabled(false);
	}

	/**
	 * Nothing in this class assigns screenService, so every use null-checks it because the service
	 * may not be connected yet.
	 */
	private ServiceConnection connection = new ScreenServiceConnection(this);
	ForScreenService screenService;
	boolean bound;
	boolean pending;
	/**
	 * Holds the most recent granted capture result with the same values sent to the service.
	 */
	ActivityResult lastResult;
	/**
	 * Local mirror of the mute state, flipped only after a toggleMute call returns without
	 * throwing.
	 */
	boolean micOn = true;
	ForScreenServiceCallback serviceCallback = new RecorderScreenCallback(this);

	/**
	 * Binds with BIND_AUTO_CREATE, so the service is created if it is not running; below API 21
	 * only a toast is shown and bound stays false.
	 */
	private void bindRecorderService() {
		if (DeviceUtils.isLollipopOrAbove()) {
			Intent intent = new Intent(this, ScreenRecorderService.class);
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
			bound = true;
		} else {
			showToast(getResources().getString(R.string.toast_screen_api_lower_21));
		}
	}

	/**
	 * Returns false when the service is not connected or the remote call throws, so callers treat
	 * both cases as idle.
	 */
	private boolean isRecording() {
		boolean isRecording = false;
		try {
			if (screenService != null && screenService.isRecording()) {
				isRecording = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isRecording;
	}

	/**
	 * Same pattern as isRecording: a missing service or a RemoteException counts as not busy.
	 */
	private boolean isServiceBusy() {
		boolean isBusy = false;
		try {
			if (screenService != null && screenService.isBusy()) {
				isBusy = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isBusy;
	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen only when idle; during a recording it just shows a toast.
		if (!isRecording()) {
			finish();
		} else {
			showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.c("requestCode:" + requestCode + ",resultCode:" + resultCode);
		// A cancelled or unrelated result only dismisses the starting dialog through
		// MSG_UPDATE_STATE. For example, if the user denies capture, resultCode is RESULT_CANCELED
		// and nothing is sent to the service.
		if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_SCREEN) {
			handler.sendEmptyMessage(MSG_UPDATE_STATE);

		} else {
			String path = null;
			Logger.c("path:" + path);
			// The granted result is stored first and then forwarded with the current pending flag;
			// without a connected service it is only stored.
			lastResult = new ActivityResult(requestCode, resultCode, data, path, pending);
			if (DeviceUtils.isLollipopOrAbove() && screenService != null) {
				try {
					screenService.handleCaptureResult(requestCode, resultCode, data, path, pending);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Drops clicks that AccountUtils treats as too rapid, so one tap cannot start or stop
		// twice.
		if (AccountUtils.isFastClick()) {
			return;
		}
		int id = view.getId();

		if (id == R.id.btnClose) {
			onBackPressed();
		} else if (id == R.id.btnStartLive) {
			/**
			 * 1、Android5.0+ 2、网络正常
			 */
			onStartLiveClicked();

		} else if (id == R.id.btnHome) {
			moveTaskToBack(true);
		} else if (id == R.id.btnSoundoff) {
			if (screenService != null) {
				// 调用暂停声音
				try {
					// The service is toggled first; if that call throws, the icon and micOn stay
					// as they were and do not drift from the service.
					screenService.toggleMute();
					if (micOn) {
						soundOffView.setImageResource(R.drawable.x_mic_off1);
						micOn = false;
						showToast("已关闭声音");
					} else {
						soundOffView.setImageResource(R.drawable.x_mic_on1);
						micOn = true;
						showToast("已打开声音");
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks run in order: API level 21 or higher, network available, then the mobile quality
	 * limit. The first failure shows a message and returns.
	 */
	private void onStartLiveClicked() {
		if (!DeviceUtils.isLollipopOrAbove()) {
			showToast(getResources().getString(R.string.toast_screen_api_lower_21));
			return;
		}

		if (!isNetworkAvailable()) {
			showToast(getResources().getString(R.string.tip_network_error));
			return;
		}

		// The quality limit applies only when starting. For example, on a mobile network with
		// configured width, height, bitrate or fps judged too high, the tip dialog opens and
		// NetworkTipsListener decides what follows.
		if (!isRecording()) {
			if (isMobileNetwork() && DeviceUtils.isQualityTooHigh(config.getVideoWidth(), config.getVideoHeight(),
					config.getVideoBitrate(), config.getVideoFps())) {
				showNetworkTipDialog();
				return;
			}
		}

		startRecording();
	}

	private void showNetworkTipDialog() {
		// The dialog text is filled with the mobile limit in width, height, bitrate, fps order,
		// matching the format arguments of dialog_network_tips.
		showConfirmDialog(this, getResources().getString(R.string.hint),
				String.format(getResources().getString(R.string.dialog_network_tips),
						QualityConfig.mobileLimit.width, QualityConfig.mobileLimit.height,
						QualityConfig.mobileLimit.bitrate, QualityConfig.mobileLimit.fps),
				getResources().getString(R.string.dialog_network_tips_yes),
				getResources().getString(R.string.dialog_network_tips_no), new NetworkTipsListener(this));
	}

	/**
	 * Acts as a toggle: while recording it asks for stop confirmation; otherwise it shows the
	 * starting dialog and launches the service's capture intent, whose answer arrives in
	 * onActivityResult.
	 */
	final void startRecording() {
		if (screenService == null) {
			return;
		}
		try {
			if (screenService.isRecording()) {
				showStopConfirm();
			} else {
				Logger.c("startActivityForResult");
				handler.sendEmptyMessage(MSG_SHOW_STARTING_DIALOG);
				startActivityForResult(screenService.getCaptureIntent(), REQUEST_CODE_SCREEN);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLiveReady() {
		super.onLiveReady();
	}

	@Override
	public void onLiveStopped() {
		super.onLiveStopped();
		// The API client's timer is released only if the service still reports recording when this
		// callback fires.
		if (isRecording()) {
			releaseLiveTimer();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Recording began: clear stopping, show the mic toggle and info panel, restart
			// startTime, flip the buttons, and log a red tip.
			case MSG_RECORD_STARTED :
				stopping = false;
				soundOffView.setVisibility(View.VISIBLE);
				resetTimers();
				updateTimes();
				infoLayout.setVisibility(View.VISIBLE);
				startTime = System.currentTimeMillis();
				startButton.setText(R.string.screen_recorder_stop);
				homeButton.setVisibility(View.VISIBLE);
				dismissDialog();
				danmuFragment.setItemBackground(R.drawable.bg_danmu);
				showToast(getResources().getString(R.string.toast_recorder_started));
				addTipMessage(getResources().getString(R.string.toast_recorder_started), Color.RED);
				break;
			// Recording ended: hide the mic toggle, clear the speed text, restore the start label,
			// hide the home button and info panel, and log a red tip.
			case MSG_RECORD_STOPPED :
				soundOffView.setVisibility(View.GONE);
				if (speedView != null) {
					speedView.setText("");
				}
				startButton.setText(R.string.screen_recorder_start);
				homeButton.setVisibility(View.INVISIBLE);
				updateTimes();
				infoLayout.setVisibility(View.INVISIBLE);
				dismissDialog();
				showToast(getResources().getString(R.string.toast_recorder_stopped));
				addTipMessage(getResources().getString(R.string.toast_recorder_stopped), Color.RED);
				break;
			case MSG_UPDATE_STATE :
				dismissDialog();
				break;
			case MSG_STOPPING :
				// The stopping dialog is shown only while resumed, so no dialog is opened on a
				// paused activity.
				if (resumed) {
					dismissDialog();
					showProgressDialog(this, getResources().getString(R.string.dialog_stopping));
				}
				break;
			case MSG_MOVE_BACK :
				moveTaskToBack(true);
				break;
			// Self-rescheduling loop: each tick shows speedText and queues the next one 1000 ms
			// later, until the service is gone or reports not recording. A 5-second recording gets
			// about five updates.
			case MSG_SPEED_UPDATE :
				speedView.setText(speedText);
				try {
					if (screenService != null && screenService.isRecording()) {
						handler.sendEmptyMessageDelayed(MSG_SPEED_UPDATE, SPEED_INTERVAL_MS);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case MSG_SHOW_STARTING_DIALOG :

				// The starting dialog is cancelable, and StartingDialogListener handles what
				// happens when the user cancels it.
				showCancelableProgressDialog(this, getResources().getString(R.string.dialog_starting), true,
						new StartingDialogListener(this));
				break;
		}

	}

	private void resetTimers() {
	}

	private boolean stopping = false;

	/**
	 * stopping is set before the background stop begins, so an onPause during the stop does not
	 * report a pause to the service.
	 */
	public void stopSilently() {
		stopping = true;
		ThreadUtil.runInBackground(new StopRecorderRunnable(this));
	}

	@Override
	protected void onErrorCode(int code, String description) {
		super.onErrorCode(code, description);
	}

	@Override
	protected void onWarning(int code, String description) {
		super.onWarning(code, description);
	}

	@Override
	protected void onLiveReady(LiveToolDanmuBean liveReadyBean) {
		super.onLiveReady(liveReadyBean);
	}

	@Override
	protected void onErrorMessage(int code, String message) {
		// Error messages from the live connection appear in the tip list in red.
		addTipMessage(message, Color.RED);
	}

	@Override
	protected void onPreparing() {
		// The preparing runnable is posted at once, and a second runnable is posted 5000 ms later
		// to handle a preparation that does not finish.
		handler.post(new PreparingRunnable(this));
		handler.postDelayed(new PreparingTimeoutRunnable(this), 5000L);
	}

	@Override
	protected void onRecordStarted() {
		// Posted to the handler so the start and stop reactions run on the handler's thread rather
		// than the caller's.
		handler.post(new RecordStartedRunnable(this));
	}

	@Override
	protected void onRecordStopped() {
		handler.post(new RecordStoppedRunnable(this));
	}

	@Override
	protected void onGiftDanmu(LiveToolDanmuBean danmuBean) {
		super.onGiftDanmu(danmuBean);
	}

	@Override
	protected void onChatDanmu(LiveToolDanmuBean danmuBean) {
		super.onChatDanmu(danmuBean);
		// Chat text is built with the sender's level icon; an empty result is not forwarded.
		SpannableStringBuilder sb = DanmuFormatter.buildDanmuText(this, danmuBean,
				LevelHelper.getLevelDrawable(danmuBean.getSenderLevel()));
		if (!TextUtils.isEmpty(sb)) {
			sendDanmu(sb);
		}
	}

	@Override
	protected void onMemberDanmu(LiveToolDanmuBean danmuBean) {
		super.onMemberDanmu(danmuBean);
		SpannableStringBuilder sb = DanmuFormatter.buildDanmuText(this, danmuBean,
				LevelHelper.getLevelDrawable(danmuBean.getSenderLevel()));
		if (!TextUtils.isEmpty(sb)) {
			sendDanmu(sb);
		}
	}

	@Override
	protected void onLevelDanmu(LiveToolDanmuBean danmuBean) {
		super.onLevelDanmu(danmuBean);
		// The level text may be null, so it is checked before decoration; an empty decorated
		// result is dropped.
		SpannableStringBuilder sb = DanmuFormatter.buildLevelText(this, danmuBean,
				LevelHelper.getLevelDrawable(danmuBean.getSenderLevel()));
		if (sb != null) {
			SpannableStringBuilder sb2 = DanmuFormatter.decorate(this, sb);
			if (!TextUtils.isEmpty(sb2)) {
				sendDanmu(sb2);
			}
		}
	}

	@Override
	protected void onRankDanmu(LiveToolDanmuBean danmuBean) {
		// Rank danmu are handed to the parent's notify handling.
		super.onNotifyDanmu(danmuBean);
	}

	@Override
	protected void onBanDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onPraiseDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onShutupDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onUnbanDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onTipDanmu(LiveToolDanmuBean danmuBean) {
	}

	@Override
	protected void onEndDanmu(LiveToolDanmuBean danmuBean) {
		// An end-of-broadcast danmu stops recording in the background.
		stopSilently();
	}

	@Override
	protected void onNotifyDanmu(LiveToolDanmuBean danmuBean) {
		super.onNotifyDanmu(danmuBean);
	}

	/**
	 * Acts only while the service reports recording: MSG_STOPPING is queued first to show
	 * progress, then timers stop and the service is told to stop. Any exception is caught and
	 * printed.
	 */
	final void stopRecorder() {
		try {
			if (BuildFlags.DEBUG) {
				Logger.c("[stopRecorder]");
			}

			if (screenService != null && screenService.isRecording()) {
				handler.sendEmptyMessage(MSG_STOPPING);
				stopTimers();
				screenService.stopRecording();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showVerifyDialog() {
		MessageDialog dialog = MessageDialog.newInstance(getResources()
				.getString(R.string.dialog_live_verify_content));
		// The listener also receives the dialog so it can close it.
		dialog.setOnActionListener(new VerifyDialogListener(this, dialog));
		dialog.show(getSupportFragmentManager());
	}

	/**
	 * Content is passed to the service, which sends it; it is dropped when no service is
	 * connected.
	 */
	public void sendDanmu(CharSequence content) {
		try {
			if (screenService != null) {
				screenService.sendDanmu(content);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void showStopConfirm() {
		showConfirmDialog(this, null, "停止直播吗?", "是的", "不", new StopConfirmListener(this));
	}

	/**
	 * Opens the summary screen in vertical mode with the start time and audience count, then
	 * finishes so back does not return here.
	 */
	final void openSummary() {
		Intent intent = new Intent();
		intent.setClass(this, LiveSummaryActivity2.class);
		intent.putExtra("isVertical", true);
		intent.putExtra("startLiveTime", startTime);
		intent.putExtra("maxAudienceCount", maxAudienceCount);
		startActivity(intent);
		finish();
	}

	final void releaseLiveTimer() {
		ApiClient.getInstance().releaseTimer();
	}

	/**
	 * Holds one capture-permission result: request and result codes, result intent, path and the
	 * pending flag passed with it.
	 */
	class ActivityResult {
		private int requestCode;
		private Intent data;
		private String path;
		private int resultCode;
		private boolean flag;

		ActivityResult(int requestCode, int resultCode, Intent data, String path, boolean flag) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
			this.path = path;
			this.flag = flag;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public Intent getData() {
			return data;
		}

		public String getPath() {
			return path;
		}

		public int getResultCode() {
			return resultCode;
		}

		public boolean isFlag() {
			return flag;
		}
	}
}
