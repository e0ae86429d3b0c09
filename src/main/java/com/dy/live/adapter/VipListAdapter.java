/*
 * RecyclerView adapter that shows one round avatar per ranked viewer and opens a detail dialog
 * when an avatar is tapped. Binding builds the avatar URL from the bean's icon and loads it
 * through the shared ImageLoader. The same placeholder shows while loading, for an empty URI and
 * on failure. The holder's click reads the bean at its current position from items and passes it
 * to VipInfoDialog. The dialog's onCreate inflates its layout and then fills avatar, nickname and
 * level medal through bindInfo.
 */
package com.dy.live.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.dy.live.R;
import com.dy.live.bean.LevelInfo;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.RankStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.VipViewHolder> {

    /**
     * Replaced wholesale by the constructor and by setItems. setItems does not notify the
     * RecyclerView, so callers must trigger the refresh.
     */
    ArrayList<RankBean> items = new ArrayList<>();
    Context context;

    public VipListAdapter(Context context, ArrayList<RankBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<RankBean> items) {
        this.items = items;
    }


    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_vip_view, null);
        VipViewHolder vipViewHolder = new VipViewHolder(itemView);

        return vipViewHolder;
    }

    @Override
    public void onBindViewHolder(VipViewHolder holder, int positon) {
        if (items != null && items.size() >= 0) {
            RankBean bean = items.get(positon);
            if (bean != null) {
                // Resets to the placeholder before loading so a recycled holder does not briefly
                // show the previous viewer's avatar.
                holder.avatar.setImageResource(R.drawable.image_avatar_round);
                ImageLoader loader = ImageLoader.getInstance();

                // Initialization runs on every bind so the loader is configured before
                // displayImage is used.
                loader.init(ImageLoaderConfiguration.createDefault(context));

                // RGB_565 uses half the memory of ARGB_8888 per pixel and drops alpha; images are
                // cached both in memory and on disk.
                DisplayImageOptions o = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_avatar_round)
                        .showImageForEmptyUri(R.drawable.image_avatar_round)
                        .showImageOnFail(R.drawable.image_avatar_round)
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

                String avaUrl = AvatarUrlManager.getInstance(context).buildAvatarUrl(bean.getIcon()
                        , "");
                Logger.e("xxx", "avaURL =- " + avaUrl);
                loader.displayImage(avaUrl, holder.avatar, o);
            }

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder registers itself as the avatar's listener, so only taps on the image open the
     * dialog.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatar;

        public VipViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.live_vip_iv);
            avatar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The bean is read from items at click time, using the holder's current position. A
            // list swapped in through setItems is therefore the one consulted.
            RankBean bean = items.get(getPosition());
            if (bean != null) {
                VipInfoDialog vipInfoDialog = new VipInfoDialog(v.getContext(), R.style
                        .MyDialogStyle, bean);
                vipInfoDialog.show();
            }
        }
    }

    /**
     * Inner class tied to the adapter instance; DialogCloseListener in this package dismisses it
     * from the close button.
     */
    class VipInfoDialog extends Dialog implements View.OnClickListener {


        ImageView avatarView;
        TextView nicknameView;
        ImageView closeButton;

        ImageView levelView;

        Context context;

        RankBean bean;

        /**
         * The view holder uses this constructor with MyDialogStyle; the other constructor uses the
         * default dialog theme.
         */
        public VipInfoDialog(Context context, int theme, RankBean bean) {
            super(context, theme);
            this.context = context;
            this.bean = bean;
        }

        public VipInfoDialog(Context context, RankBean bean) {
            super(context);
            this.context = context;
            this.bean = bean;
        }

        /**
         * Views exist only after setContentView, so bindInfo must run after it, here at the end of
         * onCreate.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_vip_info);
            avatarView = (ImageView) findViewById(R.id.img_Avatar);
            nicknameView = (TextView) findViewById(R.id.dialog_spanned_nickname);
            closeButton = (ImageView) findViewById(R.id.dialog_btn_close);
            closeButton.setOnClickListener(new DialogCloseListener(this));

            levelView = (ImageView) findViewById(R.id.lev);


            bindInfo(this.bean);

        }

        /**
         * Loads the avatar and sets the nickname, then looks up level info in RankStore and loads
         * its medal picture into levelView. The lookup sits in a try, so any exception there still
         * leaves avatar and nickname shown.
         */
        public void bindInfo(RankBean bean) {
            String url = AvatarUrlManager.getInstance(context).buildAvatarUrl(bean.getIcon(),
                    "");
            Logger.e("xxx", "ava url = " + url);
            ImageLoader loader = ImageLoader.getInstance();

            loader.init(ImageLoaderConfiguration.createDefault(context));

            DisplayImageOptions o = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_avatar_round)
                    .showImageForEmptyUri(R.drawable.image_avatar_round)
                    .showImageOnFail(R.drawable.image_avatar_round)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            String avatarUrl = AvatarUrlManager.getInstance(context).buildAvatarUrl(bean
                    .getIcon(), "");
            loader.displayImage(avatarUrl, avatarView, o);
            nicknameView.setText(bean.getNickName());

            try {
                LevelInfo levelInfo = RankStore.getInstance(context).getRankInfo(bean.getLevel()
                );
                // No medal is loaded when the level has no info or an empty picture URL, leaving
                // levelView as inflated.
                if (levelInfo != null && !TextUtils.isEmpty(levelInfo.medalPic)) {
                    loader.displayImage(levelInfo.medalPic, levelView);
                    Logger.e("xxx", "lev url = " + levelInfo.medalPic);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {

            // Dismisses only for the close button id; other ids are ignored.
            switch (v.getId()) {
                case R.id.dialog_btn_close:
                    this.dismiss();
                    break;
            }
        }


    }


}
