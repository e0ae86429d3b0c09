/*
 * Shows one line of text that scrolls from the right screen edge to past the left edge inside a
 * SystemBroadcastWidget. show sets the text and measures its width, and startScroll then animates
 * it. ScrollAnimationListener schedules ScrollStateTask partway through the scroll and
 * ScrollEndTask at the end, which removes the view and may resume the widget.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dy.live.util.DensityUtil;

public class ScrollTextView extends TextView {
    /**
     * Set by ScrollStateTask from showNext; when it is true, ScrollEndTask does not resume the
     * widget.
     */
    boolean finished;
    SystemBroadcastWidget parentWidget;
    /**
     * A quarter of the screen width; ScrollAnimationListener waits until the text has moved
     * textWidth plus this distance before asking for the next item.
     */
    int offset;
    protected int textWidth;
    private Context context;
    int speed = 150;


    public ScrollTextView(Context context) {
        super(context);
	    this.context = context;
        // For example, a 1080px screen gives 270px.
        offset = DensityUtil.getScreenWidth(context)*1/4;
        setLines(1);
        setTextSize(12);
        setTextColor(Color.parseColor("#81511c"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
    }

    /**
     * Subclasses override this to change the padding added to the measured text.
     */
    protected void updateWidth(SpannableStringBuilder builder) {
        textWidth = (int) getPaint().measureText(builder.toString());
        textWidth += DensityUtil.dp2px(getContext(), 20);
    }

    public void show(SpannableStringBuilder builder, SystemBroadcastWidget parentWidget) {
        this.parentWidget = parentWidget;
	    setText(builder);
        // The width must be set before startScroll, which uses it for both the end position and
        // the duration.
        updateWidth(builder);
    }

    final void removeSelf() {
        parentWidget.removeView(this);
    }
    public void startScroll() {
        int sw = DensityUtil.getScreenWidth(context);
        TranslateAnimation animation = new TranslateAnimation(sw, -textWidth, 0, 0);
        // duration in ms for the whole distance at "speed" pixels per second
        int duration = 1000 * (sw + textWidth) / speed;
        // For example, a 1080px screen and 400px of text give 1000 * 1480 / 150 = 9866 ms after
        // integer division.
        animation.setDuration(duration);
        animation.setAnimationListener(new ScrollAnimationListener(this));
        startAnimation(animation);
    }


}
