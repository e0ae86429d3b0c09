/*
 * EditText that shows its right compound drawable as a clear button only while it has text, and
 * empties the field when a touch is released over that drawable. The drawable is captured once at
 * construction. setClearDrawableVisible then removes or restores it in response to focus changes
 * and text edits, and keeps the left, top and bottom drawables as they are. A separate shake
 * animation can be attached on request.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 *
 * 带清除按钮的EditText
 *
 */
public class CleanEditText extends EditText {

    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;
    /**
     * 判断控件是否获得焦点
     */
    private boolean hasFocus;

    public CleanEditText(Context context) {
        super(context);
        initView();
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called after the superclass has applied XML attributes, so the right drawable from the
     * layout is available; if none is set, clearDrawable is null and no button ever appears.
     */
    private void initView() {
       /*获得控件右侧的图片作为删除按钮
       *getCompoundDrawables()返回左、上、右、下四边的图片*/
        clearDrawable = getCompoundDrawables()[2];

        // 对当前控件设置焦点改变事件监听器
        setOnFocusChangeListener(new FocusChangeListener());

        //对当前控件添加文本改变事件
        addTextChangedListener(new TextChangeWatcher());

        //初始不显示清除按钮
        setClearDrawableVisible(false);
    }

    /**
     * 抬起时判断触摸位置是否在右侧的删除按钮区域内，是则清空文本
     * <p/>
     * 注意：event.getX和getY是相对控件的位置，而getRawX、getRawY是触摸位置在屏幕上绝对位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //判断是否点击关闭按钮
                boolean isInnerWidth;
                // The hit area is the column between the text area's right edge and the right
                // padding: for width 300, padding 10 and a 40 px drawable with no drawable
                // padding, it is 250 < x < 290. While the drawable is hidden, the total right
                // padding equals the right padding, so the range is empty and nothing is cleared.
                isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    this.setText("");
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 描述：定义输入框的焦点变化
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            //记录焦点状态
            CleanEditText.this.hasFocus = hasFocus;
            if (CleanEditText.this.hasFocus) {
                //获得焦点时，有文本才显示
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                //失去焦点的时候，不显示
                setClearDrawableVisible(false);
            }
        }
    }

    /**
     * 描述：定义输入框的文本变换事件
     */
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including setText("") from a tap on the button, so clearing
            // also hides the button; it does not consult the focus flag.
            boolean isVisible = getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 控制删除按钮显示与隐藏
     *
     * @param isVisible 是否显示删除按钮
     */
    protected void setClearDrawableVisible(boolean isVisible) {

        //只改变右侧的图片，保留左、上、下的图片
        //setCompoundDrawables(left, top, right, bottom)
        Drawable rightDrawable = isVisible ? clearDrawable : null;
        // getCompoundDrawables is read again on each call, so changes made to the other three
        // sides are preserved.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void startShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    public Animation createShakeAnimation(int counts) {
        //平移动画
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);

        //循环插值器：
        //CycleInterpolator让平移循环counts次
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        //动画时长
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }
}
