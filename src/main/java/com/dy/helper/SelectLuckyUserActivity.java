/*
 * Runs a lottery screen for a live room: onCreate reads the saved draw settings from the
 * "lucky_user_set" preferences, fills the prize and time-range rows, requests the winner list and,
 * unless those settings are over two hours old, starts a one-second countdown task. The select
 * button's action depends on announceCount: a positive count asks to confirm sending a notice,
 * zero reports none left, and -1 starts a draw. Every server request posts token and setTime to a
 * URL signed by LiveHttpApi.buildSignedUrl and hands the reply to a callback holding this
 * activity. onDestroy saves the counters and cancels both timers.
 */
package com.dy.helper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.dot.DotManager;
import com.dy.live.MainActivity;
import com.dy.live.R;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ClickThrottle;
import com.evmeto.lib.util.log.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class SelectLuckyUserActivity extends BaseActivity implements View.OnClickListener {
    private View yuwanRow;
    private View yuchiRow;
    View rowSix;
    View rl7;
    TextView luckUser1;
    TextView luckUser2;
    RelativeLayout luckUserInfo;
    TextView countTimeTitle;
    TextView luckUserMore;
    TextView countTimeText;
    TextView selectButton;
    private TextView settingButton;
    private TextView backButton;
    private TextView yuwanText;
    private TextView yuchiText;
    TextView luckUserText;
    private TextView timerBegin;
    private TextView timerEnd;
    private TextView timerBeginTime;
    private TextView timerEndTime;
    private TextView allowRepeatText;
    private TextView allowMsgText;
    /**
     * Millisecond timestamps passed as strings to DotManager.trackEvent; resumeTime is refreshed
     * in onResume and clickTime on each tracked click.
     */
    long resumeTime;
    long clickTime;
    /**
     * Settings timestamp read from the "timestamp" key; every request sends it as the setTime
     * parameter.
     */
    private Long setTime;
    /**
     * Save time in seconds: the preference holds milliseconds and onCreate divides by 1000 so
     * getSecondsUntil can compare it with the clock.
     */
    private Long currentTime;
    /**
     * Count of drawn winners, restored from preferences; startDraw refuses a new draw once it
     * reaches 100.
     */
    int userNum = 0;
    /**
     * The 4 is only an initial capacity, not a limit on names.
     */
    public ArrayList<String> luckUserNames = new ArrayList(4);
    private View border4;
    private View border3;
    RoomBean room;
    private String yuwan;
    private String yuchi;
    private ImageView historyIcon;
    private ImageView loadingImage;
    /**
     * Set when a draw starts so the loading animation is started again once the window regains
     * focus.
     */
    private boolean animationPending = false;
    private TextView confirmButton;
    private TextView titleText;
    private TextView unusedText;
    Long endTimestamp;
    /**
     * Each java.util.Timer runs its tasks on its own background thread; onDestroy cancels both,
     * after which scheduling on them throws IllegalStateException.
     */
    Timer pollingTimer = new Timer();
    Timer countdownTimer = new Timer();
    /**
     * Select-button mode: above 0 is notices left (default 3), 0 means none left, -1 means
     * drawing; persisted in onDestroy.
     */
    int announceCount;
    /**
     * Sent as the countdown parameter of sendNotice.
     */
    public long secondsLeft = 0;
    TextView luckUser3;
    int lotteryCode = 150012;
    String poolNum;
    int pollCount = 0;
    /**
     * Fixed aid and client_sys values that go only into the signed part of each request URL, not
     * the POST body.
     */
    private static String appId = "YOUR_APP_ID";
    private static String clientSys = "ANDROID";
    SharedPreferences preferences;

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadGifts() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_luckyuser);
        // Mode 0 is MODE_PRIVATE; all draw settings and counters live in this one file.
        this.preferences = SoraApplication.getInstance().getSharedPreferences("lucky_user_set", 0);
        this.room = SoraApplication.getInstance().getRoom();
        this.endTimestamp = Long.valueOf(this.preferences.getLong("end_timestamp", 0));
        this.setTime = Long.valueOf(this.preferences.getLong("timestamp", 0));
        this.currentTime = Long.valueOf(this.preferences.getLong("current_time", 0) / 1000);
        this.pollCount = this.preferences.getInt("poll_count", 0);
        this.announceCount = this.preferences.getInt("announce_count", 3);
        this.poolNum = this.preferences.getString("pool_num", "0");
        this.userNum = this.preferences.getInt("user_num", 0);
        // Rewards are stored in small units: a yuwan value of 3 shows as "300", and a yuchi value
        // of 15 becomes 1.5, formatted "1.5" with one decimal place.
        this.yuwan = String.valueOf(this.preferences.getInt("yuwan", 3) * 100);
        this.yuchi = new DecimalFormat("0.0").format(this.preferences.getInt("yuchi", 1) * 0.1);
        Logger.d("ddd", "end_timestamp: " + this.endTimestamp + "  setTime: " + this.setTime + "  current_time  " + this.currentTime + "  poll_count " + this.pollCount + " count  " + this.announceCount + " pool_num   " + this.poolNum + " user_num  " + this.userNum + "  yuwan " + this.yuwan + "  yuchi  " + this.yuchi);
        this.timerBegin = (TextView) findViewById(R.id.timer_begin);
        this.timerEnd = (TextView) findViewById(R.id.timer_end);
        this.timerBeginTime = (TextView) findViewById(R.id.timer_begin_time);
        this.timerEndTime = (TextView) findViewById(R.id.timer_end_time);
        this.countTimeText = (TextView) findViewById(R.id.count_time_tv);
        this.selectButton = (TextView) findViewById(R.id.select);
        this.settingButton = (TextView) findViewById(R.id.setting);
        this.backButton = (TextView) findViewById(R.id.back);
        this.luckUserInfo = (RelativeLayout) findViewById(R.id.luck_user_info);
        this.titleText = (TextView) findViewById(R.id.title_2);
        this.countTimeTitle = (TextView) findViewById(R.id.count_time_title);
        this.yuwanRow = findViewById(R.id.rl_3);
        this.yuchiRow = findViewById(R.id.rl_4);
        this.border3 = findViewById(R.id.bord_3);
        this.border4 = findViewById(R.id.bord_4);
        this.yuwanText = (TextView) findViewById(R.id.yuwan_tv);
        this.yuchiText = (TextView) findViewById(R.id.yuchi_tv);
        this.allowRepeatText = (TextView) findViewById(R.id.allow_repeat);
        this.allowMsgText = (TextView) findViewById(R.id.allow_msg);
        this.luckUser1 = (TextView) findViewById(R.id.luck_user_1);
        this.luckUser2 = (TextView) findViewById(R.id.luck_user_2);
        this.luckUser3 = (TextView) findViewById(R.id.luck_user_3);
        this.luckUserMore = (TextView) findViewById(R.id.luck_user_more);
        this.historyIcon = (ImageView) findViewById(R.id.luck_user_history);
        this.rowSix = findViewById(R.id.rl_6);
        this.rl7 = findViewById(R.id.rl_7);
        this.luckUserText = (TextView) findViewById(R.id.luck_user);
        this.confirmButton = (TextView) findViewById(R.id.confirm);
        this.loadingImage = (ImageView) findViewById(R.id.iv);
        this.loadingImage.setImageResource(R.drawable.loading_anim);
        // check_1 and check_2 toggle the matching prize row and its border together; visibility 0
        // is VISIBLE and 8 is GONE.
        if (this.preferences.getBoolean("check_1", true)) {
            this.yuwanText.setText(this.yuwan);
            this.yuwanRow.setVisibility(0);
            this.border3.setVisibility(0);
        } else {
            this.yuwanRow.setVisibility(8);
            this.border3.setVisibility(8);
        }
        if (this.preferences.getBoolean("check_2", true)) {
            this.yuchiText.setText(this.yuchi);
            this.yuchiRow.setVisibility(0);
            this.border4.setVisibility(0);
        } else {
            this.yuchiRow.setVisibility(8);
            this.border4.setVisibility(8);
        }
        this.countTimeTitle.setText("开奖倒计时：");
        // allow_msg and allow_repeat only change the on or off icon beside each label here.
        if (this.preferences.getBoolean("allow_msg", true)) {
            this.allowMsgText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_open), null, null, null);
        } else {
            this.allowMsgText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_close), null, null, null);
        }
        if (this.preferences.getBoolean("allow_repeat", true)) {
            this.allowRepeatText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_open), null, null, null);
        } else {
            this.allowRepeatText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_close), null, null, null);
        }
        // updateTimeRange writes into the timer views, so it must follow the lookups above.
        updateTimeRange();
        getLotteryUserList();
        this.selectButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.luckUserMore.setOnClickListener(this);
        this.historyIcon.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Settings saved more than two hours ago are no longer valid
        if (getSecondsUntil(this.currentTime) < -7200) {
            // Example: settings saved three hours ago give about -10800, below -7200, so the toast
            // shows and the countdown never starts; a missing current_time key reads as 0 and
            // always lands here.
            Log.i("ddd-1", "sp: " + this.preferences + "  " + this.preferences.getLong("current_time", 0));
            Toast.makeText(this, "时间过于久远，抽奖条件失效", 0).show();
            return;
        }
        // The first tick runs at once, then every 1000 ms on the timer thread.
        this.countdownTimer.schedule(new AnnounceCountdownTask(this), 0, 1000);
    }

    public void updateTimeRange() {
        Calendar instance = Calendar.getInstance();
        // Timestamps are stored in seconds, so they are scaled to milliseconds; if begin_timestamp
        // is missing the current time is shown. Calendar fields 1, 2, 5, 11 and 12 are year,
        // zero-based month (hence +1), day, 24-hour hour and minute.
        instance.setTimeInMillis(this.preferences.getLong("begin_timestamp", instance.getTimeInMillis() / 1000) * 1000);
        String format = "" + instance.get(1) + "-" + padZero((instance.get(2) + 1)) + "-" + padZero(instance.get(5));
        String format2 = padZero(instance.get(11)) + ":" + padZero(instance.get(12));
        this.timerBegin.setText(format);
        this.timerBeginTime.setText(format2);
        // The fallback reads instance after it was set to the begin time, so a missing
        // end_timestamp shows the begin time.
        instance.setTimeInMillis(this.preferences.getLong("end_timestamp", instance.getTimeInMillis() / 1000) * 1000);
        format = "" + instance.get(1) + "-" + padZero((instance.get(2) + 1)) + "-" + padZero(instance.get(5));
        format2 = padZero(instance.get(11)) + ":" + padZero(instance.get(12));
        this.timerEnd.setText(format);
        this.timerEndTime.setText(format2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("ddd", "onResume");
        this.resumeTime = System.currentTimeMillis();
    }

    final void startPolling() {
        Logger.d("ddd", "---startPolling  timerPolling");
        // The first run is immediate, then every 10 s; each call adds another repeating
        // PollingTask to the same timer.
        this.pollingTimer.schedule(new PollingTask(this), 0, 10000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each counter gets its own synchronous commit so the next onCreate resumes from these
        // values.
        this.preferences.edit().putInt("poll_count", this.pollCount).commit();
        this.preferences.edit().putInt("announce_count", this.announceCount).commit();
        this.preferences.edit().putString("pool_num", this.poolNum).commit();
        this.preferences.edit().putInt("user_num", this.userNum).commit();
        this.pollingTimer.cancel();
        this.countdownTimer.cancel();
    }

    /**
     * Positive when the given second timestamp is still ahead: 100 seconds from now returns 100,
     * one hour ago returns -3600.
     */
    public long getSecondsUntil(Long l) {
        return l.longValue() - (Calendar.getInstance().getTimeInMillis() / 1000);
    }

    /**
     * Parses the date in the default time zone and returns only the minute component mod 60, not
     * total minutes: a time 65 minutes ahead gives 5, past times give negative values, and an
     * unparseable string gives -200.
     */
    public long getMinutesUntil(String str) {
        long j;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.d("ddd", "dateStop：" + str);
        try {
            Date parse = simpleDateFormat.parse(str);
            Logger.d("ddd", "dateStop format:" + parse.toString());
            long time = parse.getTime() - Calendar.getInstance().getTimeInMillis();
            long j2 = (time / 1000) % 60;
            j = (time / 60000) % 60;
            Logger.d("ddd", "两个时间相差：" + j + " 分钟");
        } catch (Exception e) {
            e.printStackTrace();
            j = -200;
        }
        return j;
    }

    /**
     * Takes seconds: 125 gives "2分5秒", and 45 gives "45秒" because the minutes part is dropped when
     * it is zero.
     */
    public static String formatDuration(long j) {
        long j2 = j % 60;
        long j3 = j / 60;
        return j3 == 0 ? j2 + "秒" : j3 + "分" + j2 + "秒";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the more link and the history icon open the history screen; the tap is tracked
            // only when a room is loaded.
            case R.id.luck_user_more:
            case R.id.luck_user_history:
                this.clickTime = System.currentTimeMillis();
                if (this.room != null) {
                    DotManager.trackEvent("" + this.clickTime, "" + this.resumeTime, "btn_history", "ac_selectLuckyUser", this.room.getId(), "");
                }
                startActivity(new Intent(this, LuckyUserHistoryActivity.class));
                return;
            case R.id.back:
                startActivity(new Intent(this, MainActivity.class));
                return;
            case R.id.setting:
                // Finishes this screen because its settings are read from preferences only in
                // onCreate, so a new instance is needed to show changes.
                startActivity(new Intent(this, LuckyUserSettingActivity.class));
                finish();
                return;
            case R.id.select:
                // The throttle check runs first, then the age check, before announceCount decides
                // the action.
                if (!ClickThrottle.getInstance().allowClick(this.selectButton)) {
                    showToast("请不要连续点击");
                    return;
                } else if (getSecondsUntil(this.currentTime) < -7200) {
                    Toast.makeText(this, "时间过于久远，抽奖条件失效", 0).show();
                    return;
                } else if (this.announceCount > 0) {
                    // The dialog buttons are handled by CancelNoticeClickListener and
                    // SendNoticeClickListener, each given this activity.
                    new AlertDialog.Builder(this).setMessage("确认发送公告？").setNegativeButton("取消", new CancelNoticeClickListener(this)).setPositiveButton("确定", new SendNoticeClickListener(this)).show();
                    return;
                } else if (this.announceCount == 0) {
                    // Zero count: the button shows (0) and 0 is saved at once rather than waiting
                    // for onDestroy.
                    this.selectButton.setText("发送公告（0）");
                    this.preferences.edit().putInt("announce_count", 0).commit();
                    Toast.makeText(this, "公告次数已用完", 0).show();
                    return;
                } else if (this.announceCount == -1) {
                    this.clickTime = System.currentTimeMillis();
                    if (this.room != null) {
                        DotManager.trackEvent("" + this.clickTime, "" + this.resumeTime, "btn_seleteLuckyUser", "ac_selectLuckyUser", this.room.getId(), "");
                    }
                    // Starting the frame animation here may not play before the window has focus,
                    // so this flag lets onWindowFocusChanged start it again.
                    this.animationPending = true;
                    ((AnimationDrawable) this.loadingImage.getDrawable()).start();
                    startDraw();
                    this.selectButton.setText("继续抽奖");
                    this.preferences.edit().putInt("announce_count", -1).commit();
                    return;
                } else {
                    // Counts below -1 match no branch and do nothing.
                    return;
                }
            case R.id.confirm:
                this.rl7.setVisibility(8);
                return;
            default:
                return;
        }
    }

    private void startDraw() {
        // Applies the same two-hour check as onClick, then caps winners: userNum 99 still calls
        // startLottery, while 100 or more only shows the limit toast.
        if (getSecondsUntil(this.currentTime) < -7200) {
            Toast.makeText(this, "时间过于久远，抽奖条件失效", 0).show();
        } else if (this.userNum < 100) {
            startLottery();
        } else {
            Toast.makeText(this, "最多抽取100名中奖者", 0).show();
        }
    }

    public void getLotteryStatus() {
        // The first map is the POST body and is also signed; the second holds fixed aid,
        // client_sys and time "0", used only by buildSignedUrl, whose result is appended to the
        // base path.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("token", UserSession.getInstance().getToken());
        linkedHashMap.put("setTime", this.setTime + "");
        Map linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("aid", appId);
        linkedHashMap2.put("client_sys", clientSys);
        linkedHashMap2.put("time", String.valueOf(0L));
        String str = "https://api.example/api/applivecompanion/" + LiveHttpApi.buildSignedUrl("getLotteryStatus?", linkedHashMap2, linkedHashMap);
        Logger.d("ddd", linkedHashMap.keySet().toString());
        OkHttpUtils.getInstance();
        // The tag names the request inside OkHttpUtils; LotteryStatusCallback receives the reply
        // along with this activity.
        OkHttpUtils.post().tag("getSelectedPool").url(str).params(linkedHashMap).build().execute(new LotteryStatusCallback(this));
    }

    public void startLottery() {
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("token", UserSession.getInstance().getToken());
        linkedHashMap.put("setTime", this.setTime + "");
        Map linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("aid", appId);
        linkedHashMap2.put("client_sys", clientSys);
        linkedHashMap2.put("time", String.valueOf(0L));
        String str = "https://api.example/api/applivecompanion/" + LiveHttpApi.buildSignedUrl("startLottery?", linkedHashMap2, linkedHashMap);
        Logger.d("ddd", linkedHashMap.keySet().toString());
        OkHttpUtils.getInstance();
        // Same request shape as getLotteryStatus, sent to startLottery; StartLotteryCallback
        // handles the reply.
        OkHttpUtils.post().tag("startLottery").url(str).params(linkedHashMap).build().execute(new StartLotteryCallback(this));
    }

    public void sendNotice() {
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("token", UserSession.getInstance().getToken());
        linkedHashMap.put("countdown", this.secondsLeft + "");
        // An unticked prize is sent as "0"; ticked ones send the display strings, such as "300"
        // and "0.1".
        if (this.preferences.getBoolean("check_1", true)) {
            linkedHashMap.put("silver", this.yuwan);
        } else {
            linkedHashMap.put("silver", "0");
        }
        if (this.preferences.getBoolean("check_2", true)) {
            linkedHashMap.put("gold", this.yuchi);
        } else {
            linkedHashMap.put("gold", "0");
        }
        linkedHashMap.put("setTime", this.setTime + "");
        Map linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("aid", appId);
        linkedHashMap2.put("client_sys", clientSys);
        linkedHashMap2.put("time", String.valueOf(0L));
        String str = "https://api.example/api/applivecompanion/" + LiveHttpApi.buildSignedUrl("sendNotice?", linkedHashMap2, linkedHashMap);
        Logger.d("ddd", linkedHashMap.keySet().toString());
        OkHttpUtils.getInstance();
        OkHttpUtils.post().tag("sendNotice").url(str).params(linkedHashMap).build().execute(new SendNoticeCallback(this));
    }

    public void getLotteryUserList() {
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("token", UserSession.getInstance().getToken());
        linkedHashMap.put("setTime", this.setTime + "");
        Map linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("aid", appId);
        linkedHashMap2.put("client_sys", clientSys);
        linkedHashMap2.put("time", String.valueOf(0L));
        String str = "https://api.example/api/applivecompanion/" + LiveHttpApi.buildSignedUrl("getLotteryUserList?", linkedHashMap2, linkedHashMap);
        Logger.d("ddd", linkedHashMap.keySet().toString() + "\n" + str);
        // Called from onCreate; UserListCallback handles the reply, and no request tag is set
        // here.
        OkHttpUtils.post().url(str).params(linkedHashMap).build().execute(new UserListCallback(this));
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Runs the animation start deferred by the -1 draw branch once focus returns, then clears
        // the flag so it happens only once per draw.
        if (z && this.animationPending) {
            ((AnimationDrawable) this.loadingImage.getDrawable()).start();
            this.animationPending = false;
        }
    }

    /**
     * Zero-pads 0 to 9 to two digits; other values, such as 12 or -3, are returned as plain
     * numbers.
     */
    public String padZero(int i) {
        switch (i) {
            case 0:
                return "00";
            case 1:
                return "01";
            case 2:
                return "02";
            case 3:
                return "03";
            case 4:
                return "04";
            case 5:
                return "05";
            case 6:
                return "06";
            case 7:
                return "07";
            case 8:
                return "08";
            case 9:
                return "09";
            default:
                return "" + i;
        }
    }
}
