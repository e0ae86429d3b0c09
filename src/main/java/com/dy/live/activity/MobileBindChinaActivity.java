/*
 * Verifies a Chinese phone number before binding it, using an image captcha plus a voice
 * verification code. onCreate reads the number from the Intent, finds the views and loads the
 * first captcha. getVoiceCode and bindMobile both require the captcha answer through checkPicCode
 * and hand results to callback classes. The sendingCode, binding and loadingCaptcha flags keep
 * duplicate requests from being issued while one is pending. A 60-second timer disables the resend
 * button and is cancelled in onDestroy.
 */
package com.dy.live.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;

/**
 * 中国手机号绑定验证界面
 */
public class MobileBindChinaActivity extends BaseActivity {
    /**
     * Set before a voice-code request, and reset here only when the captcha check fails.
     */
    boolean sendingCode; // 是否正在发送语音验证码
    boolean binding; // 绑定接口是否之前请求
    boolean loadingCaptcha; // 是否正在加载图片验证码
    ProgressDialog progressDialog;
    Button resendButton;
    ImageView captchaImage;

    private CountDownTimer countDownTimer;
    private String mobile;
    private String picCode;

    private TextView mobileText;
    private EditText verificationCodeInput;
    private EditText picCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, since the views below are looked up right after it.
        super.onCreate(savedInstanceState);

        TextView titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(getResString(R.string.txt_title_bindMobile));

        Button sureButton = (Button) findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new SureClickListener(this));

        // findViews must run before showMobile and loadCaptcha, which both use the views it
        // assigns.
        initArgs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_bind_china;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /*
     * 初始化界面参数
     */
    private void initArgs() {
        mobile = getIntent().getStringExtra("mobile");
        findViews();
        showMobile();
        loadCaptcha();
    }

    /*
     * 开始语音验证码倒计时
     */
    final void startCountdown() {
        resendButton.setEnabled(false);
        // 60,000 ms total with 1,000 ms ticks, so 60 ticks before the button can be enabled again.
        countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    /*
     * 初始化视图取值
     */
    private void findViews() {
        mobileText = (TextView) findViewById(R.id.mobile_txt);
        verificationCodeInput = (EditText) findViewById(R.id.verification_code_txt);
        resendButton = (Button) findViewById(R.id.resend_btn);

        picCodeInput = (EditText) findViewById(R.id.pic_code_txt);
        captchaImage = (ImageView) findViewById(R.id.verification_code_pic_image);
    }

    /*
     * 显示手机号
     */
    private void showMobile() {
        mobileText.setText("+86 " + mobile);
    }

    /*
     * 刷新图片验证码
     */
    public void reload(View v) {
        loadCaptcha();
    }

    /*
     * 加载验证码
     */
    final void loadCaptcha() {

        // The stored answer and the input are cleared before the network check, so a stale answer
        // is never sent with a new image even when offline.
        picCode = null;
        picCodeInput.setText("");
        if (!isNetworkConnected()) {
            showToast(getResString(R.string.toast_network_error));
            return;
        }

        // The flag is set before the request, so repeated taps while an image is loading send
        // nothing.
        if (!loadingCaptcha)    // 如果未加载图片编码
        {
            loadingCaptcha = true;
            progressDialog = ProgressDialog.show(this, "", getResString(R.string.please_wait), true);
            ApiClient.getInstance().loadCaptcha(new CaptchaLoadCallback(this));
        }
    }

    private boolean checkPicCode() {

        // The input is read only while picCode is empty. Once stored, an answer such as "ab12" is
        // reused even if the field is edited, until loadCaptcha clears it.
        if (TextUtils.isEmpty(picCode)) {
            picCode = picCodeInput.getText().toString();
        }
        if (TextUtils.isEmpty(picCode)) {
            showToast("请输入校验码");
            picCodeInput.requestFocus();
            return false;
        }
        return true;
    }

    /*
     * 获取语音验证码
     */
    public void getVoiceCode(View v) {
        if (!isNetworkConnected()) {
            showToast(getResString(R.string.toast_network_error));
            return;
        }

        if (sendingCode) {
            return;
        }

        // The flag is claimed before the captcha check and released if the check fails, so the
        // user can tap again after typing the answer.
        sendingCode = true;
        if (!checkPicCode()) {
            sendingCode = false;
            return;
        }

        showWaitingDialog(MobileBindChinaActivity.this, getResString(R.string.please_wait));
        ApiClient.getInstance().sendVoiceCode(mobile, picCode, new VoiceCodeCallback(this));
    }

    /**
     * 用户填写完短信验证码和手机号后点击绑定手机号时执行
     */
    public void bindMobile(View v) {
        if (!isNetworkConnected()) {
            showToast("网络未连接");
            return;
        }
        if (binding) {
            return;
        }

        // An empty verification code is rejected before the binding flag is touched.
        String verificationCode = verificationCodeInput.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入验证码");
            return;
        }

        // Same claim-then-release pattern as getVoiceCode, so a failed captcha check does not
        // block a later attempt.
        binding = true;
        if (!checkPicCode()) {
            binding = false;
            return;
        }

        showWaitingDialog(MobileBindChinaActivity.this, "请稍候");
        ApiClient.getInstance().bindMobile(verificationCode, picCode, new BindMobileCallback(this));
    }
}
