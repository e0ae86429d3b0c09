/*
 * Feeds one emoticon grid page with a square image per file name, in the list's order. Each cell
 * is 32dp on a side, and its bitmap comes from FileUtils.loadFaceBitmap using the name without
 * "icon_" and ".png".
 */
package com.dy.live.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dy.live.util.DensityUtil;
import com.dy.live.util.FileUtils;

import java.util.List;

/** One page of the emoticon grid: each cell shows the picture of a face file "icon_name.png". */
class FaceAdapter extends BaseAdapter {

    private final List<String> faces;
    private final Context context;

    FaceAdapter(List<String> faces, Context context) {
        this.faces = faces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when it is an ImageView; size and picture are set again each time
        // because a reused cell still shows its last face.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int side = DensityUtil.dp2px(context, 32);
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        // "icon_12.png" becomes "12"; replace removes every occurrence of each piece, not only the
        // prefix and suffix.
        String name = faces.get(position).replace("icon_", "").replace(".png", "");
        image.setImageBitmap(FileUtils.loadFaceBitmap(name, 0));
        return image;
    }
}
