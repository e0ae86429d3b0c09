/*
 * Lets a new user choose a nickname, accept the agreement and submit, with a link that opens the
 * agreement page in WebActivity. ButterKnife binds the views before super.onCreate runs. initViews
 * then underlines the agreement link and initData sets the title. A tap on the done button runs
 * register, which checks the network, then the nickname, then the checkbox. It then shows a
 * progress dialog and hands it to a task posted three seconds later. createPresenter supplies a
 * callback built with this activity.
 */
package com.dy.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.api.ThirdPartRegisterCallback;
import com.dy.live.base.BaseActivity;
import com.dy.live.util.ActivityLauncher;
import com.dy.live.view.CleanEditText;

public class NewThirdUserActivity extends BaseActivity
{
    
    @Bind(R.id.btnClose)
    ImageView btnClose;
    
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Layout and binding come first because initViews and initData dereference registerTxt and
        // actionbarTitle; if super.onCreate reaches them with unbound fields, they throw.
        setContentView(R.layout.activity_new_third_user);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Bind(R.id.user_txt)
    CleanEditText userTxt;
    
    @Bind(R.id.agreement_cb)
    CheckBox agreementCb;
    
    @Bind(R.id.register_txt)
    TextView registerTxt;
    
    @Bind(R.id.done_btn)
    TextView doneBtn;

    @Override
    protected void initViews()
    {
        registerTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        registerTxt.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData()
    {
        actionbarTitle.setText("新用户设置");
    }

    @Override
    protected void loadGifts()
    {
    }
    
    private boolean checkNickname()
    {
        // Counts raw characters without trimming, so spaces count. "" gives 0 and the
        // enter-nickname toast, "abcd" gives 4 and the too-short toast, and any five characters
        // pass.
        int len = userTxt.getText().toString().length();
        if(len < 1)
        {
            showToast("请输入昵称");
            return false;
        }

        if(len < 5)
        {
            showToast("昵称过短");
            return false;
        }

        return true;
    }
    
    /**
     * actionbar_title and user_txt are listed but fall to default, so taps on them do nothing
     * here.
     */
    @Override
    @OnClick({ R.id.btnClose, R.id.actionbar_title, R.id.user_txt, R.id.register_txt, R.id.done_btn })
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btnClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.register_txt:
                goToVersionWeb(view);
                break;
            case R.id.done_btn:
                register(view);
                break;
            default:
                break;
        }
    }
    
    public void goToVersionWeb(View v)
    {
        Bundle bd = new Bundle();
        bd.putString("url", LiveHttpApi.getInstance().getProtocolUrl());
        bd.putString("title", "用户注册协议");
        ActivityLauncher.launch(this, WebActivity.class, bd);
    }
    
    public void register(View v)
    {
        if(!isNetworkAvailable())
        {
            showToast("网络未连接");
            return;
        }

        if(!checkNickname())
        {
            return;
        }

        if(!agreementCb.isChecked())
        {
            showToast("请先同意星光协议");
            return;
        }
        
        // The dialog goes to the submit task instead of being dismissed here, so nothing in this
        // method closes it.
        ProgressDialog dialog = ProgressDialog.show(this, "", "正在设置昵称..", true);
        
        Runnable submitTask = new NewThirdUserSubmitTask(this, dialog);
        View root = getWindow().getDecorView();
        // Posting on the decor view runs the task on the main thread after 3000 ms.
        root.postDelayed(submitTask, 3000);
    }
    
    protected ThirdPartRegisterCallback createPresenter()
    {
        return new NewThirdUserCallback(this);
    }
}
