/*
 * Acts as the settings screen that leads into the live room: it sets up app-wide services, shows
 * the user and room, and lets the user choose between camera and screen broadcasting. onCreate
 * requests a title-less window, runs the base setup, then initialises crash capture, danmaku,
 * camera, screen-record, gift and statistics singletons. initData loads the version name, starts
 * push and login, then loads the user and room either directly or after validating a UserBean
 * passed in the Intent (single-entry mode). onStart re-checks whether screen broadcasting is
 * supported, and onResume re-queries the live status every time. Activity results from the avatar
 * picker and the room-title screen update the header.
 */
package com.dy.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.util.log.LogUtil;
import com.evmeto.lib.xdanmuku.core.DanmukuConfig;
import com.dy.live.adapter.SettingsPagerAdapter;
import com.dy.live.api.ApiClient;
import com.dy.live.base.BaseApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.UserBean;
import com.dy.live.fragment.CameraSettingsFragment;
import com.dy.live.fragment.ScreenSettingsFragment;
import com.dy.live.manager.AccountManager;
import com.dy.live.manager.ActivityStack;
import com.dy.live.manager.CameraHelper;
import com.dy.live.manager.ContextHelper;
import com.dy.live.manager.DanmuBlockManager;
import com.dy.live.manager.GiftFiles;
import com.dy.live.manager.RoomManager;
import com.dy.live.manager.ScreenRecordManager;
import com.dy.live.manager.StatisticsReporter;
import com.dy.live.utils.ActivityNavigator;
import com.dy.live.utils.SdkUtils;
import com.dy.live.utils.crash.CrashHandler;
import com.dy.live.widgets.PhotoPicker;
import com.dy.live.widgets.SettingsViewPager;
import com.dy.livecore.R;
import com.example.breakpad.breakpadtest.BreakPadJava;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

/**
 * 设置界面，作为直播间的入口
 */
public class MainActivity extends BaseActivity implements CameraSettingsFragment.IPlayerListener {

    /**
     * Two back presses must fall within 2000 ms to exit.
     */
    private static final long BACK_EXIT_INTERVAL = 2 * 1000; // 按两次返回退出间隔时间
    private static final int REQUEST_USER_CENTER = 3;
    private static final int REQUEST_ROOM_SETTINGS = 4;

    public static final String USER_BEAN_KEY = "liveUserBean";
    private static final String TAG = "ZC_JAVA_MainActivity";
    /**
     * Request code for the room-title screen. It must stay distinct from the photo-picker codes 0,
     * 1 and 2 and from 3 and 4, because onActivityResult switches on all of them together.
     */
    private final int roomTitleRequestCode = 17;

    private FrameLayout mainLayout;
    private RelativeLayout guideLayer; // 引导图层

    private PhotoPicker avatarDialog; // 选择头像对话框
    private LinearLayout titleLayout; // 标题布局
    CircularImageView avatarImage; // 头像
    TextView avatarCheckText; // 头像审核状态
    private TextView nickNameText; // 昵称
    TextView roomIdText; // 房间号
    TextView fansNumberText; // 粉丝数
    TextView roomNameText; // 房间名称
    TextView cameraSettingsText; // 摄像头设置
    TextView screenSettingsText; // 屏幕设置
    TextView fishWeightText; // 鱼丸
    private SettingsViewPager settingsPager; // 设置页面
    private TextView assistButton; // 助手按钮
    private View closeButton;

    /**
     * -1 means no earlier back press has been recorded.
     */
    private long lastBackPressTime = -1; // 上次点击回退键时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initComponents();

        LogUtil.debug(TAG, "[onCreate]");
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        // 初始化崩溃收集
        CrashHandler.getInstance().init(BaseApplication.getInstance());
        // Native crash dumps are written under the external storage root in liveapp/crash/.
        String crashFilePath = Environment.getExternalStorageDirectory().getPath() + "/liveapp/crash/";
        BreakPadJava.getInstance().registerExceptionHandler(crashFilePath);

        // 初始化弹幕
        DanmukuConfig.init(BaseApplication.getInstance());

        CameraHelper.getInstance().init(getApplicationContext());

        ContextHelper.with(this).init();

        ScreenRecordManager.getInstance().init();

        GiftFiles.getInstance().init();

        //初始化统计
        StatisticsReporter.getInstance().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG, "[onStart]");

        // Runs on every start, so the screen page stays locked whenever the device lacks
        // screen-broadcast support.
        checkPagerEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "[onResume]");

        // The live status is queried again on every return to the foreground, not just once.
        checkLiveStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "[onDestroy]");

        releaseResources();
    }

    /**
     * 刷新房间名称
     */
    private void refreshRoomName() {
        RoomBean roomBean = RoomManager.getInstance().getRoomBean();
        if (roomBean != null) {
            roomNameText.setText(roomBean.getName());
        }
    }

    @Override
    protected void initListeners() {
        pageName = "ac_main";
    }

    @Override
    protected void initViews() {
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);

        nickNameText = (TextView) findViewById(R.id.txt_NickName);
        avatarImage = (CircularImageView) findViewById(R.id.img_Avatar);
        roomIdText = (TextView) findViewById(R.id.txt_roomID);
        fansNumberText = (TextView) findViewById(R.id.txt_FansNumber);
        roomNameText = (TextView) findViewById(R.id.txt_roomName);
        cameraSettingsText = (TextView) findViewById(R.id.txt_CameraSettings);
        screenSettingsText = (TextView) findViewById(R.id.txt_ScreenSettings);

        settingsPager = (SettingsViewPager) findViewById(R.id.vp_main_settings);
        fishWeightText = (TextView) findViewById(R.id.txt_fishWeight);
        guideLayer = (RelativeLayout) findViewById(R.id.layout_guide_layer);
        avatarCheckText = (TextView) findViewById(R.id.txt_avatar_check);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);

        assistButton = (TextView) findViewById(R.id.btn_live_assist);
        closeButton = findViewById(R.id.btnClose);

        assistButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        cameraSettingsText.setOnClickListener(this);
        screenSettingsText.setOnClickListener(this);
        guideLayer.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        // ViewPager
        ArrayList<Fragment> fgList = new ArrayList<Fragment>();
        fgList.add(new CameraSettingsFragment());    //摄像头
        fgList.add(new ScreenSettingsFragment());   //录屏
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager(), fgList);
        settingsPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive while switching.
        settingsPager.setOffscreenPageLimit(1);
        settingsPager.setCurrentItem(0);
        // Page 0 is the default; live type 3 (screen recording, per the inline note) selects page
        // 1 instead.
        if (AccountManager.getInstance().getLiveType() == 3) {    //录屏，选中录屏选项
            settingsPager.setCurrentItem(1);
        }

        settingsPager.setOnPageChangeListener(new PagerChangeListener(this));

        // The close button appears only when this activity is the single entry into the app.
        if (BaseApplication.getInstance().isSingleEntry()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        loadVersionName();
        initPush();
        // In single-entry mode the user must come from the Intent and own a room before any info
        // loads. Otherwise user and room info load straight away.
        if (BaseApplication.getInstance().isSingleEntry()) {    //唯一一个入口
            initUserLogin();
        } else {
            loadUserInfo();    // 加载头像昵称信息
            loadRoomInfo(false);    //加载房间信息
        }
    }

    private void loadVersionName() {
        try {
            // A lookup failure is only printed, leaving the global version name unchanged.
            live.AppConfig.versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登录
     */
    private void initUserLogin() {
        UserBean userBean = (UserBean) getIntent().getSerializableExtra(
                USER_BEAN_KEY);
        // Without a UserBean extra the screen shows a toast and closes.
        if (userBean == null) {
            showToast("用户信息获取失败");
            finish();
        } else {
            // The block manager is cleared first, then given the new user's password and user.
            DanmuBlockManager.getInstance().clear();
            DanmuBlockManager.getInstance().setPassword(userBean.getPwd());
            DanmuBlockManager.getInstance().setUser(userBean);

            // A user without a room closes the screen without any message.
            if (hasRoom(userBean)) {
                loadUserInfo();
                loadRoomInfo(false);
            } else {
                finish();
            }
        }
    }

    /**
     * 是否拥有房间
     */
    private boolean hasRoom(UserBean userBean) {
        // Only has_room == 1 counts; a null bean or any other value returns false.
        return userBean != null && userBean.getHas_room() == 1;
    }

    /**
     * 退出程序
     */
    final void exitApp() {
        finish();
    }

    /**
     * 查询当前房间的直播状态
     */
    final void checkLiveStatus() {
        ApiClient.getInstance().queryLiveStatus(new LiveStatusCallback(this));
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        LogUtil.info(TAG, "avatar url:" + uploadNameProvider.getAvatarUrl());
        // The room id from the provider is stored in RoomManager; the nickname is shown, while the
        // avatar URL is only logged.
        RoomManager.getInstance().setRoomId(uploadNameProvider.getRoomId()); // 房间号赋值
        nickNameText.setText(uploadNameProvider.getNickName());
    }

    /**
     * 加载房间信息
     */
    private void loadRoomInfo(boolean show) {
        // The static cameraOpenError flag is set in onCameraOpenError. Once it is set, room info
        // is never reloaded, including the loading dialog. The show flag is passed through to the
        // callback unchanged.
        if (!BaseApplication.cameraOpenError)    // 摄像头打开出错情况下，不重新加载房间信息
        {
            showLoadingDialog(MainActivity.this, getResources().getString(R.string.dialog_loadingRoomInfo), true,
                    new RoomLoadingCancelListener(MainActivity.this));
            ApiClient.getInstance().loadRoomInfo(new RoomInfoCallback(this, show));
        }
    }

    /**
     * 检测页面可用状态
     * <p/>
     * 仅使用5.0以上版本支持录屏
     */
    private void checkPagerEnabled() {
        // Locks the pager and greys out the screen tab; nothing here re-enables them.
        if (!SdkUtils.supportsScreenLive()) {
            settingsPager.setPagerEnable(false);
            screenSettingsText.setTextColor(getResources().getColor(
                    R.color.bg_main_header_dark));
        }
    }

    /* ********************程序业务******************** */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely. Codes 1, 0 and 2 belong to the
        // photo-picker flow (take photo, pick image, read crop) and assume avatarDialog was
        // created in modifyAvatar.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: { // 拍照成功
                    avatarDialog.cropImage(Uri.fromFile(avatarDialog.getPhotoFile()));
                    break;
                }
                case 0: { // 选择图片成功
                    if (data != null) {
                        avatarDialog.cropImage(data.getData());
                    }
                    break;
                }
                case 2: { // 读取处理后的图片
                    if (data == null)
                        break;
                    // The cropped image is read from the picker's crop file, not from data. data
                    // is only checked for null.
                    Bitmap bitmap = avatarDialog.loadBitmap(Uri.fromFile(avatarDialog.getCropFile()));
                    if (bitmap != null) {
                        avatarDialog.uploadAvatar(bitmap);
                    } else {
                        showToast(getResString(R.string.txt_avatarWindow_getPicFail));
                        // 获取图片失败
                    }
                    break;
                }

                case roomTitleRequestCode: {
                    if (data != null) {
                        String summary = data.getStringExtra("newRoomTitle");
                        // The new title is shown at once and, when a RoomBean exists, copied into
                        // it so refreshRoomName below and later reads agree.
                        roomNameText.setText(summary);
                        if (RoomManager.getInstance().getRoomBean() != null) {
                            RoomManager.getInstance().getRoomBean().setName(summary);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs after every OK result, so for code 17 the name is re-read from the RoomBean,
            // and when no RoomBean exists the text set above stays.
            refreshRoomName();
        }
    }

    /**
     * 直播助手
     */
    private void openAssist() {
        Intent intent = new Intent(this, AssistIndexActivity.class);
        launchActivity(intent);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

    }

    /**
     * 显示错误弹出框
     *
     * @param text
     */
    private void showErrorDialog(String text) {
        // The dialog has no title; its button handling lives in ErrorDialogListener.
        showAlertDialog(this, null, text, new ErrorDialogListener(this));
    }

    /**
     * 显示设置内容
     *
     * @param room
     */
    @SuppressLint("SetTextI18n")
    private void showRoomInfo(final RoomBean room) {
        // The UI update is posted to uiHandler so callers off the main thread can use it.
        uiHandler.post(new RoomInfoUpdater(this, room));
    }

    @Override
    public void onBackPressed() {
        // In single-entry mode back presses are swallowed, and super is never called on either
        // path.
        if (!BaseApplication.getInstance().isSingleEntry()) {    //唯一一个入口，不会到达这一步
            LogUtil.debug(TAG, "onBackPressed");

            // Example: presses at 10,000 ms and 11,500 ms differ by 1500 < 2000, so the app exits.
            // A second press at 12,500 ms instead (2500 apart) shows the toast again and restarts
            // the window.
            if (lastBackPressTime != -1
                    && System.currentTimeMillis() - lastBackPressTime < BACK_EXIT_INTERVAL) // 在规定时间内点击了两次
            {
                // 退出程序
                ActivityStack.getInstance().exit(BaseApplication.getInstance(), false);
            } else
            // 为点击两次之外
            {
                lastBackPressTime = System.currentTimeMillis();
                showToast(getResources().getString(R.string.toast_click_again_exit));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_live_assist) {
            reportEvent("btn_assist", "");
            openAssist();
        } else if (id == R.id.title_layout) {
            ActivityNavigator.startForResult(this, ChangeRoomTitleActivity.class, null, roomTitleRequestCode);
        } else if (id == R.id.txt_CameraSettings) {
            // The page switches only when camera broadcasting is supported, but the click event is
            // reported either way.
            if (SdkUtils.supportsCameraLive()) {    //sdk判断
                settingsPager.setCurrentItem(0);
            } else {
                showToast(getResources().getString(R.string.toast_api_lower_16));
            }
            reportEvent("btn_CameraSetting", "");
        } else if (id == R.id.txt_ScreenSettings) {
            if (SdkUtils.supportsScreenLive()) {    //sdk判断
                settingsPager.setCurrentItem(1);
            } else {
                showToast(getResources().getString(R.string.toast_api_lower_21));
            }
            reportEvent("btn_ScreenSetting", "");
        } else if (id == R.id.layout_guide_layer) {
            guideLayer.setVisibility(View.GONE);
        } else if (id == R.id.img_Avatar) {
            // Single entry edits the avatar in place. Otherwise an external user-centre screen is
            // opened by action; its RESULT_OK return only triggers refreshRoomName.
            if (BaseApplication.getInstance().isSingleEntry()) {    //唯一的一个直播入口
                modifyAvatar(v);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.dy.live.usercenter");
                startActivityForResult(intent, REQUEST_USER_CENTER);
            }
        }
    }

    /*
     * 上传头像
     */
    public void modifyAvatar(View v) {
        // The picker is created once and reused, but its select listener is set again on every
        // show.
        if (avatarDialog == null) {
            avatarDialog = new PhotoPicker(this, mainLayout);
        }
        avatarDialog.show();
        avatarDialog.setOnSelectListener(new AvatarSelectListener(this));
    }

    /**
     * 房间设置
     */
    public void gotoRoomSettings(View v) {
        reportEvent("btn_liveSettings", "");
        ActivityNavigator.startForResult(this, LiveRoomSettingsActivity.class, null, REQUEST_ROOM_SETTINGS);
    }

    /*
     * 初始化推送服务
     */
    private void initPush() {
        // Push setup needs the app's meta-data. If that lookup fails, push is skipped but login
        // below still runs.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            ApiClient.getInstance().initPush(appInfo, new AppInfoCallback(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 登录接口
        ApiClient.getInstance().login(new LoginCallback(this));
    }

    /**
     * 摄像头打开出错
     */
    @Override
    public void onCameraOpenError() {
        // The flag is set before the dialog so any later loadRoomInfo call is skipped.
        BaseApplication.cameraOpenError = true;
        showAlertDialog(this, getResources().getString(R.string.hint), getResources().getString(R.string.dialog_camera_open_error),
                new CameraErrorListener(this));
    }
}
