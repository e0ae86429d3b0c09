/*
 * A RelativeLayout that creates a fresh BubbleView for each bitmap or drawable resource it is
 * asked to show, and passes it to a BubbleAnimator together with this layout and the current type
 * value. The animator and its BubbleParams are built once, from the BubbleLayout styleable
 * attributes, when the view is constructed. setSize and setOffset write into the same params
 * object that was handed to DefaultBubbleAnimator.
 */
package com.dy.live.view.bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dy.live.R;

public class BubbbleLayout extends RelativeLayout {
    /**
     * Starts at 0 and is passed unchanged to every show call, so set it before showing a bubble.
     */
    private int type = 0;
    BubbleAnimator.BubbleParams style;
    private BubbleAnimator animator;

    public BubbbleLayout(Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public BubbbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public BubbbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }

    /**
     * All three constructors route here. The one-argument constructor passes null attrs and
     * defStyle 0, so only theme defaults are read. The TypedArray is recycled only after
     * fromTypedArray and the animator have been set up from it, so it must not be used after this
     * method.
     */
    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleLayout, defStyle, 0);
        style = BubbleAnimator.BubbleParams.fromTypedArray(a);
        animator = new DefaultBubbleAnimator(style);
        a.recycle();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public BubbleAnimator getAnimator() {
        return animator;
    }

    public void setSize(int width, int height) {
        style.width = width;
        style.height = height;
    }

    public void setOffset(int x, int y) {
        style.offsetX = x;
        style.offsetY = y;
    }

    /**
     * Only clears the animations of the children and does not call super, so an animation set on
     * the layout itself keeps running.
     */
    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * Each call adds a new, independent view. Nothing here removes it, so the animator passed the
     * layout decides its lifetime.
     */
    public void showBitmap(Bitmap bitmap) {
        BubbleView bubble = new BubbleView(getContext());
        bubble.setColorAndDrawables(bitmap);
        animator.show(bubble, this, getType());
    }

    public void showImage(int resId) {
        BubbleView bubble = new BubbleView(getContext());
        bubble.setImageResource(resId);
        animator.show(bubble, this, getType());
    }
}
