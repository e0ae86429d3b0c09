/*
 * Binds a mobile number by asking the user for a picture captcha code and sending the code with
 * the number to LiveHttpApi. onCreate loads the layout, finds the views and requests a first
 * captcha. reload and bindMobile take a View, so they act as click handlers. Two flags stop a
 * second captcha request or bind request from starting while one is marked in progress, and both
 * callbacks receive this activity.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;

public class MobileBindForeignActivity extends BaseActivity
{
    private EditText picCodeTxt;
    ImageView captchaImage;
    /**
     * While true, loadCaptcha returns without sending; it is set right before getForeignPicCode is
     * called.
     */
    boolean captchaLoading;
    /**
     * While true, bindMobile ignores further taps; it is set only after the input checks pass, so
     * a rejected tap never blocks the next one.
     */
    boolean bindInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind_foreign);
        
        // Runs after setContentView and super.onCreate, so findViewById can reach the inflated
        // layout.
        initViews2();
    }
    
    private void initViews2()
    {
        bindViews();
        loadCaptcha();
    }
    
    private void bindViews()
    {
        picCodeTxt = (EditText) findViewById(R.id.pic_code_txt);
        captchaImage = (ImageView) findViewById(R.id.verification_code_pic_image);
        
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("绑定手机号");
    }

    public void reload(View v)
    {
        loadCaptcha();
    }
    
    public void bindMobile(View v)
    {
        if(!isNetworkAvailable())
        {
            showToast("网络未连接");
            return;
        }
        
        if(bindInProgress) return;
        String code = picCodeTxt.getText().toString();
        if(TextUtils.isEmpty(code))
        {
            showToast("请输入验证码");
            return;
        }
        
        bindInProgress = true;
        Intent intent = getIntent();
        // The number comes from the launching Intent's "mobile" extra; if that extra is absent,
        // getStringExtra yields null and null is passed on.
        String mobile = intent.getStringExtra("mobile");
        LiveHttpApi.getInstance().bindForeignMobile(this, mobile, code, new MobileBindForeignCallback(this));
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
    
    final void loadCaptcha()
    {
        // The typed code is cleared before any check, so the field is emptied even when no new
        // captcha is fetched.
        picCodeTxt.setText("");
        
        if(!isNetworkAvailable())
        {
            showToast("网络未连接");
            return;
        }
        
        if(captchaLoading) return;
        captchaLoading = true;
        LiveHttpApi.getInstance().getForeignPicCode(this, new CaptchaForeignCallback(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
