/*
 * Completes sign-up after a first third-party authorization. The platform, suggested nickname,
 * avatar url and union id arrive as intent extras, and the user may edit the nickname before
 * registering. Registration needs a network, a nickname of at least MIN_NICKNAME_LENGTH characters
 * and a ticked agreement checkbox. A successful registration returns an SSO token that is saved;
 * the user profile is then fetched and saved, and only after that does the user center open. The
 * close button cancels with RESULT_CANCELED, and the register text opens the user agreement in a
 * web page.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.bean.SsoTokenBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.DanmuBlockManager;
import com.dy.live.utils.ActivityNavigator;
import com.dy.live.utils.ApiConfig;
import com.dy.live.utils.ToastUtil;

//首次授权登录完整资料页
public class NewThirdUserActivity extends BaseActivity {

    /**
     * The length is counted in chars of the raw input, spaces included.
     */
    private static final int MIN_NICKNAME_LENGTH = 5;

    private ImageView closeButton;
    private TextView titleText;
    private EditText nicknameInput;
    private CheckBox agreementCheckBox;
    private TextView registerText;
    private TextView doneButton;

    //平台
    private String platform;
    //昵称
    private String nickname;
    //头像地址
    private String avatarUrl;
    private String unionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_third_user;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById(R.id.btnClose);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        nicknameInput = (EditText) findViewById(R.id.user_txt);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_cb);
        registerText = (TextView) findViewById(R.id.register_txt);
        doneButton = (TextView) findViewById(R.id.done_btn);

        closeButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        titleText.setText(getResString(R.string.txt_newUser_title));
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // These extras are read only here and passed unchanged to registerThirdUser; a missing
        // extra stays null.
        platform = intent.getStringExtra("platform");
        nickname = intent.getStringExtra("nickname");
        avatarUrl = intent.getStringExtra("img_url");
        unionId = intent.getStringExtra("unionId");

        // Pre-fills the input with the nickname from the third-party account so the user can keep
        // it or change it.
        nicknameInput.setText(nickname);
    }

    private boolean isNicknameValid(){
        boolean result = false;
        // Every typed char counts and nothing is trimmed. An empty input gets the empty toast,
        // "abcd" (4 chars) gets the too-short toast, and "abcde" passes.
        int len = nicknameInput.getText().toString().length();
        if (len <= 0 ){
            showToast(getResString(R.string.toast_nickname_null));
        }else if ( len < MIN_NICKNAME_LENGTH ){
            showToast(getResString(R.string.toast_nickname_too_short));
        }else{
            result = true;
        }
        return result;
    }

    public void goToVersionWeb(View view){
        Bundle bundle = new Bundle();
        // The agreement page path is appended to ApiConfig.BASE_URL.
        bundle.putString("url",ApiConfig.BASE_URL + "/protocal/client");
        bundle.putString("title",getResString(R.string.txt_title_web_douyuRule1));
        ActivityNavigator.startActivityWithBundle(this, WebActivity.class, bundle);
    }

    //注册功能
    public void register(View view){
        if (!isNetworkConnected()){
            showToast(getResString(R.string.toast_network_error));
            return;
        }
        if (isNicknameValid()){
            boolean isAgreed = agreementCheckBox.isChecked();
            if (!isAgreed){
                showToast(getResString(R.string.toast_newUser_must_agree));
            }else{
                // The edited text is sent, not the nickname field loaded from the extras, which
                // this local variable shadows.
                String nickname = nicknameInput.getText().toString();
                showProgressDialog(this, getResString(R.string.please_wait));
                ApiClient.getInstance().registerThirdUser(platform,nickname,avatarUrl,unionId,new SimpleCallback<ResponseMsg<SsoTokenBean>>() {
                    @Override
                    public void onSuccess(ResponseMsg<SsoTokenBean> response) {
                        super.onSuccess(response);
                        dismissProgressDialog();
                        // A null response does nothing, and a response that is not successful
                        // shows only a token error toast; the progress dialog is already dismissed
                        // in both cases.
                        if ( response != null ){
                            if ( response.isSuccess() ){
                                SsoTokenBean ssoToken = response.data;
                                handleSsoToken(ssoToken);
                            }else{
                                ToastUtil.getInstance().show(getResString(R.string.txt_toast_wrong_ssoToken));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // This override only closes the dialog and shows no toast of its own.
                        dismissProgressDialog();
                    }
                });
            }
        }
    }

    private void handleSsoToken(SsoTokenBean ssoToken){
        // A null token ends the flow without any message.
        if (ssoToken != null){
            // The token is saved before the user info request that follows straight after it.
            DanmuBlockManager.getInstance().saveSsoToken(ssoToken);
            //请求用户数据
            ApiClient.getInstance().getUserInfo(new SimpleCallback<ResponseMsg<UserBean>>() {
                @Override
                public void onSuccess(ResponseMsg<UserBean> response) {
                    super.onSuccess(response);
                    // A missing or unsuccessful profile response stops here, and the user center
                    // is not opened.
                    if (response == null || !response.isSuccess() || response.data == null){
                        return;
                    }
                    UserBean newUserBean = response.data;
                    DanmuBlockManager.getInstance().saveUser(newUserBean);
                    //打开用户中心页面
                    openUserCenter();
                }
            });
        }
    }

    final void openUserCenter(){
        // This screen is not finished, so it stays beneath the user center.
        ActivityNavigator.startActivity(this, UserCenterActivity.class);
    }

    @Override
    public void onClick(View v) {
        // This activity was registered in initView as the click listener for all three views.
        int vId = v.getId();
        if (vId == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();
        }else if (vId == R.id.register_txt){
            goToVersionWeb(v);
        }else if (vId == R.id.done_btn){
            register(v);
        }
    }
}
