/*
 * Shows the logged-in streamer's profile and room summary, and hosts a two-page pager for camera
 * and screen streaming settings. onCreate binds the views only when checkLogin passes. onStart
 * refreshes the tabs and stamps pageStartTime, which trackEvent sends with each tracked click.
 * loadGifts fills in the nickname and avatar and starts a room lookup thread, while room data and
 * room state arrive through handleMessage as message codes. Every RESULT_OK from a child screen
 * ends in refreshRoomInfo, which reads the room cached in SoraApplication.
 */
package com.dy.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.dot.DotManager;
import com.dy.helper.AssistIndexActivity;
import com.dy.live.adapter.FragmentListPagerAdapter;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.fragment.CameraSettingsFragment;
import com.dy.live.fragment.SettingsScreenFragment;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ActivityLauncher;
import com.dy.live.util.ListUtils;
import com.dy.live.view.SettingsViewPager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * @Description: 主界面
 */
public class MainActivity extends BaseActivity {

    private static final String LOG_TAG = "xxxZC_JAVA_MainActivity";

    @Bind(R.id.txt_NickName)
    TextView txtNickName;
    @Bind(R.id.img_Avatar)
    CircularImageView imgAvatar;
    @Bind(R.id.txt_roomID)
    TextView txtRoomID;
    @Bind(R.id.txt_FansNumber)
    TextView txtFansNumber;

    @Bind(R.id.txt_roomName)
    TextView txtRoomName;
    @Bind(R.id.txt_CameraSettings)
    TextView txtCameraSettings;
    @Bind(R.id.txt_ScreenSettings)
    TextView txtScreenSettings;
    @Bind(R.id.vp_main_settings)
    SettingsViewPager vpMainSettings;
    @Bind(R.id.txt_fishWeight)
    TextView txtWeight;
    @Bind(R.id.layout_guide_layer)
    RelativeLayout layoutGuideLayer;

    /**
     * Both singletons are fetched in initViews; userManager supplies the avatar URL, the nickname
     * and the guide-layer flag.
     */
    UserSession userManager;// 用户会话管理类
    StreamUrlManager appConfigManager;// 配置管理类

    private static final String PAGE_NAME = "ac_main";

    /**
     * These codes are matched in handleMessage; the two public ones can be sent from classes
     * outside this activity.
     */
    private static final int MSG_ROOM_INFO = 100;
    private static final int MSG_UNUSED_101 = 101;
    public static final int MSG_INACTIVE_ROOM = 102;
    // 关闭消息
    public static final int MSG_FORCED_CLOSED = 604;

    private static final int REQUEST_USER_CENTER = 1;
    private static final int REQUEST_ROOM_SETTINGS = 2;

    /**
     * Request code 0x55 (85) for the title editor. It must differ from REQUEST_USER_CENTER (1) and
     * REQUEST_ROOM_SETTINGS (2), because onActivityResult tells the three apart only by this
     * number.
     */
    private final int changeTitleRequestCode = 0x55;

    /**
     * -1 means no back press has happened yet, so the first press can never count as the second
     * one.
     */
    private long lastBackPressTime = -1;
    private static final long EXIT_INTERVAL_MS = 2000;

    private long pageStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log(LOG_TAG, "[onCreate]");

        // Without a login only super.onCreate runs, so no layout is set and no view fields are
        // bound.
        if (!checkLogin()) {
            super.onCreate(savedInstanceState);
            return;
        }

        // Layout and binding come before super.onCreate, so the bound fields already exist for
        // anything the base class does in its own onCreate.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(LOG_TAG, "[onStart]");
        updateSettingsTabs();

        // This is reset on every start, so tracked events measure time since the page last became
        // visible.
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * 返回到当前页时清除统计时长
     */
    @Override
    protected void onResume() {
        super.onResume();
        SoraApplication.getInstance().setStartTime(0);
        SoraApplication.getInstance().setEndTime(0);
        Logger.log(LOG_TAG, "[onResume]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void refreshRoomInfo() {
        // Reads the cached room and avatar from the application singleton, not from the server, so
        // it shows whatever a child screen left in that cache.
        txtRoomName.setText(SoraApplication.getInstance().getRoom().getName());
        imgAvatar.setImageBitmap(SoraApplication.getInstance().getAvatar());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(LOG_TAG, "[onPause]");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(LOG_TAG, "[onDestroy]");
    }

    @Override
    protected void initViews() {
        userManager = UserSession.getInstance();
        appConfigManager = StreamUrlManager.getInstance();

    }

    @Override
    protected void initData() {
        // Page order fixes the tab indices: index 0 is camera settings and index 1 is the screen
        // page, matching the setCurrentItem calls in onClick.
        ArrayList<Fragment> fragments = new ArrayList<>();

        CameraSettingsFragment cameraSettingsFragment = new CameraSettingsFragment();
        cameraSettingsFragment.setResumeListener(new MainFragmentResumeListener(this));

        fragments.add(cameraSettingsFragment);
        Fragment settingsScreenFragment = new SettingsScreenFragment();
        fragments.add(settingsScreenFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);

        // With only two pages and an offscreen limit of 1, the neighbouring page is kept alive, so
        // both fragments stay alive once created.
        vpMainSettings.setAdapter(adapter);
        // 设置分页显示数量
        vpMainSettings.setOffscreenPageLimit(1);
        // 默认显示第一页
        vpMainSettings.setCurrentItem(0);
        vpMainSettings.setOnPageChangeListener(new MainPageChangeListener(this));
    }

    @Override
    protected void loadGifts() {
        initUserInfo();
        loadRoomInfo(false);
    }

    /**
     * 加载用户信息
     */
    private void initUserInfo() {
        // 加载用户头像
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs with the default configuration on every call to initUserInfo. The avatar URL
        // stored under the config key avatar_middle is then requested, and a
        // MainAvatarLoadListener receives the result.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
        imageLoader.loadImage(userManager.getConfigString("avatar_middle"),
                new MainAvatarLoadListener(this));

        // 加载用户昵称
        txtNickName.setText(userManager.getNickname());
    }

    /**
     * 加载房间信息
     */
    private void loadRoomInfo(boolean showLoading) {
        // The room is fetched only while SoraApplication.sModeFlag is false. Otherwise no notice is
        // shown and no thread starts.
        if (!SoraApplication.sModeFlag) {
            // The loading notice appears whatever showLoading is; the flag is only passed on to
            // the thread.
            showNotice(this, getResources().getString(R.string.dialog_loadingRoomInfo), null);
            new MainRoomThread(this, showLoading).start();
        }
    }

    private void showRoomClosedDialog() {
        // Shown for MSG_FORCED_CLOSED. The inactive-room dialog below differs only in its message,
        // a fixed text rather than a resource, and in its listener class.
        showPopup(
                this,
                1,
                getResources().getString(R.string.dialog_title_hint),
                getResources().getString(R.string.dialog_room_forced_closed),
                getResources().getString(R.string.dialog_yes),
                null,
                new MainExitDialogListener1(this));
    }

    private void showRoomInactiveDialog(){
        showPopup(
                this,
                1,
                getResources().getString(R.string.dialog_title_hint),
                "房间未激活,请到网站个人中心激活直播间",
                getResources().getString(R.string.dialog_yes),
                null,
                new MainExitDialogListener2(this));
    }

    /**
     * 刷新相机/推屏的tab
     */
    private void updateSettingsTabs() {
        // Three API bands. Below 16, both tabs are dimmed. From 16 to 20, pager paging is turned
        // off and only the screen tab is dimmed. At 21 and up nothing changes. This runs on every
        // onStart, and nothing here restores colours or re-enables paging.
        if (!ListUtils.isApi16Supported()) {// 相机不可用
            txtCameraSettings.setTextColor(getResources().getColor(R.color.bg_main_header_dark));
            txtScreenSettings.setTextColor(getResources().getColor(R.color.bg_main_header_dark));

        } else if (ListUtils.isApi16Supported() && !ListUtils.isApi21Supported()) {// 相机可用并且推屏不可用
            vpMainSettings.setPagerEnable(false);
            txtScreenSettings.setTextColor(getResources().getColor(R.color.bg_main_header_dark));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The outer switch is on resultCode, and only RESULT_OK does anything. After the
        // per-request branch it always calls refreshRoomInfo, even for request codes not listed.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_USER_CENTER:
                        // 从个人中心拿到最新头像并显示
                        if (SoraApplication.getInstance().getAvatar() != null) {
                            imgAvatar.setImageBitmap(SoraApplication.getInstance()
                                    .getAvatar());
                        }
                        break;
                    case REQUEST_ROOM_SETTINGS:
                        break;

                    case changeTitleRequestCode:
                        if (data != null) {
                            // A missing newRoomTitle extra gives null, which is written to both
                            // the view and the cached room; refreshRoomInfo then reads that same
                            // cached name again.
                            String titleString = data
                                    .getStringExtra("newRoomTitle");
                            // 修改显示房间标题
                            txtRoomName.setText(titleString);
                            // 修改缓存里的房间标题
                            SoraApplication.getInstance().getRoom().setName(titleString);
                        }
                        break;
                }

                refreshRoomInfo();
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * 开启助手首页
     */
    private void openAssistIndex() {
        Intent intent = new Intent(this, AssistIndexActivity.class);
        launch(intent);
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first. MSG_ROOM_INFO expects msg.obj to be a RoomBean or null, and
        // codes not listed are ignored.
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_ROOM_INFO:
                //加载房间信息成功
                RoomBean room = (RoomBean) msg.obj;
                showRoomInfo(room);
                break;
            case MSG_INACTIVE_ROOM:
                //房间未激活
                showRoomInactiveDialog();
                break;
            case MSG_FORCED_CLOSED:     // 房间已关闭
                showRoomClosedDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showRoomInfo(RoomBean bean) {
        // A null room only shows an error toast and leaves the previous texts in place.
        if (bean != null) {
            txtRoomName.setText(bean.getName());
            // Id, fan count and weight go into format strings from resources, so each placeholder
            // must match the type the bean getter returns.
            txtRoomID.setText(String.format(getResources().getString(R.string.text_room_number), bean.getId()));
            txtFansNumber.setText(String.format(getResources().getString(R.string.text_fans_number), bean.getFans()));
            txtWeight.setText(String.format(getResources().getString(R.string.text_fish_weight), bean.getOwerWeight()));
        } else {
            showToast(getResources().getString(R.string.toast_getAttachRoomURL_error));
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log(LOG_TAG, "onBackPressed");

        // Example: a first press at t=0 stores 0 and shows the toast. A press at t=1500 gives 1500
        // < 2000 and releases resources. A press at t=2500 instead stores 2500 and toasts again,
        // which starts a new window.
        if (lastBackPressTime != -1 && System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL_MS) {   // 两秒内再次按返回键，关闭APP
            SoraApplication.releaseResources(this);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.toast_click_again_exit));
        }
    }

    @Override
    @OnClick({R.id.img_Avatar, R.id.btn_live_assist, R.id.title_layout, R.id.layout_guide_layer,
            R.id.txt_CameraSettings, R.id.txt_ScreenSettings})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_guide_layer:// 关闭房间属性介绍
                userManager.setMainActivity(false);
                layoutGuideLayer.setVisibility(View.GONE);
                break;
            case R.id.img_Avatar:// 跳转到个人中心
                gotoUserCenter(v);
                break;
            case R.id.btn_live_assist:// 主播助手
                trackEvent("btn_assist", "");
                openAssistIndex();
                break;
            case R.id.title_layout:// 修改房间标题
                ActivityLauncher.launchForResult(this, ChangeRoomTitleActivity.class,
                        null, changeTitleRequestCode);
                break;
            case R.id.txt_CameraSettings:// 选中相机tab

                // api 版本大于等于16
                if (ListUtils.isApi16Supported()) {
                    vpMainSettings.setCurrentItem(0);
                } else {
                    showToast(getResources().getString(R.string.toast_api_lower_16));
                }
                // The click is tracked whether or not the page switch happened.
                trackEvent("btn_CameraSetting", "");
                break;
            case R.id.txt_ScreenSettings:// 选中推屏tab

                // api版本大于等于21
                if (ListUtils.isApi21Supported()) {
                    vpMainSettings.setCurrentItem(1);
                } else {
                    showToast(getResources().getString(R.string.toast_api_lower_21));
                }
                trackEvent("btn_ScreenSetting", "");
                break;
        }
    }

    /**
     * Sends the current time, pageStartTime, the page name and the cached room id. Any exception,
     * including a NullPointerException when no room is cached, is printed and swallowed so the
     * click handling still completes.
     */
    private void trackEvent(String id, String key) {
        try {
            DotManager.trackTimedEvent(System.currentTimeMillis(), pageStartTime, id, PAGE_NAME, SoraApplication.getInstance().getRoom().getId(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开个人中心
    public void gotoUserCenter(View v) {
        ActivityLauncher.launchForResult(this, UserCenterActivity.class, null,
                REQUEST_USER_CENTER);
    }

    // 打开主播设置
    public void gotoRoomSettings(View v) {
        // Its result reaches the REQUEST_ROOM_SETTINGS branch, which does nothing beyond the
        // shared refreshRoomInfo call.
        ActivityLauncher.launchForResult(this, LiveRoomSettingsActivity.class, null,
                REQUEST_ROOM_SETTINGS);
    }
}
