/*
 * TextView that paints its text twice per frame: first as a thick outline in the orange_color
 * resource, then as a "#FFEB4D" fill over it. It does this by switching the style and color of its
 * own paint before each call to TextView's drawing.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dy.live.R;

public class StrokeTextView extends TextView {
    /**
     * The view's own TextPaint, so changes made here affect what super.onDraw draws.
     */
    private TextPaint textPaint;

    public StrokeTextView(Context context) {
        super(context);
        textPaint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = getPaint();
    }

    private void applyStrokeStyle() {
        textPaint.setStrokeWidth(5);
        // Both passes use fake bold, so the outline and fill glyphs have the same shape.
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.STROKE);
        setTextColor(getResources().getColor(R.color.orange_color));
    }

    private void applyFillStyle() {
        textPaint.setStrokeWidth(0);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        setTextColor(Color.parseColor("#FFEB4D"));
    }

    // 先画描边，再画填充
    @Override
    protected void onDraw(Canvas canvas) {
        applyStrokeStyle();
        super.onDraw(canvas);
        applyFillStyle();
        super.onDraw(canvas);
    }
}
