/*
 * Portrait camera broadcasting screen that lays anchor info, a daily fan-rank avatar strip, a
 * danmu input panel, system broadcasts, gift effects and like bubbles over the camera. Once the
 * live starts, message 5 on handler drives a loop in handleMessage. Each pass adds a bubble and
 * reschedules itself with a delay picked from onlineCount, and onDestroy removes pending 5
 * messages. The speak button and the back key open and close the input panel, which sends text
 * through sendDanmu. The onReceive overrides turn server messages into spannable hints or
 * broadcasts and post the view updates through handler.
 */
package com.dy.live.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.SupportBean;
import com.evmeto.lib.xdanmuku.bean.UserInfoBean;
import com.evmeto.lib.xdanmuku.bean.VipRankBean;
import com.dy.live.adapter.VipRankAdapter;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.common.GiftFiles;
import com.dy.live.common.LevelResources;
import com.dy.live.fragment.AnchorInfoDialogFragment;
import com.dy.live.fragment.BeautyFragment;
import com.dy.live.fragment.DanmuRecyclerFragment;
import com.dy.live.fragment.MuteFragment;
import com.dy.live.utils.AccountUtils;
import com.dy.live.utils.ConnectionChecker;
import com.dy.live.utils.DensityUtils;
import com.dy.live.utils.ImageLoader;
import com.dy.live.utils.NumberUtils;
import com.dy.live.utils.SpannableUtils;
import com.dy.live.utils.StatusBarUtil;
import com.dy.live.widgets.FaceEditVerticalWidget;
import com.dy.live.widgets.PortraitRankListView;
import com.dy.live.widgets.SystemBroadcastWidget;
import com.dy.live.widgets.ToggleView;
import com.dy.live.widgets.UIDanmuBroadcastWidget;
import com.dy.live.widgets.bubbleview.BubbbleLayout;
import com.dy.live.widgets.gift.GiftBannerView;
import com.dy.live.widgets.gift.GiftEffectView;
import com.dy.livecore.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class RecorderCameraPortraitActivity extends BaseActivity implements VipRankAdapter.OnItemClickListener,
        PortraitRankListView.OnRankItemClickListener {

    private static final String TAG = "RecorderCameraPortraitActivity";

    /**
     * Icons a like bubble picks from at random; randomizePriseBubble passes 0 and length minus 1
     * as bounds, so adding an entry widens the choice.
     */
    private static final int[] priseIcons = new int[]{
            R.drawable.prise_icon1, R.drawable.prise_icon2, R.drawable.prise_icon3, R.drawable.prise_icon4
    };

    private FrameLayout rootLayout;

    private RecyclerView avatarRecyclerView;
    private ImageView avatarImage;
    private TextView anchorName;// 主播名称

    RelativeLayout operationLayout;// 操作区域
    FaceEditVerticalWidget faceEditWidget;// 输入区域
    UIDanmuBroadcastWidget danmuBroadcastWidget;

    private RelativeLayout tmpInfoLayout;
    private LinearLayout setButtonLayout;
    private ImageView expandButton;// 展开按钮
    private ImageView speakButton;// 初始状态时的说话按钮
    private RelativeLayout anchorInfoLayout;// 主播信息区域
    private FrameLayout globalLayout;

    SystemBroadcastWidget broadcastWidget;

    private BubbbleLayout priseLayout;

    VipRankAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by onReceiveDayRankListChange, then handed to
     * adapter.setData.
     */
    ArrayList<VipRankBean> vipRankBeans;

    /**
     * Set by showInputView and cleared by hideInputView; onSpeakClicked reads it to decide which
     * of the two to call.
     */
    private boolean isInputViewShown;// 编辑输入区域是否可见
    InputMethodManager inputMethodManager;// 键盘对象

    private Dialog rankDialog;
    PortraitRankListView rankView;
    private GiftEffectView giftEffectView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gift files are cleared and pending message 5 removed, so the like-bubble loop started in
        // onLiveStarted does not fire after destroy.
        GiftFiles.getInstance().clear();
        handler.removeMessages(5);
    }

    @Override
    public void initActionLayout() {
        // The status bar is made transparent before the action layout is looked up and its buttons
        // are set up.
        StatusBarUtil.setTransparent(this);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);

        setupActionButtons();
    }

    @Override
    protected int getLayoutId() {
        setFullScreenMode(true);
        return R.layout.activity_recorder_camera_portrait;
    }

    @Override
    protected void initData() {
        super.initData();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initDialogs() {
        super.initDialogs();

        //富豪榜弹出界面
        rankDialog = new Dialog(this, R.style.MyDialogRankStyle);
        rankView = new PortraitRankListView(this, rankDialog);
        rankView.setRankViewItemClickListener(this);
    }

    //初始化界面
    @Override
    protected void initView() {
        super.initView();
        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        // On API 19 and up the root is padded by the status bar height, so content sits below the
        // transparent status bar set in initActionLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }

        priseLayout = (BubbbleLayout) findViewById(R.id.mainlayout_prise);
        avatarRecyclerView = (RecyclerView) findViewById(R.id.avatar_recyclerView);
        avatarImage = (ImageView) findViewById(R.id.img_Avatar);
        anchorName = (TextView) findViewById(R.id.anchor_name);
        operationLayout = (RelativeLayout) findViewById(R.id.operation_layout);

        bannerView = (GiftBannerView) findViewById(R.id.bannerLayout);
        sixBannerView = (GiftBannerView) findViewById(R.id.sixBannerLayout);
        irregularitiesLayout = (LinearLayout) findViewById(R.id.irregularities_layout);

        faceEditWidget = (FaceEditVerticalWidget) findViewById(R.id.faceEditWidget);
        danmuBroadcastWidget = (UIDanmuBroadcastWidget) findViewById(R.id.danmu_broadcast_widget);
        tmpInfoLayout = (RelativeLayout) findViewById(R.id.tmp_info_layout);

        broadcastWidget = (SystemBroadcastWidget) findViewById(R.id.broadcast_widget);
        setButtonLayout = (LinearLayout) findViewById(R.id.btnSet);

        expandButton = (ImageView) findViewById(R.id.btnExpandBtn);
        expandButton.setOnClickListener(this);
        speakButton = (ImageView) findViewById(R.id.btnSpeak);
        speakButton.setOnClickListener(this);
        anchorInfoLayout = (RelativeLayout) findViewById(R.id.layout_anchorInfo);
        anchorInfoLayout.setOnClickListener(this);

        globalLayout = (FrameLayout) findViewById(R.id.global_layout);
        findViewById(R.id.btn_tuhao_list).setOnClickListener(this);
        giftEffectView = (GiftEffectView) findViewById(R.id.gift_effect_view);

        // Any touch on the root hides a visible action layout; returning false lets the touch
        // carry on to other handlers.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (actionLayout != null && actionLayout.getVisibility() == View.VISIBLE) {
                    startActionAnimation(false);
                }
                return false;
            }
        });
        faceEditWidget.setOnFaceEditViewListener(new FaceEditVerticalWidget.OnFaceEditViewListener() {
            @Override
            public void onClose() {
                hideInputView();
            }

            @Override
            public void onSend() {
                sendDanmu(faceEditWidget.getEditText());
            }
        });
        // Toggling on hides the system broadcast widget and toggling off shows it again, each
        // through a handler post.
        faceEditWidget.toggleView.setOnToggleListener(new ToggleView.OnToggleListener() {
            @Override
            public void onToggle(ToggleView toggleView, boolean isOn) {
                if (isOn) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            broadcastWidget.setVisibility(View.GONE);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            broadcastWidget.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        broadcastWidget.setState(2);

        // The avatar and nickname come from UploadNameProvider and are set once here.
        ImageLoader.loadImage(UploadNameProvider.getAvatarUrl(), avatarImage);
        anchorName.setText(UploadNameProvider.getNickname());


        // The rank avatars scroll horizontally; the adapter starts with an empty list that
        // onReceiveDayRankListChange fills later.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        avatarRecyclerView.setLayoutManager(linearLayoutManager);
        vipRankBeans = new ArrayList<>();
        adapter = new VipRankAdapter(this, vipRankBeans);
        adapter.setOnItemClickListener(this);
        avatarRecyclerView.setAdapter(adapter);


        // Fragment factories get 1 here and 0 on the landscape screen. The danmu fragment is
        // looked up from the layout, set to non-landscape style and given background resource 0.
        beautyFragment = BeautyFragment.newInstance(1);
        beautyFragment.setListener(this);
        muteFragment = MuteFragment.newInstance(1);
        muteFragment.setListener(this);
        danmuFragment = (DanmuRecyclerFragment) fragmentManager.findFragmentById(R.id.danmu_module);
        danmuFragment.setListener(this);
        danmuFragment.setLandscape(false);
        danmuFragment.setBackgroundRes(0);

    }

    //打开输入框
    private void showInputView() {
        // Hides the operation, global and temp info layouts and makes the like layout INVISIBLE,
        // which keeps its space. Then it expands the edit widget and gives it focus.
        operationLayout.setVisibility(View.GONE);
        faceEditWidget.setVisibility(View.VISIBLE);
        faceEditWidget.expand();
        faceEditWidget.requestEditFocus();
        globalLayout.setVisibility(View.GONE);

        isInputViewShown = true;
        tmpInfoLayout.setVisibility(View.GONE);
        priseLayout.setVisibility(View.INVISIBLE);
    }

    //隐藏输入框
    public void hideInputView() {
        // Reverses showInputView and also hides the soft keyboard twice: at once and again after
        // 200 ms.
        faceEditWidget.collapse();
        faceEditWidget.setVisibility(View.GONE);
        ConnectionChecker.hideSoftInput(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectionChecker.hideSoftInput(RecorderCameraPortraitActivity.this);
            }
        }, 200L);

        isInputViewShown = false;
        // The operation layout, hidden by showInputView, is not made visible again here.
        tmpInfoLayout.setVisibility(View.VISIBLE);
        globalLayout.setVisibility(View.VISIBLE);
        priseLayout.setVisibility(View.VISIBLE);
    }

    //发弹幕
    private void sendDanmu(EditText editText) {
        // Example: input of only spaces trims to empty and is refused. Sending "hi" twice in a row
        // gives the repeat toast the second time, because lastDanmu changes only after
        // sendDanmuMessage returns true. A failed send leaves the text in the field.
        String input = editText.getText().toString();

        if (TextUtils.isEmpty(input.trim())) {
            showToast("弹幕内容不能为空");
        } else if (TextUtils.equals(lastDanmu, input)) {
            showToast("请不要重复发言");
        } else {
            if (sendDanmuMessage(input)) {
                editText.getText().clear();
                lastDanmu = input;
            } else {
                showToast("弹幕发送失败");
            }
        }
    }

    /**
     * Compared with the untrimmed input, so "hi" and "hi " count as different messages.
     */
    private String lastDanmu = "";//上次输入的弹幕

    //主播信息
    private void showAnchorInfo() {
        new AnchorInfoDialogFragment().show(getSupportFragmentManager(), "anchor info");
    }

    //点击说话按钮
    private void onSpeakClicked() {
        // Speaking always collapses the set-button layout before toggling the input panel.
        setButtonLayout.setVisibility(View.GONE);

        if (isInputViewShown) {
            hideInputView();
        } else {
            showInputView();
        }
    }

    public void showRankListDialog(View view) {
        rankDialog.setContentView(rankView);
        rankDialog.show();
    }

    private void toggleExpand() {
        // Only VISIBLE counts as shown, so a layout that is INVISIBLE becomes VISIBLE on the next
        // toggle.
        setButtonLayout.setVisibility(setButtonLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void addSystemBroadcast(SpannableStringBuilder spannableStringBuilder) {
        // The same text goes to both the danmu broadcast widget and the system broadcast widget
        // inside one post.
        Logger.b("-addSystemBroadcastView--------" + spannableStringBuilder, new Object[0]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                danmuBroadcastWidget.dealWithDanmuBroadcastData(spannableStringBuilder);
                broadcastWidget.addBroadcast(spannableStringBuilder);
            }
        });
    }

    private void randomizePriseBubble() {
        priseLayout.setType(1);
        // Each bubble is 50 dp converted to pixels on both axes.
        priseLayout.setBubbleSize(DensityUtils.dip2px(this, 50.0F), DensityUtils.dip2px(this, 50.0F));
        priseLayout.addBubble(priseIcons[NumberUtils.randomInt(0, priseIcons.length - 1)]);
    }

    @Override
    public void onLiveStarted() {
        super.onLiveStarted();
        // The first like bubble comes one second after the live begins; handleMessage then keeps
        // rescheduling message 5.
        handler.sendEmptyMessageDelayed(5, 1000L);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnSpeak) {
            onEvent("btn_speak", "");
            onSpeakClicked();
        } else if (id == R.id.layout_anchorInfo) {
            showAnchorInfo();
        } else if (id == R.id.btn_tuhao_list) {
            onEvent("btn_ranklist", "");
            showRankListDialog(view);
        } else if (id == R.id.btnExpandBtn) {
            toggleExpand();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open input panel and consumes the key; otherwise the base class
                // handles it.
                if (faceEditWidget.getVisibility() == View.VISIBLE) {
                    Logger.d((Object) "onKeyDown hideInputView");
                    hideInputView();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void handleMessage(Message msg) {
        // Default delay, kept when onlineCount is from 1 to 30 and also when it is zero or
        // negative, since none of the inner bands match those values.
        long delayMillis = 4000L;
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                randomizePriseBubble();
                // Above 30 the delay shrinks by band. For example, 250 viewers fall in 101 to 500
                // and give 2000 ms, and 9000 viewers give 250 ms, which is four bubbles a second.
                if (onlineCount <= 0 || onlineCount > 30) {
                    if (30 < onlineCount && onlineCount <= 100) {
                        delayMillis = 3000L;
                    } else if (100 < onlineCount && onlineCount <= 500) {
                        delayMillis = 2000L;
                    } else if (500 < onlineCount && onlineCount <= 1000) {
                        delayMillis = 1000L;
                    } else if (1000 < onlineCount && onlineCount <= 3000) {
                        delayMillis = 500L;
                    } else if (3000 < onlineCount && onlineCount <= 8000) {
                        delayMillis = 333L;
                    } else if (8000 < onlineCount) {
                        delayMillis = 250L;
                    }
                }
                // Rescheduling on every pass keeps the loop running until onDestroy removes
                // message 5.
                handler.sendEmptyMessageDelayed(5, delayMillis);
                break;
        }
    }

    @Override
    public void onSendDanmu(LiveToolDanmuBean toolDanmuBean) {
        showDanmu(toolDanmuBean);
    }

    @Override
    public void onRankItemClick(VipRankBean vipRankBean) {
        // A tapped rank avatar is copied field by field into a new danmu bean marked as coming
        // from the rank view and shown through showDanmu. A null item is ignored.
        if (vipRankBean != null) {
            LiveToolDanmuBean liveToolDanmuBean = new LiveToolDanmuBean();
            liveToolDanmuBean.setClientType(vipRankBean.getClientType());
            liveToolDanmuBean.setIc(vipRankBean.getIc());
            liveToolDanmuBean.setUid(vipRankBean.getUid());
            liveToolDanmuBean.setFromName(vipRankBean.getNickname());
            liveToolDanmuBean.setPg(vipRankBean.getPg());
            liveToolDanmuBean.setRg(vipRankBean.getRg());
            liveToolDanmuBean.setFromRankView(true);
            liveToolDanmuBean.setSenderLevel(vipRankBean.getLevel());
            liveToolDanmuBean.setDanmuType(15);
            liveToolDanmuBean.setmMedalLev(vipRankBean.getMedalLevel());
            showDanmu(liveToolDanmuBean);
        }
    }

    @Override
    protected String getPageName() {
        return "ac_CameraRecorder_port";
    }

    @Override
    protected void onReceiveExtraDanmu(LiveToolDanmuBean toolDanmuBean) {

    }

    /**
     * 全站广播信息接收
     *
     * @param allNoticeBean
     */
    @Override
    protected void onReceiveAllNotice(LiveToolDanmuBean allNoticeBean) {
        // Each notice is built twice: the false variant goes into the danmu list as a hint and the
        // true variant to both broadcast widgets. Either one is skipped when it builds empty.
        SpannableStringBuilder spannableStringBuilder = SpannableUtils.buildAllNotice(this, allNoticeBean, false);
        if (!TextUtils.isEmpty(spannableStringBuilder)) {
            addHintDanmu(null, spannableStringBuilder);
        }

        SpannableStringBuilder systemBroadcast = SpannableUtils.buildAllNotice(this, allNoticeBean, true);
        if (!TextUtils.isEmpty(systemBroadcast)) {
            addSystemBroadcast(systemBroadcast);
        }
    }

    @Override
    protected void onReceiveRankListChange(LiveToolDanmuBean rankListChangeBean) {
        final RankListBean rankListBean = rankListChangeBean.getRankListBean();
        // A null rank list posts nothing, so rankView keeps its previous contents.
        if (rankListBean != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rankView.updateRankList(rankListBean);
                }
            });
        }
    }

    @Override
    protected void onReceiveUserLevelUp(LiveToolDanmuBean levelUpBean) {
        // Any exception while building the level-up hint, including one from the level icon
        // lookup, is caught and printed, so the hint is just skipped.
        try {
            SpannableStringBuilder ssHint = SpannableUtils.buildLevelUp(RecorderCameraPortraitActivity.this, levelUpBean,
                    LevelResources.getLevelIcon(levelUpBean.getSenderLevel()));
            if (!TextUtils.isEmpty(ssHint)) {
                addHintDanmu((String) null, ssHint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReceiveUserGetMedal(LiveToolDanmuBean userGetMedalBean) {
        // 显示用户获得勋章贡献
        Logger.b("onReceiveUserGetMedal!!!!!!!!!!!!", new Object[0]);
        // Same two-variant pattern as onReceiveAllNotice: the false build becomes a hint danmu and
        // the true build a system broadcast.
        SpannableStringBuilder ssHint = SpannableUtils.buildUserGetMedal(this, userGetMedalBean, false);
        if (!TextUtils.isEmpty(ssHint)) {
            addHintDanmu((String) null, ssHint);
        }

        final SpannableStringBuilder systemBroadcast = SpannableUtils.buildUserGetMedal(this, userGetMedalBean, true);
        if (!TextUtils.isEmpty(systemBroadcast)) {
            addSystemBroadcast(systemBroadcast);
        }
    }

    @Override
    protected void onReceiveDayRankListChange(LiveToolDanmuBean dayRankListChangeBean) {
        Logger.d((Object) "onReceiveDayRankListChange");

        // 當天粉丝榜实时更新
        try {
            // The field is replaced before posting, and the Runnable reads vipRankBeans when it
            // runs. A null anywhere in the getter chain throws here and is caught below.
            vipRankBeans = dayRankListChangeBean.getDayRankListChangeBean().getRankDayBean();
            Logger.b("mVipRankBeansList = " + vipRankBeans, new Object[0]);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(vipRankBeans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReceiveMuteInfo(LiveToolDanmuBean muteInfoBean) {

        Logger.d((Object) "onReceiveMuteInfo");
        // 收到被全站禁言的信息
        try {
            // The met value is parsed with Long.parseLong, so a non-numeric value throws and is
            // caught, and no tip is shown. A valid value is formatted, shown as a tip and added as
            // a red system danmu.
            if (!TextUtils.isEmpty(muteInfoBean.getMuteInfoBean().getMet())) {
                String prompt = "你已经被全站禁言到\n" + AccountUtils.formatTime(Long.parseLong(muteInfoBean.getMuteInfoBean().getMet()));
                showTip(prompt);
                addSystemDanmu(prompt, Color.RED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞
    @Override
    protected void onReceiveSupport(LiveToolDanmuBean supportBean) {
        final SupportBean supportBean1 = supportBean.getSupportBean();
        try {
            // One bubble is added per support message whatever the number of users, then one hint
            // danmu per user in the list. A null user list throws and is caught after the bubble.
            randomizePriseBubble();
            for (UserInfoBean userInfoBean : supportBean1.getmUserInfoBeans()) {
                addHintDanmu(null, SpannableUtils.buildSupport(RecorderCameraPortraitActivity.this, userInfoBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onReceiveBoard(LiveToolDanmuBean boardBean) {
        super.onReceiveBoard(boardBean);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onReceiveGift(final LiveToolDanmuBean gift) {
        super.onReceiveGift(gift);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDanmu(gift);
            }
        });
        // The gift danmu goes through handler, but the effect view is started directly on the
        // calling thread.
        giftEffectView.showEffect(gift);
    }

    @Override
    protected void onReceiveCommonImg(final LiveToolDanmuBean commonImg) {
        super.onReceiveCommonImg(commonImg);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onReceiveErudite(final LiveToolDanmuBean erudite) {
        super.onReceiveErudite(erudite);
        // shouldShowHint decides whether anything is posted, and a hint that builds to zero length
        // is not added.
        if (shouldShowHint(erudite)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SpannableStringBuilder ssHint = SpannableUtils.buildEruditeHint(RecorderCameraPortraitActivity.this, erudite);
                    if (ssHint.length() != 0) {
                        addHintDanmu((String) null, ssHint);
                    }
                }
            });
        }
    }

}
