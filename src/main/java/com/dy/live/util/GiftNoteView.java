/*
 * Holds an activity's gift-notice views and the queue of gifts waiting to be shown, and starts the
 * display cycle. startGiftQueue leads through ShowGiftStarter and GiftDisplayTask to an animation
 * whose NoteAnimationListener runs HideNoteTask. While gifts remain, HideNoteTask calls
 * startGiftQueue again through ScheduleNextTask. Those tasks reach straight into this object's
 * package-private views, displayMode and pendingGifts, whose head is the gift on screen. The
 * padding methods move the rocket's take-off point by device type and orientation.
 */
package com.dy.live.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.dy.live.R;
import com.dy.live.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GiftNoteView {
    Activity activity;
    /**
     * Bound to the constructing thread's looper; HideNoteTask and ScheduleNextTask are posted
     * through it.
     */
    Handler handler = new Handler();
    public List<GiftGlobalBean> pendingGifts = new ArrayList<GiftGlobalBean>();
    /**
     * 1 forces the non-pad behaviour even on pads; 0 slides the note in and out on pads.
     */
    int displayMode;


    LinearLayout noteLayout;
    TextView nameView;
    TextView contentView;

    private RelativeLayout rocketLayout;
    GifImageView planeImage;
    GifImageView rocketImage;

    TextView nameViewLandscape;
    TextView contentViewLandscape;

    private int padLandscapeLarge;
    private int padPortraitLarge;
    private int padPortraitSmall;
    private int padLandscapeSmall;

    public GiftNoteView(Activity activity){
        this.activity = activity;
        padLandscapeLarge = DensityUtil.dp2px(activity, 230);
        padPortraitLarge = DensityUtil.dp2px(activity , 285);
        padPortraitSmall = DensityUtil.dp2px(activity , 50);
        padLandscapeSmall = DensityUtil.dp2px(activity,40);


        noteLayout = (LinearLayout) activity.findViewById(R.id.note_layout);
        nameView = (TextView) activity.findViewById(R.id.name);
        contentView = (TextView) activity.findViewById(R.id.content);

        rocketLayout = (RelativeLayout) activity.findViewById(R.id.rocket_layout);
        planeImage = (GifImageView) activity.findViewById(R.id.plane_right_iv);
        rocketImage = (GifImageView) activity.findViewById(R.id.rocket_bottom_iv);

        ImageView imageView = (ImageView) activity.findViewById(R.id.rocket_note_dot_landscape_image);

        // Pulses the landscape dot: it grows from 10% to full size about its centre in 600 ms,
        // then REVERSE shrinks it back, forever.
        ScaleAnimation animation = new ScaleAnimation(0.1f,1.0f,0.1f,1.0f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(animation);
        animation.start();
        nameViewLandscape = (TextView) activity.findViewById(R.id.name_landscape);
        contentViewLandscape = (TextView) activity.findViewById(R.id.content_landscape);

    }

    public void setDisplayMode(int mode){
        displayMode = mode;
    }

    public void addGift(GiftGlobalBean gift){
        pendingGifts.add(gift);
    }

    /**
     * Keeps, in order, only gifts whose sender is the current user, and replaces the list
     * reference with the filtered copy.
     */
    public void filterGifts(){
        if ( pendingGifts != null ) {
            List<GiftGlobalBean> pGifts = new ArrayList<GiftGlobalBean>();
            for(GiftGlobalBean giftGlobalBean : pendingGifts){
                if (UserSession.getInstance().isCurrentUser(giftGlobalBean.getSn())){
                    pGifts.add(giftGlobalBean);
                }
            }
            pendingGifts = pGifts;
        }
    }

    /**
     * Acts only while the queue is non-empty, and leaves the queue itself unchanged.
     */
    public void hideNote(){
        if ( pendingGifts != null && pendingGifts.size() > 0 ) {
            rocketImage.clearAnimation();
            planeImage.clearAnimation();
            noteLayout.setVisibility(View.GONE);
            rocketImage.setVisibility(View.GONE);
            planeImage.setVisibility(View.GONE);
        }
    }


    /**
     * Non-pad devices get zero padding; pads lift the rocket layout by 285 dp when large, 50 dp
     * otherwise.
     */
    public void updatePortraitPadding(boolean isLarge){
        //PAD 竖屏精确设置大火箭起飞位置
        if(!DeviceUtil.isPad()){
            rocketLayout.setPadding(0,0,0,0);
            return;
        }else if (isLarge){
            rocketLayout.setPadding(0,0,0,padPortraitLarge);
        }else{
            rocketLayout.setPadding(0,0,0,padPortraitSmall);
        }

    }

    /**
     * No pad check here: large gives 230 dp of bottom padding on any device, otherwise zero.
     */
    public void updateLandscapePadding(boolean isLarge) {
        //PAD 横屏精确设置大火箭起飞位置
        if(isLarge){
            rocketLayout.setPadding(0,0,0,padLandscapeLarge);
        }else{
            rocketLayout.setPadding(0,0,0,0);
        }

    }

    public void  showNote(){
        Animation animation ;
        // On pads in mode 0 the note slides in over 800 ms; non-pad devices and mode 1 keep it
        // hidden, and other modes leave it unchanged.
        if(!DeviceUtil.isPad() || displayMode == 1){
            animation = new AlphaAnimation(0,1f);
            animation.setDuration(1000);
            noteLayout.setVisibility(View.GONE);
            return;
        }
        animation = AnimationUtils.loadAnimation(activity, R.anim.anim_note_in);
        animation.setDuration(800);
        if(displayMode == 0){
            noteLayout.setAnimation(animation);
            noteLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A call while a gift is animating shows nothing new, because GiftDisplayTask sees the visible
     * GIF view and returns.
     */
    public void startGiftQueue (){
        Thread thread = new Thread(new ShowGiftStarter(this));
        thread.start();
    }

    /**
     * Ties one animation to the GIF view HideNoteTask must hide; noteView gives that task the
     * outer GiftNoteView.
     */
    public class NoteAnimationListener implements Animation.AnimationListener{
        GiftNoteView noteView = GiftNoteView.this;
        View targetView;
        public NoteAnimationListener(View targetView){
            this.targetView = targetView;
        }

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A null target skips the hide step, so the queue would not advance.
            if(targetView != null) handler.post(new HideNoteTask(this));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
