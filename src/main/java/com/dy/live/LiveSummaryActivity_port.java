/*
 * Portrait counterpart of the broadcast summary: it inflates the portrait layout, then fills in
 * the avatar, nickname, broadcast length and peak audience from the same sources as the landscape
 * screen. The broadcast start and end times are shared through SoraApplication. loadGifts sets the
 * end time, displays the span and resets the pair, and the confirm button zeroes both and closes
 * the screen. userSession is assigned in initViews and read in initData.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.manager.UserSession;
import com.dy.live.util.ToastUtil;

public class LiveSummaryActivity_port extends BaseActivity {

    private static final String TAG = "ZC_LiveSummaryActivity_port";
    UserSession userSession;
    @Bind(R.id.txt_btn_ok)
    TextView txtBtnOk;
    @Bind(R.id.txt_liveTimeLength)
    TextView txtLiveTimeLength;
    @Bind(R.id.txt_maxAudienceCount)
    TextView txtMaxAudienceCount;
    @Bind(R.id.txt_anchorName)
    TextView txtAnchorName;
    @Bind(R.id.img_Avatar)
    ImageView imgAvatar;
    @Bind(R.id.tmp_tv1)
    TextView tmpTv1;
    @Bind(R.id.share_wechat)
    ImageView shareWechat;
    @Bind(R.id.share_circle)
    ImageView shareCircle;
    @Bind(R.id.share_qq)
    ImageView shareQq;
    @Bind(R.id.share_qzone)
    ImageView shareQzone;
    @Bind(R.id.share_weibo)
    ImageView shareWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first so the inflated views are already attached when the base
        // onCreate runs.
        setContentView(R.layout.layout_live_summay_port);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        userSession = UserSession.getInstance();
    }

    @Override
    protected void initData() {
        imgAvatar.setImageBitmap(SoraApplication.getInstance().getAvatar());
        txtAnchorName.setText(userSession.getNickname());

    }

    @Override
    protected void loadGifts() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // The end time is set, logged and formatted before resetTimes runs, so the span shown
        // comes from this broadcast's values; for example, a start of 5000 and an end of 125000
        // give formatDuration a 120000 ms span.
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        Logger.e(TAG, "startLiveTime = " + SoraApplication.getInstance().getStartTime() +
                "\nstop = " + SoraApplication.getInstance().getEndTime());

        txtLiveTimeLength.setText(ToastUtil.formatDuration(SoraApplication.getInstance().getStartTime(), SoraApplication.getInstance().getEndTime()));
        // Defaults to 0 when the Intent lacks the extra; appending an empty string makes the value
        // text, so setText does not take it as a resource id.
        txtMaxAudienceCount.setText(intent.getIntExtra("maxAudienceCount", 0) + "");
        SoraApplication.getInstance().resetTimes();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.txt_btn_ok, R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.share_qzone, R.id.share_weibo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirming zeroes the start and end times on the application and then calls finish;
            // this is the only click the switch acts on.
            case R.id.txt_btn_ok:
                SoraApplication.getInstance().setEndTime(0);
                SoraApplication.getInstance().setStartTime(0);
                finish();
                break;

        }
    }
}
