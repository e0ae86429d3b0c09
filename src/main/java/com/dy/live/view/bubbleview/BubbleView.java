/*
 * A picture view for one bubble, scaling its bitmap to fit inside its bounds without distortion.
 */
package com.dy.live.view.bubbleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** One bubble of a BubbbleLayout: a picture. */
public class BubbleView extends ImageView {

    public BubbleView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setColorAndDrawables(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
