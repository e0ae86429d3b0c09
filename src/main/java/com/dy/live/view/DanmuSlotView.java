/*
 * A fixed lane 2000dp wide and 50dp tall that hosts scrolling danmu views; IndexComparator sorts
 * slots by their index.
 */
package com.dy.live.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dy.live.util.DensityUtil;

public class DanmuSlotView extends FrameLayout {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public DanmuSlotView(Context context) {
        super(context);

        int fullWidth = DensityUtil.dp2px(context,2000);

        int height = DensityUtil.dp2px(context,50);
        setLayoutParams(new ViewGroup.LayoutParams(fullWidth, height));
    }
}
