/*
 * Checks a mainland number before binding it: the user enters a picture captcha, requests a voice
 * code, then submits that code. onCreate reads the mobile extra, finds the views and requests a
 * captcha right away. Three busy flags, package-private so same-package callbacks can reach them,
 * make repeated taps no-ops while they are set. picCode caches the captcha text between requests
 * until refreshPicCode clears it, and the 60-second resend countdown is cancelled in onDestroy.
 */
package com.dy.live;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;

public class MobileBindChinaActivity extends BaseActivity {

    String mobile;

    private TextView phoneLabel;
    private EditText verificationCodeInput;
    Button resendButton;
    private LinearLayout picCodeLayout;
    private EditText picCodeInput;
    ImageView verificationCodeImage;
    ProgressDialog progressDialog;
    boolean picCodeLoading;
    private Button sureButton;
    private String picCode;
    private CountDownTimer countDownTimer;
    boolean sendingVoiceCode;
    boolean bindingMobile;
    private boolean unusedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the bound activities, this one calls super.onCreate before setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind_china);

        ((TextView) findViewById(R.id.actionbar_title)).setText("绑定手机号");
        sureButton = (Button) findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(new MobileBindChinaClickListener(this));

        initData2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null until startCountdown has run; cancelling it stops ticks from reaching
        // a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initData2() {
        mobile = getIntent().getStringExtra("mobile");

        bindViews();

        showMobileLabel();

        refreshPicCode();
    }

    /**
     * Disables resend before starting a 60 000 ms timer that ticks every 1000 ms, about 60 ticks.
     * This method does not re-enable the button.
     */
    final void startCountdown() {
        resendButton.setEnabled(false);
        countDownTimer = new MobileBindCountDownTimer(this, 60 * 1000L, 1000L);
        countDownTimer.start();
    }

    private void bindViews() {
        phoneLabel = (TextView) findViewById(R.id.mobile_txt);
        verificationCodeInput = (EditText) findViewById(R.id.verification_code_txt);
        resendButton = (Button) findViewById(R.id.resend_btn);
        picCodeLayout = (LinearLayout) findViewById(R.id.pic_code_layout);
        picCodeInput = (EditText) findViewById(R.id.pic_code_txt);
        verificationCodeImage = (ImageView) findViewById(R.id.verification_code_pic_image);
    }

    private void showMobileLabel() {
        phoneLabel.setText("+86 " + mobile);
    }

    public void reload(View view) {
        refreshPicCode();
    }

    final void refreshPicCode() {
        // The captcha text and input are cleared before the network and busy checks, so even a
        // refused refresh makes the user type the captcha again.
        picCode = null;
        picCodeInput.setText("");
        boolean hasNet = isNetworkAvailable();
        if (!hasNet) {
            showToast("网络未连接");
            return;
        }
        if (picCodeLoading) {
            return;
        }
        // This method sets the flag and opens the progress dialog but never clears either, so
        // further refreshes do nothing until something else resets picCodeLoading.
        picCodeLoading = true;
        progressDialog = ProgressDialog.show(this, "", "正在获取..", true);
        // 请求验证码
        LiveHttpApi.getInstance().getPicCode(new CaptchaImageCallback(this));
    }

    private boolean checkPicCode() {
        // The input is read only while picCode is empty. After the user types ab12 once, later
        // edits to the field are ignored until refreshPicCode sets picCode back to null.
        if (TextUtils.isEmpty(picCode)) {
            picCode = picCodeInput.getText().toString();
        }
        boolean validate = !TextUtils.isEmpty(picCode);
        if (!validate) {
            showToast("请输入校验码");
            picCodeInput.requestFocus();
        }
        return validate;
    }

    public void getVoiceCode(View view) {
        boolean hasNet = isNetworkAvailable();
        if (!hasNet) {
            showToast("网络未连接");
            return;
        }
        if (sendingVoiceCode) {
            return;
        }
        // The flag is raised before the captcha check and lowered again if that check fails, so a
        // missing captcha does not leave voice requests blocked.
        sendingVoiceCode = true;

        // 请求发送语音验证码
        if (!checkPicCode()) {
            sendingVoiceCode = false;
            return;
        }
        showNotice(MobileBindChinaActivity.this, "请稍候", null);
        LiveHttpApi.getInstance().sendPhoneVoiceCode(this,
                mobile, picCode,
                new VoiceCodeCallback(this));
    }

    public void bindMobile(View view) {
        boolean hasNet = isNetworkAvailable();
        if (!hasNet) {
            showToast("网络未连接");
            return;
        }
        if (bindingMobile) {
            return;
        }
        String verificationCode = verificationCodeInput.getText().toString();
        // The empty-code check runs before bindingMobile is set, so it needs no reset. The request
        // sends the verification code and captcha but not the mobile number.
        if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入验证码");
            return;
        }
        bindingMobile = true;
        // 绑定手机号
        if (!checkPicCode()) {
            bindingMobile = false;
            return;
        }
        showNotice(MobileBindChinaActivity.this, "请稍候", null);
        LiveHttpApi.getInstance().bindMobile(this,
                verificationCode,
                picCode, new MobileBindChinaCallback(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadGifts() {

    }

}
