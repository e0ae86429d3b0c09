/*
 * Shows a live room's message stream in three lists: chat lines, gifts, and a floating gift list
 * that keeps at most three entries. It also shows the online count, the elapsed live time and an
 * unread counter. Incoming messages arrive through the DanmuActivity callbacks, are filtered
 * against HelperPreferences, styled by DanmuSpanMaker and posted to the shared handler as
 * runnables. Timed work (the live-time refresh every minute, floating-gift expiry and the
 * first-use orientation tip) runs as messages in handleMessage. initViews creates the
 * DanmakuManager that onStart starts and onStop releases, and initData builds the adapters over
 * the list fields and is rerun after every configuration change, so the lists keep their content.
 */
package com.dy.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.admin.DanmakuManager;
import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.base.DanmuActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.ListUtils;

import java.util.ArrayList;
import java.util.Timer;

public class DanmuHelperActivity extends DanmuActivity {
    private static final String TAG = "DanmuHelperActivity";
    private static final String PAGE_ID = "ac_DanmuHelper";
    /**
     * Created in initViews, started by loadLevelIcons, released in onStop, and used by the user
     * dialog to send commands for the selected sender.
     */
    private DanmakuManager presenter;

    /**
     * Period of the self-rescheduling MSG_UPDATE_LIVE_TIME loop.
     */
    private static final long LIVE_TIME_INTERVAL_MS = 60000;
    /**
     * Delay before a DanmuRemovalTask on giftExpireTimer fires for a floating gift.
     */
    private static final long FLOAT_GIFT_DISPLAY_MS = 15000;
    /**
     * Delay after onStart before MSG_CHECK_ORIENTATION runs; onPause cancels it if the activity
     * leaves first.
     */
    private static final long ORIENTATION_TIP_DELAY_MS = 5000;

    private static final int MSG_UPDATE_LIVE_TIME = 101;
    private static final int MSG_GIFT_FLOAT = 102;
    private static final int MSG_GIFT_EXPIRE = 103;
    private static final int MSG_HIDE_ORIENTATION_TIP = 104;
    /**
     * Handled by removing msg.obj from giftFloatBeans and hiding the floating list once it is
     * empty.
     */
    private static final int MSG_REFRESH_GIFTS = 999;
    private static final int MSG_CHECK_ORIENTATION = 111;
    private static final int MSG_UNREAD_INCREMENT = 201;

    /**
     * HelperPreferences singleton, assigned in initViews; read for the vibrate switch, the gift
     * thresholds and every chat filter.
     */
    private HelperPreferences settings;
    /**
     * Single timer shared by all floating-gift expiries. It is cancelled in onDestroy.
     */
    private final Timer giftExpireTimer = new Timer();
    /**
     * Sender names added by the dialog's block button. onNormalDanmu drops chat from any name in
     * this list. It is kept in memory only, contains() is a linear scan, and a name can be added
     * more than once.
     */
    private ArrayList<String> blockedNames = new ArrayList<>();
    /**
     * Set in initViews and passed to trackEvent as the start of timed events. It is not the
     * broadcast start, which initGiftTypes reads from roomBean.
     */
    private long startTime;
    private RoomBean roomBean;
    /**
     * danmuTexts backs danmuAdapter. The dialog with listType 0 indexes danmuBeans by the clicked
     * position.
     */
    ArrayList<CharSequence> danmuTexts = new ArrayList<>();
    ArrayList<LiveToolDanmuBean> danmuBeans = new ArrayList<>();
    /**
     * Backs giftAdapter; the dialog with listType 1 indexes it by position.
     */
    ArrayList<LiveToolDanmuBean> giftBeans = new ArrayList<>();
    /**
     * Backs giftFloatAdapter and is trimmed to three entries when a new sender is added. The
     * dialog with listType 2 indexes it by position.
     */
    ArrayList<LiveToolDanmuBean> giftFloatBeans = new ArrayList<>();
    GiftListAdapter giftAdapter;
    GiftListAdapter giftFloatAdapter;
    DanmuItemAdapter danmuAdapter;
    /**
     * Written into helperLiveCount by initData, so a rebuilt layout starts from the stored value.
     */
    String liveCount = "0";
    /**
     * Elapsed time as hours:minutes, with minutes padded to two digits; initGiftTypes rewrites it.
     */
    private String liveTime = "00:00";
    /**
     * Kept as a field so that initData can reapply the same scroll mode, label and icon after a
     * rotation.
     */
    private boolean autoScrollEnabled = true;//自动滚屏
    /**
     * Counts only while auto scroll is off; switching auto scroll on resets it and hides msgLeft.
     */
    int unreadCount = 0;

    /**
     * These fields are filled by the generated ViewBinder and filled again in
     * onConfigurationChanged after each new content view.
     */
    @Bind(R.id.fold1)
    TextView danmuFolder;
    @Bind(R.id.danmu_autoScroll)
    TextView danmuAutoScroll;
    @Bind(R.id.helper_LiveCount)
    TextView helperLiveCount;
    @Bind(R.id.helper_danmu_list)
    ListView helperDanmuList;
    @Bind(R.id.msg_left)
    TextView msgLeft;
    @Bind(R.id.helper_danmu_area)
    FrameLayout helperDanmuArea;
    @Bind(R.id.toggle_vibrate)
    TextView toggleVibrate;
    @Bind(R.id.liveTimeLong)
    TextView liveTimeLong;
    @Bind(R.id.helper_gift_list)
    ListView helperGiftList;
    @Bind(R.id.helper_gift_float_list)
    ListView helperGiftFloatList;
    @Bind(R.id.helper_gift_area)
    FrameLayout helperGiftArea;
    @Bind(R.id.orientation_tip_layout)
    FrameLayout orientationTipLayout;
    @Bind(R.id.fold2)
    TextView giftFolder;


    /**
     * The portrait layout is set before super.onCreate, so the content view already exists when
     * the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "[onCreate]");
        setContentView(R.layout.activity_danmu_helper_portrait);//设置竖屏
        super.onCreate(savedInstanceState);
        setKeepScreenOn(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the live-time loop at once; each run reschedules itself, and only onDestroy
        // removes it.
        handler.sendEmptyMessage(MSG_UPDATE_LIVE_TIME);
        handler.sendEmptyMessageDelayed(MSG_CHECK_ORIENTATION, ORIENTATION_TIP_DELAY_MS);

        loadLevelIcons();
    }

    /**
     * Does nothing until initData has created danmuAdapter. After that it posts
     * DanmuConnectingRunnable and starts the presenter, which onStop releases again.
     */
    private void loadLevelIcons() {
        if (danmuAdapter != null) {
            handler.post(new DanmuConnectingRunnable(this));
            presenter.start();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "[onResume]");

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending orientation check, so the tip cannot appear after the activity has left
        // the foreground; the next onStart schedules the check again.
        handler.removeMessages(MSG_CHECK_ORIENTATION);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler messages are removed before the timer is cancelled. A cancelled
        // java.util.Timer throws on schedule, so no MSG_GIFT_EXPIRE may be left to reach
        // giftExpireTimer.schedule afterwards.
        handler.removeMessages(MSG_UPDATE_LIVE_TIME);
        handler.removeMessages(MSG_GIFT_FLOAT);
        handler.removeMessages(MSG_GIFT_EXPIRE);
        giftExpireTimer.cancel();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // startTime is captured once here; the presenter reports to this activity through
        // setListener.
        startTime = System.currentTimeMillis();
        settings = HelperPreferences.getInstance();
        presenter = new DanmakuManager();
        presenter.setListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // The three adapters wrap the existing list fields, so calling this again after a rotation
        // shows the messages already collected. A list is only made visible when it has items and
        // is never hidden here.
        super.initData();
        //加载弹幕列表
        danmuAdapter = new DanmuItemAdapter(this, R.layout.layout_helper_danmu_item, danmuTexts);
        helperDanmuList.setAdapter(danmuAdapter);
        if (helperDanmuList.getAdapter().getCount() > 0) {
            helperDanmuList.setVisibility(View.VISIBLE);
        }
        helperDanmuList.setOnItemClickListener(new DanmuItemClickListener(this));
        helperDanmuList.setOnScrollListener(new DanmuListScrollListener(this));

        //加载礼物列表
        giftAdapter = new GiftListAdapter(this, giftBeans, R.layout.layout_helper_gift_item);
        helperGiftList.setAdapter(giftAdapter);
        if (helperGiftList.getAdapter().getCount() > 0) {
            helperGiftList.setVisibility(View.VISIBLE);
        }
        helperGiftList.setOnItemClickListener(new GiftItemClickListener(this));

        //加载浮窗礼物列表
        giftFloatAdapter = new GiftListAdapter(this, giftFloatBeans, R.layout.layout_helper_gift_item);
        // The floating list checks its backing list directly, which gives the same count its
        // adapter would report.
        if (giftFloatBeans.size() > 0) {
            helperGiftFloatList.setVisibility(View.VISIBLE);
        }
        helperGiftFloatList.setAdapter(giftFloatAdapter);
        helperGiftFloatList.setOnItemClickListener(new MsgItemClickListener(this));

        //根据设置决定是否自动滚屏
        if (autoScrollEnabled) {
            // TRANSCRIPT_MODE_ALWAYS_SCROLL makes the ListView jump to the bottom whenever its
            // data changes, and setSelection moves to the last row at once.
            helperDanmuList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            danmuAutoScroll.setText("自动滚屏");
            danmuAutoScroll.setCompoundDrawables(getGiftImageUrl(R.drawable.autoscroll), null, null, null);
            danmuAutoScroll.setCompoundDrawablePadding(4);
            unreadCount = 0;
            // Selecting the last row
            if (helperDanmuList.getAdapter().getCount() >= 1)
                helperDanmuList.setSelection(helperDanmuList.getAdapter().getCount() - 1);
        } else {
            helperDanmuList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            danmuAutoScroll.setText("关闭滚屏");
            danmuAutoScroll.setCompoundDrawables(getGiftImageUrl(R.drawable.stopscroll), null, null, null);
            danmuAutoScroll.setCompoundDrawablePadding(4);
        }

        helperLiveCount.setText(liveCount);
        liveTimeLong.setText(liveTime);
        // Shows the current unreadCount, which is 0 after the auto-scroll branch above.
        msgLeft.setText("" + unreadCount);
    }


    //加载房间相关数据
    @Override
    protected void loadGifts() {
        // initGiftTypes needs roomBean for the show time. When the application has no room, a
        // toast is shown, login is opened and the activity finishes. finish() does not return
        // early, so updateVibrateText still runs; it does not use roomBean.
        super.loadGifts();
        roomBean = SoraApplication.getInstance().getRoom();
        if (roomBean == null) {
            showToast(getResources().getString(R.string.toast_mRoomBean_null));
            gotoLogin();
            finish();
        }
        updateVibrateText();
    }

    /**
     * Loads a drawable by resource id and gives it bounds equal to its minimum size.
     * setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws nothing without
     * bounds.
     */
    private Drawable getGiftImageUrl(int resId) {
        Drawable iconDrawable = getResources().getDrawable(resId);
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        }
        return iconDrawable;
    }

    //打开弹幕用户操作对话框
    void showDanmuDialog(int listType, LiveToolDanmuBean bean, int position) {
        DanmuSettingDialog dialog = new DanmuSettingDialog(this, R.style.MyDialogStyle, bean, position, listType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 初始化直播时长
     */
    private String initGiftTypes() {
        // Elapsed seconds are now (in epoch seconds) minus the room's show time parsed as an int.
        // For 3725 s, hours = 1 and minute = 125 / 60 = 2, giving "1:02". A non-numeric show time
        // throws NumberFormatException from the live-time message.
        String end_time = Integer.toString((int) (System.currentTimeMillis() / 1000));//当前时间
        String start_time = roomBean.getShowTime();//开始播放时间
        int total_time = Integer.parseInt(end_time) - Integer.parseInt(start_time);

        int hours = total_time / 3600;
        // Integer division rounds toward zero, so these clamps matter only for a negative total.
        // For -4000 s, hours -1 becomes 0 and minute -400 / 60 = -6 becomes 0, giving "0:00".
        if (hours < 1) {
            hours = 0;
        }
        int minute = (total_time % 3600) / 60;
        if (minute < 1) {
            minute = 0;
        }

        if (minute >= 10) {
            liveTime = hours + ":" + minute;
        } else {
            liveTime = hours + ":" + 0 + minute;
        }

        return liveTime;
    }


    /**
     * Turning auto scroll off only stops transcript scrolling; from then on MSG_UNREAD_INCREMENT
     * counts new chat lines. Turning it on hides and resets that counter and jumps to the last
     * row.
     */
    public void switchAutoScroll(View view) {
        trackEvent("btn_autoScroll", "");
        if (autoScrollEnabled) {
            helperDanmuList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);//停止滚屏
            autoScrollEnabled = false;
            danmuAutoScroll.setText("关闭滚屏");
            danmuAutoScroll.setCompoundDrawables(getGiftImageUrl(R.drawable.stopscroll), null, null, null);
            danmuAutoScroll.setCompoundDrawablePadding(4);
        } else {
            helperDanmuList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//开始滚屏
            autoScrollEnabled = true;
            danmuAutoScroll.setText("自动滚屏");
            danmuAutoScroll.setCompoundDrawables(getGiftImageUrl(R.drawable.autoscroll), null, null, null);
            danmuAutoScroll.setCompoundDrawablePadding(4);

            msgLeft.setVisibility(View.GONE);
            unreadCount = 0;
            // Selecting the last row
            if (helperDanmuList.getAdapter().getCount() >= 1)
                helperDanmuList.setSelection(helperDanmuList.getAdapter().getCount() - 1);
        }
    }

    //列表是否已滚动到最底部
    boolean isScrolledToBottom(ListView listView) {
        // True only when the last adapter item is visible and its child view ends within the
        // list's height. getChildAt takes an index relative to the first visible row. For an empty
        // list both positions are -1, getChildAt(-1) returns null, and the result is false. The
        // bottom padding is not subtracted.
        boolean atBottom = false;
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            if (lastChild != null && listView.getHeight() >= lastChild.getBottom()) {
                atBottom = true;
            }
        }
        return atBottom;
    }

    //根据设置显示礼物提醒状态
    private void updateVibrateText() {
        // Reads the same setting that onClick toggles and onGiftDanmu checks before vibrating.
        String vibrateText = settings.getVibrate() == HelperPreferences.VIBRATE_ON ? "礼物提醒:开" : "礼物提醒:关";
        toggleVibrate.setText(vibrateText);
    }

    @Override
    @OnClick({R.id.lottery,
            R.id.toggle_vibrate,
            R.id.btnGotoSetting,
            R.id.fold1,
            R.id.btnGotoRankList,
            R.id.fold2})
    public void onClick(View view) {
        // The fold buttons test != GONE, so an INVISIBLE area also counts as shown and is
        // collapsed. The danmu_autoScroll case is reached only if that view has been given this
        // listener.
        switch (view.getId()) {
            case R.id.lottery://抽奖
                gotoLottery(view);
                break;
            case R.id.toggle_vibrate://打开震动设置
                trackEvent("toggle_vibrate", "");
                if (settings.getVibrate() == HelperPreferences.VIBRATE_ON) {
                    settings.setVibrate(HelperPreferences.VIBRATE_OFF);
                    toggleVibrate.setText("礼物提醒:关");
                } else {
                    settings.setVibrate(HelperPreferences.VIBRATE_ON);
                    toggleVibrate.setText("礼物提醒:开");
                }
                break;
            case R.id.btnGotoSetting://跳转设置
                gotoSettings(view);
                break;
            case R.id.btnGotoRankList:   //礼物统计
                gotoGiftHelperActivity(view);
                break;
            case R.id.fold1://折叠弹幕列表
                trackEvent("btn_foldDanmu", "");
                if (helperDanmuArea.getVisibility() != View.GONE) {
                    helperDanmuArea.setVisibility(View.GONE);
                    danmuFolder.setText("展开");
                } else {
                    helperDanmuArea.setVisibility(View.VISIBLE);
                    danmuFolder.setText("收起");
                }

                break;
            case R.id.danmu_autoScroll://自动滚屏
                switchAutoScroll(view);
                break;
            case R.id.fold2://折叠礼物列表
                trackEvent("btn_foldGift", "");
                if (helperGiftArea.getVisibility() != View.GONE) {
                    helperGiftArea.setVisibility(View.GONE);
                    giftFolder.setText("展开");
                } else {
                    helperGiftArea.setVisibility(View.VISIBLE);
                    giftFolder.setText("收起");
                }

                break;
        }
    }


    @SuppressLint("CommitPrefEdits")
    public void gotoLottery(View view) {
        trackEvent("btn_gotoLucky", "");
        Intent intent = new Intent();
        //第一次进入需要先设置
        SharedPreferences sharedPreferences = SoraApplication.getInstance().getSharedPreferences("lucky_user_set", Context.MODE_PRIVATE);
        String local_id = sharedPreferences.getString("localuser", "");
        String userName = UserSession.getInstance().getNickname();
        if (!local_id.equals(userName)) {
            //清除数据
            sharedPreferences.edit().clear().commit();
        }
        if (sharedPreferences.getBoolean("is_first_set", true)) {
            intent.setClass(this, LuckyUserSettingActivity.class);
        } else {
            intent.setClass(this, SelectLuckyUserActivity.class);
        }
        startActivity(intent);
    }

    //    跳转设置
    public void gotoSettings(View view) {
        trackEvent("btn_DanmuSettings", "");
        startActivity(new Intent(this, HelperSettingsActivity.class));
    }

    public void gotoGiftHelperActivity(View view) {
        startActivity(new Intent(this, GiftHelperActivity.class));
    }

    @Override
    protected void onDanmuStop() {

    }

    @Override
    protected void onDanmuStatus(int errcode, String msg) {
        // The status text is both shown as a long toast and appended to the chat list in orange;
        // errcode changes neither.
        showLongToast(msg);
        SpannableStringBuilder ssb = DanmuSpanMaker.styleOrangeText(this, msg);
        if (danmuAdapter != null) {
            handler.post(new DanmuTextAddRunnable2(this, ssb));
        }
    }

    @Override
    public void onRoomClosed(int originId, String Msg) {
        // Same orange chat line as onDanmuStatus, but without a toast.
        SpannableStringBuilder ssb = DanmuSpanMaker.styleOrangeText(this, Msg);
        if (danmuAdapter != null) {
            handler.post(new DanmuTextAddRunnable2(this,ssb));
        }
    }

    //更新在线人数
    @Override
    protected void onKeepLiveCount(final int clientCount, final String onlineCount) {
        // Only onlineCount goes to HelperCountUpdater; clientCount is not used.
        handler.post(new HelperCountUpdater(this, onlineCount));
    }

    @Override
    protected void onConnectChanged(int code) {
    }

    @Override
    protected void onBroadcastDanmu(LiveToolDanmuBean danmuBean) {
        // Broadcast messages go into the chat list as styled content lines (showGiftMessage), not
        // into the gift lists.
        showGiftMessage(danmuBean);
    }

    /*浮窗礼物*/
    @Override
    protected void onChatDanmu(LiveToolDanmuBean danmuBean) {
        // Every chat message is also added to the gift list through showGiftBroadcast. Gift id
        // 10003 is additionally queued for the floating list. A non-numeric gift id throws before
        // either step.
        if (Integer.parseInt(danmuBean.getGiftID()) == 10003) {
            Message msg = handler.obtainMessage(MSG_GIFT_FLOAT, danmuBean);
            handler.sendMessage(msg);
        }
        showGiftBroadcast(danmuBean);
    }

    @Override
    protected void onGiftDanmu(LiveToolDanmuBean danmuBean) {
        // giftTypes, giftPrices and getGiftName are inherited; the name is set on the bean before
        // the gift-list runnable is posted.
        danmuBean.setGiftName(getGiftName(Integer.parseInt(danmuBean.getGiftID())));
        addGiftItem(danmuBean);
        //礼物震动,判断礼物类型和价格
        int gift_type = giftTypes.get(Integer.parseInt(danmuBean.getGiftID()));
        int gift_price = giftPrices.get(Integer.parseInt(danmuBean.getGiftID()));
        if (settings.getVibrate() == HelperPreferences.VIBRATE_ON) {
            // Type 1 prices are compared directly with the minimum setting, while type 2 prices
            // are compared with that setting times 100. For example, a setting of 5 needs a price
            // of at least 500. A gift has one type, so it vibrates at most once.
            if (gift_type == 1 && gift_price >= settings.getVMinYuwan()) {
                vibrateDevice();
            }
            if (gift_type == 2 && gift_price >= settings.getVMinYuchi() * 100.0F) {
                vibrateDevice();
            }
        }
        //贵族礼物显示到礼物浮窗
        if (gift_type == 2 && gift_price > 50) {
            Message msg = handler.obtainMessage(MSG_GIFT_FLOAT, danmuBean);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onNormalDanmu(LiveToolDanmuBean danmuBean) {
        // Every filter must pass. The sender level must be at least getMinRank. A deserve minimum
        // of 1, 2 or 3 requires getDesLevel at least that value, and other values impose nothing
        // (for example, minimum 2 with level 1 is dropped). STATUS_LIMIT_OTHER admits only rg 2, 4
        // or 5 or pg 5. With the filter on, repeated content is dropped, as are blocked senders.
        // Short-circuiting evaluates these left to right, so a non-numeric sender level throws
        // first.
        if (Integer.parseInt(danmuBean.getSenderLevel()) >= settings.getMinRank() &&
                (!(settings.getMinDeserve() == 1 && Integer.parseInt(danmuBean.getDesLevel()) < 1)) &&
                (!(settings.getMinDeserve() == 2 && Integer.parseInt(danmuBean.getDesLevel()) < 2)) &&
                (!(settings.getMinDeserve() == 3 && Integer.parseInt(danmuBean.getDesLevel()) < 3)) &&
                (settings.getStatusLimit() != HelperPreferences.STATUS_LIMIT_OTHER || (danmuBean.getRg().equals("2") || danmuBean.getRg().equals("4") || danmuBean.getRg().equals("5") || danmuBean.getPg().equals("5"))) &&
                (settings.getDanmuFilter() != HelperPreferences.DANMU_FILTER_ON || !isRepeatedContent(danmuBean)) &&
                !blockedNames.contains(danmuBean.getFromName())) {
            showDanmuItem(danmuBean);
            // The increment message is sent for every accepted chat line, and handleMessage only
            // counts it while auto scroll is off.
            handler.sendEmptyMessage(MSG_UNREAD_INCREMENT);
        }
    }

    @Override
    protected void onSystemDanmu(LiveToolDanmuBean danmuBean) {
        // System messages are appended to the chat list in red.
        showSystemMessage(danmuBean);
    }

    @Override
    protected void onAwardDanmu(LiveToolDanmuBean danmuBean) {

    }

    @Override
    protected void onPrivateDanmu(LiveToolDanmuBean bean) {

    }

    @Override
    protected void onLevelUpDanmu(LiveToolDanmuBean bean) {

    }

    @Override
    protected void onFansDanmu(LiveToolDanmuBean danmuBean) {

    }

    @Override
    protected void onRoomNotice(LiveToolDanmuBean bean) {

    }


    @Override
    public void handleMessage(Message msg) {
        // The base class handles the message first, and then the codes below are handled here.
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_UPDATE_LIVE_TIME://更新直播时长
                liveTimeLong.setText(initGiftTypes());
                // The loop reposts itself every LIVE_TIME_INTERVAL_MS; only onDestroy removes it.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_LIVE_TIME, LIVE_TIME_INTERVAL_MS);
                break;

            case MSG_GIFT_FLOAT: //浮窗礼物
                LiveToolDanmuBean data1 = (LiveToolDanmuBean) msg.obj;     //需要显示的礼物
                // Before initData has created the adapter, a floating gift is dropped.
                if (giftFloatAdapter != null) {
                    if (giftFloatBeans.size() != 0) {    //如果浮动礼物列表有数据
                        // A gift matching an existing entry replaces it in mergeGiftEntry, which
                        // also restarts its expiry, so only a new sender or box is appended here
                        // and the list is then trimmed to three.
                        if (!mergeGiftEntry(data1)) {       //这里调用一个方法来判断这个礼物是否和已经添加的浮窗礼物一致
                            giftFloatBeans.add(data1);    //把这个礼物加入到真正的浮窗数据中
                            ListUtils.trimToSize(giftFloatBeans, 3);
                            giftFloatAdapter.notifyDataSetChanged();//使浮窗数据生效
                            if (helperGiftFloatList.getVisibility() != View.VISIBLE) {
                                helperGiftFloatList.setVisibility(View.VISIBLE);  //使浮窗的状态显示
                            }
                            // Sent without delay; the display time comes from the timer that
                            // MSG_GIFT_EXPIRE schedules.
                            handler.sendMessage(handler.obtainMessage(MSG_GIFT_EXPIRE, data1));//延迟关闭浮动礼物
                        }
                    } else {    //没有浮动礼物数据的情况，直接加数据和修改状态就可以了
                        giftFloatBeans.add(data1);   //加数据
                        giftFloatAdapter.notifyDataSetChanged();  //使列表的视图启动
                        if (helperGiftFloatList.getVisibility() != View.VISIBLE) {
                            helperGiftFloatList.setVisibility(View.VISIBLE);   //更改浮动礼物列表的状态从隐藏到显示
                        }
                        handler.sendMessage(handler.obtainMessage(MSG_GIFT_EXPIRE, data1));//延迟关闭
                    }
                }
                break;
            case MSG_GIFT_EXPIRE://延迟一段时间过期浮动礼物
                final LiveToolDanmuBean expireGift = (LiveToolDanmuBean) msg.obj;
                // Every expiry is scheduled on the shared timer. DanmuRemovalTask runs on that
                // timer's thread after FLOAT_GIFT_DISPLAY_MS and hands the removal back here.
                giftExpireTimer.schedule(new DanmuRemovalTask(this, expireGift), FLOAT_GIFT_DISPLAY_MS);
                break;
            case MSG_REFRESH_GIFTS:
                if (giftFloatAdapter != null) {
                    // ArrayList.remove(Object) removes the first equal element and leaves the list
                    // unchanged when msg.obj is no longer present, for example after a merge or
                    // trim. INVISIBLE, unlike GONE, keeps the list's space in the layout.
                    ListUtils.trimToSize(giftFloatBeans, 3);
                    giftFloatBeans.remove(msg.obj);
                    giftFloatAdapter.notifyDataSetChanged();
                    if (giftFloatBeans.size() == 0) {
                        helperGiftFloatList.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case MSG_HIDE_ORIENTATION_TIP:
                // Empties the tip container so showOrientationTip can add a fresh tip view later.
                if (orientationTipLayout != null) {
                    orientationTipLayout.removeAllViews();
                    orientationTipLayout.setVisibility(View.GONE);
                }
                break;
            case MSG_CHECK_ORIENTATION:
                //首次使用且为竖屏时显示旋转提示
                if (HelperPreferences.getInstance().isFirstUse() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showOrientationTip();
                }
                break;
            case MSG_UNREAD_INCREMENT:
                if (!autoScrollEnabled) {
                    unreadCount += 1;
                    // The count keeps growing past 99, but from the hundredth unread line the
                    // overflow string replaces the number.
                    if (unreadCount > 99) {//超限
                        msgLeft.setText(getResources().getString(R.string.text_danmu_overflow));
                    } else {
                        msgLeft.setText(String.valueOf(unreadCount));
                    }
                    msgLeft.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Matches by the same sender name and box name, and replaces only the first match, in place,
     * so its row keeps its position. Handler.removeMessages(what, object) matches obj by identity,
     * so it targets the message queued with the replaced bean. Returning true tells the caller not
     * to append data1.
     */
    private boolean mergeGiftEntry(LiveToolDanmuBean data1) {    //判断这个礼物实体和实际礼物列表数据中的任何一条是否一样，一样的话调用列表更新数据，修改过期数据
        boolean result = false;
        for (int i = 0; i < giftFloatBeans.size(); i++) {     //遍历实际浮动礼物列表的数据
            if (data1.getFromName().equals(giftFloatBeans.get(i).getFromName()) &&
                    data1.getBoxName().equals(giftFloatBeans.get(i).getBoxName())) {//判断那个实体和自身是否一样
                LiveToolDanmuBean replaced = giftFloatBeans.get(i);
                giftFloatBeans.set(i, data1);    //一样就替换上需要显示的实体
                giftFloatAdapter.notifyDataSetChanged();   //调用列表的视图，来更新这个浮动礼物实体
                // Removes only the queued MSG_GIFT_EXPIRE message of the replaced entry. A
                // DanmuRemovalTask already handed to a Timer is not affected.
                handler.removeMessages(MSG_GIFT_EXPIRE, replaced);   //移除延时任务
                handler.sendMessage(handler.obtainMessage(MSG_GIFT_EXPIRE, data1));       //新消息延时
                result = true;//找到了
                break;
            }
        }
        return result;
    }

    /**
     * 显示屏幕旋转提示，并记录已不是首次使用
     */
    private void showOrientationTip() {
        // The first-use flag is cleared as soon as the tip is added, so the tip is not shown again
        // while that preference stays false.
        if (orientationTipLayout != null) {
            orientationTipLayout.addView(createTipView());
            HelperPreferences.getInstance().setFirstUse(false);
        }
    }

    private View createTipView() {
        // Tapping the tip view goes to HideOrientationTipListener, and MSG_HIDE_ORIENTATION_TIP
        // empties and hides the container.
        View view = LayoutInflater.from(this).inflate(R.layout.orien_tips_view, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.excalibur);
        Animation as = AnimationUtils.loadAnimation(this, R.anim.falldown);
        as.setAnimationListener(new ShowOnStartAnimationListener(this, layout));
        layout.startAnimation(as);
        view.setOnClickListener(new HideOrientationTipListener(this));
        return view;
    }


    //礼物提醒震动
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on durations: wait 100 ms, vibrate 400 ms, wait 100 ms,
        // vibrate 400 ms. A repeat index of -1 plays it once.
        vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
    }

    //    刷屏判断
    private boolean isRepeatedContent(LiveToolDanmuBean bean) {
        // Returns true for null or empty content, and for content longer than 3 characters made of
        // one repeated character. "aaaa" is true, "aaa" and "aaab" are false. With the filter on,
        // empty messages are therefore dropped as well.
        String danmu = bean.getContent();
        if (!TextUtils.isEmpty(danmu)) {
            int length = danmu.length();
            if (length > 3) {
                char firstChar = danmu.charAt(0);
                for (int i = 1; i < length; i++) {
                    if (danmu.charAt(i) != firstChar) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    private void showDanmuItem(LiveToolDanmuBean danmuBean) {
        // A null span means nothing is shown; the bean goes to the runnable together with its
        // styled text.
        SpannableStringBuilder ssb = DanmuSpanMaker.styleRoleDanmu(this, danmuBean);
        if (ssb == null) return;
        if (danmuAdapter != null) {
            handler.post(new DanmuTextAddRunnable(this, ssb, danmuBean));
        }
    }

    private void addGiftItem(LiveToolDanmuBean danmuBean) {
        // Only posted once initData has created giftAdapter.
        if (giftAdapter != null) {
            handler.post(new GiftAddRunnable(this, danmuBean));
        }
    }

    private void showGiftMessage(LiveToolDanmuBean danmuBean) {
        // Despite its name, this appends a styled content line to the chat list, using the same
        // null and adapter guards as showDanmuItem.
        SpannableStringBuilder ssb = DanmuSpanMaker.styleContentDanmu(this, danmuBean);
        if (ssb == null) return;
        if (danmuAdapter != null) {
            handler.post(new DanmuPlaceholderAddRunnable(this, ssb));
        }
    }

    private void showGiftBroadcast(LiveToolDanmuBean danmuBean) {

        // Chat messages are routed into the gift list here, alongside real gifts.
        addGiftItem(danmuBean);
    }

    /**
     * Takes only the content text and appends it in red.
     */
    private void showSystemMessage(LiveToolDanmuBean danmuBean) {
        String content = danmuBean.getContent();
        SpannableStringBuilder ssb = DanmuSpanMaker.styleRedText(this, content);
        if (ssb == null) return;
        if (danmuAdapter != null) {
            handler.post(new DanmuPlaceholderAddRunnable2(this, ssb));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity stays alive through this change, so all fields keep their values. The
        // matching layout is set, ButterKnife rebinds the fields and listeners to the new views,
        // and initData rebuilds the adapters over the same lists.
        super.onConfigurationChanged(newConfig);
        //横屏切换成功
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.info(TAG, "当前屏幕切换成横屏显示");
            setContentView(R.layout.activity_danmu_helper_landscape);
            ButterKnife.bind(this);
            initData();
        } else {
            Logger.info(TAG, "当前屏幕切换成竖屏显示");
            setContentView(R.layout.activity_danmu_helper_portrait);
            ButterKnife.bind(this);
            initData();

        }
    }

    /**
     * 弹幕用户操作的Dialog
     */
    private class DanmuSettingDialog extends Dialog implements View.OnClickListener {

        private ImageView levelIcon;
        private TextView setAdminButton;
        private TextView reportButton;
        private Context context;
        private LiveToolDanmuBean bean;
        private int position;
        private int listType;
        private TextView filterButton;
        private ImageView closeButton;
        private TextView nicknameText;

        public DanmuSettingDialog(Context context, int theme, LiveToolDanmuBean bean, int position, int listType) {
            super(context, theme);
            this.context = context;
            this.bean = bean;
            this.position = position;
            this.listType = listType;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View rootView = LayoutInflater.from(context).inflate(R.layout.helper_danmu_dialog, null);
            setAdminButton = (TextView) rootView.findViewById(R.id.dialog_btn_setAdmin);
            setAdminButton.setOnClickListener(this);

            // For a sender whose rg is 4, 5 or 2, the button text changes to the cancel-admin
            // string.
            if (bean.getRg().equals("4") || bean.getRg().equals("5") || bean.getRg().equals("2")) {
                setAdminButton.setText(getResources().getString(R.string.dialog_cancel_admin));
            }
            filterButton = (TextView) rootView.findViewById(R.id.dialog_btn_filter);
            filterButton.setOnClickListener(this);

            reportButton = (TextView) rootView.findViewById(R.id.dialog_btn_reportDanmu);
            reportButton.setOnClickListener(this);

            levelIcon = (ImageView) rootView.findViewById(R.id.select_danmu_level);
            // The icon index is senderLevel - 1, so level 1 uses entry 0. A level of 0 or one
            // above the array length throws ArrayIndexOutOfBoundsException.
            levelIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DanmuSpanMaker.levelIcons[Integer.parseInt(bean.getSenderLevel()) - 1]));
            closeButton = (ImageView) rootView.findViewById(R.id.dialog_btn_close);
            closeButton.setOnClickListener(this);
            nicknameText = (TextView) rootView.findViewById(R.id.select_danmu_nickname);
            nicknameText.setText(bean.getFromName());
            setContentView(rootView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_btn_close:
                    dismiss();
                    break;
                case R.id.dialog_btn_setAdmin://设置管理员
                    if (listType == 0) {
                        // isAdminDanmu and isNobleDanmu are inherited. The chosen command value is
                        // written into the row's rg, so the next dialog for that row shows the
                        // other action.
                        if (isAdminDanmu(bean) || isNobleDanmu(bean)) {
                            presenter.sendCommand(bean.getUid(), 1);
                            danmuBeans.get(position).setRg("1");
                        } else {
                            presenter.sendCommand(bean.getUid(), 4);
                            danmuBeans.get(position).setRg("4");
                        }
                        dismiss();
                    } else if (listType == 1) {
                        if (isAdminDanmu(bean) || isNobleDanmu(bean)) {
                            presenter.sendCommand(bean.getUid(), 1);
                            giftBeans.get(position).setRg("1");
                        } else {
                            presenter.sendCommand(bean.getUid(), 4);
                            giftBeans.get(position).setRg("4");
                        }
                        dismiss();
                    } else if (listType == 2) {
                        if (isAdminDanmu(bean) || isNobleDanmu(bean)) {
                            presenter.sendCommand(bean.getUid(), 1);
                            giftFloatBeans.get(position).setRg("1");
                        } else {
                            presenter.sendCommand(bean.getUid(), 4);
                            giftFloatBeans.get(position).setRg("4");
                        }
                        dismiss();
                    }

                    break;

                /*屏蔽用户*/
                case R.id.dialog_btn_filter://屏蔽
                    // Blocking affects only chat that arrives later; lines already shown stay in
                    // the list.
                    blockedNames.add(bean.getFromName());
                    dismiss();
                    break;

                case R.id.dialog_btn_reportDanmu://举报弹幕
                    presenter.sendKeyValue(bean.getUid(), bean.getDanmu_uid());
                    // The success toast is shown right after the call, without waiting for any
                    // result.
                    showToast(getResources().getString(R.string.toast_report_success));
                    dismiss();
                    break;
            }
        }

    }

    /**
     * Used for both the gift list and the floating list. It holds the same list object as the
     * activity field, so changes to that field appear after notifyDataSetChanged.
     */
    class GiftListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<LiveToolDanmuBean> beans;
        private int layoutResId;

        public GiftListAdapter(Context context, ArrayList<LiveToolDanmuBean> beans, int resouce) {
            this.beans = beans;
            this.layoutResId = resouce;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LiveToolDanmuBean bean = beans.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            GiftItemHolder holder;
            if (convertView.getTag() == null) {
                holder = new GiftItemHolder();
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.senderLevel);
                holder.giftIcon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
                holder.giftText = (TextView) convertView.findViewById(R.id.gift_item_txt);
            } else {
                holder = (GiftItemHolder) convertView.getTag();
            }
            // The level icon uses the same senderLevel - 1 index as the dialog, and the gift icon
            // comes from the inherited iconBitmaps, keyed by gift id.
            holder.levelIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    DanmuSpanMaker.levelIcons[Integer.parseInt(bean.getSenderLevel()) - 1]));
            holder.giftText.setText(DanmuSpanMaker.styleComboDanmu(bean));
            holder.giftIcon.setImageBitmap(iconBitmaps.get(Integer.parseInt(bean.getGiftID())));
            return convertView;
        }

        private class GiftItemHolder {
            ImageView levelIcon;
            ImageView giftIcon;
            TextView giftText;
        }
    }

    private void trackEvent(String eventType, String ac) {
        // Any exception, including one from getRoom() returning null, is caught and printed, so
        // tracking never interrupts the click that called it.
        try {
            DotManager.trackTimedEvent(System.currentTimeMillis(), startTime, eventType, PAGE_ID, SoraApplication.getInstance().getRoom().getId(), ac);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
