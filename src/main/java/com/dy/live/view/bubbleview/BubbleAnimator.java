package com.dy.live.view.bubbleview;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.dy.live.R;

/** Floats a bubble up a BubbbleLayout; the bubble leaves the layout when its float ends. */
public abstract class BubbleAnimator {
    protected final BubbleParams params;

    public BubbleAnimator(BubbleParams params) {
        this.params = params;
    }

    /** Adds bubble to parent and floats it. Type 1 sways from side to side on the way up. */
    public abstract void show(View bubble, ViewGroup parent, int type);

    /** Bubble size, start offset from the layout's bottom right corner, and float time in ms. */
    public static class BubbleParams {
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int duration;

        public static BubbleParams fromTypedArray(TypedArray a) {
            BubbleParams params = new BubbleParams();
            params.width = a.getDimensionPixelSize(R.styleable.BubbleLayout_bubble_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = a.getDimensionPixelSize(R.styleable.BubbleLayout_bubble_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.offsetX = a.getDimensionPixelOffset(R.styleable.BubbleLayout_bubble_offsetX, 0);
            params.offsetY = a.getDimensionPixelOffset(R.styleable.BubbleLayout_bubble_offsetY, 0);
            params.duration = a.getInt(R.styleable.BubbleLayout_bubble_duration, 3000);
            return params;
        }
    }
}
