/*
 * Edits the filter and alert conditions kept by AccountManager. loadSettings copies the stored
 * values into fields and views, and each option row opens SimpleOptionActivity with a type and the
 * current value. onActivityResult writes the chosen label and value back into the fields. These
 * fields hold edits that are written only when saveSettings runs: it checks and parses the two
 * minimum inputs, writes every setting, reports three statistics and finishes. Leaving by the back
 * view stores nothing.
 */
package com.dy.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.bean.RoomBean;
import com.dy.live.c.AccountManager;
import com.dy.live.c.RoomManager;
import com.dy.live.c.StatisticsReporter;
import com.dy.live.widgets.ShSwitchView;
import com.dy.livecore.R;

public class HelperSettingsActivity extends BaseActivity {
    private static final String TAG = "ZC_HelperSettingsActivity";

    private View deserveLayout, adminLayout;
    private AccountManager settingsManager;
    RoomBean roomBean;
    long saveTime, enterTime;
    /**
     * Working copies of the choices; they change on each option result and are written to
     * AccountManager only in saveSettings.
     */
    int deserveLevel,  adminStatus;
    boolean  filterEnabled, vibrateEnabled;
    int minYuwan;
    float minYuchi;
    private TextView levelText,deserveText, adminText;
    private ShSwitchView filterToggle, vibrateToggle;
    private EditText minYuwanInput, minYuchiInput;
    LinearLayout vibrateCondition;

    private TextView goBackView, saveButton;
    private View levelLayout;
    /**
     * Minimum level choice, matched against SimpleOptionActivity.optionValues to find its label.
     */
    int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helper_settings;
    }

    @Override
    protected void initData() {
        settingsManager = AccountManager.getInstance();
        roomBean = RoomManager.getInstance().getCurrentRoom();
        // Without a current room the screen shows a toast and finishes; enterTime is set only when
        // a room exists.
        if (roomBean == null) {
            showToast("数据异常,请重新登录");
            finish();
        }else{
            enterTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initView() {
        levelText = (TextView)findViewById(R.id.choice_level);
        deserveText = (TextView) findViewById(R.id.choice_deserve);
        adminText = (TextView) findViewById(R.id.choice_admin);
        filterToggle = (ShSwitchView) findViewById(R.id.setting_filter_toggle);
        vibrateToggle = (ShSwitchView)findViewById(R.id.setting_vibrate_toggle);
        minYuwanInput = (EditText)findViewById(R.id.min_yuwan);
        minYuchiInput = (EditText)findViewById(R.id.min_yuchi);
        vibrateCondition = (LinearLayout)findViewById(R.id.vibrate_condition);


        /**
         * navigation
         */
        goBackView = (TextView) findViewById(R.id.goback);
        saveButton = (TextView) findViewById(R.id.finish_setting);

        levelLayout = findViewById(R.id.setting_level);
        deserveLayout = findViewById(R.id.setting_deserve);
        adminLayout = findViewById(R.id.setting_admin);

        goBackView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        deserveLayout.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        filterToggle.setOnSwitchStateChangeListener(new FilterToggleListener(this));
        vibrateToggle.setOnSwitchStateChangeListener(new VibrateToggleListener(this));
    }

    @Override
    protected void afterViews() {
        // 读取上次设置的参数
        loadSettings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.orhanobut.logger.e.a("[onConfigurationChanged] newConfig:" + newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            com.orhanobut.logger.e.a("当前屏幕切换成横屏显示");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            com.orhanobut.logger.e.a("当前屏幕切换成竖屏显示");
        }
    }

    /**
     * 读取上次设置的参数
     */
    @SuppressLint("SetTextI18n")
    private void loadSettings() {

        level = settingsManager.getMinLevel();
        deserveLevel = settingsManager.getDeserveLevel();
        adminStatus = settingsManager.getAdminStatus();
        filterEnabled = settingsManager.isFilterEnabled();
        vibrateEnabled = settingsManager.isVibrateEnabled();
        minYuwan = settingsManager.getMinYuwan();
        minYuchi = settingsManager.getMinYuchi();

        com.orhanobut.logger.e.b("xxx_init", "val_level=" + level +
                "\nval_deserve=" + deserveLevel+
                "\nval_status=" + adminStatus);

        // Overwrites entry 0 of SimpleOptionActivity's shared static name array, so its option
        // list also shows this label.
        SimpleOptionActivity.optionNames[0] = "不限制";
        // The first option whose value equals the stored level supplies the label; if none
        // matches, the layout's text stays.
        for (int i = 0; i < SimpleOptionActivity.optionValues.length; i++) {
            if (SimpleOptionActivity.optionValues[i] == level) {
                levelText.setText(SimpleOptionActivity.optionNames[i]);
                break;
            }
        }

        // Deserve levels 0 to 3 have labels; any other value leaves the layout's text unchanged.
        switch (deserveLevel){
            case 0:deserveText.setText("不限制");
                break;
            case 1:deserveText.setText("赠送初级酬勤以上");
                break;
            case 2:deserveText.setText("赠送中级酬勤以上");
                break;
            case 3:deserveText.setText("赠送高级酬勤以上");
                break;
        }

        // Only the two admin codes 200 and 201 are labelled; other values leave the text as it is.
        switch (adminStatus){
            case 200:adminText.setText("不限制");
                break;
            case 201:adminText.setText("仅限房管");
                break;
        }

        if(filterEnabled){
            filterToggle.setOn(true);
        }else{
            filterToggle.setOn(false);
        }

        if(vibrateEnabled){
            vibrateToggle.setOn(true);
            // The alert condition inputs are shown only while vibration is on.
            vibrateCondition.setVisibility(View.VISIBLE);
        }else{
            vibrateToggle.setOn(false);
            vibrateCondition.setVisibility(View.GONE);
        }

        minYuwanInput.setText("" + minYuwan);
        // Float concatenation prints a decimal point, so a stored 0 shows as "0.0" and 1.5 as
        // "1.5".
        minYuchiInput.setText("" + minYuchi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.orhanobut.logger.e.b("xxx", "onActivityResult"
                + "reqCode = " + requestCode
                +"resCode = " + resultCode
                + "data = " + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Dispatch is by result code, not request code: 1, 2 or 3 updates the level, deserve
            // or admin choice, and the fallback values are 0, 0 and 200 when the value extra is
            // missing.
            switch (resultCode) {
                case 1:
                    levelText.setText(data.getStringExtra("result_str"));
                    level = data.getIntExtra("result_value", 0);
                    break;
                case 2:
                    deserveText.setText(data.getStringExtra("result_str"));
                    deserveLevel = data.getIntExtra("result_value",0);
                    break;
                case 3 :
                    adminText.setText(data.getStringExtra("result_str"));
                    adminStatus = data.getIntExtra("result_value", 200);
                    break;
                default:
                    break;
            }

            com.orhanobut.logger.e.b("xxx_onActivityResult_end", "val_level=" + level +
                    "\nval_deserve=" + deserveLevel+
                    "\nval_status=" + adminStatus);
        }
    }

    public void saveSettings(View view){
        com.orhanobut.logger.e.b("xxx_finish", "val_level=" + level +
                "\nval_deserve=" + deserveLevel+
                "\nval_status=" + adminStatus);

        // The empty-input check runs only while the filter is on; with it off, an empty field
        // still fails the parse below.
        if(filterEnabled && (TextUtils.isEmpty(minYuchiInput.getText()) ||
                TextUtils.isEmpty(minYuwanInput.getText()))){
            showToast("提醒条件不能为空");
            return;
        }

        try {
            // parseInt rejects decimals and values outside the int range, while Float.valueOf
            // accepts forms like "1.5" or "1e3". Both are parsed before either is stored.
            int newYuwan = Integer.parseInt(minYuwanInput.getText().toString());
            Float newYuchi = Float.valueOf(minYuchiInput.getText().toString());
            settingsManager.setMinYuwan(newYuwan);
            settingsManager.setMinYuchi(newYuchi);
        }catch (Exception e){
            e.printStackTrace();
            showToast("输入条件不符合规则");
            return;
        }

        // The option choices and toggles are written only after both minimum values parsed and
        // were stored.
        settingsManager.setLevel(level);
        settingsManager.setDeserveLevel(deserveLevel);
        settingsManager.setAdminStatus(adminStatus);
        settingsManager.setFilterEnabled(filterEnabled);
        settingsManager.setVibrateEnabled(vibrateEnabled);

        saveTime = System.currentTimeMillis();
        // Each report sends save time, entry time, event name, page name, room id and the chosen
        // value as a string.
        if (roomBean != null) {
            StatisticsReporter.report("" + saveTime, "" + enterTime,
                    "dm_setting_minLevel","ac_HelperSettings", roomBean.getId(), String.valueOf(level));
            StatisticsReporter.report("" + saveTime, "" + enterTime,
                    "dm_setting_minDeserve","ac_HelperSettings", roomBean.getId(),  String.valueOf(deserveLevel));
            StatisticsReporter.report("" + saveTime, "" + enterTime,
                    "dm_setting_StatusLimit","ac_HelperSettings", roomBean.getId(),  String.valueOf(adminStatus));
        }
        // minYuwan and minYuchi are not updated from the parsed inputs, so this log prints the
        // values loaded at start.
        com.orhanobut.logger.e.b("xxx", "minRank = " + level+"\n" +
                "minDeserve =" + deserveLevel +"\n" +
                "minStatus=" + adminStatus +"\n" +
                "VibrateToggle = " + vibrateEnabled+"\n" +
                "Vib min yuwan = " + minYuwan + "\n"+
                "Vib min Yuchi= =" + minYuchi);
        showToast("保存成功！");
        finish();
    }

    @Override
    public void onClick(View v) {
        // The intent is only used by the three option rows; each passes its type as both the
        // "type" extra and the request code.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.goback) {
            goBack(v);
        } else if (id == R.id.finish_setting) {
            saveSettings(v);
        } else if (id == R.id.setting_level) {
            intent.putExtra("type", 1);
            intent.putExtra("current_value", level);
            intent.setClass(this, SimpleOptionActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.setting_deserve) {
            intent.putExtra("type", 2);
            intent.putExtra("current_value", deserveLevel);
            intent.setClass(this, SimpleOptionActivity.class);
            startActivityForResult(intent, 2);
        } else if (id == R.id.setting_admin) {
            intent.putExtra("type", 3);
            intent.putExtra("current_value", adminStatus);
            intent.setClass(this, SimpleOptionActivity.class);
            startActivityForResult(intent, 3);
        }
    }
}
