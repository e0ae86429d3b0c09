package com.dy.live.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.bean.LiveToolDanmuBean;

/**
 * Builds the gift banners of the live screens: the sender, the gift's icon and name and the hit
 * count, tagged with their danmu bean. A "deserve" gift's banner carries a flag colour.
 */
public class GiftBannerBuilder {

    private static final int GIFT_COLOR = 0xCC3F51B5;
    private static final int DESERVE_COLOR = 0xCCE65100;

    private final Activity activity;

    public GiftBannerBuilder(Activity activity) {
        this.activity = activity;
    }

    /** A banner for a gift; showIcon adds the gift's icon, lines limits the text's lines. */
    public View createBannerView(LiveToolDanmuBean bean, ViewGroup parent, boolean showIcon, int lines) {
        return build(bean, showIcon, lines, GIFT_COLOR);
    }

    /** A banner for a "deserve" gift, flagged by its colour. */
    public View createBannerViewWithFlag(LiveToolDanmuBean bean, ViewGroup parent, boolean showIcon, int lines) {
        return build(bean, showIcon, lines, DESERVE_COLOR);
    }

    /**
     * Shows a banner again for a new hit of the same gift: it takes the bean's text and plays its
     * pop; a banner not in the layout yet is added.
     */
    public void showBanner(View banner, LiveToolDanmuBean bean, ViewGroup parent) {
        banner.setTag(bean);
        ((TextView) banner.findViewWithTag(TEXT_TAG)).setText(text(bean));
        if (banner.getParent() == null) {
            parent.addView(banner);
        }
        ScaleAnimation pop = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, banner.getWidth() / 2f, banner.getHeight() / 2f);
        pop.setDuration(300);
        banner.startAnimation(pop);
    }

    private static final String TEXT_TAG = "banner_text";

    private View build(LiveToolDanmuBean bean, boolean showIcon, int lines, int color) {
        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(color);
        int padding = DensityUtil.dp2px(activity, 6);
        banner.setPadding(padding, padding, padding, padding);
        if (showIcon && bean.getIconBitmap() != null) {
            ImageView icon = new ImageView(activity);
            icon.setImageBitmap(bean.getIconBitmap());
            int side = DensityUtil.dp2px(activity, 28);
            banner.addView(icon, new LinearLayout.LayoutParams(side, side));
        }
        TextView text = new TextView(activity);
        text.setTag(TEXT_TAG);
        text.setTextColor(Color.WHITE);
        text.setMaxLines(lines);
        text.setText(text(bean));
        banner.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.setTag(bean);
        return banner;
    }

    private static String text(LiveToolDanmuBean bean) {
        return bean.getFromName() + " " + bean.getContent() + " " + bean.getBoxName() + bean.getHitCount();
    }
}
