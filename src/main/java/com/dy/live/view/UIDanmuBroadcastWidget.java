/*
 * Shows chat messages as scrolling rows in a fixed set of five slot views created at construction.
 * addDanmu filters and styles a message into a TextHolder, enqueueDanmu queues it, and
 * dispatchNext pairs the queue head with a free slot in a new DanmuScrollView. runningCount counts
 * the slots in use and caps them at maxShowCount. recycleView returns a slot to idleViews but does
 * not dispatch, so dispatchIfQueued has to be called afterwards to drain messages that waited
 * while all slots were busy.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.dy.helper.CenteredImageSpan;
import com.dy.live.R;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.TextHolder;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.util.ListUtils;
import com.dy.live.util.ToastUtil;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class UIDanmuBroadcastWidget extends LinearLayout {


    /**
     * FIFO of styled messages waiting for a free slot; offer adds at the tail and poll takes from
     * the head.
     */
    private LinkedList<TextHolder> danmuQueue = new LinkedList<TextHolder>();

    private final int maxShowCount = 5;
    /**
     * Number of slots currently showing a message. Running plus idle stays at five as long as each
     * dispatched slot is recycled exactly once.
     */
    private AtomicInteger runningCount = new AtomicInteger(0);
    private LinkedList<DanmuSlotView> idleViews = new LinkedList<DanmuSlotView>();

    public UIDanmuBroadcastWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Each slot records its position, 0 to 4, through setIndex, and is both added as a child
        // and listed as idle.
        for (int i = 0; i < maxShowCount; i++) {
            DanmuSlotView tmpView = new DanmuSlotView(getContext());
            tmpView.setIndex(i);
            idleViews.add(tmpView);
            addView(tmpView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void addDanmu(LiveToolDanmuBean danmakuBean, Bitmap avatarBmap){
        TextHolder textHolder = buildBroadcastInfo(danmakuBean, avatarBmap);
        if(textHolder != null){
            enqueueDanmu(textHolder);
        }
    }

    /**
     * 加入弹幕队列
     */
    public void enqueueDanmu(TextHolder danmuBean) {
        if (danmuBean != null) {
            danmuQueue.offer(danmuBean);
            requestDispatch();
        }
    }

    /**
     * 要求派遣显示
     */
    public void requestDispatch() {
        dispatchNext();
    }

    /**
     * The decrement is guarded so the count never drops below zero. The slot goes back into the
     * idle list, which is then sorted with IndexComparator; dispatchNext takes the last element of
     * that sorted list.
     */
    public void recycleView(DanmuSlotView view) {
        if (runningCount.get() > 0) {
            runningCount.decrementAndGet();
        }
        idleViews.offer(view);
        Collections.sort(idleViews, new IndexComparator(this));
    }

    public boolean dispatchNext() {
        boolean hasNext = !danmuQueue.isEmpty();
        // Dispatches at most one message per call. The return value reports whether the queue had
        // anything, not whether a message was shown: with five slots running and three queued, it
        // returns true and dispatches nothing.
        if (hasNext && runningCount.get() < maxShowCount) {
            runningCount.incrementAndGet();
            TextHolder danmuBean = danmuQueue.poll();
            // Relies on the idle list being non-empty whenever runningCount is below five.
            DanmuSlotView tmpView = idleViews.pollLast();
            DanmuScrollView danmuView = new DanmuScrollView(getContext());
            danmuView.bind(danmuBean, tmpView, this);
            tmpView.addView(danmuView);
            danmuView.startScroll();
        }
        return hasNext;
    }

    /**
     * 如果队列有弹幕,自动派发.
     */
    public void dispatchIfQueued() {
        // Same effect as calling dispatchNext directly, since that method also checks the queue
        // first.
        boolean hasNext;
        hasNext = !danmuQueue.isEmpty();
        if(hasNext){
            dispatchNext();
        }
    }

    /**
     * Returns null when the bean is null or carries no chat message (a danmu), or when none of
     * these holds: rg "5", pg "5", col not "0", cmt "3". A null col counts as not "0", so such a
     * message passes.
     */
    private TextHolder buildBroadcastInfo(LiveToolDanmuBean danmakuBean, Bitmap avatarBmap) {
        TextHolder ret = null;
        Logger.e("xxx","getStyleBroadcastInfo");
        if (danmakuBean != null && danmakuBean.getChatMsgBean() != null) {
            ChatMsgBean chatMsgBean = danmakuBean.getChatMsgBean();
            String rg = chatMsgBean.getRg();
            String pg = chatMsgBean.getPg();
            String cmt = chatMsgBean.getCmt();
            String col = chatMsgBean.getCol();

            if ("5".equals(rg) || "5".equals(pg) || !"0".equals(col)
                    || "3".equals(cmt)) {
                // The title carries the styled sender line and is null when makeStyledMessage
                // fails. The subtitle is the message content with emoji applied. The text field
                // holds the avatar URL from AvatarUrlManager, not from this class's
                // buildAvatarUrl.
                ret = new TextHolder();
                SpannableStringBuilder title = makeStyledMessage(getContext(), danmakuBean, avatarBmap);
                SpannableStringBuilder subtitle = buildStyledText(danmakuBean.getContent());
                ret.setTitle(title);
                ret.setSubtitle(subtitle);
                ret.setText(AvatarUrlManager.getInstance(getContext()).buildAvatarUrl(danmakuBean.getChatMsgBean().getIc(),danmakuBean.getChatMsgBean().getUid()));
                Logger.e("xxx","scroll danmu ava url = "+ret.getText());
            }
        }
        return ret;
    }

    /**
     * Wraps the text in a builder and lets ListUtils.applyEmoji add emoji to it.
     */
    private SpannableStringBuilder buildStyledText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        return ListUtils.applyEmoji(getContext(), builder);
    }

    /**
     * Builds a relative avatar path, preferring the icon name. Icon "abc" gives
     * "upload/abc_big.jpg"; an empty icon with uid "42" gives "avatar.php?uid=42&size=big"; both
     * empty gives null.
     */
    public String buildAvatarUrl(String iconUrl, String uid) {
        StringBuilder avatarUrl = new StringBuilder("");
        if (!TextUtils.isEmpty(iconUrl)) {
            avatarUrl.append("upload/").append(iconUrl).append("_big.jpg");
        } else if (!TextUtils.isEmpty(uid)) {
            avatarUrl.append("avatar.php?uid=").append(uid).append("&size=big");
        } else {
            avatarUrl = null;
        }
        return avatarUrl == null ? null : avatarUrl.toString();
    }


    /**
     * 生成不同样式的弹幕布局
     */
    private SpannableStringBuilder makeStyledMessage(Context context, LiveToolDanmuBean msg,Bitmap avatarBmap) {

        // Builds one string from four parts (rank label, medal level, sender-level placeholder and
        // nickname) and lays image spans over the first three so their text is drawn as icons.
        // Example: rg "5", medal "2", sender level "25" and name "Ann" give the 3-char label, "2
        // ", "ul_pic " and " Ann", 16 chars in all. The rank span covers 0 to 2, medal 3 to 4,
        // sender level 5 to 11, and the colour 12 to 16. Any exception, including a non-numeric
        // sender level, returns null.
        try {
            String rankCName = "";
            int rankIconId = -1;

            String rankGrade = msg.getRg();
            String creatorGrade = msg.getPg();
            // rg "2" or "4", and rg "5", each pick a label and icon, and pg "5" then overrides
            // either. With none of these, rankCName stays empty and no rank span is set.
            if ("2".equals(rankGrade) || "4".equals(rankGrade)) {
                rankCName = "房管 ";
                rankIconId = R.drawable.icon_fg;
            } else if ("5".equals(rankGrade)) {
                rankCName = "主播 ";
                rankIconId = R.drawable.icon_zb;
            }
            if ("5".equals(creatorGrade)) {
                rankCName = "超管 ";
                rankIconId = R.drawable.icon_cg;
            }
            Bitmap rankBitmap = BitmapFactory.decodeResource(context.getResources(), rankIconId);
            Logger.e("ZCmakeStyledDanmuMsg142","11111");

            int medalId = -1;
            String medalLevel = msg.getMedalLev();
            // Levels "1" to "3" select bronze, silver or gold; any other non-zero level keeps the
            // id at -1. Null or "0" clears the level, so levelName becomes a single space.
            if (medalLevel != null && !"0".equals(medalLevel)) {
                if ("1".equals(medalLevel)) {
                    medalId = R.drawable.medal_bronze;
                } else if ("2".equals(medalLevel)) {
                    medalId = R.drawable.medal_silver;
                } else if ("3".equals(medalLevel)) {
                    medalId = R.drawable.medal_gold;
                }
            } else {
                medalId = 0;
                medalLevel = "";
            }
            String levelName = medalLevel + " ";
            Bitmap medalBitmap = BitmapFactory.decodeResource(context.getResources(), medalId);
            Logger.e("ZCmakeStyledDanmuMsg142","22222");

            String senderLevel = "";
            String uplevelIcon = msg.getSenderLevel();
            // Only a sender level of 20 or more inserts the "ul_pic " placeholder, which the
            // passed bitmap later covers. parseInt throws on non-numeric text, which ends in the
            // catch below.
            if (uplevelIcon != null && Integer.parseInt(uplevelIcon) >= 20) {
                senderLevel = "ul_pic ";
            }

            String nickname = " " + msg.getFromName();

            String totalStr = rankCName + levelName + senderLevel + nickname;

            SpannableStringBuilder ssb = new SpannableStringBuilder(totalStr);

            int rankStartIndex = 0;
            int rankEndIndex = rankStartIndex + rankCName.length();

            int medalStartIndex = rankEndIndex;
            int medalEndIndex = medalStartIndex + levelName.length();

            int senderLevelStartIndex = medalEndIndex;
            int senderLevelEndIndex = senderLevelStartIndex + senderLevel.length();

            int nicknameStartIndex = senderLevelEndIndex;
            int nicknameEndIndex = nicknameStartIndex + nickname.length();
            Logger.e("ZCmakeStyledDanmuMsg142","33333");
            if (!TextUtils.isEmpty(rankCName) && rankBitmap != null) {
                Logger.e("ZCmakeStyledDanmuMsg142","44444");
                BitmapFactory.Options  options = new BitmapFactory.Options();
                // The icon is re-read through ToastUtil.toStream and decoded with inSampleSize 2,
                // halving width and height; for example, a 64 by 64 icon becomes 32 by 32.
                options.inSampleSize = 2;
                InputStream is = ToastUtil.toStream(rankBitmap);
                Bitmap bitmapx = BitmapFactory.decodeStream(is, null, options);
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmapx);
                // The span ends one char early, so it covers the label but leaves its trailing
                // space visible as a gap before the next part.
                ssb.setSpan(imageSpan, rankStartIndex, rankEndIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(levelName) && medalBitmap != null) {
                Logger.e("ZCmakeStyledDanmuMsg142","55555");
                BitmapFactory.Options  options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                InputStream is = ToastUtil.toStream(medalBitmap);
                Bitmap bitmapx = BitmapFactory.decodeStream(is, null, options);
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmapx);
                ssb.setSpan(imageSpan, medalStartIndex, medalEndIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(senderLevel) && avatarBmap != null) {

                Logger.e("ZCmakeStyledDanmuMsg142","66666");
                Matrix matrix = new Matrix();
                // 设置比例
                matrix.postScale(1.2f, 1.2f);
                Bitmap cutBmp = Bitmap.createBitmap(avatarBmap, 0, 0, avatarBmap.getWidth(), avatarBmap.getHeight(), matrix, true);
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, cutBmp);
                ssb.setSpan(imageSpan, senderLevelStartIndex, senderLevelEndIndex - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // The fixed colour covers the whole nickname, including its leading space, and the
            // inclusive end lets it extend over text appended later.
            ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(Color.parseColor("#2b94ff"));
            ssb.setSpan(fontColorSpan, nicknameStartIndex, nicknameEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            Logger.e("ZCmakeStyledDanmuMsg142","77777");
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC","error e = "+e.toString());
        }

        return null;
    }

}
