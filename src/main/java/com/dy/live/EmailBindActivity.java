/*
 * Lets the user enter an email address to verify. A click on validate_email_btn reads the trimmed
 * text and checks its format with PhoneUtils.isValidEmail. If the check passes, the address goes
 * to LiveHttpApi.verifyEmail with an EmailBindRequestCallback for this activity; if it fails, a
 * format-error toast is shown. btnClose goes back.
 */
package com.dy.live;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.util.PhoneUtils;

/**
 * 绑定邮箱界面
 */
public class EmailBindActivity extends BaseActivity {
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.email_txt)
    EditText emailTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_email_bind);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        actionbarTitle.setText("验证邮箱");
    }

    @Override
    protected void loadGifts() {

    }

    @Override
    @OnClick({R.id.btnClose, R.id.validate_email_btn, R.id.actionbar_title, R.id.email_txt, R.id.email_label})
    public void onClick(View v) {
        // Only btnClose and validate_email_btn have cases here; clicks on the other three listed
        // ids pass through with no action.
        switch (v.getId()) {
            case R.id.btnClose:
                goBack(v);
                break;
            case R.id.validate_email_btn:
                submitEmail();
                break;
        }
    }

    /**
     * 提交验证邮箱
     */
    private void submitEmail() {
        // Surrounding spaces are removed before both the format check and the request.
        String email = emailTxt.getText().toString().trim();
        if (PhoneUtils.isValidEmail(email)) {
            LiveHttpApi.getInstance().verifyEmail(email, new EmailBindRequestCallback(this));
        } else {
            showToast("邮箱格式不正确");
        }
    }
}
