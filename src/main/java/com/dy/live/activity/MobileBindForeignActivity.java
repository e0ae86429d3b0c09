/*
 * Binds a mobile number by sending it, taken from the "mobile" intent extra, together with a
 * picture captcha the user types. Views are looked up and the first captcha is fetched from
 * onCreate right after super.onCreate, so the base lifecycle hooks stay empty. The two flags
 * isLoadingCaptcha and isBinding stop repeated taps from starting overlapping captcha or bind
 * requests. After a successful bind the user is sent to the user center and this screen closes.
 */
package com.dy.live.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.utils.ActivityNavigator;
import com.dy.live.utils.ToastUtil;

//绑定手机--国外用户
public class MobileBindForeignActivity extends BaseActivity {
    ImageView captchaImage;

    private EditText picCodeInput;

    /**
     * Set when a captcha request starts and cleared only in the callback's onComplete, so a
     * request in flight blocks further reloads.
     */
    boolean isLoadingCaptcha;
    /**
     * Set before the bind request and cleared only on failure, because a successful bind finishes
     * the activity.
     */
    boolean isBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewsAndData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_bind_foreign;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    private void initViewsAndData() {
        initViews();
        // Runs after initViews because loadCaptcha clears picCodeInput, which has to be found
        // first.
        loadCaptcha();
    }

    private void initViews() {
        picCodeInput = (EditText) findViewById(R.id.pic_code_txt);
        captchaImage = (ImageView) findViewById(R.id.verification_code_pic_image);

        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(getResString(R.string.txt_title_bindMobile));
    }

    /**
     * Takes a View so it fits a click handler signature; it fetches a fresh captcha image.
     */
    public void reload(View v) {
        loadCaptcha();
    }

    public void bindMobile(View v) {
        if (!isNetworkConnected()) {
            showToast("网络未连接");
            return;
        }
        if (isBinding) return;

        String picCode = picCodeInput.getText().toString();
        if (TextUtils.isEmpty(picCode)) {
            showToast("请输入验证码");
            return;
        }

        isBinding = true;
        showProgressDialog(this, getResString(R.string.please_wait));
        ApiClient.getInstance().bindForeignMobile(getIntent().getStringExtra("mobile"), picCode,
                new SimpleCallback<ResponseMsg>() {
                    @Override
                    public void onSuccess(ResponseMsg response) {
                        dismissProgressDialog();
                        ActivityNavigator.startActivity(MobileBindForeignActivity.this, UserCenterActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        isBinding = false;
                        ToastUtil.getInstance().show(message);
                    }
                });
    }

    final void loadCaptcha() {
        // The input is cleared before the network and in-flight checks, so an old code is
        // discarded even when no new image is fetched.
        picCodeInput.setText("");
        if (!isNetworkConnected()) {
            showToast("网络未连接");
            return;
        }
        if (isLoadingCaptcha) return;

        isLoadingCaptcha = true;
        ApiClient.getInstance().getCaptcha(new SimpleCallback<ResponseMsg<Bitmap>>() {
            @Override
            public void onSuccess(ResponseMsg<Bitmap> response) {
                Bitmap captcha = response.data;
                // A null image leaves the previous captcha on screen.
                if (captcha == null) return;

                captchaImage.setImageBitmap(captcha);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.getInstance().show(message);
            }

            @Override
            public void onComplete() {
                isLoadingCaptcha = false;
            }
        });
    }
}
