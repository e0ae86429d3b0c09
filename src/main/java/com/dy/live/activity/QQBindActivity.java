/*
 * Checks a QQ number the user types. When the server returns a ticket for it, CaptchaActivity
 * opens with the ticket and the number. A progress dialog opens at the start of validateQQ, and
 * every branch shown closes it again.
 */
package com.dy.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.bean.QQTicketBean;
import com.dy.live.utils.ActivityNavigator;

//绑定QQ
public class QQBindActivity extends BaseActivity{

    private TextView titleText;
    private EditText qqInput;
    private TextView validateButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qqbind;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(getResString(R.string.txt_title_bindQQ));
        qqInput = (EditText) findViewById(R.id.category_txt);
        validateButton = (TextView) findViewById(R.id.validate_qq_btn);
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateQQ();
            }
        });
    }

    final void validateQQ(){
        // The dialog appears before the checks, so each early exit below has to dismiss it.
        showProgressDialog(this, getResString(R.string.please_wait));
        if (!isNetworkConnected()){
            showToast(getResString(R.string.toast_network_error));
            dismissProgressDialog();
            return;
        }
        // The input is trimmed, so input of only spaces counts as empty.
        final String qq = qqInput.getText().toString().trim();
        if (TextUtils.isEmpty(qq)){
            showToast(getResString(R.string.toast_qq_null));
            dismissProgressDialog();
        }else{
            ApiClient.getInstance().checkQQ(qq, new SimpleCallback<ResponseMsg<QQTicketBean>>() {
                @Override
                public void onSuccess(ResponseMsg<QQTicketBean> response) {
                    super.onSuccess(response);
                    QQTicketBean qqTicketBean = response.data;
                    // A missing ticket bean closes the dialog with no message and no navigation.
                    if (qqTicketBean == null) {
                        dismissProgressDialog();
                        return;
                    }
                    String ticket = qqTicketBean.getTicket();
                    Bundle bundle = new Bundle();
                    bundle.putString("ticket",ticket);
                    bundle.putString("qq",qq);
                    // This screen stays open beneath CaptchaActivity, and the dialog is dismissed
                    // only after the launch.
                    ActivityNavigator.startActivityWithBundle(QQBindActivity.this, CaptchaActivity.class, bundle);
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    dismissProgressDialog();
                    showToast(message);
                }
            });
        }

    }

}
