/*
 * Landscape camera broadcasting screen that switches its controls between a pre-live layout and a
 * live layout. Clicks on the start, back, clean-screen and rank-list buttons all go through
 * onClick. The start button records the start time and calls requestStartLive on the share
 * fragment, which was given this activity as its listener. onStartLiveRequested may show a
 * mobile-network confirmation before startLive runs. When the base activity reports onLiveStarted,
 * setLiveMode(true) swaps the visible controls, and incoming gift, erudite and rank-list messages
 * are posted through handler before they touch views.
 */
package com.dy.live.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.common.StreamConfig;
import com.dy.live.fragment.BeautyFragment;
import com.dy.live.fragment.DanmuRecyclerFragment;
import com.dy.live.fragment.MuteFragment;
import com.dy.live.fragment.ShareFragment;
import com.dy.live.listener.LiveSettingsListener;
import com.dy.live.utils.AccountUtils;
import com.dy.live.utils.SpannableUtils;
import com.dy.live.widgets.RankListView;
import com.dy.live.widgets.gift.GiftBannerView;
import com.dy.livecore.R;
import com.umeng.socialize.UMShareAPI;

public class RecorderCameraLandActivity extends BaseActivity implements LiveSettingsListener,
        RankListView.OnRankItemClickListener {

    private static final String TAG = "RecorderCameraLandActivity";
    private TextView startLiveButton;//开始直播按钮

    private ShareFragment shareFragment;//分享区域

    private ImageView cleanScreenButton;//清屏按钮

    private LinearLayout infoModule;
    private RelativeLayout shareModule;

    private ImageView backButton;

    /**
     * Changed only by toggleClearScreen and false at start, so the first toggle hides the danmu
     * fragment and info module.
     */
    private boolean isScreenCleaned;//是否清屏状态
    private Dialog rankDialog;
    /**
     * Created once in initDialogs and reused for every rank-list display; onReceiveRankListChange
     * updates it whether or not its dialog is showing.
     */
    RankListView rankView;

    @Override
    protected int getLayoutId() {
        // Full-screen mode is requested as a side effect of supplying the layout id.
        setFullScreenMode(true);
        return R.layout.activity_camera_main2;
    }

    @Override
    protected void initView() {
        super.initView();

        startLiveButton = (TextView) findViewById(R.id.btnStartLive);
        startLiveButton.setOnClickListener(this);

        cleanScreenButton = (ImageView) findViewById(R.id.btnCleanScreen);
        cleanScreenButton.setOnClickListener(this);

        infoModule = (LinearLayout) findViewById(R.id.info_module);
        // irregularitiesLayout, sixBannerView and bannerView are inherited fields that this layout
        // fills in.
        irregularitiesLayout = (LinearLayout) findViewById(R.id.irregularities_layout);
        sixBannerView = (GiftBannerView) findViewById(R.id.sixBannerLayout);
        bannerView = (GiftBannerView) findViewById(R.id.bannerLayout);
        shareModule = (RelativeLayout) findViewById(R.id.share_module);

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        findViewById(R.id.btnCleanScreen).setOnClickListener(this);
        findViewById(R.id.btn_tuhao_list).setOnClickListener(this);

        // Each fragment factory gets 0 here, where the portrait screen passes 1.
        shareFragment = ShareFragment.newInstance(0);
        shareFragment.setListener(this);
        beautyFragment = BeautyFragment.newInstance(0);
        beautyFragment.setListener(this);
        // Only the share fragment is placed in a container by this transaction; the beauty and
        // mute fragments are created and given this activity as listener but are not added in this
        // method.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.share_module, shareFragment);
        ft.commit();
        muteFragment = MuteFragment.newInstance(0);
        muteFragment.setListener(this);

        // The danmu fragment is declared in the layout, so it is looked up by id rather than
        // created, then set to landscape style with the bg_danmu background.
        danmuFragment = (DanmuRecyclerFragment) fragmentManager.findFragmentById(R.id.danmu_module);
        danmuFragment.setListener(this);
        danmuFragment.setLandscape(true);
        danmuFragment.setBackgroundRes(R.drawable.bg_danmu);
        // Starts in the pre-live layout, so the back button, share area and start button show and
        // the danmu fragment is hidden.
        setLiveMode(false);

    }

    @Override
    protected void initDialogs() {
        super.initDialogs();

        //富豪榜弹出界面
        rankDialog = new Dialog(this, R.style.MyDialogRankStyle);
        rankView = new RankListView(this, rankDialog);
        rankView.setRankViewItemClickListener(this);
    }

    private void setLiveMode(boolean isLiving) {
        // Every visibility below follows directly from isLiving, so a repeat call with the same
        // value changes nothing. The tool and setting layouts stay visible in both modes.
        backButton.setVisibility(isLiving ? View.GONE : View.VISIBLE);
        cleanScreenButton.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        liveStateLayout.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        liveDanmuLayout.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        toolLayout.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.VISIBLE);
        liveOnlyLayout.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        if (isLiving) {
            showFragment(danmuFragment);
        } else {
            hideFragment(danmuFragment);
        }
        infoModule.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        shareModule.setVisibility(isLiving ? View.GONE : View.VISIBLE);
        startLiveButton.setVisibility(isLiving ? View.GONE : View.VISIBLE);
    }

    public void showRankListDialog(View view) {
        // The content view is set again on every show, and then the dialog is displayed.
        rankDialog.setContentView(rankView);
        rankDialog.show();
    }

    private void handleBackClick() {
        // While live, back shows a toast instead of leaving; goBack runs only when not live.
        if (isLiving()) {
            showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
        } else {
            goBack();
        }
    }

    private void toggleClearScreen() {
        onEvent("toggle_clearScreen", "");
        // Example: the first call, with isScreenCleaned false, hides the danmu and info views and
        // sets the x_clear_off icon. The second call shows both again and restores x_clear.
        if (!isScreenCleaned) {
            hideFragment(danmuFragment);
            cleanScreenButton.setImageResource(R.drawable.x_clear_off);
            infoModule.setVisibility(View.GONE);
            isScreenCleaned = true;
        } else {
            showFragment(danmuFragment);
            cleanScreenButton.setImageResource(R.drawable.x_clear);
            infoModule.setVisibility(View.VISIBLE);
            isScreenCleaned = false;
        }
    }

    private void showNetworkTipsDialog() {
        // The message is formatted with the current StreamConfig width, height, frame rate and
        // bitrate. The Runnable passed in starts the live with a null argument.
        showConfirmDialog(this, getResources().getString(R.string.hint), String.format(getResources().getString(R.string.dialog_network_tips),
                        StreamConfig.config.width, StreamConfig.config.height, StreamConfig.config.frameRate, StreamConfig.config.bitrate),
                getResources().getString(R.string.dialog_network_tips_yes), getResources().getString(R.string.dialog_network_tips_no), new Runnable() {
                    @Override
                    public void run() {
                        startLive((String) null);
                    }
                });
    }

    @Override
    public void onLiveStarted() {
        super.onLiveStarted();
        // The controls switch to the live layout only after the base class has handled the start.
        setLiveMode(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class sees every click, and rapid repeat clicks are dropped before this class
        // acts on them.
        if (AccountUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_tuhao_list) {
            showRankListDialog(view);
        } else if (id == R.id.btnStartLive) {
            // The start time is stored before the share fragment is asked to request the start.
            startLiveTime = System.currentTimeMillis();
            shareFragment.requestStartLive();
        } else if (id == R.id.btnBack) {
            handleBackClick();
        } else if (id == R.id.btnCleanScreen) {
            toggleClearScreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to UMShareAPI, which needs them to finish share flows;
        // super.onActivityResult is not called here.
        UMShareAPI.get(RecorderCameraLandActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendDanmu(LiveToolDanmuBean toolDanmuBean) {
        showDanmu(toolDanmuBean);
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public void onStartLiveRequested() {
        // On mobile data the tips dialog appears only while hasShownNetworkTips is false; in every
        // other case the live starts at once.
        if (isMobileNetwork() && !hasShownNetworkTips())
            showNetworkTipsDialog();
        else
            startLive((String) null);
    }

    @Override
    protected String getPageName() {
        return "ac_CameraRecorder";
    }

    @Override
    protected void onReceiveBoard(LiveToolDanmuBean toolDanmuBean) {
        super.onReceiveBoard(toolDanmuBean);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    protected void onReceiveGift(final LiveToolDanmuBean toolDanmuBean) {
        super.onReceiveGift(toolDanmuBean);
        // The gift is shown as danmu and then passed to onReceiveErudite in two separate posts;
        // posts on one handler run in the order they were made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDanmu(toolDanmuBean);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                onReceiveErudite(toolDanmuBean);
            }
        });
    }

    @Override
    protected void onReceiveErudite(final LiveToolDanmuBean toolDanmuBean) {
        super.onReceiveErudite(toolDanmuBean);
        // shouldShowHint decides whether anything is posted at all, and a hint that builds to zero
        // length is not added.
        if (shouldShowHint(toolDanmuBean)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SpannableStringBuilder ssHint = SpannableUtils.buildEruditeHint(RecorderCameraLandActivity.this, toolDanmuBean);
                    if (ssHint.length() != 0) {
                        addHintDanmu((String) null, ssHint);
                    }
                }
            });
        }
    }

    @Override
    protected void onReceiveAllNotice(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveUserGetMedal(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveUserLevelUp(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveRankListChange(LiveToolDanmuBean toolDanmuBean) {
        //富豪榜刷新
        final RankListBean rankListBean = toolDanmuBean.getRankListBean();
        // The bean is read here and captured, so the posted Runnable updates rankView through
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                rankView.updateRankList(rankListBean);
            }
        });
    }

    @Override
    protected void onReceiveExtraDanmu(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveSystemDanmu(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveDayRankListChange(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveSupport(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveMuteInfo(LiveToolDanmuBean toolDanmuBean) {

    }

    @Override
    protected void onReceiveRoomDanmu(LiveToolDanmuBean toolDanmuBean) {

    }

}
