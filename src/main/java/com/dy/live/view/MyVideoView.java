package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 重写VideoView，保证视频按照设定尺寸显示
 *
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    /**
     * 测量View的大小
     * @param widthMeasureSpec the horizontal space requirements as imposed by the parent.
     *                         The requirements are encoded with
     *                         {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec the vertical space requirements as imposed by the parent.
     *                         The requirements are encoded with
     *                         {@link android.view.View.MeasureSpec}.
     *                         规格+测量方式（UNSPECIFIED、EXACTLY、AT_MOST）经过int压缩后的一个值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // getDefaultSize with 0 uses the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        // The video's own dimensions never affect the measured size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        //不考虑视频本身的尺寸，直接使用父布局给定的尺寸
        setMeasuredDimension(width, height);
    }
}
