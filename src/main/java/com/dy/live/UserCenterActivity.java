/*
 * Shows the signed-in user's profile: avatar, nickname, email, phone, QQ and real-name status,
 * plus either a room apply entry or the room number with a settings entry. Views are first filled
 * from cached UserSession values, then background tasks fetch fresh data, and handleMessage
 * applies a user record whose status flags gate the buttons. Real-name auth needs email and phone
 * bound, and applying for a room needs real-name verification. The bind screens, the avatar picker
 * and the cropper report back through onActivityResult, which refreshes or uploads depending on
 * the request code.
 */
package com.dy.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ActivityLauncher;
import com.dy.live.view.AvatarEditor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UserCenterActivity extends BaseActivity {

    private static final String TAG = "ZC_UserCenterActivity";

    /**
     * Camera capture request code, 1. Together with the literal codes 0 (picked image) and 2 (crop
     * result), it makes up the avatar flow in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x01;
    /**
     * Message code that handleMessage treats as carrying a UserBean for the status rows.
     */
    private static final int MSG_USER_INFO = 100;

    @Bind(R.id.main_layout)
    RelativeLayout main_layout;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.avatar_image)
    ImageView avatarImage;

    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.user_txt)
    TextView userTxt;

    @Bind(R.id.email_txt)
    TextView emailTxt;
    @Bind(R.id.bind_email_btn)
    TextView bindEmailBtn;

    @Bind(R.id.mobile_txt)
    TextView mobileTxt;
    @Bind(R.id.bind_mobile_btn)
    TextView bindMobileBtn;

    @Bind(R.id.category_txt)
    TextView qqTxt;
    @Bind(R.id.change_category_btn)
    TextView bindQqBtn;

    @Bind(R.id.realname_txt)
    TextView realnameTxt;
    @Bind(R.id.bind_realname_btn)
    TextView bindRealnameBtn;

    @Bind(R.id.apply_live_room_btn)
    TextView applyLiveRoomBtn;

    @Bind(R.id.logout)
    TextView logout;
    @Bind(R.id.txt_usercenter_roomID)
    TextView txtRoomNumber;

    @Bind(R.id.applyLayout)
    RelativeLayout applyLayout;
    @Bind(R.id.gotoSettingLayout)
    RelativeLayout gotoSettingLayout;

    /**
     * Created lazily by modifyAvatar or onActivityResult, then reused for the whole avatar flow.
     */
    private AvatarEditor avatarPicker;
    private UserSession userManager;

    // 是否已绑定了 手机号
    private boolean isPhoneBound = false;
    private boolean isCreateRoomAllowed = false;
    // 是否已绑定 邮箱
    private boolean isEmailBound = false;
    // 是否已认证
    private boolean isRealnameVerified = false;

    // 邮箱绑定请求
    private final int REQUEST_EMAIL_BIND = 0x11;
    // QQ绑定请求
    private final int REQUEST_QQ_BIND = 0x33;
    // 手机号绑定请求
    private final int REQUEST_MOBILE_BIND = 0x22;
    // 实名认证、实名认证成功后，会触发刷新页面
    private final int REQUEST_REALNAME_BIND = 0x55;

    /**
     * onClick opens the room application after a wait only while retryCount is below
     * maxRetryCount; otherwise it opens it directly.
     */
    int retryCount = 0;
    int maxRetryCount = 0;

    /**
     * The layout is inflated and the views bound before the base onCreate runs, so any base step
     * that uses the bound fields finds them set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        userManager = UserSession.getInstance();
    }

    @Override
    protected void initData() {
        // 标题
        actionbarTitle.setText("个人中心");
        refreshUserInfoView();

    }

    /**
     * New users (isNewUser extra true) get only the cached view and the default round avatar
     * background, with no refresh notice or request. Other users get a full refresh. Both cases
     * then ask the server for the room apply level.
     */
    @Override
    protected void loadGifts() {
        boolean isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        if (isNewUser) {
            refreshUserInfoView();
            avatarImage.setBackgroundResource(R.drawable.image_avatar_round);
        } else {
            refreshUserInfo();
        }
        loadUserInfoFromServer();
    }

    /**
     *   服务器获取等级等信息
     */
    private void loadUserInfoFromServer() {
        LiveHttpApi.getInstance().getRoomApplyLevel(new UserLevelLimitCallback(this));
    }

    /**
     * Fills the screen from cached UserSession strings only, without any network call. A status of
     * exactly "1" counts as bound, and any other value, including null, shows the bind button
     * instead. QQ counts as bound when its string is non-empty. The flags that onClick checks are
     * not set here.
     */
    private void refreshUserInfoView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
        // Loading, empty and failed states all show the round placeholder. The image is cached in
        // memory and on disk and decoded as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_avatar_round).showImageForEmptyUri(R.drawable.image_avatar_round).
                showImageOnFail(R.drawable.image_avatar_round).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage(UserSession.getInstance().getConfigString("avatar_middle"), avatarImage, options);


        userTxt.setText(userManager.getConfigString("nickname"));

        String emailAddr = userManager.getConfigString("email");
        if ("1".equals(userManager.getConfigString("email_status"))) {//已绑定
            emailTxt.setVisibility(View.VISIBLE);
            emailTxt.setText(emailAddr);
            bindEmailBtn.setVisibility(View.GONE);
        } else {
            emailTxt.setVisibility(View.GONE);
            bindEmailBtn.setVisibility(View.VISIBLE);
        }
        String mobilePhone = userManager.getConfigString("mobile_phone");
        if ("1".equals(userManager.getConfigString("phone_status"))) {// 绑定
            mobileTxt.setVisibility(View.VISIBLE);
            mobileTxt.setText(mobilePhone);
            bindMobileBtn.setVisibility(View.GONE);
        } else {
            mobileTxt.setVisibility(View.GONE);
            bindMobileBtn.setVisibility(View.VISIBLE);
        }

        String qqNum = userManager.getConfigString("qq");
         /*qq 是否绑定过*/
        if (!TextUtils.isEmpty(qqNum)) {//绑定
            qqTxt.setVisibility(View.VISIBLE);
            qqTxt.setText(qqNum);
            bindQqBtn.setVisibility(View.GONE);
        } else {
            qqTxt.setVisibility(View.GONE);
            bindQqBtn.setVisibility(View.VISIBLE);
        }

        UserBean user = SoraApplication.getInstance().getUserBean();
        RoomBean room = SoraApplication.getInstance().getRoom();
        // Only a user with has_room equal to 1 swaps the apply entry for the settings entry;
        // otherwise both layouts keep their current visibility. The room number is written only
        // when a room object is present.
        if (hasRoom(user)) {
            applyLayout.setVisibility(View.GONE);
            gotoSettingLayout.setVisibility(View.VISIBLE);

            if (room != null) {
                txtRoomNumber.setText("房间号:   " + room.getId());
            }
        }

    }


    /**
     * Reports RESULT_OK to the caller before the base goBack runs.
     */
    @Override
    public void goBack() {
        setResult(RESULT_OK);
        super.goBack();
    }

    /****
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Redraws from the cache first so the screen is current while the notice shows, then
        // fetches fresh user info on a separate thread through UserInfoRequestTask.
        refreshUserInfoView();
        showNotice(this, "正在刷新用户信息...", null);

        new Thread(new UserInfoRequestTask(this)).start();
    }


    private void reloadUserInfoInBackground() {
        new Thread(new IdentStatusRequestTask(this)).start();
    }

    /****
     * 修改头像
     */
    public void modifyAvatar(View view) {
        // The picker is built once against main_layout and reused. The callback is set again on
        // each call after show2, replacing it with a fresh AvatarPhotoUpdateListener.
        if (avatarPicker == null) {
            avatarPicker = new AvatarEditor(this, main_layout);
        }
        avatarPicker.show2();
        avatarPicker.setCallback(new AvatarPhotoUpdateListener(this));
    }

    /**
     * Ignored unless resultCode is RESULT_OK. For codes 0, 1 and 2, a null picker is recreated
     * with its callback so the crop and upload steps have one to use. Example: a camera result (1)
     * crops the capture file, then the crop result (2) loads the crop file and uploads it, or
     * shows a toast when no bitmap loads. Email (0x11), mobile (0x22) and real-name (0x55) results
     * trigger a full refresh, while QQ (0x33) only redraws from the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("xxx", "onActivityResult");
        if (resultCode == RESULT_OK) {
            if (avatarPicker == null && (requestCode == 0 || requestCode == REQUEST_TAKE_PHOTO || requestCode == 2)) {
                avatarPicker = new AvatarEditor(this, main_layout);
                avatarPicker.setCallback(new AvatarPhotoUpdateListener(this));
            }
            switch (requestCode) {
                case 0://选取图片后裁剪
                    if (data != null) {
                        avatarPicker.cropAvatar(data.getData());
                    }
                    break;
                case REQUEST_TAKE_PHOTO:
                    avatarPicker.cropAvatar(Uri.fromFile(avatarPicker.getCaptureFile()));
                    break;
                case 2:
                    if (data != null) {
                        Bitmap bmp = avatarPicker.loadBitmap(Uri.fromFile(avatarPicker.getCropFile()));
                        if (bmp != null) {
                            avatarPicker.uploadAvatar(bmp);
                        } else {
                            showToast("获取裁剪图片失败");
                        }
                    }
                    break;

                case REQUEST_EMAIL_BIND:
                case REQUEST_MOBILE_BIND:
                    refreshUserInfo();// 刷新信息,手机号及邮箱绑定后会刷新
                    break;

                case REQUEST_QQ_BIND:
                    refreshUserInfoView();
                    break;

                case REQUEST_REALNAME_BIND:
                    refreshUserInfo();// 刷新信息
                    break;
            }
        }
    }

    /**
     * A MSG_USER_INFO message carries a UserBean. The three updates set isEmailBound, isPhoneBound
     * and isRealnameVerified, which onClick checks before opening real-name auth or the room
     * application.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_USER_INFO:// 用户信息显示
                UserBean user = (UserBean) msg.obj;
                // 邮箱
                updateEmailStatus(user);
                // 手机号
                updatePhoneStatus(user);
                // 实名认证
                updateRealnameStatus(user);
                break;
        }
    }

    /**
     * Only the exact status "1" counts as bound. The flag and the row visibility are both reset on
     * each call, so a later unbound reply clears an earlier bound one.
     */
    private void updatePhoneStatus(UserBean user) {
        if (user.getPhone_status().equals("1")) {//绑定
            isPhoneBound = true;
            mobileTxt.setVisibility(View.VISIBLE);
            mobileTxt.setText(user.getUserPhone());
            bindMobileBtn.setVisibility(View.GONE);
        } else {
            isPhoneBound = false;
            mobileTxt.setVisibility(View.GONE);
            bindMobileBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the phone row: "1" marks the email as bound and shows the address, and any
     * other value clears the flag and shows the bind button.
     */
    private void updateEmailStatus(UserBean user) {
        if (user.getEmail_status().equals("1")) {//已绑定
            isEmailBound = true;
            emailTxt.setVisibility(View.VISIBLE);
            emailTxt.setText(user.getEmail());
            bindEmailBtn.setVisibility(View.GONE);
        } else {
            isEmailBound = false;
            emailTxt.setVisibility(View.GONE);
            bindEmailBtn.setVisibility(View.VISIBLE);
        }
    }

    private void updateRealnameStatus(UserBean user) {
        // An empty status reads as 0; otherwise the string is parsed as an integer. Example: "1"
        // shows the under-review text, "2" shows verified and sets isRealnameVerified, "-1" shows
        // the retry button and "0" the verify-now button. Any other non-zero value shows
        // realnameTxt with its previous text and hides the button. isRealnameVerified is never
        // cleared here.
        int realnameStatus = TextUtils.isEmpty(user.getIdentStatus()) ? 0 : Integer.parseInt(user.getIdentStatus());
        if (realnameStatus != 0) {
            realnameTxt.setVisibility(View.VISIBLE);
            bindRealnameBtn.setVisibility(View.GONE);
        }
        if (realnameStatus == 0) {
            // 未认证
            realnameTxt.setVisibility(View.GONE);
            realnameTxt.setText("");
            bindRealnameBtn.setVisibility(View.VISIBLE);
            bindRealnameBtn.setText("立即认证");
        } else if (realnameStatus == 1) {
            // 审核中
            realnameTxt.setVisibility(View.VISIBLE);
            realnameTxt.setText("审核中");
            bindRealnameBtn.setVisibility(View.GONE);
            bindRealnameBtn.setText("");
        } else if (realnameStatus == 2) {
            // 已认证
            isRealnameVerified = true;
            realnameTxt.setVisibility(View.VISIBLE);
            realnameTxt.setText("已认证");
            bindRealnameBtn.setVisibility(View.GONE);
            bindRealnameBtn.setText("");
        } else if (realnameStatus == -1) {
            // 审核失败，需要重新认证
            realnameTxt.setVisibility(View.GONE);
            realnameTxt.setText("");
            bindRealnameBtn.setVisibility(View.VISIBLE);
            bindRealnameBtn.setText("审核未通过，重新认证");
        }
    }


    @OnClick({R.id.change_category_btn, R.id.photo_layout, R.id.bind_realname_btn, R.id.bind_email_btn, R.id.usercenter_gotoLiveSetting,
            R.id.bind_mobile_btn, R.id.apply_live_room_btn, R.id.logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_layout://修改头像或裁剪
                modifyAvatar(v);
                break;
            case R.id.bind_realname_btn: // 实名认证
                // isEmailBound and isPhoneBound are set only by handleMessage, so this stays
                // blocked until a user record message has arrived, even when the cached view shows
                // both as bound.
                if (isEmailBound && isPhoneBound) {
                    openRealNameAuth();
                } else {
                    showToast("实名认证需要先绑定手机号和邮箱");
                }
                break;
            case R.id.bind_email_btn: // 跳转到其他页面，在 onActivityResult 中 刷新信息，邮箱绑定
                ActivityLauncher.launchForResult(this, EmailBindActivity.class, null, REQUEST_EMAIL_BIND);
                break;
            case R.id.bind_mobile_btn: // 绑定手机号
                ActivityLauncher.launchForResult(this, MobileBindActivity.class, null, REQUEST_MOBILE_BIND);
                break;
            case R.id.change_category_btn: // QQ绑定
                ActivityLauncher.launchForResult(this, QQBindActivity.class, null, REQUEST_QQ_BIND);
                break;
            case R.id.apply_live_room_btn:
                // Blocked until a user record with ident status 2 has been handled; the return
                // skips the rest of this branch.
                if (!isRealnameVerified) {
                    showToast("请先完成实名认证");
                    return;
                }

                // Example: with both counters at 0, 0 < 0 is false, so the application screen
                // opens directly.
                if (retryCount < maxRetryCount) {
                    waitAndApplyRoom();
                } else {
                    applyLiveRoom();
                }
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            case R.id.usercenter_gotoLiveSetting:
                // 直播间设置
                ActivityLauncher.launch(this, LiveRoomSettingsActivity.class, null);

                break;
        }
    }

    /***
     * 显示等待提示，在后台线程中执行任务
     */
    private void waitAndApplyRoom() {
        // Shows a wait notice, then checks the live apply status on a background thread through
        // LiveApplyStatusTask.
        showNotice(this, "请稍候", null);
        new Thread(new LiveApplyStatusTask(this)).start();
    }

    /****
     * 申请直播间
     */
    final void applyLiveRoom() {
        // Package-private, so classes in this package can call it. It shows a toast, then starts
        // ApplyLiveRoomActivity without requesting a result, so onActivityResult receives nothing
        // from it.
        showToast("申请直播间");
        startActivity(new Intent(this, ApplyLiveRoomActivity.class));
    }

    /***
     * 跳转到实名认证页面
     */
    private void openRealNameAuth() {
        ActivityLauncher.launchForResult(this, RealNameActivity.class, null, REQUEST_REALNAME_BIND);

    }

    /***
     * 登出
     */
    private void showLogoutDialog() {
        // Uses string resources for the title, message and yes/no labels. The user's choice goes
        // to a DialogActionListener built around this activity.
        showPopup(this, 3, getResources().getString(R.string.dialog_title_hint),
                getResources().getString(R.string.dialog_logout_content),
                getResources().getString(R.string.dialog_yes),
                getResources().getString(R.string.dialog_no), new DialogActionListener(this));
    }

    /***
     * 执行登出
     */
    final void performLogout() {
        // Clears the cached session before unregistering this class from SoraApplication and going
        // to login, then finishes this screen.
        userManager.clearConfig();
        SoraApplication.unregister(getClass());
        gotoLogin();
        finish();
    }

    /***
     * 判断是否已经有房间
     */
    private boolean hasRoom(UserBean userBean) {
        // A null user counts as having no room; only has_room equal to 1 counts as having one.
        return userBean != null && userBean.getHas_room() == 1;
    }

}
