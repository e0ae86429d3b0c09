/*
 * Plays full-screen gift effects (ef values "1" to "5": rocket, plane, kiss, car and ship)
 * strictly one at a time. showEffect keeps broadcasts whose gift has one of those ef values,
 * converts them, and enqueueEffect checks the GIF files in GiftFiles. When the files are present
 * the broadcast is queued and playNext runs; otherwise it is handed, together with this view, to a
 * download callback. playNext shows the head of broadcastQueue. EffectAnimationListener sets
 * isAnimating, then at the end hides the view, removes the head and schedules the next effect 800
 * ms later, so broadcastQueue and isAnimating are state shared between them.
 */
package com.dy.live.widgets.gift;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.xdanmuku.bean.GiftBroadcastBean;
import com.evmeto.lib.xdanmuku.bean.GiftNewBroadcastBean;
import com.dy.live.bean.GiftBean;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.c.DanmuBlockManager;
import com.dy.live.c.GiftFiles;
import com.dy.live.c.GiftManager;
import com.dy.live.g.ConnectionChecker;
import com.dy.live.g.DensityUtils;
import com.dy.live.widgets.GiftAnimationFactory;
import com.dy.livecore.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GiftEffectView extends RelativeLayout {

    private TextView nameView, contentView;
    private GifImageView rocketBottomImage;

    private GifImageView planeRightImage;
    private GifImageView carCenterImage;
    private GifImageView kissCenterImage;
    private GifImageView shipBottomImage;
    private GifImageView waterBottomImage;
    private RelativeLayout shipLayout;
    private RelativeLayout rocketLayout;
    private TextView nameLandscape, contentLandscape;
    private int maxWidth;
    private int minWidth;
    /**
     * The head is the effect playing or about to play. It leaves the queue only in onAnimationEnd.
     */
    List<GiftBroadcastBean> broadcastQueue;
    private Context context;
    private View rootView;
    /**
     * Set by EffectAnimationListener on start and end. While it is true, playNext returns without
     * touching the queue.
     */
    private boolean isAnimating = false;
    private GiftAnimationFactory animationFactory;
    private AnimationSet riseAnimation;
    /**
     * One instance each, reused for every car and ship effect. Each start replaces the listener
     * attached to them.
     */
    private AnimationSet fadeAnimation;
    /**
     * new Handler() binds to the Looper of the thread that constructs the view, so delayed
     * next-effect tasks run on that thread.
     */
    private Handler handler = new Handler();
    private int topMargin, bottomMargin;
    private boolean isLandscape;

    public GiftEffectView(Context context) {
        this(context, null);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gift_banner_view);
        // Defaults to false (portrait), unlike GiftBannerView, which reads the same styleable with
        // a default of true.
        isLandscape = ta.getBoolean(R.styleable.gift_banner_view_is_landscape_type, false);
        ta.recycle();

        // Order matters: initDimensions creates broadcastQueue, inflate attaches the layout to
        // this view, and bindViews needs the resulting rootView.
        initDimensions();
        rootView = inflate(context, R.layout.gift_effect_view, this);
        bindViews();
        initAnimations();
    }

    /**
     * AnimationSet(false) lets each child animation keep its own interpolator. The second set uses
     * a fresh factory instance.
     */
    private void initAnimations() {
        this.animationFactory = new GiftAnimationFactory();
        riseAnimation = new AnimationSet(false);
        riseAnimation.addAnimation(animationFactory.createRiseAlpha());
        riseAnimation.addAnimation(animationFactory.createRiseMove());

        animationFactory = new GiftAnimationFactory();
        fadeAnimation = new AnimationSet(false);
        fadeAnimation.addAnimation(animationFactory.createFadeAlpha());
        fadeAnimation.addAnimation(animationFactory.createFadeMove());

    }

    /**
     * The casts assume that gift_effect_view declares these ids with exactly these view types.
     */
    private void bindViews() {
        nameView = (TextView) rootView.findViewById(R.id.name);
        contentView = (TextView) rootView.findViewById(R.id.content);

        rocketLayout = (RelativeLayout) rootView.findViewById(R.id.rocket_layout);
        rocketBottomImage = (GifImageView) rootView.findViewById(R.id.rocket_bottom_iv);

        planeRightImage = (GifImageView) rootView.findViewById(R.id.plane_right_iv);
        carCenterImage = (GifImageView) rootView.findViewById(R.id.car_center_iv);
        kissCenterImage = (GifImageView) rootView.findViewById(R.id.kiss_center_iv);

        shipBottomImage = (GifImageView) rootView.findViewById(R.id.ship_bottom_iv);
        waterBottomImage = (GifImageView) rootView.findViewById(R.id.water_bottom_iv);
        shipLayout = (RelativeLayout) rootView.findViewById(R.id.mainlayout_ship);

        nameLandscape = (TextView) rootView.findViewById(R.id.name_landscape);
        contentLandscape = (TextView) rootView.findViewById(R.id.content_landscape);
    }

    private void initDimensions() {
        broadcastQueue = new ArrayList<>();
        minWidth = DensityUtils.dip2px(context, 230.0F);
        maxWidth = DensityUtils.dip2px(context, 235.0F);
        topMargin = DensityUtils.dip2px(context, 50.0F);
        bottomMargin = DensityUtils.dip2px(context, 40.0F);
    }

    /**
     * Broadcasts without a new-broadcast bean, with an unknown gift, or with an ef outside "1" to
     * "5" are dropped silently. The ef and the gift name are copied from GiftBean because convert
     * does not carry them.
     */
    public void showEffect(LiveToolDanmuBean data) {
        GiftNewBroadcastBean giftNewBroadcastBean = data.getGiftNewBroadcastBean();
        if (giftNewBroadcastBean != null) {
            String gfid = giftNewBroadcastBean.getGfid();
            GiftBean giftBean = GiftManager.getInstance().getGift(gfid);
            if (giftBean != null) {
                String ef = giftBean.getEf();
                if (TextUtils.equals(ef, "1")
                        || TextUtils.equals(ef, "2")
                        || TextUtils.equals(ef, "3")
                        || TextUtils.equals(ef, "4")
                        || TextUtils.equals(ef, "5")
                        ) {
                    GiftBroadcastBean giftBroadcastBean = convert(giftNewBroadcastBean);
                    giftBroadcastBean.setEf(ef);
                    giftBroadcastBean.setGiftname(giftBean.getName());
                    enqueueEffect(giftBroadcastBean);
                }
            }
        }
    }

    /**
     * Static and field-for-field, with no view state involved. uid goes into sid, which
     * updateTexts later checks against the block list, and level goes into lever.
     */
    public static GiftBroadcastBean convert(GiftNewBroadcastBean giftNewBroadcastBean) {
        GiftBroadcastBean giftBroadcastBean = new GiftBroadcastBean();
        giftBroadcastBean.setGfid(giftNewBroadcastBean.getGfid());
        giftBroadcastBean.setGfcnt(giftNewBroadcastBean.getGfcnt());
        giftBroadcastBean.setHits(giftNewBroadcastBean.getHits());
        giftBroadcastBean.setSid(giftNewBroadcastBean.getUid());
        giftBroadcastBean.setSrc_ncnm(giftNewBroadcastBean.getSrc_ncnm());
        giftBroadcastBean.setDw(giftNewBroadcastBean.getDw());
        giftBroadcastBean.setLever(giftNewBroadcastBean.getLevel());
        giftBroadcastBean.setRg(giftNewBroadcastBean.getRg());
        giftBroadcastBean.setPg(giftNewBroadcastBean.getPg());
        giftBroadcastBean.setIc(giftNewBroadcastBean.getIc());
        giftBroadcastBean.setCm(giftNewBroadcastBean.getCm());
        return giftBroadcastBean;
    }

    /**
     * Chooses the cached file and source URL by ef. The ship is routed separately because it needs
     * two files. An existing file means the broadcast is queued and played at once; a missing one
     * means downloadGif. Any exception, including a null ef reaching the string switch, is printed
     * and the broadcast is lost.
     */
    private void enqueueEffect(GiftBroadcastBean giftBroadcastBean) {
        try {
            GiftBean giftBean = GiftManager.getInstance().getGift(giftBroadcastBean.getGfid());
            if (giftBean == null)
                return;
            File destFile = null;
            String url = null;
            switch (giftBean.getEf()) {
                case "1":// 火箭
                    destFile = GiftFiles.rocketFile;
                    url = giftBean.getMobile_big_effect_icon_0();
                    break;
                case "2":// 飞机
                    destFile = GiftFiles.planeFile;
                    url = giftBean.getMobile_big_effect_icon_0();
                    break;
                case "3":// 亲吻
                    destFile = GiftFiles.kissFile;
                    url = giftBean.getM_ef_gif_1();
                    break;
                case "4":// 跑车
                    destFile = GiftFiles.carFile;
                    url = giftBean.getM_ef_gif_1();
                    break;
                case "5":// 游艇
                    downloadAndEnqueue(giftBroadcastBean);
                    return;
                default:
                    return;
            }
            if (destFile == null || !destFile.isFile()) {
                downloadGif(url, destFile, giftBroadcastBean);
            } else {
                broadcastQueue.add(giftBroadcastBean);
                playNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ship plays only when both the ship and water files exist. Otherwise gif1 goes to an
     * OkHttpUtils call chain with a ShipDownloadCallback, which is given the cache directory, the
     * ship file name, the second URL and the broadcast.
     */
    private void downloadAndEnqueue(GiftBroadcastBean giftBroadcastBean) {
        GiftBean giftBean = GiftManager.getInstance().getGift(giftBroadcastBean.getGfid());
        String gif1 = giftBean.getM_ef_gif_2();
        String gif2 = giftBean.getM_ef_gif_1();
        File destFile1 = GiftFiles.shipFile;
        File destFile2 = GiftFiles.waterFile;
        if (destFile1.isFile() && destFile2.isFile()) {
            broadcastQueue.add(giftBroadcastBean);
            playNext();
        } else
            OkHttpUtils.d().a(gif1).a().b(new ShipDownloadCallback(this, GiftFiles.cacheDir, GiftFiles.shipFile.getName(), gif2, giftBroadcastBean));
    }

    /**
     * Package-visible and final. It returns early while an effect is animating, so only one effect
     * plays at a time. The head is read but not removed here, so calling it twice before an
     * animation starts replays the same entry.
     */
    final void playNext() {
        if (isAnimating || broadcastQueue == null || broadcastQueue.size() < 0)
            return;
        GiftBroadcastBean giftBroadcastBean;
        try {
            giftBroadcastBean = broadcastQueue.get(0);
        } catch (NullPointerException np) {
            return;
        }
        // Texts are set before the animation starts, so they match the effect being shown.
        updateTexts(giftBroadcastBean);
        startEffect(giftBroadcastBean);
    }

    /**
     * Each ef maps to one view and one animation, and the rocket animation resource depends on
     * orientation. The kiss effect uses a 1-to-1 alpha animation lasting 3000 ms, which keeps the
     * GIF fully visible and only times the end callback. The ship's listener hides shipLayout,
     * while the animation itself runs on shipBottomImage.
     */
    private void startEffect(GiftBroadcastBean giftBroadcastBean) {
        switch (giftBroadcastBean.getEf()) {
            case "1":// 火箭
                int animRes = isLandscape ? R.anim.rocket_rise_anim : R.anim.rocket_rise_live_anim;
                Animation rocketAnimation = AnimationUtils.loadAnimation(context, animRes);
                startGifAnimation(rocketBottomImage, GiftFiles.rocketFile, rocketAnimation);
                break;
            case "2":// 飞机
                Animation planeAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_plane_rise);
                startGifAnimation(planeRightImage, GiftFiles.planeFile, planeAnimation);
                break;
            case "3":// 亲吻
                Animation kissAnimation = new AlphaAnimation(1, 1);
                kissAnimation.setDuration(3000);
                // loadGif skips views that already hold a drawable, so clearing it forces the kiss
                // GIF to be read from file again. The other views keep their first decoded GIF.
                kissCenterImage.setImageDrawable(null);
                startGifAnimation(kissCenterImage, GiftFiles.kissFile, kissAnimation);
                break;
            case "4":// 跑车
                startGifAnimation(carCenterImage, GiftFiles.carFile, fadeAnimation);
                break;
            case "5":// 游艇
                riseAnimation.setAnimationListener(new EffectAnimationListener(shipLayout));
                loadGif(shipBottomImage, GiftFiles.shipFile);
                loadGif(waterBottomImage, GiftFiles.waterFile);
                shipBottomImage.startAnimation(riseAnimation);
                shipLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The listener is attached before startAnimation, so the start callback reaches it and sets
     * isAnimating, and the end callback hides this same view.
     */
    private void startGifAnimation(GifImageView view, File destFile, Animation animation) {
        animation.setAnimationListener(new EffectAnimationListener(view));
        loadGif(view, destFile);
        view.startAnimation(animation);
        view.setVisibility(VISIBLE);
    }

    /**
     * In landscape mode the name is only updated when the sender is not blocked and the connection
     * is up; otherwise the previous name stays on screen. The content lines are always rewritten.
     */
    private void updateTexts(GiftBroadcastBean giftBroadcastBean) {
        if (isLandscape) {
            if (DanmuBlockManager.getInstance().isBlocked(giftBroadcastBean.getSid()) ||
                    !ConnectionChecker.isConnected()) {
            } else {
                nameLandscape.setText(giftBroadcastBean.getSrc_ncnm());
                nameView.setText(giftBroadcastBean.getSrc_ncnm());
            }
        } else {
            nameLandscape.setText(giftBroadcastBean.getSrc_ncnm());
            nameView.setText(giftBroadcastBean.getSrc_ncnm());
        }
        contentLandscape.setText("送给主播一个" + giftBroadcastBean.getGiftname());
        contentView.setText("送出" + giftBroadcastBean.getGiftname());
    }

    /**
     * Decodes only when the view has no drawable, so each view's GIF is read from disk once and
     * reused. On an IOException the stream is closed and the view receives a null drawable.
     */
    private void loadGif(GifImageView gifImageView, File file) {
        if (gifImageView.getDrawable() == null) {
            GifDrawable gifDrawable = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                gifDrawable = new GifDrawable(bis);
            } catch (IOException e) {
                e.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            gifImageView.setImageDrawable(gifDrawable);
        }
    }

    /**
     * A null or empty URL does nothing, so that broadcast is never queued.
     */
    private void downloadGif(String url, File destFile, GiftBroadcastBean giftBroadcastBean) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.d().a(url).a().b(
                    new GifDownloadCallback(this, GiftFiles.cacheDir, destFile.getName(), giftBroadcastBean));
        }
    }

    /**
     * Holds the view (or layout) that must be hidden when its animation ends.
     */
    public class EffectAnimationListener implements Animation.AnimationListener {
        private View view;

        public EffectAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Order: clear the flag, hide the view, drop the finished head, and only if more
            // remain, post a PlayNextTask holding this listener 800 ms later. That delay is the
            // gap between two effects.
            isAnimating = false;
            // Head removal sits inside this check, so a listener built with a null view would
            // leave the finished entry at the head.
            if (view != null) {
                view.setVisibility(GONE);
                if (broadcastQueue != null && broadcastQueue.size() > 0)
                    broadcastQueue.remove(0);
                if (broadcastQueue != null && broadcastQueue.size() > 0) {
                    handler.postDelayed(new PlayNextTask(this), 800);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
