/*
 * Shows the streamer's account page: avatar, nickname, email, mobile, category, real-name status
 * and room state. Taps on it lead to binding, certification, room application, room settings and
 * logout. loadData starts the certification and room-status requests and fills the views from
 * stored preferences. onResume shows a progress dialog and requests fresh user info each time the
 * screen comes back. A message with MSG_USER_INFO carries a UserBean that updates the email,
 * mobile and identity views and sets the bound and passed flags that onClick checks. Avatar
 * changes go through a PhotoPicker that is created on first need.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.AccountManager;
import com.dy.live.manager.RoomManager;
import com.dy.live.util.ActivityNavigator;
import com.dy.live.util.ImageLoader;
import com.dy.live.widgets.PhotoPicker;

/**
 * 主播用户中心
 */
public class UserCenterActivity extends BaseActivity {
    private static final String TAG = "ZC_UserCenterActivity";

    /**
     * The only message code handleMessage reacts to here; every other code goes only to the
     * superclass handler.
     */
    private static final int MSG_USER_INFO = 100;

    private RelativeLayout mainLayout;
    private TextView actionbarTitle;
    ImageView avatarImage;
    private TextView userText, emailText, bindEmailBtn, mobileText, bindMobileBtn, categoryText, changeCategoryBtn, realnameText, bindRealnameBtn, roomIdText;

    private RelativeLayout applyLayout, gotoSettingLayout;
    TextView avatarCheckText;

    private PhotoPicker avatarPicker;

    /**
     * Only updateMobileInfo, updateEmailInfo and updateIdentInfo set these flags;
     * showLocalUserInfo does not. Until a MSG_USER_INFO message arrives, the real-name and apply
     * buttons therefore only show their requirement toasts.
     */
    private boolean mobileBound = false;
    private boolean emailBound = false;
    /**
     * Set to true only in the status-2 branch of updateIdentInfo and never set back to false in
     * this class.
     */
    private boolean identPassed = false;
    /**
     * Compared in onClick to choose between submitting an application and opening the apply
     * screen. With both at their initial 0, 0 < 0 is false, so the apply screen opens.
     */
    int pendingCount = 0;
    int maxCount = 0;

    /**
     * These request codes are 0x11, 0x22 and 0x33 (17, 34 and 51). They fall outside 0..2, so
     * onActivityResult neither creates a picker for them nor matches any case.
     */
    private final int EMAIL_BIND_REQUEST = 0x11;
    private final int MOBILE_BIND_REQUEST = 0x22;
    private final int QQ_BIND_REQUEST = 0x33;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void prepareViews() {

    }

    @Override
    protected void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);

        userText = (TextView) findViewById(R.id.user_txt);
        emailText = (TextView) findViewById(R.id.email_txt);
        bindEmailBtn = (TextView) findViewById(R.id.bind_email_btn);
        mobileText = (TextView) findViewById(R.id.mobile_txt);
        bindMobileBtn = (TextView) findViewById(R.id.bind_mobile_btn);
        categoryText = (TextView) findViewById(R.id.category_txt);
        changeCategoryBtn = (TextView) findViewById(R.id.change_category_btn);
        realnameText = (TextView) findViewById(R.id.realname_txt);
        bindRealnameBtn = (TextView) findViewById(R.id.bind_realname_btn);
        roomIdText = (TextView) findViewById(R.id.txt_usercenter_roomID);
        applyLayout = (RelativeLayout) findViewById(R.id.applyLayout);
        gotoSettingLayout = (RelativeLayout) findViewById(R.id.gotoSettingLayout);
        avatarCheckText = (TextView) findViewById(R.id.txt_avatar_check);

        actionbarTitle.setText(getResString(R.string.txt_title_userCenter));
        // All clickable views share this activity as listener, and onClick dispatches by view id.
        avatarImage.setOnClickListener(this);
        bindEmailBtn.setOnClickListener(this);
        bindMobileBtn.setOnClickListener(this);
        changeCategoryBtn.setOnClickListener(this);
        bindRealnameBtn.setOnClickListener(this);
        findViewById(R.id.apply_live_room_btn).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.usercenter_gotoLiveSetting).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both network requests start before the local fill, so cached values appear without
        // waiting for either response.
        requestCertifyInfo();
        showLocalUserInfo();
        requestRoomStatus();
    }

    @Override
    protected void onResume() {
        // Runs every time the activity returns to the foreground, including after the bind and
        // real-name screens, so newer server status replaces what was shown.
        super.onResume();
        refreshUserInfo();
    }

    private void requestRoomStatus() {
        ApiClient.getInstance().getRoomStatus(new RoomStatusCallback(this));
    }

    private void showLocalUserInfo() {
        // Falls back to the image_avatar_temp drawable as placeholder.
        ImageLoader.loadImage(UserPrefs.getAvatar(), avatarImage, R.drawable.image_avatar_temp);
        userText.setText(UserPrefs.getNickname());

        String email = UserPrefs.getEmail();
        String emailStatus = UserPrefs.getEmailStatus();
        emailText.setText(email);
        // Only the status "1" counts as bound: the address shows and the bind button hides. Any
        // other value, including null, shows the bind button, since "1".equals(null) is false.
        emailText.setVisibility("1".equals(emailStatus) ? View.VISIBLE : View.GONE);
        bindEmailBtn.setVisibility("1".equals(emailStatus) ? View.GONE : View.VISIBLE);

        String mobile = UserPrefs.getMobile();
        String mobileStatus = UserPrefs.getMobileStatus();
        mobileText.setText(mobile);
        mobileText.setVisibility("1".equals(mobileStatus) ? View.VISIBLE : View.GONE);
        bindMobileBtn.setVisibility("1".equals(mobileStatus) ? View.GONE : View.VISIBLE);

        // 直播分类
        String category = UserPrefs.getCategory();
        categoryText.setText(category);
        // A null or empty category hides the text and shows the change button instead.
        categoryText.setVisibility(!TextUtils.isEmpty(category) ? View.VISIBLE : View.GONE);
        changeCategoryBtn.setVisibility(!TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);

        UserBean bean = UserPrefs.getUserBean();
        RoomBean room = RoomManager.getInstance().getRoomBean();
        // Only when has_room is 1 does the apply row give way to the settings row; otherwise both
        // keep the visibility set by the layout.
        if (bean != null && hasLiveRoom(bean)) { // 有直播间则显示设置
            applyLayout.setVisibility(View.GONE);
            gotoSettingLayout.setVisibility(View.VISIBLE);
            // The room number is written only when RoomManager already holds a room bean; its id
            // fills the text_room_number format string.
            if (room != null) {
                roomIdText.setText(String.format(getResources()
                        .getString(R.string.text_room_number), room.getId()));
            }
        }
    }

    @Override
    public void goBack() {
        // The caller gets RESULT_OK before the base class handles the back action.
        setResult(RESULT_OK);
        super.goBack();
    }

    private void requestCertifyInfo() {
        ApiClient.getInstance().getCertifyInfo(new CertifyInfoCallback(this));
    }

    private void refreshUserInfo() {
        // The dialog opens before the request starts; dismissing it is left to code outside this
        // class.
        showProgressDialog(this, getResString(R.string.dialog_refreshing_user_info));
        ApiClient.getInstance().getUserInfo(new RefreshUserInfoCallback(this));
    }

    /**
     * 主播申请开播
     */
    private void submitLiveRoomApply() {
        showProgressDialog(this, getResString(R.string.please_wait));
        ApiClient.getInstance().applyLiveRoom(new ApplyLiveRoomCallback(this));
    }

    /**
     * Avatar flow: code 0 crops the Uri returned in data, code 1 crops the picker's camera file,
     * and code 2 loads the cropped file and sets it. avatarPicker is created here if this instance
     * has none yet. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A picker is built only for the three avatar codes 0, 1 and 2. It gets the avatar
            // listener so that a later setAvatar reports back to this activity.
            if (avatarPicker == null && requestCode >= 0 && requestCode <= 2) {
                avatarPicker = new PhotoPicker(this, mainLayout);
                avatarPicker.setOnAvatarChangeListener(new AvatarChangeListener(this));
            }
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        avatarPicker.cropImage(data.getData());
                    }
                    break;
                case 1:
                    // Ignores data and crops the camera file held by the picker.
                    avatarPicker.cropImage(Uri.fromFile(avatarPicker.getCameraFile()));
                    break;
                case 2:
                    if (data != null) {
                        Uri uri = Uri.fromFile(avatarPicker.getCropFile());
                        Bitmap bitmap = avatarPicker.getBitmap(uri);
                        // A null bitmap from the crop file shows the txt_avatarWindow_getPicFail
                        // toast instead of setting the avatar.
                        if (bitmap != null) {
                            avatarPicker.setAvatar(bitmap);
                        } else {
                            showToast(getResString(R.string.txt_avatarWindow_getPicFail));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_USER_INFO:
                // msg.obj must be a UserBean for this case, or the cast throws. The three updates
                // then each read their own status field from it.
                UserBean bean = (UserBean) msg.obj;
                updateEmailInfo(bean);
                updateMobileInfo(bean);
                updateIdentInfo(bean);
                break;
        }
    }

    /**
     * Unlike the email update, there is no empty check: a null or empty phone status sets
     * mobileBound to false and shows the bind button.
     */
    private void updateMobileInfo(UserBean bean) {
        String isBoundMobile = bean.getPhone_status();
        mobileText.setText(bean.getUserPhone());
        mobileBound = TextUtils.equals("1", isBoundMobile);
        mobileText.setVisibility(mobileBound ? View.VISIBLE : View.GONE);
        bindMobileBtn.setVisibility(mobileBound ? View.GONE : View.VISIBLE);
    }

    private void updateEmailInfo(UserBean bean) {
        String isBoundEmail = bean.getEmail_status();
        // An empty or null email status leaves the email views and emailBound exactly as they
        // were.
        if (!TextUtils.isEmpty(isBoundEmail)) {
            String userEmail = bean.getEmail();
            emailText.setText(userEmail);
            emailBound = TextUtils.equals("1", isBoundEmail);
            emailText.setVisibility(emailBound ? View.VISIBLE : View.GONE);
            bindEmailBtn.setVisibility(emailBound ? View.GONE : View.VISIBLE);
        }
    }

    private void updateIdentInfo(UserBean bean) {
        try {
            // An empty status counts as 0, so "" gives 0 and "2" gives 2. A non-numeric value
            // throws and lands in the catch below.
            int identStatus = TextUtils.isEmpty(bean.getIdentStatus()) ? 0 : Integer.parseInt(bean.getIdentStatus());
            // Any non-zero value first shows the text and hides the button. A value the switch
            // doesn't list, such as 3, keeps that state with whatever text was already there.
            if (identStatus != 0) {
                realnameText.setVisibility(View.VISIBLE);
                bindRealnameBtn.setVisibility(View.GONE);
            }
            switch (identStatus) {
                case -1:// 不通过
                    realnameText.setVisibility(View.GONE);
                    realnameText.setText("");
                    bindRealnameBtn.setVisibility(View.VISIBLE);
                    bindRealnameBtn.setText(getResString(R.string.txt_userCenter_check_fail));
                    break;
                case 0:// 未认证
                    realnameText.setVisibility(View.GONE);
                    realnameText.setText("");
                    bindRealnameBtn.setVisibility(View.VISIBLE);
                    bindRealnameBtn.setText(getResString(R.string.txt_userCenter_checknow));
                    break;
                case 1:// 申请中
                    realnameText.setVisibility(View.VISIBLE);
                    realnameText.setText(getResString(R.string.txt_userCenter_checking));
                    bindRealnameBtn.setVisibility(View.GONE);
                    bindRealnameBtn.setText("");
                    break;
                case 2:// 通过
                    identPassed = true;
                    realnameText.setVisibility(View.VISIBLE);
                    String identTxt = bean.getIdent();
                    // A null or empty ident is shown as an empty string.
                    identTxt = TextUtils.isEmpty(identTxt) ? "" : identTxt;
                    realnameText.setText(identTxt);
                    bindRealnameBtn.setVisibility(View.GONE);
                    bindRealnameBtn.setText("");
                    break;
            }
        } catch (NumberFormatException e) {
            // 认证状态无法解析时不更新界面
        }
    }

    /**
     * 点击更改头像
     *
     * @param view 头像控件
     */
    public void modifyAvatar(View view) {
        // The picker is reused across taps, and a new AvatarChangeListener replaces the old one on
        // each call.
        if (avatarPicker == null) {
            avatarPicker = new PhotoPicker(this, mainLayout);
        }
        avatarPicker.show();
        avatarPicker.setOnAvatarChangeListener(new AvatarChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatar_image) { // 设置头像
            modifyAvatar(v);
        } else if (id == R.id.bind_email_btn) {
            ActivityNavigator.startForResult(this, EmailBindActivity.class, null, EMAIL_BIND_REQUEST);
        } else if (id == R.id.bind_mobile_btn) {
            ActivityNavigator.startForResult(this, MobileBindActivity.class, null, MOBILE_BIND_REQUEST);
        } else if (id == R.id.change_category_btn) {
            ActivityNavigator.startForResult(this, QQBindActivity.class, null, QQ_BIND_REQUEST);
        } else if (id == R.id.bind_realname_btn) {
            // Real-name certification needs both email and mobile bound, as read from the latest
            // user info.
            if (!emailBound || !mobileBound) {
                showToast(getResString(R.string.txt_userCenter_requirement1));
            } else {
                // AccountManager decides whether the certification notice screen comes before the
                // real-name form.
                if (AccountManager.getInstance().shouldShowCertificationNotice()) {
                    startActivity(new Intent(this, CertificationNoticeActivity.class));
                } else {
                    startActivity(new Intent(this, RealNameActivity.class));
                }
            }
        } else if (id == R.id.apply_live_room_btn) {
            // Applying for a room needs a passed identity check (status 2); without it only the
            // toast shows.
            if (!identPassed) {
                showToast(getResString(R.string.txt_userCenter_requirement2));
                return;
            }
            // With pendingCount below maxCount the application is submitted directly; otherwise
            // the apply screen opens.
            if (pendingCount < maxCount) {
                submitLiveRoomApply();
            } else {
                openApplyLiveRoom();
            }
        } else if (id == R.id.logout) {
            showLogoutDialog();
        } else if (id == R.id.usercenter_gotoLiveSetting) {
            openLiveRoomSettings();
        }
    }

    private void showLogoutDialog() {
        // Confirmation is handled by LogoutDialogListener, built with this activity.
        showConfirmDialog(this,
                getResources().getString(R.string.dialog_title_hint),
                getResources().getString(R.string.dialog_logout_content),
                getResources().getString(R.string.dialog_yes),
                getResources().getString(R.string.dialog_no),
                new LogoutDialogListener(this));
    }

    final void requestLogout() {
        // Shows a progress dialog, then sends the logout request with a LogoutCallback bound to
        // this activity.
        showProgressDialog(this, getString(R.string.text_progressing));
        ApiClient.getInstance().logout(new LogoutCallback(this));
    }

    private boolean hasLiveRoom(UserBean bean) {
        // Requires has_room to be exactly 1; a null bean counts as having no room.
        return bean != null && bean.getHas_room() == 1;
    }

    private void openLiveRoomSettings() {
        ActivityNavigator.start(this, LiveRoomSettingsActivity.class);
    }

    final void openApplyLiveRoom() {
        ActivityNavigator.start(this, ApplyLiveRoomActivity.class);
    }

}
