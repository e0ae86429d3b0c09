/*
 * Shows the credit-certification notice with the end of the tip text colored red. Confirming
 * reports a timed event with the room id from RoomManager, opens CertificationActivity and closes
 * this screen; the close button only closes it.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.manager.RoomManager;
import com.dy.live.manager.StatisticsReporter;

/**
 * 信用认证告知页面
 */
public class CertificationNoticeActivity extends BaseActivity implements View.OnClickListener{

    private TextView sureButton;

    private ImageView closeButton;

    private TextView titleView;

    private TextView tipsView;

    /**
     * Set right after super.onCreate returns and used as the start time of the reported event.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime=System.currentTimeMillis();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_notice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        sureButton= (TextView) findViewById(R.id.sure_btn);
        titleView= (TextView) findViewById(R.id.actionbar_title);
        closeButton= (ImageView) findViewById(R.id.btnClose);
        tipsView= (TextView) findViewById(R.id.tips);

        sureButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        titleView.setText(getResString(R.string.certification_notice_title));

        SpannableString span=new SpannableString(getResString(R.string.certification_notice_tips));
        // The red color covers characters from index 29 to the end, so the tip string must be at
        // least 29 characters long, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(getResColor(R.color.water_red)),29 ,span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsView.setText(span);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.sure_btn){
            goToCertification();
        }else if(id==R.id.btnClose){
            finish();
        }
    }

    private void goToCertification(){
        StatisticsReporter.report(System.currentTimeMillis(),startTime, "read_the_certify_notice", "CertificationNoticeActivity", RoomManager.getInstance().getRoomId(), "");
        startActivity(new Intent(this,CertificationActivity.class));
        // Finishing here keeps this notice out of the back stack behind the certification screen.
        finish();
    }
}
