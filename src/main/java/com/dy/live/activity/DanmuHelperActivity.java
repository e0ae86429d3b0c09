/*
 * Live-room helper screen that shows a room's chat, gifts, popularity text and elapsed live time,
 * and vibrates the device for gifts above user-set thresholds. The overridden message callbacks
 * format incoming data on the calling thread. They then post the list changes to handler, so
 * danmuItems, giftBeans and floatGifts are only changed on the handler's thread, together with
 * their adapters. handleMessage drives the timed work: the once-a-minute clock, the delayed
 * orientation tip, float-gift expiry and the unread counter. initViews must have run before
 * anything is shown, because every display path first checks that its adapter is non-null. A
 * rotation replaces the layout and reruns initViews, which rebinds new adapters to the same field
 * lists, so received content and flags carry over.
 */
package com.dy.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.AccountManager;
import com.dy.live.manager.GiftManager;
import com.dy.live.manager.LevelIconManager;
import com.dy.live.manager.RoomManager;
import com.dy.live.utils.DanmuFormatter;
import com.dy.live.utils.ListUtils;
import com.dy.livecore.R;
import com.orhanobut.logger.e;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播助手
 *         <ul>
 *         <b>功能:</b>
 *         <li>显示房间人气值，观看时长</li>
 *         <li>按特定条件过滤，显示房间内弹幕</li>
 *         <li>当有人送礼时震动提示</li>
 *         <br/>
 *         </ul>
 */
public class DanmuHelperActivity extends DanmuBaseActivity {
	private static final String TAG = "DanmuHelperActivity";
	/**
	 * Assigned in initPage; gift-reminder switches, vibration thresholds and every chat filter
	 * used in onChat are read from it.
	 */
	private AccountManager settings;
	/**
	 * Backing list of formatted lines for danmuAdapter. initViews binds each new adapter to this
	 * same list, so lines already received reappear after a rotation.
	 */
	ArrayList<CharSequence> danmuItems = new ArrayList<CharSequence>();
	ArrayList<LiveToolDanmuBean> pendingGifts = new ArrayList<LiveToolDanmuBean>();
	/**
	 * Backing list for giftAdapter; showFloatGift appends every received and sent gift here.
	 */
	ArrayList<LiveToolDanmuBean> giftBeans = new ArrayList<LiveToolDanmuBean>();
	/**
	 * These codes are the what values handled in handleMessage, so each must stay distinct from
	 * the others and from any code the base class handles.
	 */
	private static final int EVENT_CLEAR_TOP_VIEW = 104;
	private static final int EVENT_REFRESH_GIFT_LIST = 999;
	private static final int EVENT_SHOW_TIP = 111;
	private static final int EVENT_ADD_HELPER_COUNT = 201;
	private static final int MAX_COMBO_COUNT = 3; // 悬浮礼物最大个数
	private static final int MAX_DANMU_COUNT = 300;
	/**
	 * Elapsed time is shown only to the minute, so refreshing once a minute keeps the display
	 * current.
	 */
	private static final long TIME_UPDATE_INTERVAL = 1000 * 60;
	private static final long FLOAT_GIFT_DISPLAY_DELAY = 15 * 1000;// 浮头礼物显示时长
	private static final long TIP_SHOW_DELAY = 5 * 1000; // 提示信息延迟显示时间
	private static final int EVENT_UPDATE_TIME = 101;
	private static final int EVENT_ADD_FLOAT_GIFT = 102;
	private static final int EVENT_REMOVE_FLOAT_GIFT = 103;
	private RoomBean roomBean;
	ListView danmuList;
	TextView liveCountView;
	private TextView toggleVibrateButton; // 开关震动
	private TextView autoScrollButton;
	private TextView foldDanmuButton;
	private TextView liveTimeView;
	private TextView foldGiftButton;
	ListView giftList; // 普通礼物展示
	private FrameLayout danmuArea, giftArea;
	private ListView floatGiftList; // 悬空显示的礼物

	/** 关闭滚屏后新增的弹幕数 */
	int unreadCount = 0;
	TextView msgLeftView;
	/**
	 * The last room message text, cached so initViews can restore it after the layout is rebuilt.
	 */
	String liveCountText = "0";
	/**
	 * Written by computeElapsedTime and restored by initViews after a rotation.
	 */
	private String liveTimeText = "00:00";
	FrameLayout orientationTipLayout;// 固定显示旋转屏幕tip的layout
	/**
	 * Starts true. It is turned off by scrolling away from the bottom or by the button, and only
	 * the button turns it back on. It picks the list's transcript mode and decides whether new
	 * lines count as unread.
	 */
	private boolean autoScrollEnabled = true;

	/**
	 * Filled by tapping a chat line. onChat drops chat whose getFromName equals an entry exactly.
	 * The list lives only as long as this activity instance.
	 */
	private ArrayList<String> blockedNames = new ArrayList<String>();

	DanmuAdapter danmuAdapter;
	GiftAdapter giftAdapter;
	GiftAdapter floatGiftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		e.c("[onCreate]");
		super.onCreate(savedInstanceState);
		setBackEnabled(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_danmu_helper_portrait;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// start updating time
		handler.sendEmptyMessage(EVENT_UPDATE_TIME);
		// 提醒横竖屏转换
		handler.sendEmptyMessageDelayed(EVENT_SHOW_TIP, TIP_SHOW_DELAY);
		// refresh lists every time onStart
		refreshLists();
	}

	/** 更新列表 */
	private void refreshLists() {
		// danmuAdapter stays null until initViews has run, so nothing happens before the views
		// exist. The scroll is posted so that it runs after any list additions already queued on
		// the handler.
		if (danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					e.c("refresh Lists");
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					}
				}
			});
			//刷新礼物
			refresher.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		e.c("[onResume]");
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(EVENT_SHOW_TIP);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Ends the self-rescheduling clock loop and any pending tip clearing, so neither fires
		// after the views are gone.
		super.onDestroy();
		handler.removeMessages(EVENT_UPDATE_TIME);
		handler.removeMessages(EVENT_CLEAR_TOP_VIEW);
	}

	@Override
	protected void initPage() {
		// settings must be set here before initData and the message callbacks use it.
		super.initPage();
		settings = AccountManager.getInstance();
		pageName = "ac_DanmuHelper";
	}

	/**
	 * 竖屏和横屏切换后重用此方法加载默认设置
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void initViews() {
		toggleVibrateButton = (TextView) findViewById(R.id.toggle_vibrate);
		liveTimeView = (TextView) findViewById(R.id.liveTimeLong);
		foldDanmuButton = (TextView) findViewById(R.id.fold1);
		autoScrollButton = (TextView) findViewById(R.id.danmu_autoScroll);
		liveCountView = (TextView) findViewById(R.id.helper_LiveCount);
		danmuList = (ListView) findViewById(R.id.helper_danmu_list);
		msgLeftView = (TextView) findViewById(R.id.msg_left);
		danmuArea = (FrameLayout) findViewById(R.id.helper_danmu_area);
		giftList = (ListView) findViewById(R.id.helper_gift_list);
		floatGiftList = (ListView) findViewById(R.id.helper_gift_float_list);
		giftArea = (FrameLayout) findViewById(R.id.helper_gift_area);
		orientationTipLayout = (FrameLayout) findViewById(R.id.orientation_tip_layout);
		foldGiftButton = (TextView) findViewById(R.id.fold2);

		// Every button here routes through onClick; the rank-list button opens GiftHelperActivity.
		toggleVibrateButton.setOnClickListener(this);
		findViewById(R.id.btnGotoSetting).setOnClickListener(this);
		foldDanmuButton.setOnClickListener(this);
		foldGiftButton.setOnClickListener(this);
		findViewById(R.id.btnGotoRankList).setOnClickListener(this);
		findViewById(R.id.danmu_autoScroll).setOnClickListener(this);

		// A fresh adapter is created over the existing danmuItems, so after a layout switch the
		// earlier lines are shown again.
		danmuAdapter = new DanmuAdapter(DanmuHelperActivity.this, R.layout.layout_helper_danmu_item, danmuItems);
		danmuList.setAdapter(danmuAdapter);
		// The list is made visible only when it already has items; otherwise its visibility from
		// the layout is left unchanged.
		if (danmuList.getAdapter().getCount() > 0) {
			danmuList.setVisibility(View.VISIBLE);
		}
		danmuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes danmuItems directly, because the adapter shows that list in the
				// same order.
				CharSequence content = danmuItems.get(position);
				// The lazy "(.*?)" captures everything before the first colon, so "a:b:c" yields
				// "a". Items without a colon are ignored silently.
				Matcher matcher = Pattern.compile("^(.*?)\\:").matcher(content);
				// Example: a line reading ":hello" captures an empty name, so the toast says the
				// name can't be blocked. The same toast appears for a name that is already
				// blocked.
				if (matcher.find()) {
					String name = matcher.group(1);
					//添加名字到屏蔽名单
					if (!TextUtils.isEmpty(name) && !blockedNames.contains(name)) {
						e.c("blockedName = " + name);
						blockedNames.add(name);
						showToast(name + "的发言已被屏蔽");
					} else {
						showToast("无法屏蔽");
					}
				}
			}
		});
		danmuList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The totalItemCount check matters because an empty list makes isScrolledToBottom
				// return false, which would otherwise switch auto scroll off. Scrolling back to
				// the bottom later does not switch it on again.
				if (autoScrollEnabled && totalItemCount > 0) {
					if (!isScrolledToBottom((ListView) view)) {
						autoScrollEnabled = false;
						danmuList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
						autoScrollButton.setText("关闭滚屏");
						autoScrollButton.setCompoundDrawables(getIconDrawable(R.drawable.stopscroll), null, null, null);
						autoScrollButton.setCompoundDrawablePadding(4);
					}
				}
			}
		});

		giftAdapter = new GiftAdapter(this, giftBeans, R.layout.layout_helper_gift_item);
		giftList.setAdapter(giftAdapter);
		if (giftList.getAdapter().getCount() > 0) {
			giftList.setVisibility(View.VISIBLE);
		}
		giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// floatGifts is initialised when the object is constructed, so it is non-null here even
		// though it is declared further down.
		floatGiftAdapter = new GiftAdapter(this, floatGifts, R.layout.layout_helper_gift_item);
		if (floatGifts.size() > 0) {
			floatGiftList.setVisibility(View.VISIBLE);
		}
		floatGiftList.setAdapter(floatGiftAdapter);
		// 悬浮的礼物列表监听
		floatGiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// The layout was just rebuilt, so the transcript mode, button label and icon are restored
		// from the flag. When auto scroll is on, the unread count is cleared and the list jumps to
		// its newest line.
		if (autoScrollEnabled) {
			danmuList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			autoScrollButton.setText("自动滚屏");
			autoScrollButton.setCompoundDrawables(getIconDrawable(R.drawable.autoscroll), null, null, null);
			autoScrollButton.setCompoundDrawablePadding(4);
			unreadCount = 0;
			if (danmuList.getAdapter().getCount() >= 1) {
				danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
			}
		} else {
			danmuList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			autoScrollButton.setText("关闭滚屏");

			autoScrollButton.setCompoundDrawables(getIconDrawable(R.drawable.stopscroll), null, null, null);
			autoScrollButton.setCompoundDrawablePadding(4);
		}
		// Restores the cached texts into the new views. The unread badge text is set, but its
		// visibility is not changed here.
		liveCountView.setText(liveCountText);
		liveTimeView.setText(liveTimeText);
		msgLeftView.setText(unreadCount + "");
	}

	@Override
	protected void initData() {
		roomBean = RoomManager.getInstance().getRoomBean();
		// computeElapsedTime parses this bean's show time, so the page closes without one.
		// finish() does not return early, so updateVibrateText still runs.
		if (roomBean == null) {
			showToast(getResources().getString(R.string.toast_mRoomBean_null));
			finish();
		}
		updateVibrateText();
	}

	/**
	 * Lucky gifts and the other event kinds below reach this screen but are deliberately not
	 * shown.
	 */
	@Override
	protected void onLuckyGift(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onNobleEnter(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onFansClub(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onWelcome(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onFollowed(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onUserEnter(LiveToolDanmuBean msg) {

	}

	/**
	 * 加载drawable和计算bound
	 * @param drawableId 图标id
	 * @return 图标的drawable
	 */
	private Drawable getIconDrawable(int drawableId) {
		// setCompoundDrawables uses the drawable's existing bounds. Without setBounds the icon
		// would have zero size and not appear.
		Drawable drawable = getResources().getDrawable(drawableId);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		return drawable;
	}

	/**
	 * 计算直播时长
	 * @return 直播时长
	 */
	private String computeElapsedTime() {
		// Current Unix time in whole seconds. getShowTime must be a decimal seconds string, or
		// parseInt throws NumberFormatException.
		String currentTimeua = Integer.toString((int) (System.currentTimeMillis() / 1000));
		int timeNow = Integer.parseInt(currentTimeua);
		int showTimeInt = Integer.parseInt(roomBean.getShowTime());
		int timeDiff = timeNow - showTimeInt;
		// Example: a difference of 3900 s gives hour 1 and min (3900 % 3600) / 60 = 5, shown as
		// "1:05". A difference of 700 s gives "0:11".
		int hour = timeDiff / 3600;
		e.c("current time = " + timeNow);
		e.c("start time = " + showTimeInt);
		e.c("differ = " + timeDiff);
		e.c("hour = " + hour);
		// Integer division truncates toward zero. A negative difference of under an hour, such as
		// -100 s, gives hour 0 and min -1, and min is clamped to 0, so the display reads "0:00".
		if (hour < 1) {
			hour = 0;
		}

		int min = (timeDiff % 3600) / 60;
		if (min < 1) {
			min = 0;
		}
		e.c("min = " + min);
		e.c("已经播了：" + hour + "小时" + min + "分");

		// Minutes are padded to two digits and hours are not, so 12 h 3 min becomes "12:03".
		if (min >= 10) {
			liveTimeText = hour + ":" + min;
		} else {
			liveTimeText = hour + ":0" + min;
		}

		e.c("xxx", "setText:  "+ hour + ":" + min);
		return liveTimeText;

	}

	/**
	 * 关闭/开启自动滚屏
	 */
	public void switchAutoScroll(View view) {
		trackEvent("btn_autoScroll", "");
		// Reached through onClick. Turning auto scroll back on also hides the unread badge, zeros
		// the count and jumps to the last line, so no new line is missed.
		if (autoScrollEnabled) {
			danmuList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			autoScrollEnabled = false;
			autoScrollButton.setText("关闭滚屏");
			autoScrollButton.setCompoundDrawables(getIconDrawable(R.drawable.stopscroll), null, null, null);
			autoScrollButton.setCompoundDrawablePadding(4);
		} else {
			danmuList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			autoScrollEnabled = true;
			autoScrollButton.setText("自动滚屏");
			autoScrollButton.setCompoundDrawables(getIconDrawable(R.drawable.autoscroll), null, null, null);
			autoScrollButton.setCompoundDrawablePadding(4);
			msgLeftView.setVisibility(View.GONE);
			unreadCount = 0;
			if (danmuList.getAdapter().getCount() >= 1) {
				danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
			}
		}

	}

	/**
	 * 判断列表是否滚动到底部
	 */
	private boolean isScrolledToBottom(final ListView absListView) {
		// True only when the last adapter item is on screen and its bottom edge fits inside the
		// list. getChildAt indexes only the visible children, so the index is last minus first.
		// Example: first 10, last 14, count 15 gives child 4; if its bottom is at 820 and the list
		// is 800 high, the item is cut off and the result is false.
		if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
			final View bottomChildView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
			return bottomChildView != null && (absListView.getHeight()) >= (bottomChildView.getBottom());
		}
		return false;
	}

	/**
	 * 更新礼物提醒开关文字
	 */
	private void updateVibrateText() {
		// Uses the same labels as the toggle in onClick, so the text stays consistent after a
		// layout rebuild.
		String vibrate = settings.isGiftRemindEnabled() ? "礼物提醒:开" : "礼物提醒:关";
		toggleVibrateButton.setText(vibrate);
	}

	/**
	 * 横竖屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Changing the content view replaces every widget, so all view fields have to be looked up
		// again through initViews. The lists and flags are fields of this instance, so they
		// survive the switch.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			e.c("当前屏幕切换成横屏显示");
			setContentView(R.layout.activity_danmu_helper_landscape);

		} else {
			e.c("当前屏幕切换成竖屏显示");
			setContentView(R.layout.activity_danmu_helper_portrait);
		}
		// reload default page
		reloadPage();
		reloadData();
		initViews();

	}

	@SuppressLint("CommitPrefEdits")
	public void gotoLottery(View view) {

	}

	public void gotoSettings(View view) {
		trackEvent("btn_DanmuSettings", "");
		startActivity(new Intent(this, HelperSettingsActivity.class));
	}

	public void gotoGiftHelperActivity(View view) {
		startActivity(new Intent(this, GiftHelperActivity.class));
	}

	protected void onAfterInit() {

	}

	@Override
	protected void onSystemMessage(int roomid, String sysMsg) {
		// The text is formatted here on the calling thread, and only the list change is posted.
		// This keeps danmuItems and the notify call on the handler's thread.
		appendMessage(sysMsg);
		final SpannableStringBuilder content = DanmuFormatter.formatMessage(this, sysMsg);
		if (danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					danmuItems.add(content);
					danmuAdapter.notifyDataSetChanged();
					// When auto scroll is off, the line is counted as unread instead of scrolling
					// the list to it.
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					} else {
						handler.sendEmptyMessage(EVENT_ADD_HELPER_COUNT);
					}
				}
			});

		}

	}

	@Override
	public void onNotice(int roomid, String msg) {
		// Same flow as onSystemMessage, but without appendMessage.
		final SpannableStringBuilder content = DanmuFormatter.formatMessage(this, msg);
		if (danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					danmuItems.add(content);
					danmuAdapter.notifyDataSetChanged();
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					} else {
						handler.sendEmptyMessage(EVENT_ADD_HELPER_COUNT);
					}
				}
			});

		}

	}

	@Override
	protected void onRoomMessage(int roomid, final String msg) {
		// The message text is shown as-is as the popularity value and cached so initViews can
		// restore it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				liveCountText = msg;
				liveCountView.setText(msg);
			}
		});

	}

	@Override
	protected void onHelperPause() {
	}

	@Override
	protected void onHelperResume() {

	}

	@Override
	protected void onHelperStop() {
	}

	@Override
	protected void onDanmu(LiveToolDanmuBean msg) {
		// Regular danmu go through formatDanmu and are counted as unread while auto scroll is off.
		showGiftDanmu(msg);

	}

	@Override
	protected void onGiftSend(LiveToolDanmuBean msg) {
		// 礼物发送同时可能浮动面板显示礼物
		if (Integer.parseInt(msg.getGiftID()) == 10003) {
			handler.sendMessage(handler.obtainMessage(EVENT_ADD_FLOAT_GIFT, msg));
		}
		showGiftFloat(msg);
	}

	/**
	 * 悬浮礼物列表
	 */
	ArrayList<LiveToolDanmuBean> floatGifts = new ArrayList<LiveToolDanmuBean>();

	@Override
	protected void onGiftReceived(LiveToolDanmuBean msg) {
		e.c(msg.toString());
		// Mutates the incoming bean so that GiftAdapter can show the looked-up name.
		msg.setGiftName(GiftManager.getInstance().getGiftName(msg.getGiftID()));

		showFloatGift(msg);

		int giftType = GiftManager.getInstance().getGiftType(msg.getGiftID());
		int giftPrice = GiftManager.getInstance().getGiftPrice(msg.getGiftID());

		e.c("type = " + giftType + "\nprice ==" + giftPrice);
		e.c("setting:\n" + "min yuwan =" + settings.getMinYuwanRemind() + "\nmin yuchi =" + settings.getMinYuchiRemind());

		// A gift has only one type, so at most one of these two checks vibrates. For type 2 the
		// setting is scaled by 100: a setting of 5 gives a threshold of 500, so a price of 600
		// vibrates.
		if (settings.isGiftRemindEnabled()) {
			if ((giftType == 1) && (giftPrice >= settings.getMinYuwanRemind())) {
				vibrateDevice();
			}
			if ((giftType == 2) && ((float) giftPrice) >= settings.getMinYuchiRemind() * 100.0F) {
				vibrateDevice();
			}
		}

		// 超过一定数值的鱼翅单发礼物，直接上浮动列表
		if (giftType == 2 && giftPrice > 50) {
			handler.sendMessage(handler.obtainMessage(EVENT_ADD_FLOAT_GIFT, msg));
		}

	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on the handler's thread. The base class handles its codes first, then this switch
		// handles the screen's own codes.
		super.handleMessage(msg);
		switch (msg.what) {
			case EVENT_REFRESH_GIFT_LIST:
				if (floatGiftAdapter != null) {
					floatGiftAdapter.notifyDataSetChanged();
					// Called after a timed removal. INVISIBLE hides the empty float list but keeps
					// its space in the layout.
					if (floatGifts.size() == 0) {
						floatGiftList.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case EVENT_UPDATE_TIME:
				liveTimeView.setText(computeElapsedTime());
				// The method reschedules itself every minute, so the loop runs until onDestroy
				// removes the message.
				handler.sendEmptyMessageDelayed(EVENT_UPDATE_TIME, TIME_UPDATE_INTERVAL);
				break;
			case EVENT_ADD_FLOAT_GIFT:
				final LiveToolDanmuBean danmuProto = (LiveToolDanmuBean) msg.obj;
				if (floatGiftAdapter != null) {
					// The first entry goes straight in. Later entries first try to merge with an
					// entry from the same sender and box. A merged gift reschedules its expiry
					// inside tryMergeCombo, and a new one is added and given its own expiry below.
					if (floatGifts.size() == 0) {
						e.c("EVENT_ADD_FLOAT_GIFT--------------size = 0");

						floatGifts.add(danmuProto);

						floatGiftAdapter.notifyDataSetChanged();

						if (floatGiftList.getVisibility() != View.VISIBLE) {
							floatGiftList.setVisibility(View.VISIBLE);
						}
						handler.sendMessage(handler.obtainMessage(EVENT_REMOVE_FLOAT_GIFT, danmuProto));
					} else {
						e.c("EVENT_ADD_FLOAT_GIFT--------------size != 0");
						if (!tryMergeCombo(danmuProto)) {
							e.c("EVENT_ADD_FLOAT_GIFT--------------no combo ~~");
							floatGifts.add(danmuProto);
							ListUtils.limitSize(floatGifts, MAX_COMBO_COUNT);

							floatGiftAdapter.notifyDataSetChanged();

							if (floatGiftList.getVisibility() != View.VISIBLE) {
								floatGiftList.setVisibility(View.VISIBLE);
							}
							handler.sendMessage(handler.obtainMessage(EVENT_REMOVE_FLOAT_GIFT, danmuProto));
							break;
						}
					}
					e.c("EVENT_ADD_FLOAT_GIFT--------------END");
				}
				break;
			// Removal is posted to the handler with a delay of FLOAT_GIFT_DISPLAY_DELAY (15 s),
			// so floatGifts is only changed on the handler's thread. A
			// refresh is sent only when remove actually found the entry.
			case EVENT_REMOVE_FLOAT_GIFT:
				e.c("EVENT_REMOVE_FLOAT_GIFT");
				final LiveToolDanmuBean gift = (LiveToolDanmuBean) msg.obj;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (floatGifts.remove(gift)) {
							handler.sendEmptyMessage(EVENT_REFRESH_GIFT_LIST);
						}
					}
				}, FLOAT_GIFT_DISPLAY_DELAY);
				break;
			case EVENT_CLEAR_TOP_VIEW:
				// Triggered after the tip animation ends or when the tip is tapped. Removing the
				// views and hiding the layout clears every tip added so far.
				if (orientationTipLayout != null) {
					orientationTipLayout.removeAllViews();
					orientationTipLayout.setVisibility(View.GONE);
				}
				break;
			case EVENT_SHOW_TIP:
				showOrientationTip();
				break;
			case EVENT_ADD_HELPER_COUNT:
				// Rechecked here because auto scroll may have been switched on after the message
				// was queued. Example: the 100th unread line switches the badge to the overflow
				// string.
				if (!autoScrollEnabled) {
					unreadCount++;
					if (unreadCount > 99) {
						msgLeftView.setText(getResources().getString(R.string.text_danmu_overflow));
					} else {
						msgLeftView.setText(String.valueOf(unreadCount));
					}
					msgLeftView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 *  尝试合并已存在的礼物
	 * @param gift 要合并的礼物
	 * @return 是否合并成功
	 */
	private boolean tryMergeCombo(LiveToolDanmuBean gift) {

		// Only the first entry with the same getFromName and getBoxName is replaced, in place, so
		// its position stays the same while it shows the newest combo data. Any pending expiry
		// message is dropped and a new one is queued for the replacement.
		for (int i = 0; i < floatGifts.size(); i++) {
			if (gift.getFromName().equals(floatGifts.get(i).getFromName())
					&& gift.getBoxName().equals(floatGifts.get(i).getBoxName())) {
				floatGifts.set(i, gift);
				floatGiftAdapter.notifyDataSetChanged();
				handler.removeMessages(EVENT_REMOVE_FLOAT_GIFT);
				handler.sendMessage(handler.obtainMessage(EVENT_REMOVE_FLOAT_GIFT, gift));

				e.c("EVENT_ADD_FLOAT_GIFT--------------combo!");
				return true;
			}
		}
		return false;
	}

	/**
	 * 顶部提示控件
	 */
	private void showOrientationTip() {
		// Each call inflates a new tip and adds it to the layout; EVENT_CLEAR_TOP_VIEW removes the
		// tips again.
		if (orientationTipLayout != null) {
			orientationTipLayout.addView(createTipView());
		}
	}

	private View createTipView() {
		View layout = LayoutInflater.from(this).inflate(R.layout.orien_tips_view, null);
		final LinearLayout anim = (LinearLayout) layout.findViewById(R.id.excalibur);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.falldown);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The tip is cleared 150 ms after the animation finishes.
				handler.sendEmptyMessageDelayed(EVENT_CLEAR_TOP_VIEW, 150);
			}
		});
		anim.startAnimation(animation);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trackEvent("btn_close_v_notification", "");
				// Any pending delayed clear is dropped before clearing at once, so the clear is
				// not run a second time later.
				handler.removeMessages(EVENT_CLEAR_TOP_VIEW);
				handler.sendEmptyMessage(EVENT_CLEAR_TOP_VIEW);
			}
		});
		return layout;
	}

	/**
	 * 	震动
	 */
	private void vibrateDevice() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Durations are in milliseconds, alternating off and on, for a total of 1000 ms. A repeat
		// index of -1 plays the pattern once.
		long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * 检测是否是刷屏内容
	 * @param msg 弹幕内容
	 * @return 是否是刷屏内容
	 */
	private boolean isRepeatedContent(LiveToolDanmuBean msg) {
		// Empty content counts as repeated and is filtered out. Three characters or fewer never
		// count. Longer content counts only when every character equals the first: "哈哈哈哈" is
		// filtered, while "哈哈哈" and "6666a" are not.
		String content = msg.getContent();
		if (TextUtils.isEmpty(content)) {
			return true;
		}
		if (content.length() <= 3) {
			return false;
		}
		char first = content.charAt(0);
		for (int i = 1; i < content.length(); i++) {
			if (content.charAt(i) != first) {
				return false;
			}
		}
		return true;
	}

	/**
	 *  展示普通弹幕
	 * @param msg 弹幕数据
	 */
	private void showDanmu(final LiveToolDanmuBean msg) {
		// The sender prefix and level icon are built here, and the content is appended inside the
		// runnable. This method does not queue an unread count; onChat sends one for every line it
		// shows.
		final SpannableStringBuilder ss = DanmuFormatter.formatChat(this, msg, LevelIconManager.getLevelIcon(msg.getSenderLevel()), false);
		if (ss != null && danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					ss.append(msg.getContent());
					danmuItems.add(ss);
					danmuAdapter.notifyDataSetChanged();
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					}
				}
			});
		}
	}

	/**
	 *  展示礼物图标
	 * @param msg 礼物数据
	 */
	private void showFloatGift(final LiveToolDanmuBean msg) {
		// Appends to the normal gift list, giftBeans, and always scrolls that list to its newest
		// item, whatever the auto-scroll flag.
		if (giftAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					giftBeans.add(msg);
					giftAdapter.notifyDataSetChanged();
					giftList.setSelection(giftList.getAdapter().getCount() - 1);
				}
			});
		}
	}

	/**
	 * 刷新页面显示内容
	 */
	private void showGiftDanmu(final LiveToolDanmuBean msg) {
		final SpannableStringBuilder ss = DanmuFormatter.formatDanmu(this, msg);
		if (ss != null && danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					danmuItems.add(ss);
					danmuAdapter.notifyDataSetChanged();
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					} else {
						handler.sendEmptyMessage(EVENT_ADD_HELPER_COUNT);
					}
				}
			});

		}
	}

	private void showGiftFloat(final LiveToolDanmuBean msg) {
		showFloatGift(msg);
	}

	/**
	 * 红色弹幕
	 * @param msg 弹幕数据
	 */
	private void showRedDanmu(LiveToolDanmuBean msg) {
		// Only the content is shown, colored red, with no sender prefix.
		final SpannableString danmu = DanmuFormatter.colorText(msg.getContent(), Color.RED);
		if (danmu != null && danmuAdapter != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					danmuItems.add(danmu);
					danmuAdapter.notifyDataSetChanged();
					if (autoScrollEnabled) {
						danmuList.setSelection(danmuList.getAdapter().getCount() - 1);
					} else {
						handler.sendEmptyMessage(EVENT_ADD_HELPER_COUNT);
					}
				}
			});
		}
	}

	@Override
	protected void onDanmuNotice(LiveToolDanmuBean msg) {
		showRedDanmu(msg);
	}

	@Override
	protected void onChat(LiveToolDanmuBean msg) {
		e.c(msg.toString());
		// Filters run in order: minimum sender level, DesLevel tier, filter type 201, repeated
		// content, blocked names. parseInt throws if a level field is not numeric.
		int userLevel = Integer.parseInt(msg.getSenderLevel());
		if (userLevel < settings.getMinSenderLevel()) {
			return;
		}
		// 分级显示
		int levelFilter = settings.getDesLevelFilter();
		// A filter value of 1 to 3 requires DesLevel of at least that value; any other value skips
		// this check. Example: with filter 2, a DesLevel of "1" is dropped.
		if (levelFilter == 1) {
			if (Integer.parseInt(msg.getDesLevel()) < 1) {
				return;
			}
		}
		if (levelFilter == 2) {
			if (Integer.parseInt(msg.getDesLevel()) < 2) {
				return;
			}
		}
		if (levelFilter == 3) {
			if (Integer.parseInt(msg.getDesLevel()) < 3) {
				return;
			}
		}
		if (settings.getDanmuFilterType() == 201) {
			// Under filter type 201, a message passes only if Rg is "2", "4" or "5", or Pg is "5".
			if (!(msg.getRg().equals("2") || msg.getRg().equals("4") || msg.getRg().equals("5") || msg.getPg().equals("5"))) {
				return;
			}
		}

		if (settings.isRepeatFilterEnabled()) {
			if (isRepeatedContent(msg)) {
				return;
			}
		}
		if (blockedNames.contains(msg.getFromName())) {
			return;
		}

		showDanmu(msg);
		// Counted here once per shown chat line; handleMessage ignores the count while auto scroll
		// is on.
		handler.sendEmptyMessage(EVENT_ADD_HELPER_COUNT);
	}

	@Override
	protected void onRoomStatus(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onSpecialGift(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onRedPacket(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onLottery(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onPkInfo(LiveToolDanmuBean msg) {

	}

	@Override
	protected void onRankChange(LiveToolDanmuBean msg) {

	}

	/**
	 * Used by both gift lists. It reads the list it was given directly, so every change to that
	 * list must be followed by notifyDataSetChanged on the handler's thread.
	 */
	class GiftAdapter extends BaseAdapter {

		private ArrayList<LiveToolDanmuBean> items;
		private LayoutInflater inflater;
		private int layoutRes;

		public GiftAdapter(Context context, ArrayList<LiveToolDanmuBean> items, int layout) {
			this.items = items;
			this.layoutRes = layout;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LiveToolDanmuBean danmu = items.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(layoutRes, parent, false);
			}

			DanmuHelperActivity.GiftAdapter.ViewHolder holder;

			if (convertView.getTag() == null) {
				holder = new DanmuHelperActivity.GiftAdapter.ViewHolder();
				holder.levelIcon = (ImageView) convertView.findViewById(R.id.senderLevel);
				holder.giftIcon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
				holder.giftText = (TextView) convertView.findViewById(R.id.gift_item_txt);
			} else {
				holder = (DanmuHelperActivity.GiftAdapter.ViewHolder) convertView.getTag();
			}

			// All three fields are set on every call, so a recycled row never shows the previous
			// gift's data.
			holder.levelIcon.setImageBitmap(LevelIconManager.getLevelIcon(danmu.getSenderLevel()));
			holder.giftText.setText(DanmuFormatter.formatGiftText(danmu));
			holder.giftIcon.setImageBitmap(GiftManager.getInstance().getGiftIcon(danmu.getGiftID()));

			return convertView;
		}

		private class ViewHolder {
			ImageView levelIcon;
			TextView giftText;
			ImageView giftIcon;
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The lottery click goes to gotoLottery, which does nothing.
		if (viewId == R.id.lottery) {
			gotoLottery(view);
		} else if (viewId == R.id.toggle_vibrate) {
			trackEvent("toggle_vibrate", "");
			// Flips the stored reminder setting that onGiftReceived checks before vibrating, and
			// updates the label to match.
			if (settings.isGiftRemindEnabled()) {
				settings.setGiftRemindEnabled(false);
				toggleVibrateButton.setText("礼物提醒:关");
			} else {
				settings.setGiftRemindEnabled(true);
				toggleVibrateButton.setText("礼物提醒:开");
			}
		} else if (viewId == R.id.btnGotoSetting) {
			gotoSettings(view);
		} else if (viewId == R.id.fold1) {
			trackEvent("btn_foldDanmu", "");
			// GONE removes the area from the layout, and the button then offers to expand it
			// again.
			if (danmuArea.getVisibility() != View.GONE) {
				danmuArea.setVisibility(View.GONE);
				foldDanmuButton.setText("展开");
			} else {
				danmuArea.setVisibility(View.VISIBLE);
				foldDanmuButton.setText("收起");
			}
		} else if (viewId == R.id.fold2) {
			trackEvent("btn_foldGift", "");
			if (giftArea.getVisibility() != View.GONE) {
				giftArea.setVisibility(View.GONE);
				foldGiftButton.setText("展开");
			} else {
				giftArea.setVisibility(View.VISIBLE);
				foldGiftButton.setText("收起");
			}
		} else if (viewId == R.id.btnGotoRankList) {
			gotoGiftHelperActivity(view);
		} else if (viewId == R.id.danmu_autoScroll) {
			switchAutoScroll(view);
		}

	}
}
