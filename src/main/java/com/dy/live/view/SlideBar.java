/*
 * Vertical index strip of "#" and A to Z that draws the letters in equal rows and reports the
 * letter under the finger. dispatchTouchEvent maps the touch y to a row and stores it in
 * lastIndex. It calls OnLetterChangeListener on down, on moves into a new row, and on release.
 * onDraw uses lastIndex to highlight that row and the touching flag to shade the background.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z的索引表
 */
public class SlideBar extends View {

    /** "#"和26个字母 */
    public static String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /** 触屏事件监听器 */
    private OnLetterChangeListener listener;
    /** 画笔 */
    private Paint paint = new Paint();
    /** 是否触摸 */
    private boolean touching = false;
    /** 当前选中的索引 */
    private int lastIndex = -1;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    /**
     * 覆盖 onDraw 事件
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取控件宽高
        int width, height;
        width = getWidth();
        height = getHeight();

        // 获得 slidBar 的每个索引 单元格 的高度
        int singleHeight = height / LETTERS.length;
        // 有触摸的情况填充背景颜色
        if (touching){
            // A translucent dark fill marks the strip as active while it is touched.
            canvas.drawColor(Color.parseColor("#55000000"));
        }
        // 绘制所有的字母索引
        for (int i = 0; i < LETTERS.length; i ++){
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            // 设置索引字体高亮 颜色
            if (i == lastIndex){
                paint.setColor(Color.parseColor("#F88701"));
                paint.setFakeBoldText(true);
            }
            // 绘制文本坐标，关键点是居中，x=（SlideBarWidth/2）-（字体宽度/2），y
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of row i: with 20 px rows, "A" (i = 1) is drawn at y
            // = 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos,  yPos, paint);
            // Resetting clears the highlight color and fake bold, so the next letter starts from
            // defaults.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得用户点击的 y 坐标
        final float y = event.getY();
        // 根据点击的Y轴坐标，确定位于哪个索引单元格
        final int index = (int) (y / getHeight() * LETTERS.length);
        // 保存上一次点击的索引
        final int oldIndex = lastIndex;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // 触发监听器
                if (oldIndex != index && listener != null){
                    // Row 0 ("#") and rows outside the strip are not reported on down or move, and
                    // lastIndex keeps its previous value.
                    if (0 < index && index < LETTERS.length){
                        // 保存本次点击的索引
                        lastIndex = index;
                        listener.onLetterChanged(touching, LETTERS[index]);
                        // 刷新SlideBar状态
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP: // 抬起事件
                touching = false;
                lastIndex = -1;
                // 触发监听器
                if (listener != null){
                    // On release the listener is called with touching false; positions at or above
                    // the top report "A" and positions at or past the bottom report "Z", so "#" is
                    // never reported.
                    if (index <= 0){
                        listener.onLetterChanged(touching, "A");
                    }

                   else if (0 < index  && index < LETTERS.length){
                       listener.onLetterChanged(touching, LETTERS[index]);
                    }
                   else if (index >= LETTERS.length){
                       listener.onLetterChanged(touching, "Z");
                    }
                }
                // 刷新SlideBar状态
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastIndex = -1;
                // 刷新SlideBar状态
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 触发监听器
                if (oldIndex != index && listener != null){
                    if (0 < index && index < LETTERS.length){
                        // 保存本次点击的索引
                        lastIndex = index;
                        listener.onLetterChanged(touching, LETTERS[index]);
                        // 刷新SlideBar状态
                        invalidate();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the strip keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 设置接口回调
     * @param listener
     */
    public void setOnTouchLetterChangeListenner(OnLetterChangeListener listener){
        this.listener = listener;
    }

    /**
     *  触屏事件监听器
     */
    public interface OnLetterChangeListener {
        void onLetterChanged(boolean touching, final String letter) ;
    }
}
