/*
 * Image span that centres its drawable vertically against the surrounding text instead of resting
 * it on the baseline. getSize reports the image width and rewrites the line's font metrics so the
 * line is tall enough for the image. draw then shifts the canvas so the image sits in the middle
 * of the line box.
 */
package com.dy.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       FontMetricsInt fm) {
        // The returned width is rect.right, which equals the drawable's width when its bounds
        // start at 0.
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: with a 40px image and a 20px font, centerY = 20 - 5 = 15 and top = 20 + 5 =
            // 25. The line then spans 25 above the baseline and 15 below, 40 in all, and the image
            // centre sits 5px above the baseline.
            int centerY = drHeight / 2 - fontHeight / 4;

            int top = drHeight / 2 + fontHeight / 4;

            //设置行距
            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = centerY;
            fm.descent = centerY;

        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        // save and restore stop the translation from affecting later drawing on the same canvas.
        canvas.save();
        // Example: with top 0, bottom 40 and a 30px image, transY = (40 - 0 - 30) / 2 + 0 = 5. The
        // image's bounds bottom serves as its height.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
