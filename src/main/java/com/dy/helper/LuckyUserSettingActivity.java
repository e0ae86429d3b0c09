/*
 * Edits a lottery's settings (start and end time, two count conditions with on/off switches,
 * repeat and message switches, and a prize-claim contact) and posts them to the server.
 * SharedPreferences is the shared state. Each switch and time pick writes its key at once, and the
 * click handlers, the finish checks and submitSetting read prefs back rather than the fields.
 * onCreate loads prefs and fills the views, onResume may reset both times, onClick routes every
 * tap, and the finish button validates before submitSetting builds the signed request. Begin and
 * end times are stored as Unix seconds, and saveSettings writes the remaining fields back when the
 * screen is left by back.
 */
package com.dy.helper;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ClickThrottle;
import com.evmeto.lib.util.log.Logger;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click listener for every tappable view, so a single onClick dispatches on the
 * view id.
 */
public class LuckyUserSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * currentClickTime is stamped with System.currentTimeMillis() just before each tracking event
     * and is sent with previousClickTime as the event's first two strings.
     */
    private long currentClickTime;
    private long previousClickTime;
    private static final int REQUEST_CODE = 1;

    private static final String clientSys = "ANDROID";

    private static final String appId = "YOUR_APP_ID";

    /**
     * Window coordinates where showConnectionPopup places the contact popup; with NO_GRAVITY they
     * are offsets from the window's top-left corner.
     */
    int popupX;
    int popupY;
    String mainTitle;
    String subTitle;
    String footerText;
    private RoomBean room;
    /**
     * The "lucky_user_set" file, opened from the application instance in onCreate; every setting
     * on this screen is read from and written to it.
     */
    SharedPreferences prefs;

    /**
     * Copies of prefs values taken in onCreate. After that only the ones saveSettings writes back,
     * and currentTime, are used; the click handlers and submitSetting read prefs directly, so
     * changing one of these fields alone does not change what is submitted.
     */
    private boolean isFirstSet;

    /**
     * beginTimestamp and endTimestamp hold Unix seconds, while currentTime is given milliseconds
     * by the finish handler.
     */
    private Long beginTimestamp;
    private Long endTimestamp;
    private int announceCount;
    private int userNum;
    private int pollCount;
    private boolean yuwanEnabled;
    private boolean yuchiEnabled;
    private boolean allowMsg;
    private boolean allowRepeat;
    private String connection;
    private Long currentTime;
    private int selectCount;
    private boolean isNewSetting;
    private Long timestamp;
    /**
     * Contact type code as stored: 1 is QQ, 2 Weibo and 3 WeChat, as mapped in onCreate.
     */
    private int contactType;
    private int yuchi;
    private int yuwan;

    private TextView beginDateView;

    private TextView endDateView;

    private TextView beginTimeView;

    private TextView endTimeView;

    private ShSwitchView yuwanSwitch;

    EditText yuwanEdit;

    private ShSwitchView msgSwitch;

    private ShSwitchView yuchiSwitch;

    EditText yuchiEdit;

    private ShSwitchView repeatSwitch;

    TextView contactTypeView;

    private TextView anchorView;

    private ImageView dropView;

    EditText connectionEdit;

    private TextView finishView;

    private TextView backView;

    /**
     * Its background is white when messaging is allowed and the bord colour when not; onResume
     * also hangs a layout listener on it.
     */
    View conditionView;
    View loadingView;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_user_setting);
        room = SoraApplication.getInstance().getRoom();
        // prefs must be opened before any read below; the layout set just above must be in place
        // before the findViewById calls.
        prefs = SoraApplication.getInstance().getSharedPreferences("lucky_user_set", MODE_PRIVATE);

        // These defaults match the ones used in onClick and submitSetting (3 for yuwan, 1 for
        // yuchi and contactType, true for the switches), so an empty file behaves the same
        // everywhere.
        isFirstSet = prefs.getBoolean("is_first_set",true);
        beginTimestamp = prefs.getLong("begin_timestamp",0);
        endTimestamp = prefs.getLong("end_timestamp",0);
        announceCount = prefs.getInt("announce_count",3);
        userNum =  prefs.getInt("user_num",0);
        pollCount =  prefs.getInt("poll_count",0);
        yuwanEnabled = prefs.getBoolean("check_1",true);
        yuchiEnabled = prefs.getBoolean("check_2",true);
        allowMsg = prefs.getBoolean("allow_msg",true);
        allowRepeat = prefs.getBoolean("allow_repeat",true);
        connection = prefs.getString("connection",null);
        currentTime = prefs.getLong("current_time",0);
        selectCount = prefs.getInt("select_count",0);
        isNewSetting = prefs.getBoolean("is_new_setting",true);
        timestamp = prefs.getLong("timestamp",0);
        contactType = prefs.getInt("contactType",1);
        yuchi = prefs.getInt("yuchi", 1);
        yuwan = prefs.getInt("yuwan", 3);

        // Every id must exist in activity_lucky_user_setting, or the listener calls below throw
        // NullPointerException.
        beginDateView = (TextView) findViewById(R.id.timer_begin);
        endDateView = (TextView) findViewById(R.id.timer_end);

        beginTimeView = (TextView) findViewById(R.id.timer_begin_time);
        endTimeView = (TextView) findViewById(R.id.timer_end_time);

        yuwanSwitch = (ShSwitchView) findViewById(R.id.check_1);
        yuchiSwitch = (ShSwitchView) findViewById(R.id.check_2);
        yuwanEdit = (EditText) findViewById(R.id.num_1);
        yuchiEdit = (EditText) findViewById(R.id.num_2);

        msgSwitch = (ShSwitchView) findViewById(R.id.allow_msg);

        repeatSwitch = (ShSwitchView) findViewById(R.id.allow_repeat);
        backView = (TextView) findViewById(R.id.back);
        finishView = (TextView) findViewById(R.id.finish);

        anchorView = (TextView) findViewById(R.id.tv_4);
        contactTypeView = (TextView) findViewById(R.id.sp);
        dropView = (ImageView) findViewById(R.id.drop);
        connectionEdit = (EditText) findViewById(R.id.connection);
        conditionView = findViewById(R.id.condition_5);
        loadingView = findViewById(R.id.loading);

        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        dropView.setOnClickListener(this);

        yuwanSwitch.setOnClickListener(this);
        yuchiSwitch.setOnClickListener(this);

        msgSwitch.setOnClickListener(this);
        repeatSwitch.setOnClickListener(this);

        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        contactTypeView.setOnClickListener(this);

        // The views are filled from prefs rather than from the fields just read; both come from
        // the same file, so they agree here.
        if (prefs.getBoolean("check_1",true)) {
            yuwanSwitch.setOn(true);
            // "" + int turns the count into text, so 3 becomes "3"; setText(null) in the off
            // branch leaves the field empty.
            yuwanEdit.setText("" + prefs.getInt("yuwan", 3));
            yuwanEdit.setEnabled(true);
        } else {
            yuwanSwitch.setOn(false);
            yuwanEdit.setText(null);
            yuwanEdit.setEnabled(false);
        }

        if (prefs.getBoolean("check_2",true)) {
            yuchiSwitch.setOn(true);
            yuchiEdit.setText("" + prefs.getInt("yuchi", 1));
            yuchiEdit.setEnabled(true);
        } else {
            yuchiSwitch.setOn(false);
            yuchiEdit.setText(null);
            yuchiEdit.setEnabled(false);
        }

        // With messaging off, the contact label, drop arrow and contact field are all disabled, so
        // the popup cannot be opened from this row.
        if (prefs.getBoolean("allow_msg",true)) {
            msgSwitch.setOn(true);
            contactTypeView.setEnabled(true);
            dropView.setClickable(true);
            connectionEdit.setEnabled(true);
            conditionView.setBackgroundResource(R.color.white);
        } else {
            msgSwitch.setOn(false);
            contactTypeView.setEnabled(false);
            dropView.setClickable(false);
            connectionEdit.setEnabled(false);
            conditionView.setBackgroundResource(R.color.bord);
        }

        if (prefs.getBoolean("allow_repeat",true)) {
            repeatSwitch.setOn(true);
        } else {
            repeatSwitch.setOn(false);
        }

        // Each type keeps its own saved contact under its own key (qq, weibo, weixin), so the
        // field shows that type's value. Any number other than 1, 2 or 3 leaves the label and
        // field as the layout has them.
        int type = prefs.getInt("contactType", 1);
        if (type == 1) {
            contactTypeView.setText("QQ");
            contactTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.connection_qq), null, null, null);
            connectionEdit.setText(prefs.getString("qq", null));
        } else if (type == 2) {
            contactTypeView.setText("微博");
            contactTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.connection_weibo), null, null, null);
            connectionEdit.setText(prefs.getString("weibo", null));
        } else if (type == 3) {
            contactTypeView.setText("微信");
            contactTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.connetion_weixin), null, null, null);
            connectionEdit.setText(prefs.getString("weixin", null));
        }

        // Watchers are added last so the setText calls above do not fire them; later setText
        // calls, such as those in the switch toggles, do.
        addTextWatchers();
    }

    @Override
    protected void loadGifts() {

    }

    /**
     * Sets begin to today at 05:00 and end to now, both committed in seconds before the views are
     * refreshed from prefs. Only hour and minute are set, so the current seconds stay: at 14:37:20
     * begin becomes 05:00:20 and end 14:37:20.
     */
    private void initDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        calendar.set(Calendar.MINUTE, 0);
        // Integer division drops the milliseconds, so prefs hold whole seconds.
        Long timestamp = calendar.getTimeInMillis() / 1000;
        prefs.edit().putLong("begin_timestamp", timestamp).commit();
        updateBeginDisplay(calendar, true, true);

        calendar = Calendar.getInstance();
        timestamp = calendar.getTimeInMillis() / 1000;
        prefs.edit().putLong("end_timestamp", timestamp).commit();
        updateEndDisplay(calendar, true, true);
    }

    /**
     * Overwrites the given calendar with the stored begin_timestamp, falling back to the
     * calendar's own time when the key is missing, so the caller's calendar ends up holding the
     * stored time. Calendar months are zero-based, hence the +1: month index 2 renders as "03".
     * The flags choose whether the date view, the time view or both are updated.
     */
    public void updateBeginDisplay(Calendar time, boolean updateDate, boolean updateTime) {
        // Stored seconds are multiplied by 1000 because setTimeInMillis takes milliseconds.
        time.setTimeInMillis(prefs.getLong("begin_timestamp", time.getTimeInMillis() / 1000) * 1000);
        String dateText = "" + time.get(Calendar.YEAR) + "-" + padTwoDigits(time.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(time.get(Calendar.DAY_OF_MONTH));
        String timeText = padTwoDigits(time.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(time.get(Calendar.MINUTE));
        if (updateDate) {
            beginDateView.setText(dateText);
        }
        if (updateTime) {
            beginTimeView.setText(timeText);
        }
    }

    /**
     * Mirrors updateBeginDisplay, but reads end_timestamp and writes the end date and time views.
     */
    public void updateEndDisplay(Calendar time, boolean updateDate, boolean updateTime) {
        time.setTimeInMillis(prefs.getLong("end_timestamp", time.getTimeInMillis() / 1000) * 1000);
        String dateText = "" + time.get(Calendar.YEAR) + "-" + padTwoDigits(time.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(time.get(Calendar.DAY_OF_MONTH));
        String timeText = padTwoDigits(time.get(Calendar.HOUR_OF_DAY)) + ":" + padTwoDigits(time.get(Calendar.MINUTE));
        if (updateDate) {
            endDateView.setText(dateText);
        }
        if (updateTime) {
            endTimeView.setText(timeText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // need_init_time defaults to true, so while it reads true every resume resets both times
        // through initDefaultTime, replacing any earlier picks.
        if (prefs.getBoolean("need_init_time", true)) {
            initDefaultTime();
        }

        // A new SettingsLayoutListener is registered each time onResume runs, after the time
        // reset.
        conditionView.getViewTreeObserver().addOnGlobalLayoutListener(new SettingsLayoutListener(this));
    }

    /**
     * Most cases commit the change to prefs first, then update the views, then send a tracking
     * event only when a room is known.
     */
    @Override
    public void onClick(View v) {
        Calendar mCalendar;
        switch (v.getId()){
            case R.id.timer_begin:
                mCalendar = Calendar.getInstance();
                final int year1 = mCalendar.get(Calendar.YEAR);
                final int month1 = mCalendar.get(Calendar.MONTH);
                final int day1 = mCalendar.get(Calendar.DAY_OF_MONTH);

                // The dialog opens on today's date, and show() returns at once, so the lines after
                // it run before the user picks anything. The listener receives this same
                // mCalendar, which those lines set to the stored begin time.
                DatePickerDialog dialog = new DatePickerDialog(LuckyUserSettingActivity.this, new BeginDateSetListener(this, mCalendar), year1, month1, day1);
                dialog.show();
                mCalendar.setTimeInMillis(prefs.getLong("begin_timestamp",mCalendar.getTimeInMillis() / 1000) * 1000);
                Long timestamp = mCalendar.getTimeInMillis() / 1000;
                // Writes back the value just read, so a missing key becomes the current time in
                // seconds; only the date view is refreshed.
                prefs.edit().putLong("begin_timestamp", timestamp).commit();
                updateBeginDisplay(mCalendar, true, false);
                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_timer_begin", "ac_luckyUserSetting",
                            room.getId(), prefs.getLong("begin_timestamp",0) + "");
                break;

            case R.id.timer_begin_time:
                mCalendar = Calendar.getInstance();
                final int year3 = mCalendar.get(Calendar.YEAR);
                final int month3 = mCalendar.get(Calendar.MONTH) + 1;
                final int day3 = mCalendar.get(Calendar.DAY_OF_MONTH);
                final int hour3 = mCalendar.get(Calendar.HOUR_OF_DAY);
                final int minute3 = mCalendar.get(Calendar.MINUTE);
                // The time picker always opens at 05:00 in 24-hour mode, whatever the stored begin
                // time is.
                TimePickerDialog dialog1 = new TimePickerDialog(LuckyUserSettingActivity.this, new BeginTimeSetListener(this, mCalendar), 5, 0, true);
                dialog1.show();
                mCalendar.setTimeInMillis(prefs.getLong("begin_timestamp", mCalendar.getTimeInMillis() / 1000) * 1000);
                timestamp = mCalendar.getTimeInMillis() / 1000;
                prefs.edit().putLong("begin_timestamp", timestamp).commit();
                updateBeginDisplay(mCalendar, false, true);
                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_timer_begin_time", "ac_luckyUserSetting",
                            room.getId(), prefs.getLong("begin_timestamp",0) + "");
                break;
                
            case R.id.timer_end:
                mCalendar = Calendar.getInstance();
                final int year2 = mCalendar.get(Calendar.YEAR);
                final int month2 = mCalendar.get(Calendar.MONTH) + 1;
                final int day2 = mCalendar.get(Calendar.DAY_OF_MONTH);

                // month2 was shifted by +1 above, so month2 - 1 gives DatePickerDialog the
                // zero-based month it expects.
                DatePickerDialog dialog2 = new DatePickerDialog(LuckyUserSettingActivity.this, new EndDateSetListener(this, mCalendar), year2, month2 - 1, day2);
                dialog2.show();
                mCalendar.setTimeInMillis(prefs.getLong("end_timestamp",mCalendar.getTimeInMillis() / 1000) * 1000);
                timestamp = mCalendar.getTimeInMillis() / 1000;
                prefs.edit().putLong("end_timestamp", timestamp).commit();
                updateEndDisplay(mCalendar, true, false);

                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_timer_end", "ac_luckyUserSetting",
                            room.getId(), prefs.getLong("end_timestamp",0) + "");
                break;

            case R.id.timer_end_time:
                mCalendar = Calendar.getInstance();
                final int year4 = mCalendar.get(Calendar.YEAR);
                final int month4 = mCalendar.get(Calendar.MONTH) + 1;
                final int day4 = mCalendar.get(Calendar.DAY_OF_MONTH);
                final int hour4 = mCalendar.get(Calendar.HOUR_OF_DAY);
                final int minute4 = mCalendar.get(Calendar.MINUTE);
                // Unlike the begin time picker, this one opens at the current hour and minute.
                TimePickerDialog dialog3 = new TimePickerDialog(LuckyUserSettingActivity.this, new EndTimeSetListener(this, mCalendar), hour4, minute4, true);
                dialog3.show();
                mCalendar.setTimeInMillis(prefs.getLong("end_timestamp",mCalendar.getTimeInMillis() / 1000) * 1000);
                timestamp = mCalendar.getTimeInMillis() / 1000;
                prefs.edit().putLong("end_timestamp", timestamp).commit();
                updateEndDisplay(mCalendar, false, true);

                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_timer_end_time", "ac_luckyUserSetting",
                            room.getId(), prefs.getLong("end_timestamp",0) + "");
                break;

            case R.id.check_1:
                // The switch state is taken from prefs rather than from the view and then flipped,
                // and the view is set to match.
                if (prefs.getBoolean("check_1", true)) {
                    prefs.edit().putBoolean("check_1", false).commit();
                    yuwanSwitch.setOn(false);
                    yuwanEdit.setEnabled(false);
                    // While the condition is off, the field is cleared and disabled, but the
                    // stored yuwan count is kept and shown again when the condition is turned back
                    // on. Both setText calls fire the watchers from addTextWatchers.
                    yuwanEdit.setText(null);
                } else {
                    prefs.edit().putBoolean("check_1", true).commit();
                    yuwanSwitch.setOn(true);
                    yuwanEdit.setEnabled(true);
                    yuwanEdit.setText("" + prefs.getInt("yuwan", 3));
                }

                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_yuwan", "ac_luckyUserSetting",
                            room.getId(), "");

                break;

            case R.id.check_2:
                if (prefs.getBoolean("check_2", true)) {
                    prefs.edit().putBoolean("check_2", false).commit();
                    yuchiSwitch.setOn(false);
                    yuchiEdit.setEnabled(false);
                    yuchiEdit.setText(null);
                } else {
                    prefs.edit().putBoolean("check_2", true).commit();
                    yuchiSwitch.setOn(true);
                    yuchiEdit.setEnabled(true);
                    yuchiEdit.setText("" + prefs.getInt("yuchi", 1));
                }

                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_yuchi", "ac_luckyUserSetting",
                            room.getId(), "");
                break;


            case R.id.allow_repeat:
                if (prefs.getBoolean("allow_repeat", true)) {
                    prefs.edit().putBoolean("allow_repeat", false).commit();
                    repeatSwitch.setOn(false);
                } else {
                    prefs.edit().putBoolean("allow_repeat", true).commit();
                    repeatSwitch.setOn(true);
                }

                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_allow_repeat", "ac_luckyUserSetting",
                            room.getId(), prefs.getBoolean("allow_repeat", true) + "");
                break;

            case R.id.allow_msg:
                if (prefs.getBoolean("allow_msg", true)) {
                    prefs.edit().putBoolean("allow_msg", false).commit();
                    msgSwitch.setOn(false);
                    contactTypeView.setEnabled(false);
                    dropView.setClickable(false);
                    connectionEdit.setEnabled(false);
                    conditionView.setBackgroundResource(R.color.bord);
                } else {
                    prefs.edit().putBoolean("allow_msg", true).commit();
                    msgSwitch.setOn(true);
                    contactTypeView.setEnabled(true);
                    dropView.setClickable(true);
                    connectionEdit.setEnabled(true);
                    conditionView.setBackgroundResource(R.color.white);
                }
                currentClickTime = System.currentTimeMillis();
                if (room != null)
                    DotManager.trackEvent(currentClickTime + "", previousClickTime + "", "btn_allow_msg", "ac_luckyUserSetting",
                            room.getId(), prefs.getBoolean("allow_msg", true) + "");
                break;

            case R.id.back:
                // This button saves and finishes directly, so it does not pass through
                // onBackPressed.
                saveSettings();
                finish();
                break;

            case R.id.finish:
                Logger.a("ddd", "finish。。。");
                // ClickThrottle decides whether finishView may fire again; a refused tap only
                // shows a toast and submits nothing.
                if (!ClickThrottle.getInstance().allowClick(finishView)) {
                    showToast("请不要连续点击");
                    return;
                }

                // Validation stops at the first failure with a toast, and each failure hides
                // loadingView, which submitSetting shows.
                if (prefs.getBoolean("check_1",true) == false && prefs.getBoolean("check_2", true) == false) {
                    android.widget.Toast.makeText(this, "至少启用一个条件且个数不为0", android.widget.Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                if (prefs.getBoolean("check_1", true)) {
                    // Counts are checked from prefs, not from the text fields, and a disabled
                    // condition's count is not checked at all.
                    if (prefs.getInt("yuwan", 3) == 0) {
                        android.widget.Toast.makeText(this, "设置个数不为0", android.widget.Toast.LENGTH_SHORT).show();
                        loadingView.setVisibility(View.GONE);
                        return;
                    }
                }
                if (prefs.getBoolean("check_2", true)) {
                    if (prefs.getInt("yuchi", 1) == 0) {
                        android.widget.Toast.makeText(this, "设置个数不为0", android.widget.Toast.LENGTH_SHORT).show();
                        loadingView.setVisibility(View.GONE);
                        return;
                    }
                }

                if (prefs.getBoolean("allow_msg", true)) {
                    // An empty or whitespace-only string fails here. The value is trimmed when
                    // saved.
                    if (connectionEdit.getText() == null || connectionEdit.getText().toString().trim().isEmpty() == true) {
                        android.widget.Toast.makeText(this, "请填写兑奖联系方式", android.widget.Toast.LENGTH_SHORT).show();
                        loadingView.setVisibility(View.GONE);
                        return;
                    } else {
                        prefs.edit().putString("connection", connectionEdit.getText().toString().trim()).commit();
                    }
                }

                // These locals shadow the fields of the same name and are read fresh from prefs,
                // which the pickers and their listeners update.
                Long beginTimestamp = prefs.getLong("begin_timestamp", 0);
                Long endTimestamp = prefs.getLong("end_timestamp", 0);
                Calendar calendar = Calendar.getInstance();
                // now is in seconds, the same unit as the stored begin and end times.
                long now = calendar.getTimeInMillis() / 1000;

                // The Long operands are unboxed for < and >, so these compare values; == on the
                // boxed Long would compare references. Equal start and end fail.
                if (endTimestamp <= beginTimestamp) {
                    Toast.makeText(this, "抽奖条件开始时间不能大于等于结束时间...", Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                // End may be at most 600 seconds after now: with now = N, end = N + 600 passes and
                // N + 601 fails. Times in the past pass this check.
                if (endTimestamp > now + 10 * 60) {
                    Toast.makeText(this, "结束时间仅可选择10分钟之内", Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                if (beginTimestamp > now + 10 * 60) {
                    Toast.makeText(this, "开始时间仅可选择10分钟之内", Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                calendar = Calendar.getInstance();
                // currentTime is in milliseconds, unlike the begin and end keys, and is committed
                // before the request is built.
                currentTime = calendar.getTimeInMillis();
                prefs.edit().putLong("current_time", currentTime).commit();

                submitSetting();
                break;

            // The contact label and the drop arrow open the same popup.
            case R.id.sp:
            case R.id.drop:
                showConnectionPopup();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before super.onBackPressed, which finishes the activity.
        saveSettings();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the request from prefs alone and posts it; loadingView is shown first, and the
     * response goes to LotterySettingCallback.
     */
    public void submitSetting() {
        loadingView.setVisibility(View.VISIBLE);
        // LinkedHashMap keeps insertion order, which is the order in which buildSignedUrl and the
        // post body receive the entries.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("beginTime", "" + prefs.getLong("begin_timestamp", 0));
        params.put("endTime", "" + prefs.getLong("end_timestamp", 0));
        if (prefs.getBoolean("check_1", true)) {
            // The count is multiplied by 100, so yuwan 3 sends "300"; a disabled condition sends
            // "0".
            params.put("silver", "" + prefs.getInt("yuwan", 3) * 100);
        } else {
            params.put("silver", "0");
        }

        if (prefs.getBoolean("check_2", true)) {
            // The count is multiplied by 0.1 and shown with one decimal, so yuchi 1 sends "0.1"
            // and 25 sends "2.5". The format also hides float error: 3 * 0.1 is
            // 0.30000000000000004, yet it prints "0.3".
            double goldDiff = prefs.getInt("yuchi", 1) * 0.1;
            DecimalFormat df = new DecimalFormat("0.0");
            String goldStr = df.format(goldDiff);
            params.put("goldDiff", goldStr);
            Log.i("ddd", "goldDiff: " + prefs.getInt("yuchi", 1) + "   " +prefs.getInt("yuchi", 1) * 0.1 + "  " + goldStr);
        } else {
            params.put("goldDiff", "0");
        }
        if (prefs.getBoolean("allow_repeat", true)) {
            params.put("isRepeat", "1");
        } else {
            params.put("isRepeat", "0");
        }
        if (prefs.getBoolean("allow_msg", true)) {
            params.put("isSendmsg", "1");
        } else {
            params.put("isSendmsg", "0");
        }
        params.put("contactType", "" + prefs.getInt("contactType", 1));
        // Sends an empty string when no contact has been saved; with messaging on, the finish
        // checks store one before this runs.
        params.put("contactInfo", prefs.getString("connection", ""));

        final Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("aid", appId);
        headers.put("client_sys", clientSys);
        // The time header is always the fixed string "0".
        headers.put("time", String.valueOf((0)));

        // buildSignedUrl receives the method name with a trailing '?', the headers and the params,
        // and its result is appended to the base path; the same params are also sent as the form
        // body.
        String url = "https://api.example/api/applivecompanion/" + LiveHttpApi.buildSignedUrl("setLottery?", headers, params);
        Logger.a("ddd", "postLuckyUserSetting:  " + url);
        OkHttpUtils.post().url(url).params(params).build().execute(new LotterySettingCallback(this));
    }

    /**
     * Hides the soft keyboard, then shows a full-width list of the three contact types, each with
     * its saved value.
     */
    private void showConnectionPopup() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_window_connection, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The background drawable lets touches outside the window dismiss it; focusable lets the
        // popup take back and key events.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // NO_GRAVITY puts the popup's top-left corner at popupX, popupY in window coordinates;
        // anchorView only supplies the window.
        popupWindow.showAtLocation(anchorView,  Gravity.NO_GRAVITY, popupX, popupY);

        View contact1 = popupView.findViewById(R.id.item_1);
        TextView tv1 = (TextView) popupView.findViewById(R.id.weinxin_tv);
        View contact2 = popupView.findViewById(R.id.item_2);
        TextView tv2 = (TextView) popupView.findViewById(R.id.qq_tv);
        View contact3 = popupView.findViewById(R.id.item_3);
        TextView tv3 = (TextView) popupView.findViewById(R.id.weibo);

        // Rows run WeChat, QQ, Weibo, which is not the 1/2/3 order of the contactType codes.
        tv1.setText(prefs.getString("weixin", null)); tv2.setText(prefs.getString("qq", null));;
        tv3.setText(prefs.getString("weibo", null));

        // Each row's listener is handed the activity and this popupWindow.
        contact1.setOnClickListener(new WeixinContactClickListener(this, popupWindow));
        contact2.setOnClickListener(new QqContactClickListener(this, popupWindow));
        contact3.setOnClickListener(new WeiboContactClickListener(this, popupWindow));

    }

    public void reset() {
    }

    /**
     * Called once at the end of onCreate; a second call would add a second watcher to each field.
     */
    public void addTextWatchers() {
        yuwanEdit.addTextChangedListener(new YuwanTextWatcher(this));
        yuchiEdit.addTextChangedListener(new YuchiTextWatcher(this));
        connectionEdit.addTextChangedListener(new ConnectionTextWatcher(this));
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; any other value, including 12 or a
     * negative number, prints as it is.
     */
    public String padTwoDigits(int num) {
        switch (num) {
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
                return "" + num;
        }
    }

    /**
     * Both values are in seconds, and a past timestamp gives a negative result; a null argument
     * throws NullPointerException on unboxing.
     */
    public long secondsUntil(Long timestampInSecond) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis() / 1000;
        return timestampInSecond - now;
    }

    public Date toDate(Long timestampInSecond) {
        Date date = null;
        try {
            // Seconds become milliseconds. A null argument throws NullPointerException on
            // unboxing, which the catch absorbs, so the method returns null.
            date = new Date(timestampInSecond * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    //将时间（格式为：yyyy-MM-dd HH:mm:ss）转换为毫秒时间戳，解析失败返回0
    public long parseDateTime(String strTime) {
        // Parsing uses the default time zone and lenient rules, so out-of-range fields roll over
        // and text after the seconds is ignored; a null or unparsable string leaves the 0.
        long datelong = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            datelong = sdf.parse(strTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datelong;
    }

    /**
     * Writes back the field values, read in onCreate or updated on submit, for the state this
     * screen does not edit. What it edits (times, switches, counts, contact) is written to prefs
     * as it changes and is kept.
     */
    public void saveSettings() {
        // Each put is committed on its own, so each is a separate synchronous write; only these
        // eight keys are written.
        prefs.edit().putBoolean("is_first_set", isFirstSet).commit();
        prefs.edit().putInt("announce_count", announceCount).commit();
        prefs.edit().putInt("user_num", userNum).commit();
        prefs.edit().putInt("poll_count", pollCount).commit();
        prefs.edit().putLong("current_time", currentTime).commit();
        prefs.edit().putInt("select_count", selectCount).commit();
        prefs.edit().putBoolean("is_new_setting", isNewSetting).commit();
        prefs.edit().putLong("timestamp", timestamp).commit();
    }
}
