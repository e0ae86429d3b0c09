/*
 * Shows a ranking list of RankBean rows. Each row gets the nickname, a level medal found through
 * RankStore and either a top-three icon or a one-based number. It also gets an up, down or balance
 * arrow from the rank score string. With showAvatar set, rows also load an avatar, get wider
 * padding and use white names.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.dy.live.R;
import com.dy.live.bean.LevelInfo;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.RankStore;
import com.dy.live.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class RankListAdapter extends BaseListAdapter<RankBean> {

    private Context context;
    /**
     * Read in every getView, so a change applies to rows bound after the next refresh.
     */
    private boolean showAvatar = false;

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    /**
     * The same list handed to the base class, and getView reads this field directly.
     */
    private List<RankBean> rankBeans;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    private int padding;

    public RankListAdapter(List<RankBean> rankBeans, Context context) {
        super(rankBeans);
        this.context = context;
        this.rankBeans = rankBeans;
        // Initializes the process-wide ImageLoader singleton with a default configuration from
        // this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Avatars show the round placeholder while loading, for an empty URI and on failure. They
        // are cached in memory and on disk as RGB_565 bitmaps.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_avatar_round)
                .showImageForEmptyUri(R.drawable.image_avatar_round)
                .showImageOnFail(R.drawable.image_avatar_round)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.rank_list_item, null);
        }
        // The 10 dp padding in pixels is computed once from the first bound row's context. Zero
        // marks it as not yet computed.
        if (padding == 0) {
            padding = DensityUtil.dp2px(parent.getContext(),10.0F);
        }
        // Child views are looked up through ViewCache.findView on every bind instead of through a
        // holder class.
        LinearLayout mainLayout = ViewCache.findView(convertView, R.id.item_mainlayout);

        ImageView avatarIv = ViewCache.findView(convertView, R.id.live_rank_avatar_iv);
        TextView nameTxt = ViewCache.findView(convertView, R.id.name_txt);
        TextView rankTxt = ViewCache.findView(convertView, R.id.rank_txt);
        ImageView levelIv = ViewCache.findView(convertView, R.id.lever_icon);
        ImageView rankIconIv = ViewCache.findView(convertView, R.id.rank_icon);
        ImageView upOrDownIv = ViewCache.findView(convertView, R.id.up_or_down_icon);

        RankBean rankBean = rankBeans.get(position);
        String level = rankBean.getLevel();
        Logger.debug("tag", "rankBean:" + rankBean.toString());

        if(showAvatar){
            Logger.e("xxx","ava url = " + AvatarUrlManager.getInstance(context).buildAvatarUrl(rankBean.getIcon(), ""));
            imageLoader.displayImage(AvatarUrlManager.getInstance(context).buildAvatarUrl(rankBean.getIcon(), ""), avatarIv, displayOptions);
            avatarIv.setVisibility(View.VISIBLE);
            // Left and right get twice the base padding and top and bottom get the base value, for
            // example 20 and 10 when the base is 10 px.
            mainLayout.setPadding(padding*2,padding,padding*2,padding);
            nameTxt.setTextColor(Color.parseColor("#ffffff"));
        }else {
            nameTxt.setTextColor(Color.parseColor("#5d5d5d"));
        }
        // The level string selects a LevelInfo. A missing entry or an empty medal URL leads to the
        // clearing branch.
        LevelInfo info = RankStore.getInstance(parent.getContext()).getRankInfo(level);
        if (null != info && !TextUtils.isEmpty(info.medalPic)) {
            imageLoader.displayImage(info.medalPic, levelIv);
            Logger.e("xxx","lev url = " + info.medalPic);
        } else {
            // Cancelling first stops a load still pending for this recycled view from landing
            // after the image is cleared.
            imageLoader.cancelDisplayTask(levelIv);
            levelIv.setImageDrawable(null);
        }

        nameTxt.setText(rankBean.getNickName());

        // Positions 0 to 2 get the first, second and third icons. Later rows print position + 1,
        // so position 3 shows "4".
        if (position == 0) {
            rankIconIv.setBackgroundResource(R.drawable.icon_rank_first);
        } else if (position == 1) {
            rankIconIv.setBackgroundResource(R.drawable.icon_rank_second);
        } else if (position == 2) {
            rankIconIv.setBackgroundResource(R.drawable.icon_rank_third);
        } else {
            rankTxt.setText(String.valueOf(position + 1));
        }

        // Visibility is reset on every bind, so a recycled view shows exactly one of the icon or
        // the number.
        if (position == 0 || position == 1 || position == 2) {
            rankIconIv.setVisibility(View.VISIBLE);
            rankTxt.setVisibility(View.GONE);
        } else {
            rankIconIv.setVisibility(View.GONE);
            rankTxt.setVisibility(View.VISIBLE);
        }

        // A rank score of "1" shows the up icon and "-1" the down icon. Any other value, including
        // null, shows the balance icon.
        if ("1".equals(rankBean.getRankScore())) {
            upOrDownIv.setImageResource(R.drawable.up_icon);
        } else if ("-1".equals(rankBean.getRankScore())) {
            upOrDownIv.setImageResource(R.drawable.down_icon);
        } else {
            upOrDownIv.setImageResource(R.drawable.balance_icon);
        }

        return convertView;
    }

}
