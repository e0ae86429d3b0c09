/*
 * Shows one danmu item that scrolls across the screen from right to left inside a DanmuSlotView.
 * bind fills in the title and subtitle, sizes the inner layout to the wider text plus fixed
 * padding, and loads an avatar image. startScroll then runs a linear horizontal animation whose
 * listener ends the item. removeSelf detaches the item from its slot and passes the slot to the
 * UIDanmuBroadcastWidget, so bind must have run before the scroll ends or removeSelf is called.
 */
package com.dy.live.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.bean.TextHolder;
import com.dy.live.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DanmuScrollView extends RelativeLayout {
    private RelativeLayout mainLayout;
    private TextView userInfoText;
    private TextView contentText;
    private ImageView avatarImage;
    private DanmuSlotView slot;
    /**
     * Pixel width of the inner layout, computed in bind; the animation also moves the view this
     * far past the left edge.
     */
    private int width;
    /**
     * Scroll speed in pixels per second, which startScroll uses to derive the animation duration.
     */
    private int speed = 150;
    private Context context;
    private TextHolder danmu;
    /**
     * Set by bind; DanmuRemoveTask reaches it to dispatch queued danmu after this view is removed.
     */
    UIDanmuBroadcastWidget widget;
    public DanmuScrollView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_danmu_scroll_layout, this);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        userInfoText = (TextView) view.findViewById(R.id.user_info_txt);
        contentText = (TextView) view.findViewById(R.id.content_txt);
        avatarImage = (ImageView) view.findViewById(R.id.avatar_img);

        setBackgroundColor(getResources().getColor(R.color.transparent));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setOnClickListener(new DanmuClickListener(this));
    }

    public void bind(TextHolder danmu, DanmuSlotView slot, UIDanmuBroadcastWidget widget) {
        this.slot = slot;
        this.widget = widget;
        this.danmu = danmu;
        SpannableStringBuilder titleSpan = danmu.getTitle();
        userInfoText.setText(titleSpan);
        // Title width is the measured text width plus 20dp of padding.
        int titleW = (int) userInfoText.getPaint().measureText(titleSpan.toString()) + DensityUtil.dp2px(getContext(), 20);

        SpannableStringBuilder subtitleSpan = danmu.getSubtitle();

        contentText.setText(subtitleSpan);
        int subtitleW = (int) contentText.getPaint().measureText(subtitleSpan.toString()) + DensityUtil.dp2px
                (getContext(), 15);

        // The layout width is the larger text width plus 100dp; for example, titleW 200px and
        // subtitleW 260px at density 1 give 260 + 100 = 360px.
        width = subtitleW > titleW ? subtitleW : titleW;
        width += DensityUtil.dp2px(getContext(), 100);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(layoutParams);

        // The avatar URL is read from the holder's text field.
        loadAvatar(danmu.getText());
    }

    private void loadAvatar(String url) {
        ImageLoader instance = ImageLoader.getInstance();
        // On every call, the global ImageLoader is initialised with a default configuration before
        // the image is displayed into avatarImage.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(getContext());
        instance.init(configuration);

        instance.displayImage(url, avatarImage);

    }

    final void removeSelf() {
        // The view leaves the slot before the slot is passed to recycleView.
        slot.removeView(this);
        widget.recycleView(slot);
    }

    public void startScroll() {
        int sw = DensityUtil.getScreenWidth(context);
        // The animation starts at x = screen width, just off the right edge, and ends at x =
        // -width, once the item's right edge has cleared the left edge.
        TranslateAnimation animation = new TranslateAnimation(sw, -width, 0, 0);
        // duration in ms for the whole distance at "speed" pixels per second
        int duration = 1000 * (sw + width) / speed;
        // For example, a 1080px screen, width 360 and speed 150 give 1000 * 1440 / 150 = 9600 ms.
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        // DanmuRemoveTask receives this listener and reaches this view through it to remove the
        // view and dispatch the next queued danmu.
        animation.setAnimationListener(new DanmuAnimationListener(this));
        startAnimation(animation);
    }


}
