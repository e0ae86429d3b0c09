/*
 * A ScrollTextView variant with white text, a background drawable, and 10dp horizontal and 5dp
 * vertical padding.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.dy.live.R;
import com.dy.live.util.DensityUtil;

public class MobileScrollTextView extends ScrollTextView{
    public MobileScrollTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        int p = DensityUtil.dp2px(context,5);
        int pr = DensityUtil.dp2px(context,10);
        setPadding(pr,p,pr,p);
        setBackgroundResource(R.drawable.mobile_scroll_txt_bg);
    }

    @Override
    protected void updateWidth(SpannableStringBuilder builder) {
        // Adds 40dp to the measured text instead of the base class's 20dp; for example, 300px of
        // text at density 2 becomes 300 + 80 = 380px.
        textWidth = (int) getPaint().measureText(builder.toString());
        textWidth += DensityUtil.dp2px(getContext(), 40);
    }
}
