/*
 * Ends one gift's display on the view's handler. It hides the animated GIF view and the note, then
 * drops the finished gift from the head of the queue. If gifts remain, it restarts the queue 800
 * ms later through ScheduleNextTask.
 */
package com.dy.live.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dy.live.R;

class HideNoteTask implements Runnable {
    final GiftNoteView.NoteAnimationListener  listener;
    HideNoteTask(GiftNoteView.NoteAnimationListener l
    ){
        listener = l;
    }

    public void run()
    {
        AlphaAnimation alphaAnimation ;
        // Non-pad devices and mode 1 fade the GIF view out over 1000 ms; pads in other modes slide
        // the note out only if it is showing.
        if(!DeviceUtil.isPad() || listener.noteView.displayMode == 1){
            alphaAnimation = new AlphaAnimation(1f,0f);
            alphaAnimation.setDuration(1000);
            listener.targetView.startAnimation(alphaAnimation);
        }else{
            if(DeviceUtil.isPad() && listener.noteView.noteLayout.getVisibility() == View.VISIBLE){
                Animation noteAnimation = AnimationUtils.loadAnimation(listener.noteView.activity, R.anim.anim_note_out);
                noteAnimation.setDuration(800);
                listener.noteView.noteLayout.setAnimation(noteAnimation);
                listener.noteView.noteLayout.setVisibility(View.GONE);
            }
        }
        // Setting the view GONE releases GiftDisplayTask's visibility guard for the next gift.
        listener.targetView.setVisibility(View.GONE);
        if ( listener.noteView.pendingGifts!= null && listener.noteView.pendingGifts.size() > 0 ) {
            listener.noteView.pendingGifts.remove(0);
        }
        if ( listener.noteView.pendingGifts!= null && listener.noteView.pendingGifts.size() > 0 ) {
            listener.noteView.handler.postDelayed(new ScheduleNextTask(this), 800);
        }
    }
}
