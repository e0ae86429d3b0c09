/*
 * Lets the user edit the current room's helper settings and stores them in HelperPreferences.
 * initViews fetches the preferences singleton and the room, closing the screen with a prompt when
 * there is no room, and loadGifts reads the stored values into working fields and shows them. The
 * level, deserve and admin choices are picked in SimpleOptionActivity, started from onClick, and
 * come back through onActivityResult, while the two switches get listeners in initData. Nothing is
 * written until saveSettings, reached through finish_setting, checks the reminder fields, stores
 * every value, sends tracking events and closes the screen.
 */
package com.dy.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.sevenheaven.iosswitch.ShSwitchView;

public class HelperSettingsActivity extends BaseActivity{

    private static final String TAG2 = "ZC_HelperSettingsActivity";
    /**
     * Assigned in initViews; loadSettings and saveSettings both dereference it, so they depend on
     * initViews having run first.
     */
    private HelperPreferences settings;

    /**
     * Working copies of the stored settings; in this class only saveSettings writes them back, so
     * leaving the screen any other way discards the edits.
     */
    int minDeserve, adminStatus;
    int filterStatus,  vibrateStatus, vibrateMinYuwan;
    float vibrateMinYuchi;



    @Bind(R.id.choice_level)
    TextView choiceLevel;
    @Bind(R.id.choice_deserve)
    TextView choiceDeserve;
    @Bind(R.id.choice_admin)
    TextView choiceAdmin;

    @Bind(R.id.setting_filter_toggle)
    ShSwitchView settingFilterToggle;
    @Bind(R.id.setting_vibrate_toggle)
    ShSwitchView settingVibrateToggle;

    @Bind(R.id.min_yuwan)EditText minYuwan;
    @Bind(R.id.min_yuchi)EditText minYuchi;
    @Bind(R.id.vibrate_condition)LinearLayout vibrateCondition;

    /**
     * When this is null, initViews closes the screen; saveSettings still checks it before sending
     * tracking events.
     */
    RoomBean room;
    /**
     * A label is shown only when this equals an entry of SimpleOptionActivity.levelValues;
     * otherwise choiceLevel keeps its layout text.
     */
    int minLevel = 0;
    /**
     * openTime is recorded when the screen opens with a room and saveTime at save; both go as
     * strings into every tracking event.
     */
    long openTime, saveTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_helper_settings);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        settings = HelperPreferences.getInstance();
        room = SoraApplication.getInstance().getRoom();
        // openTime is only recorded when a room exists, because the other branch ends the screen.
        if(room==null){
            showToast("数据异常,请重新登录");
            finish();
        }else{
            openTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initData() {
        settingFilterToggle.setOnSwitchStateChangeListener(new DanmuFilterSwitchListener(this));
        settingVibrateToggle.setOnSwitchStateChangeListener(new VibrateSwitchListener(this));
    }

    @Override
    protected void loadGifts() {
        // Loading the gifts here only means loading the stored settings into the views.
        loadSettings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG2 , "[onConfigurationChanged] newConfig:"+newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.info(TAG2 , "当前屏幕切换成横屏显示");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.info(TAG2 , "当前屏幕切换成竖屏显示");
        }
    }

    /**
     * Any stored value outside the listed cases leaves its view as it was; for example, a
     * minDeserve of 4 leaves choiceDeserve's text unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void loadSettings(){

        minLevel = settings.getMinRank();
        minDeserve = settings.getMinDeserve();
        adminStatus = settings.getStatusLimit();
        filterStatus = settings.getDanmuFilter();
        vibrateStatus = settings.getVibrate();
        vibrateMinYuwan = settings.getVMinYuwan();
        vibrateMinYuchi = settings.getVMinYuchi();

        Logger.e("xxx_init", "val_level="+ minLevel+"\n"+"val_deserve="+minDeserve+"\n"+"val_status="+adminStatus);


        // This writes into a static array that SimpleOptionActivity shares, so every user of
        // levelOptions sees "不限制" at index 0.
        SimpleOptionActivity.levelOptions[0] = "不限制";
        // The label is taken from the same index as the matching value, so levelOptions and
        // levelValues must stay aligned; the first match wins.
        for(int i=0;i<SimpleOptionActivity.levelValues.length;i++){
            if(SimpleOptionActivity.levelValues[i] == minLevel){
                choiceLevel.setText(SimpleOptionActivity.levelOptions[i]);
                break;
            }
        }
        switch (minDeserve){
            case 0:
                choiceDeserve.setText("不限制");break;
            case 1:
                choiceDeserve.setText("赠送初级酬勤以上");break;
            case 2:
                choiceDeserve.setText("赠送中级酬勤以上");break;
            case 3:
                choiceDeserve.setText("赠送高级酬勤以上");break;
        }
        // 30000: no restriction, 30001: room admins only
        switch (adminStatus){
            case HelperPreferences.DEFAULT_STATUS_LIMIT:
                choiceAdmin.setText("不限制");break;
            case HelperPreferences.STATUS_LIMIT_OTHER:
                choiceAdmin.setText("仅限房管");break;
        }
        // 40000: filter on, 40001: filter off
        switch (filterStatus){
            case HelperPreferences.DANMU_FILTER_ON:
                settingFilterToggle.setOn(true);break;
            case HelperPreferences.DANMU_FILTER_OFF:
                settingFilterToggle.setOn(false);break;
        }
        // 50000: vibrate on, 50001: vibrate off
        switch (vibrateStatus){
            // The reminder condition block is visible only while vibrate is on, matching the rule
            // that saveSettings reads those fields only in that state.
            case HelperPreferences.VIBRATE_ON:
                settingVibrateToggle.setOn(true);
                vibrateCondition.setVisibility(View.VISIBLE);
                break;
            case HelperPreferences.VIBRATE_OFF:
                settingVibrateToggle.setOn(false);
                vibrateCondition.setVisibility(View.GONE);
                break;
        }
        minYuwan.setText(""+vibrateMinYuwan);
        // Concatenation shows a float with its decimal part, so a stored 5 appears as "5.0", which
        // Float.parseFloat reads back unchanged.
        minYuchi.setText(""+vibrateMinYuchi);

    }

    @Override
    protected void onActivityResult(int reqCode,int resCode,Intent data){
        Logger.e("xxx","onActivityResult"+"reqCode = "+reqCode+"resCode = "+resCode+"data = "+data);
        super.onActivityResult(reqCode,resCode,data);
        if(data!=null){
            switch (resCode){
                case 1:
                    choiceLevel.setText(data.getStringExtra("result_str"));
                    minLevel = data.getIntExtra("result_value",0);
                    break;
                case 2:
                    choiceDeserve.setText(data.getStringExtra("result_str"));
                    minDeserve = data.getIntExtra("result_value",0);
                    break;
                case 3:
                    choiceAdmin.setText(data.getStringExtra("result_str"));
                    adminStatus = data.getIntExtra("result_value",HelperPreferences.DEFAULT_STATUS_LIMIT);
                    break;
            }
            Logger.e("xxx_onActivityResult_end", "val_level="+ minLevel+"\n"+"val_deserve="+minDeserve+"\n"+"val_status="+adminStatus);
        }
    }

    /**
     * Any failed check returns early without writing or closing, so the user can correct the
     * input. On success, five preference values are written, three tracking events are sent when a
     * room exists, and the screen finishes.
     */
    public void saveSettings(View v){

        Logger.e("xxx_finish","val_level="+ minLevel+"\n"+"val_deserve="+minDeserve+"\n"+"val_status="+adminStatus);
        // When vibrateStatus is 50000, both reminder fields must hold some text before anything is
        // parsed.
        if(vibrateStatus==HelperPreferences.VIBRATE_ON && (TextUtils.isEmpty(minYuchi.getText()) || TextUtils.isEmpty(minYuwan.getText()))){
            showToast("提醒条件不能为空");
            return;
        }
        // The reminder fields are shown, parsed and stored only while vibrate is on.
        if(vibrateStatus==HelperPreferences.VIBRATE_ON){
            try{
                // Both are parsed before either is stored.
                int newYuwan = Integer.parseInt(minYuwan.getText().toString());
                float newYuchi = Float.parseFloat(minYuchi.getText().toString());
                settings.setVMinYuwan(newYuwan);
                settings.setVMinYuchi(newYuchi);
            }catch (Exception e){
                e.printStackTrace();
                showToast("输入条件不符合规则");
                return;
            }
        }
        // These five are written on every successful save; when vibrate is off, the stored
        // reminder values keep whatever they held before.
        settings.setMinRank(minLevel);
        settings.setMinDeserve(minDeserve);
        settings.setStatusLimit(adminStatus);
        settings.setDanmuFilter(filterStatus);
        settings.setVibrate(vibrateStatus);
        saveTime =System.currentTimeMillis();
        // Each event carries the save and open times as strings, an event name, the page name, the
        // room id and the chosen value.
        if(room!=null) {
            DotManager.trackEvent(""+saveTime,"" + openTime, "dm_setting_minLevel", "ac_HelperSettings", room.getId(), String.valueOf(minLevel));
            DotManager.trackEvent(""+saveTime,"" + openTime, "dm_setting_minDeserve", "ac_HelperSettings", room.getId(), String.valueOf(minDeserve));
            DotManager.trackEvent(""+saveTime,"" + openTime, "dm_setting_StatusLimit", "ac_HelperSettings", room.getId(), String.valueOf(adminStatus));
        }
        Logger.e("xxx","minRank = "+minLevel+"\nminDeserve ="+minDeserve+"\nminStatus="+adminStatus+"\nVibrateToggle = "+vibrateStatus+"\nVib min yuwan = "+vibrateMinYuwan+"\nVib min Yuchi= ="+vibrateMinYuchi);
        showToast("保存成功！");
        finish();
    }

    @Override
    @OnClick({R.id.goback, R.id.setting_level, R.id.setting_deserve, R.id.setting_admin, R.id.finish_setting})
    public void onClick(View view) {
        // One Intent serves whichever option branch runs; each setting uses the same number for
        // its type extra and its request code, the number that onActivityResult switches on.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.goback:
                goBack(view);
                break;
            case R.id.finish_setting:
                saveSettings(view);
                break;
            case R.id.setting_level:
                intent.putExtra("type",1);
                // The working value is passed rather than the stored one, so a pick made earlier
                // but not yet saved shows as current when the options are reopened.
                intent.putExtra("current_value",minLevel);
                intent.setClass(this,SimpleOptionActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.setting_deserve:
                intent.putExtra("type",2);
                intent.putExtra("current_value",minDeserve);
                intent.setClass(this,SimpleOptionActivity.class);
                startActivityForResult(intent,2);
                break;
            case R.id.setting_admin:
                intent.putExtra("type",3);
                intent.putExtra("current_value",adminStatus);
                intent.setClass(this,SimpleOptionActivity.class);
                startActivityForResult(intent,3);
                break;

        }
    }




}
