/*
 * Shows the result of real-name certification and decides where the start button leads. onCreate
 * reads a CertificationTransBean from the trans_bean extra. If the bean reports no error, the
 * name, id card, signature, params and image file are submitted, and the server reply switches the
 * screen to success or failure through canStart. The start button then routes by that state and
 * the saved user. A user without a room goes to the room application, after a level check when
 * needed. A user with a room goes to MainActivity. Every other case returns to the user center.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.bean.CertificationTransBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.AccountManager;
import com.dy.live.manager.DanmuBlockManager;
import com.dy.live.utils.ActivityNavigator;
import com.dy.live.utils.NetworkUtil;
import com.dy.live.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 实名认证后的结果回调界面
 */
public class RealNameSuccActivity extends BaseActivity {

    private static final String TAG = "RealNameSuccActivity";
    TextView startBroadcastButton;//开始直播
    private ImageView resultImage; //注册的结果图标
    private TextView resultText; //注册是否成功的结果提示文本
    private TextView failLabel;//注册失败原因的文本

    //副界面的数据传输类
    private CertificationTransBean transBean;

    long startTime;//开始时间

    /**
     * True only after a successful submission; showFailure resets it.
     */
    boolean canStart = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_succ;
    }

    @Override
    protected void initData() {
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        TextView mTitle = (TextView) findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.real_name_succ_title);
        startBroadcastButton = (TextView) findViewById(R.id.tv_start_broadcast);
        startBroadcastButton.setOnClickListener(this);
        resultImage = (ImageView) findViewById(R.id.imageview_real_name_succ);
        resultText = (TextView) findViewById(R.id.textview_result);
        failLabel = (TextView) findViewById(R.id.textview_succ_label);

        View closeButton = findViewById(R.id.btnClose);
        closeButton.setVisibility(View.GONE);
        View configButton = findViewById(R.id.textview_config);
        configButton.setVisibility(View.VISIBLE);
        configButton.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        readTransBean();
        // Without the bean only a toast appears: no request is made and canStart stays false.
        if (transBean == null) {
            ToastUtil.getInstance().show("认证出错了，请重新认证...");
        } else {
            showProgressDialog(this, NetworkUtil.getString(R.string.please_wait));
            // The bean's own error flag skips the server call and goes straight to the failure
            // state.
            if (!transBean.isError()){
                submitCertification();
            }else{
                showFailure("未通过芝麻认证...");
            }
        }
    }

    private void readTransBean() {
        transBean = (CertificationTransBean) getIntent().getSerializableExtra("trans_bean");
    }

    private void submitCertification() {
        Log.d(TAG,"提交接口");
        // The image File is built from the stored path and sent with the bean's other fields.
        ApiClient.getInstance().submitRealName(transBean.getName(), transBean.getIdcard()
                , transBean.getSign(), transBean.getParams(), transBean.getFileName()
                , new File(transBean.getFilePath()), new SimpleCallback<ResponseMsg<List<String>>>() {
                    @Override
                    public void onSuccess(ResponseMsg<List<String>> response) {
                        super.onSuccess(response);
                        // The server message is toasted in both outcomes, and on failure it is
                        // also shown as the reason.
                        showToast(response.msg);
                        if (response.isSuccess()) {
                            //显示成功
                            canStart = true;
                            startBroadcastButton.setText("开始直播");
                            resultText.setText(R.string.real_name_succ_label);
                            dismissProgressDialog();
                        } else {
                            showFailure(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        showFailure(message);
                    }
                });
    }

    private void showFailure(String msg) {
        canStart = false;
        startBroadcastButton.setText("重新认证");
        resultImage.setImageResource(R.drawable.real_name_fail);
        resultText.setText(R.string.real_name_fail_label);
        // One specific parse-error message is replaced with another text; msg is trimmed first, so
        // the same message with surrounding spaces still matches. A null msg skips this check and
        // is joined into the label as "null".
        if (msg != null && TextUtils.equals("数据解析错误，稍后重试!", msg.trim())) {
            msg = "无法获取数据，稍后重试";
        }
        failLabel.setText("失败原因:" + msg);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.textview_config) {
            startActivity(new Intent(this, UserCenterActivity.class));
            finish();
        } else if (id == R.id.tv_start_broadcast) {
            if (canStart) {
                DanmuBlockManager danmuBlockManager = DanmuBlockManager.getInstance();
                if (danmuBlockManager != null) {
                    UserBean user = danmuBlockManager.getUser();
                    if (user != null) {
                        // A has_room value below 1 means no room. The level string is then parsed
                        // and compared with AccountManager's apply level. For example, level "3"
                        // against 5 runs checkUserLevel, and "6" opens the application directly.
                        if (user.getHas_room() < 1) {
                            try {
                                int level = Integer.parseInt(user.getUserlevel().getLv());
                                if (level < AccountManager.getInstance().getApplyRoomLevel()) {//不够等级
                                    checkUserLevel();
                                } else {//等级足够，跳转直播间申请界面
                                    openApplyRoom();
                                }
                                // Returns only after one of the two routes has run. A level that
                                // does not parse throws, the exception is swallowed, and control
                                // falls through to the user center below.
                                return;
                            } catch (Exception e) {

                            }
                        } else {
                            // A user who already has a room goes straight to the main screen.
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                            return;
                        }
                    }
                }
            }
            // Reached when certification did not succeed, no user is saved, or the level could not
            // be parsed.
            startActivity(new Intent(this, UserCenterActivity.class));
            finish();
        }
    }

    final void openApplyRoom() {
        ActivityNavigator.startActivity(this, ApplyLiveRoomActivity.class);
        finish();
    }

    private void checkUserLevel() {
        showProgressDialog(this, getResString(R.string.please_wait));
        // The server decides the level check. On success the room application opens; otherwise its
        // message is toasted and the user stays on this screen.
        ApiClient.getInstance().getUserLevel(new SimpleCallback<ResponseMsg>() {
            @Override
            public void onSuccess(ResponseMsg response) {
                dismissProgressDialog();
                if (response.isSuccess()) {
                    openApplyRoom();
                } else {
                    showToast(response.msg);
                }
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
