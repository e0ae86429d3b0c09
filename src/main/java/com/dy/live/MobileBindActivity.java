/*
 * Collects a phone number and its country calling code, then opens one of two follow-up screens.
 * areaCode starts as 86 and can be replaced by the result from CountryChooseActivity. That code
 * decides both how the number is validated and which screen gotoNext opens.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.base.BaseActivity;
import com.dy.live.util.PhoneUtils;

public class MobileBindActivity extends BaseActivity {
    @Bind(R.id.btnClose)
    ImageView btnClose;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.country_label)
    TextView countryLabel;
    @Bind(R.id.country_txt)
    TextView countryTxt;
    @Bind(R.id.mobile_area_code_txt)
    TextView mobileAreaCodeTxt;
    @Bind(R.id.mobile_txt)
    EditText mobileTxt;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.notify_phone)
    RelativeLayout notifyPhone;

    private final int REQUEST_CODE_COUNTRY = 273;
    /**
     * Stored without the plus sign; onActivityResult adds the + only for display.
     */
    private String areaCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_bind);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        actionbarTitle.setText("绑定手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadGifts() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled chooser keeps the previous code. If the
        // mobile_area_code extra is absent, areaCode becomes null, the label reads +null, and
        // gotoNext treats the number as foreign.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == RESULT_OK && data != null) {
            String countryName = data.getStringExtra("country");
            areaCode = data.getStringExtra("mobile_area_code");
            mobileAreaCodeTxt.setText("+" + areaCode);
            countryTxt.setText(countryName);
        }
    }

    @Override
    @OnClick({R.id.btnClose, R.id.actionbar_title, R.id.next_btn, R.id.country_label, R.id.country_txt, R.id.mobile_area_code_txt, R.id.mobile_txt})
    public void onClick(View v) {
        // Only next_btn, country_txt and btnClose have cases. Clicks on the other four bound ids
        // match no case and do nothing.
        switch (v.getId()) {
            case R.id.next_btn:
                gotoNext(v);
                break;
            case R.id.country_txt:
                startActivityForResult(new Intent(this, CountryChooseActivity.class), REQUEST_CODE_COUNTRY);
                break;
            case R.id.btnClose:
                this.goBack();
                break;
        }
    }

    public void gotoNext(View v) {
        // The number is read before validation and passed on unchanged as the mobile extra;
        // validateMobile reads the text again on its own.
        String mobile = mobileTxt.getText().toString();
        if (validateMobile()) {
            Intent intent;
            if ("86".equals(areaCode)) {
                intent = new Intent(this, MobileBindChinaActivity.class);
                intent.putExtra("mobile", mobile);
            } else {
                intent = new Intent(this, MobileBindForeignActivity.class);
                intent.putExtra("mobile", mobile);
            }
            startActivity(intent);
        }
    }

    private boolean validateMobile() {
        String mobile = mobileTxt.getText().toString();
        // Empty input fails for every area code. The PhoneUtils format check runs only for 86, so
        // any non-empty text passes for other codes.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return false;
        }
        if ("86".equals(areaCode)) {
            boolean validMobile = PhoneUtils.isValidMobile(mobile);
            if (!validMobile) {
                showToast("请输入正确手机号码");
                return false;
            }
        }

        return true;
    }
}
