/*
 * Forces its measured size to a set width-to-height ratio before FrameLayout measures its
 * children. setAspectRatio stores the ratio and requests a new layout only when the value changes.
 * onMeasure compares the ratio with the space offered minus padding. If they differ by 1% or more,
 * it rewrites both measure specs as EXACTLY sizes, either growing one side past the space (crop
 * mode) or shrinking one side to fit inside it. A ratio of zero, or the initial -1, leaves
 * measuring to FrameLayout unchanged.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evmeto.lib.util.log.Logger;
import live.AppInfo;

/**
 * 按指定宽高比测量子视图的FrameLayout
 */
public class AspectFrameLayout extends FrameLayout {
    private static final String TAG = "ZC_JAVA_AFL";

    /**
     * -1 means no ratio is set; onMeasure only acts on values above 0.
     */
    private double aspectRatio = -1;

    /**
     * Read only in onMeasure, so a change takes effect at the next measure pass; setImageFillMode
     * does not request one.
     */
    private int imageFillMode = AppInfo.FILL_MODE_CROP;


    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 设置比例
     *
     * @param aspectRatio newRatio is &gt;= 0
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }

        Logger.d(TAG, "Setting aspect ratio to " + aspectRatio + " (was " + this.aspectRatio + ")");
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            /**
             * 请求重新测量
             */
            requestLayout();
        }
    }


    public void setImageFillMode(int imageFillMode) {
        this.imageFillMode = imageFillMode;
    }


    /**
     * 测量View的大小
     *
     * @param widthMeasureSpec  the horizontal space requirements as imposed by the parent.
     *                          规格+测量方式（UNSPECIFIED、EXACTLY、AT_MOST）经过int压缩后的一个值
     * @param heightMeasureSpec the vertical space requirements as imposed by the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (aspectRatio > 0) {
            //宽和高的最大值int类型
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            int originalHeight = MeasureSpec.getSize(heightMeasureSpec);


            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            //减去padding之后int类型
            int targetWidth = originalWidth - horizontalPadding;
            // The relative difference computed below compares the requested and available ratios:
            // for 16/9 in a 1080x1080 space it is 1.778/1.0 - 1 = 0.778, so an adjustment is
            // needed.
            int targetHeight = originalHeight - verticalPadding;

            //View的宽高比例----比例是double类型
            double viewRatioWidth = (double) targetWidth / targetHeight;
            //控制误差
            double actual = (double) aspectRatio / viewRatioWidth - 1.0;

            //判断是否在误差范围0.01之内
            if (Math.abs(actual) < 0.01) {//认为相等,误差范围 0.01
                // We're already the right aspect ratio.不需要对宽高进行修改
            } else {//调整,通过修改widthMeasureSpec和heightMeasureSpec间接修改宽高
                // Crop mode enlarges one side past the offered space: in the 1080x1080 example
                // actual > 0, so width becomes (int)(1080*1.778+0.5) = 1920.
                if (imageFillMode == AppInfo.FILL_MODE_CROP) {//填满容器，超出部分被裁剪
                    if (actual < 0) {   // targetRatio < current,调整高
                        targetHeight = (int) (targetWidth / aspectRatio + 0.5f);
                    } else {
                        //targetRatio > current,调整宽
                        targetWidth = (int) (targetHeight * aspectRatio + 0.5f);
                    }
                } else {//完整显示在容器内
                    // Fit mode shrinks one side instead: with the same numbers height becomes
                    // (int)(1080/1.778+0.5) = 608, giving 1080x608.
                    if (actual > 0) {
                        targetHeight = (int) (targetWidth / aspectRatio + 0.5f);
                    } else {
                        targetWidth = (int) (targetHeight * aspectRatio + 0.5f);
                    }
                }
                // Padding is added back so the specs describe the whole view and the children
                // still get the ratio-exact inner area.
                originalHeight = targetHeight + verticalPadding;
                originalWidth = targetWidth + horizontalPadding;
                //修改widthMeasureSpec和heightMeasureSpec
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY);
            }
        }

        //按调整后的规格测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
