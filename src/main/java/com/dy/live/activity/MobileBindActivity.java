/*
 * Collects the phone number to bind and sends the user on to the China or the foreign verification
 * screen. The area code starts as "86" and can be replaced by the country picker's result in
 * onActivityResult. gotoNext validates the input with checkMobileValid before routing on that area
 * code.
 */
package com.dy.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.utils.MobileValidator;

/**
 * 手机绑定手机号输入界面
 */
public class MobileBindActivity extends BaseActivity {
    private final int COUNTRY_REQUEST_CODE = 0x111;
    /**
     * Decides both the validation rule and which verification screen comes next.
     */
    private String areaCode = "86";

    private ImageView closeButton;
    private TextView titleText;
    private TextView countryText;
    private TextView areaCodeText;
    private EditText mobileInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.btnClose);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        countryText = (TextView) findViewById(R.id.country_txt);
        areaCodeText = (TextView) findViewById(R.id.mobile_area_code_txt);
        mobileInput = (EditText) findViewById(R.id.mobile_txt);
        titleText.setText(getResString(R.string.txt_title_bindMobile));

        closeButton.setOnClickListener(this);
        countryText.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data from the country picker changes the state. If the
        // "mobile_area_code" extra is absent, areaCode becomes null and is then treated as non-86.
        if (requestCode == COUNTRY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String country = data.getStringExtra("country");
            areaCode = data.getStringExtra("mobile_area_code");
            areaCodeText.setText(String.format(getResString(R.string.txt_bindMobile_add), areaCode));
            countryText.setText(country);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            goBack();
        } else if (id == R.id.country_txt) {
            Intent intent = new Intent(this, CountryChooseActivity.class);
            startActivityForResult(intent, COUNTRY_REQUEST_CODE);
        } else if (id == R.id.next_btn) {
            gotoNext(v);
        }
    }

    /**
     * 输入下一个界面
     *
     */
    public void gotoNext(View v) {
        // The raw input is read here and passed on as the "mobile" extra; checkMobileValid reads
        // the field again.
        String mobile = mobileInput.getText().toString();
        if (checkMobileValid()) {
            Intent intent;
            // 中国手机号
            if (TextUtils.equals("86", areaCode)) {
                intent = new Intent(this, MobileBindChinaActivity.class);
                intent.putExtra("mobile", mobile);
            } else {
                intent = new Intent(this, MobileBindForeignActivity.class);
                intent.putExtra("mobile", mobile);
            }

            startActivity(intent);
        }
    }

    /**
     * 检测输入手机号是否合法有效
     */
    private boolean checkMobileValid() {

        String mobile = mobileInput.getText().toString();
        // 如果为中国手机号，则检验字符串是否为中国手机号
        if (TextUtils.isEmpty(mobile)
                || (TextUtils.equals("86", areaCode) && !MobileValidator.isChinaMobile(mobile))) {
            showToast(getResString(R.string.toast_mobile_error));
            return false;
        }
        return true;
    }
}
