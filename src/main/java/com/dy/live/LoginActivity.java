/*
 * Runs the login screen. A password login goes through doLogin, which validates the input, shows a
 * progress notice and starts a LoginAuthThread. A PasswordLoginCallback then parses the server's
 * user record with fastjson, stores it on SoraApplication and the session, and sets the API token.
 * It opens MainActivity when the user has a room and UserCenterActivity otherwise. Social logins
 * use the Umeng service configured in initViews and are guarded by the fast-click check and the
 * loginInProgress flag. A failed password login clears the password field through a handler
 * message.
 */
package com.dy.live;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.report.Reporter;
import com.evmeto.lib.util.log.Logger;
import com.dy.lib.upgrade.UpgradeChecker;
import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.StreamUrlManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ListUtils;
import com.dy.live.util.ServerErrorText;
import com.dy.live.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import live.AppInfo;

public class LoginActivity extends BaseActivity {
    public static final String USER_BEAN_KEY = "login_userbean";
    /**
     * Shares the value -1 with INVALID_ID, but the two are read in different places: this one as a
     * message what, the other as a request or error code.
     */
    private static final int MSG_CLEAR_PASSWORD = -1;
    private static final String TAG = "ZC_JAVA_LoginActivity";
    private static final int INVALID_ID = -1;


    UserSession userSession;
    StreamUrlManager localStore;

    String lastNickname;
    String lastPassword;

    @Bind(R.id.editUserName)
    EditText edtLoginNickname;
    @Bind(R.id.editUserPwd)
    EditText edtLoginPassword;
    @Bind(R.id.txtVersion)
    TextView txtAppVersion;
    /**
     * Set to true before each OAuth request so a second tap is ignored; within this class it is
     * cleared only in initViews.
     */
    boolean loginInProgress = false;

    private UMSocialService socialService;
    private UMWXHandler weixinHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log(TAG, "[onCreate]");
        // The layout and the Reporter are set before super.onCreate, so both are in place when
        // the base onCreate runs.
        setContentView(R.layout.activity_login2);
        Reporter.init(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The upgrade check runs on every onStart, not only when the activity is first created.
        checkUpgrade();
    }

    private void checkUpgrade() {
        new UpgradeChecker(this).check();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "[onDestroy]");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted by PasswordLoginCallback.onFailure through the handler, so the field is
            // cleared here rather than inside the callback.
            case MSG_CLEAR_PASSWORD:
                edtLoginPassword.setText("");
                break;
        }
    }

    @Override
    protected void initViews() {
        userSession = UserSession.getInstance();
        localStore = StreamUrlManager.getInstance();

        // socialService has to be configured here, because onActivityResult and the three social
        // login methods dereference it.
        setupSocialSdk();
        loginInProgress = false;
    }

    @Override
    protected void initData() {
        edtLoginNickname.setText(userSession.getNickname());
        // Places the cursor after the restored nickname.
        edtLoginNickname.setSelection(edtLoginNickname.getText().length());
        // A null or empty stored password leaves the field empty.
        if (userSession.getPassword() != null && userSession.getPassword().length() > 0) {
            edtLoginPassword.setText(userSession.getPassword());
        } else {
            edtLoginPassword.setText("");
        }
        edtLoginPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
        edtLoginPassword.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    @Override
    protected void loadGifts() {
        setVersionText();
    }

    private void setupSocialSdk() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());

        //添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        //添加微信支持
        weixinHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        weixinHandler.addToSocialSDK();
        weixinHandler.showCompressToast(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the SSO handler registered for this request code, so
        // OAuth replies reach the social SDK whatever the result code is.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INVALID_ID:
                    // The returned user is only read here; nothing else is done with it.
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("userBeanBundle");
                        UserBean userBean = (UserBean) bundle
                                .getSerializable("userBean");
                        if (userBean == null) {
                            return;
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    private void setVersionText() {
        try {
            String version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The version name is also stored in AppInfo.versionName; if the package lookup fails,
            // the label keeps its layout text and only the stack trace is printed.
            AppInfo.versionName = version_name;
            String ver = getResources().getString(R.string.txt_current_version) + version_name;
            txtAppVersion.setText(ver);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void doLogin() {

        String currentNick = userSession.getNickname();
        String currentPwd = userSession.getPassword();
        String newNick = edtLoginNickname.getText().toString();
        String newPwd = edtLoginPassword.getText().toString();

        // When the typed nickname differs from the stored one, the saved config is cleared before
        // any validation, so this happens even if a later check stops the login; for example,
        // stored "a" and typed "b" clears it.
        if (!currentNick.equals(newNick)) {
            userSession.clearConfig();
        }

        // Checks run in the order network, nickname, password, and only the first failure is shown
        // as a toast.
        if (!isNetworkAvailable()) {
            showToast(getResources().getString(R.string.tip_network_error));
        } else {
            if (ListUtils.isEmpty(newNick)) {
                showToast(getResources().getString(R.string.toast_nickname_null));
            } else if (ListUtils.isEmpty(newPwd)) {
                showToast(getResources().getString(R.string.toast_password_null));
            } else {
                String hint = getResources().getString(R.string.dialog_login_ing);
                showNotice(LoginActivity.this, hint, null);
                // The thread receives the stored password together with the typed nickname and
                // password.
                new LoginAuthThread(this, currentPwd, newNick, newPwd).start();
            }
        }
    }

    public void _WeiXinLogin(View view) {
        if (!ToastUtil.isFastClick()) {
            // The installed-client check comes before the in-progress guard, so a missing client
            // never sets loginInProgress.
            if (!weixinHandler.isClientInstalled()) {
                showToast("未安装微信");
                return;
            }
            if (loginInProgress) {
                return;
            }
            loginInProgress = true;
            socialService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, new WeChatAuthListener(this));
        }
    }

    public void _QQLogin(View view) {
        if (!ToastUtil.isFastClick()) {
            if (loginInProgress) {
                return;
            }
            loginInProgress = true;
            socialService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, new QqAuthListener(this));
        }
    }

    public void _WeiBoLogin(View view) {
        if (!ToastUtil.isFastClick()) {
            if (loginInProgress) {
                return;
            }
            loginInProgress = true;
            socialService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, new WeiboAuthListener(this));
        }
    }

    final HttpCallback createLoginCallback() {
        return new com.dy.live.LoginCallback(LoginActivity.this);
    }

    @OnClick(R.id.btnLogin)
    public void onClick() {
        doLogin();
    }

    /**
     * Only a value of exactly 1 counts; for example, 0 or 2 sends the user to the user center.
     */
    boolean hasRoom(UserBean userBean) {
        return userBean != null && userBean.getHas_room() == 1;
    }

    final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    /**
     * Unlike startMainActivity, this leaves the login screen open; the user bean travels in a
     * bundle stored under key_login.
     */
    void openUserCenter(UserBean userBean) {
        Intent intent = new Intent();
        intent.setClass(this, UserCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_BEAN_KEY, userBean);
        intent.putExtra("key_login", bundle);
        startActivity(intent);
    }

    /**
     * Handles the password-login reply; savedPassword is the value given at construction, and it
     * is written to the session on success.
     */
    class PasswordLoginCallback extends HttpCallback {

        private final String savedPassword;

        public PasswordLoginCallback(String currentPwd) {
            this.savedPassword = currentPwd;
        }

        @Override
        public void onError(okhttp3.Call call, Exception exception) {
            super.onError(call, exception);
            // Each outcome dismisses the progress notice first.
            dismissAll();
        }

        @Override
        public void onResponse(String resultString) {
            super.onResponse(resultString);
            dismissAll();
        }

        @Override
        public void onFailure(int error, String reason) {
            dismissAll();
            // Uses the server's text for this error code when there is one, otherwise a fixed
            // retry message, then asks for the password field to be cleared.
            String errorString = TextUtils.isEmpty(ServerErrorText.getErrorText(error)) ? "登录失败,请重试" : ServerErrorText.getErrorText(error);
            showToast(errorString);
            handler.sendEmptyMessage(MSG_CLEAR_PASSWORD);
        }

        @Override
        public void onSuccess(Object object, String userInfo) {
            dismissAll();
            // Appending an empty string turns the payload into text for fastjson; a null parse
            // result goes to onFailure with INVALID_ID, so it behaves like a server failure.
            UserBean userBean = JSON.parseObject(object + "", UserBean.class);
            if (userBean == null) {
                onFailure(INVALID_ID, "");
                return;
            }
            SoraApplication.getInstance().setUser(userBean);
            // The token is set on the API client before the session is saved or the next screen
            // opens.
            LiveHttpApi.getInstance().setToken(userBean.getToken());

            // Both branches write the session the same way: clear it, then set the password and
            // user info. They differ only in the toast and in which screen opens.
            if (!hasRoom(userBean)) {
                userSession.clearConfig();
                userSession.setPassword(this.savedPassword);
                userSession.saveUserInfo(userBean);
                openUserCenter(userBean);
            } else {
                userSession.clearConfig();
                userSession.setPassword(this.savedPassword);
                userSession.saveUserInfo(userBean);
                showToast(getResources().getString(R.string.toast_login_success));
                startMainActivity();
            }
        }
    }
}
