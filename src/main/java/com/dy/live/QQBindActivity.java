/*
 * Binds a QQ number to the account. initData finds the title, input and button, and gives the
 * button a listener built with this activity. bindQQ shows a progress notice and returns early
 * with a toast when the network is down or the trimmed input is empty. Otherwise it sends the
 * number to LiveHttpApi with a callback that holds this activity and the number.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;

public class QQBindActivity extends BaseActivity
{
    private static final String TAG8 = "ZC_QQBindActivity";

    TextView actionbarTitle;
    EditText qqEdit;

    TextView validateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate so the lookups in initData can find their views.
        setContentView(R.layout.activity_qqbind);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initData()
    {
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("绑定QQ号");
        qqEdit = (EditText) findViewById(R.id.category_txt);

        validateButton = (TextView) findViewById(R.id.validate_qq_btn);
        validateButton.setOnClickListener(new QQBindClickListener(this));
    }

    final void bindQQ()
    {
        // Each early return below calls dismissAll; on the request path the notice stays up while
        // the call is pending.
        showNotice(this, "正在绑定……", null);
        
        if(!isNetworkAvailable())
        {
            showToast("网络未连接");
            dismissAll();
            return;
        }

        String qq = qqEdit.getText().toString().trim();

        // Input is trimmed first, so an entry of only spaces is rejected here.
        if(TextUtils.isEmpty(qq))
        {
            showToast("QQ不能为空");
            dismissAll();
            return;
        }

        LiveHttpApi.getInstance().setQqUserInfo(qq, new QQBindCallback(this, qq));
    }

    @Override
    protected void loadGifts()
    {
    }
}
