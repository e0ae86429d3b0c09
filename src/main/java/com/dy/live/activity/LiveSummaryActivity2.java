/*
 * Shows the end-of-broadcast summary screen, filled from extras on the launching Intent. initData
 * picks one of three layouts: a stop-reason view, a data-error view, or full statistics taken from
 * a serialized LiveFeedbackBean. The share button opens a ShareFragment that is created once and
 * reused, and that fragment reports back through the LiveSettingsListener close and dismiss
 * callbacks. The field startTime records when this screen was created; it feeds the share
 * statistics report and the fragment.
 */
package com.dy.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.live.bean.LiveFeedbackBean;
import com.dy.live.fragment.ShareFragment;
import com.dy.live.listener.LiveSettingsListener;
import com.dy.live.manager.RoomManager;
import com.dy.live.manager.StatisticsReporter;
import com.dy.live.utils.AccountUtils;
import com.dy.live.utils.StatusBarUtil;
import com.dy.live.widgets.SummaryItemView;
import com.dy.livecore.R;
import com.umeng.socialize.UMShareAPI;

/**
 * 直播总结界面
 */
public class LiveSummaryActivity2 extends BaseActivity implements LiveSettingsListener{
    private final static String TAG = "ZC_LiveSummaryActivity2";

    /**
     * Cached in onCreate because initData reads every extra from it.
     */
    private Intent intent;

    private ShareFragment liveSummaryFragment;

    private RelativeLayout mainLayout;
    private ImageView exitButton; // 退出按钮
    private LinearLayout topLayout;
    private LinearLayout middleLayout;
    private LinearLayout bottomLayout;
    private TextView topTipsText;
    private TextView middleTipsText;
    private TextView bottomTipsText;
    private SummaryItemView liveTimeItem;
    private SummaryItemView audienceCountItem;
    private SummaryItemView newFollowItem;
    private SummaryItemView shareCountItem;
    private SummaryItemView newYuwanItem;
    private SummaryItemView newIncomeItem;
    private TextView stopReasonText;  // 直播停止原因
    private TextView shareButton; // 分享按钮

    /**
     * Holds the statistics from the Intent; it is handed to the share fragment and stays null on
     * the stop-reason and error paths.
     */
    private LiveFeedbackBean feedbackBean;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.orhanobut.logger.e.b("ZC_LiveSummaryActivity2").b("[onCreate]", new Object[0]);

        // The Intent is read before super.onCreate so it is already set for whatever the base
        // class runs during its own onCreate.
        intent = getIntent();
        if(intent == null)
        {
            finish();
        }
        else
        {
            super.onCreate(savedInstanceState);
            // This is the time the summary screen opened, not the broadcast start; the broadcast
            // start comes from the "startLiveTime" extra in initData.
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_summary2;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // On API 19 and above the root layout gets top padding equal to the status bar height, so
        // its content sits below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mainLayout.setPadding(0, StatusBarUtil.getStatusBarHeight((Context) this), 0, 0);
        }

        exitButton = (ImageView) findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(new ExitClickListener(this));

        topLayout = (LinearLayout)findViewById(R.id.topLayout);
        middleLayout =  (LinearLayout)findViewById(R.id.middle_layout);
        bottomLayout =  (LinearLayout)findViewById(R.id.bottomLayout);
        topTipsText = (TextView)findViewById(R.id.txtTopTips);
        middleTipsText = (TextView)findViewById(R.id.txtMiddleTips);
        bottomTipsText = (TextView)findViewById(R.id.txtBottomTips);
        liveTimeItem = (SummaryItemView)findViewById(R.id.item_liveTimeLength);
        audienceCountItem = (SummaryItemView)findViewById(R.id.item_audienceCount);
        newFollowItem = (SummaryItemView)findViewById(R.id.item_newFollow);
        shareCountItem = (SummaryItemView)findViewById(R.id.item_shareCount);
        newYuwanItem = (SummaryItemView)findViewById(R.id.item_newYuwan);
        newIncomeItem = (SummaryItemView)findViewById(R.id.item_newIncomeYuchi);
        stopReasonText = (TextView) findViewById(R.id.txt_stopReason);
        shareButton =  (TextView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected void initData() {
        // A non-empty stop reason takes priority over both the error flag and the feedback data.
        // Only the reason and the top section stay visible, and the button becomes a plain finish
        // action instead of share.
        String stopReason = intent.getStringExtra("liveStopReason");
        if (!TextUtils.isEmpty(stopReason)) {
            stopReasonText.setText(stopReason);
            stopReasonText.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            shareButton.setText("完成");
            shareButton.setOnClickListener(new FinishClickListener(this));
        } else {
            com.orhanobut.logger.e.b(TAG).b("KEY_FEEDBACK_DATA_ERROR = " + intent.getBooleanExtra("getSummaryDataError", false), new Object[0]);
            // Error path: the stop-reason text is made visible, both lower sections are dimmed,
            // and four of the six items are disabled. Live time and audience count stay enabled.
            if (intent.getBooleanExtra("getSummaryDataError", false)) {
                stopReasonText.setVisibility(View.VISIBLE);
                middleLayout.setBackgroundColor(getResColor(R.color.white_transparent_03));
                bottomLayout.setBackgroundColor(getResColor(R.color.white_transparent_03));
                newFollowItem.setEnable(false);
                shareCountItem.setEnable(false);
                newYuwanItem.setEnable(false);
                newIncomeItem.setEnable(false);

                shareButton.setText("完成");
                shareButton.setOnClickListener(new ErrorFinishClickListener(this));
            } else {
                feedbackBean = (LiveFeedbackBean) intent.getSerializableExtra("feedbackBean");
                // With no bean in the Intent, the items and tips keep whatever the layout defines.
                if (feedbackBean != null) {
                    showTips(feedbackBean);

                    //直播时长
                    long startTime = intent.getLongExtra("startLiveTime", 0);
                    String duration = feedbackBean.getLivelong();
                    if (TextUtils.isEmpty(duration)) {
                        // The duration from the server is used when present. Otherwise it is
                        // computed from the broadcast start up to now.
                        duration = AccountUtils.formatDuration(startTime, System.currentTimeMillis());
                    }
                    liveTimeItem.setValue(duration);

                    //最高在线
                    String maxViewers = String.valueOf(feedbackBean.getViewers());
                    if (TextUtils.isEmpty(maxViewers)) {
                        int maxAudienceCount = intent.getIntExtra("maxAudienceCount", 0);
                        maxViewers = AccountUtils.formatCount(maxAudienceCount);
                    }
                    audienceCountItem.setValue(maxViewers);

                    //新增粉丝
                    int newFollow = feedbackBean.getNewFollow();
                    // Negative counts are clamped, so a server value of -3 shows as "0". The same
                    // rule applies to shares below.
                    if (newFollow < 0) {
                        newFollow = 0;
                    }
                    newFollowItem.setValue(String.valueOf(newFollow));

                    //分享次数
                    int shares = feedbackBean.getShares();
                    if (shares < 0) {
                        shares = 0;
                    }
                    shareCountItem.setValue(String.valueOf(shares));
                    newYuwanItem.setValue(feedbackBean.getNewFish());
                    newIncomeItem.setValue(feedbackBean.getNewShark());
                }
            }
        }
    }

    /**
     * Fills the three tip lines from the bean's server-supplied texts; a null bean leaves them
     * unchanged.
     */
    private void showTips(LiveFeedbackBean bean) {
        if (bean != null) {
            topTipsText.setText(bean.getLiveTxt());
            middleTipsText.setText(bean.getFollowTxt());
            bottomTipsText.setText(bean.getGiftTxt());
        }
    }

    final void showShareFragment() {
        // Times are sent as decimal strings of epoch milliseconds: the current time and this
        // screen's open time, along with the room id from RoomManager.
        StatisticsReporter.report("" + System.currentTimeMillis(), "" + startTime, "v_end_share_statistics", "ac_summary", RoomManager.getInstance().getRoomId(), "0");
        // The fragment is built on the first call only. It gets the feedback bean, this activity
        // as its listener and the screen's open time, and later calls reuse the same instance.
        if (liveSummaryFragment == null) {
            liveSummaryFragment = ShareFragment.newInstance(2, feedbackBean);
            liveSummaryFragment.setListener(this);
            liveSummaryFragment.setStartTime(startTime);
        }

        // A hidden fragment is only shown again; otherwise it is added into main_layout.
        if(liveSummaryFragment.isHidden())
            getFragmentManager().beginTransaction().show(liveSummaryFragment).commit();
        else
            getFragmentManager().beginTransaction().add(R.id.main_layout, liveSummaryFragment).commit();
    }

    @Override
    public void onFragmentClose() {
        // Close and dismiss are handled the same way; the field keeps its reference, so the next
        // share tap reuses the same instance.
        removeFragment(liveSummaryFragment);
    }

    @Override
    public void onFragmentDismiss() {
        removeFragment(liveSummaryFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Umeng share SDK so it can finish share flows that went
        // through other apps' activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
