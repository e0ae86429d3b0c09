/*
 * Shows the gift at the head of GiftNoteView's pending queue, on the UI thread where
 * ShowGiftStarter posts it. The head is peeked and the sender note is filled. The gift's es value
 * then picks a rocket or plane GIF rise animation. The NoteAnimationListener attached here later
 * triggers HideNoteTask, which removes the head and schedules the next round. A visible rocket or
 * plane view keeps a second gift from starting meanwhile.
 */
package com.dy.live.util;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.dy.live.R;
import com.dy.live.base.SoraApplication;
import com.dy.live.manager.UserSession;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GiftDisplayTask implements Runnable {
    final ShowGiftStarter starter;

    GiftDisplayTask(ShowGiftStarter showgiftstarter){
        starter = showgiftstarter;
    }

    public void run()
    {
        // While either GIF view is still VISIBLE this run does nothing; HideNoteTask sets that
        // view GONE before the queue is restarted.
        if(starter.noteView.rocketImage.getVisibility() != View.VISIBLE && starter.noteView.planeImage.getVisibility() != View.VISIBLE)
            if(starter.noteView.pendingGifts != null && starter.noteView.pendingGifts.size() >= 0) {
                GiftGlobalBean giftbean ;
                try {
                    // Peek only, since HideNoteTask removes the head later; on an empty queue
                    // get(0) throws and the caught exception ends the run.
                    giftbean = starter.noteView.pendingGifts.get(0);
                } catch (Exception e) {
                    return;
                }
                // Outside landscape the current user's own gift hides the note; otherwise both
                // name labels get the sender and showNote decides whether the note appears.
                if (UserSession.getInstance().isCurrentUser(giftbean.getSn()) && starter.noteView.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    starter.noteView.noteLayout.setVisibility(View.GONE);
                } else {
                    starter.noteView.nameViewLandscape.setText(giftbean.getSn());
                    starter.noteView.nameView.setText(giftbean.getSn());
                    starter.noteView.showNote();
                }
                Animation animation;
                Logger.error("RCT", "xxxx===" + giftbean.getEs());
                // es "1" picks the rocket, "2" the plane, and any other value is discarded below.
                if (giftbean.getEs().equals("1")) {
                    starter.noteView.contentView.setText("送给主播一个" + giftbean.getGn());
                    starter.noteView.contentViewLandscape.setText("送出" + giftbean.getGn());
                    animation = AnimationUtils.loadAnimation(starter.noteView.activity, R.anim.rocket_rise_anim);
                    // Ties the end of the rise to HideNoteTask for the rocket view, which hides it
                    // and advances the queue.
                    animation.setAnimationListener(starter.noteView.new NoteAnimationListener(starter.noteView.rocketImage));
                    // The GIF is decoded from the save directory only while the view has no
                    // drawable, so later rockets reuse it.
                    if (starter.noteView.rocketImage.getDrawable() == null) {
                        GifDrawable rocketDrawable = null;
                        try {
                            Logger.error("RCT", "try111 path--" + (new StringBuilder()).append(SoraApplication.sSaveDir).append(File.separator).append(SoraApplication.ROCKET_GIF).toString());
                            File file = new File((new StringBuilder()).append(SoraApplication.sSaveDir).append(File.separator).append(SoraApplication.ROCKET_GIF).toString());
                            FileInputStream fileinputstream = new FileInputStream(file);
                            BufferedInputStream bufferedinputstream = new BufferedInputStream(fileinputstream);
                            try {
                                rocketDrawable = new GifDrawable(bufferedinputstream);
                            } finally {
                                if (rocketDrawable == null) {
                                    fileinputstream.close();
                                }
                            }
                        } catch (IOException ioexception) {
                            Logger.error("RCT", "IOExceptione===" + ioexception.toString());
                            ioexception.printStackTrace();
                        }
                        // If loading threw an IOException rocketDrawable is still null here, so
                        // the view has no image yet the animation below still starts.
                        starter.noteView.rocketImage.setImageDrawable(rocketDrawable);
                    }
                    starter.noteView.rocketImage.setAnimation(animation);
                    starter.noteView.rocketImage.setVisibility(View.VISIBLE);
                } else {
                    GifDrawable planeDrawable = null;
                    if (giftbean.getEs().equals("2")) {
                        starter.noteView.contentView.setText("送给主播一个" + giftbean.getGn());
                        starter.noteView.contentViewLandscape.setText("送出" + giftbean.getGn());
                        animation = AnimationUtils.loadAnimation(starter.noteView.activity, R.anim.anim_plane_rise);
                        animation.setAnimationListener(starter.noteView.new NoteAnimationListener(starter.noteView.planeImage));
                        // Same one-time load as the rocket, using PLANE_GIF; a failed load leaves
                        // the view without an image.
                        if (starter.noteView.planeImage.getDrawable() == null) {
                            try {
                                File file1 = new File((new StringBuilder()).append(SoraApplication.sSaveDir).append(File.separator).append(SoraApplication.PLANE_GIF).toString());
                                FileInputStream fileinputstream1 = new FileInputStream(file1);
                                BufferedInputStream bufferedinputstream1 = new BufferedInputStream(fileinputstream1);
                                try {
                                    planeDrawable = new GifDrawable(bufferedinputstream1);
                                } finally {
                                    if (planeDrawable == null) {
                                        fileinputstream1.close();
                                    }
                                }
                            } catch (IOException ioexception1) {
                                ioexception1.printStackTrace();
                            }
                            starter.noteView.planeImage.setImageDrawable(planeDrawable);
                        }
                        starter.noteView.planeImage.setAnimation(animation);
                        starter.noteView.planeImage.setVisibility(View.VISIBLE);
                    } else {
                        // An unknown es is dropped and run() retried at once, so a queue with es
                        // values "3","1" shows the rocket in the same pass; an emptied queue ends
                        // at the caught get(0).
                        starter.noteView.pendingGifts.remove(0);
                        run();
                    }
                }
            }
    }
}
