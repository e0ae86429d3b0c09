/*
 * Animates one bubble per show call: the bubble is added at the parent's bottom right, then one
 * AnimationSet runs a quick pop-in, a rise over params.duration, a sideways sway for type 1 and a
 * fade, all together. When the set ends the bubble is detached on a later pass, so each bubble
 * lives only as long as its animation.
 */
package com.dy.live.view.bubbleview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Starts each bubble at the layout's bottom right corner (less the offsets), pops it in, floats it
 * to the top while it fades, and then takes it out of the layout.
 */
public class DefaultBubbleAnimator extends BubbleAnimator {
    /**
     * Gives the sway width and cycle count, so successive type 1 bubbles take different paths.
     */
    private final Random random = new Random();

    public DefaultBubbleAnimator(BubbleParams params) {
        super(params);
    }

    @Override
    public void show(final View bubble, final ViewGroup parent, int type) {
        // The bottom and right alignment rules and margins only take effect when the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(params.width, params.height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = params.offsetX;
        lp.bottomMargin = params.offsetY;
        parent.addView(bubble, lp);

        // false: each animation keeps its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        // Grows from 20% to full size around the bubble's bottom center in 200 ms, overlapping the
        // start of the rise.
        ScaleAnimation pop = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        pop.setDuration(200);
        set.addAnimation(pop);

        // Rises by the parent's height less the bottom offset, so the bubble's bottom edge ends at
        // the parent's top: parent 1000 px, offset 50, moves up 950 px.
        TranslateAnimation up = new TranslateAnimation(0, 0, 0, -(parent.getHeight() - params.offsetY));
        up.setDuration(params.duration);
        set.addAnimation(up);
        if (type == 1) {
            // Between -width/6 and width/6: nextFloat is in [0, 1), so with width 600 the sway
            // reaches at most 100 px either way.
            float sway = (random.nextFloat() - 0.5f) * parent.getWidth() / 3f;
            TranslateAnimation side = new TranslateAnimation(0, sway, 0, 0);
            // One or two cycles: each swings out to sway, back through the start to -sway and home
            // again during the rise.
            side.setInterpolator(new CycleInterpolator(1 + random.nextInt(2)));
            side.setDuration(params.duration);
            set.addAnimation(side);
        }
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setDuration(params.duration);
        set.addAnimation(fade);
        // Holds the last frame, faded out at the top, until removal, so the bubble doesn't flash
        // back at its start.
        set.setFillAfter(true);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the current drawing pass, which is still using the view.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        bubble.clearAnimation();
                        parent.removeView(bubble);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bubble.startAnimation(set);
    }
}
