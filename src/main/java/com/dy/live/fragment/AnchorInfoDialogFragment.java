/*
 * Builds its whole view in code, with no layout file: a centered white column padded by 20 dp,
 * holding a 64 dp avatar and one text line per fact. A tap anywhere on the column closes the
 * dialog. The data is read once, when the view is created, from the application and session
 * singletons, so later changes to the room are not shown while the dialog is open.
 */
package com.dy.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.DensityUtil;

/**
 * The anchor's card, opened from the portrait live screen's anchor area: avatar, nickname, room
 * id, fans and weight of the current room.
 */
public class AnchorInfoDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp2px turns the dp value into pixels for this device's density.
        int padding = DensityUtil.dp2px(getActivity(), 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ImageView avatar = new ImageView(getActivity());
        int size = DensityUtil.dp2px(getActivity(), 64);
        // A null bitmap from the application leaves the image view empty.
        avatar.setImageBitmap(SoraApplication.getInstance().getAvatar());
        layout.addView(avatar, new LinearLayout.LayoutParams(size, size));

        addLine(layout, UserSession.getInstance().getNickname(), 18);
        RoomBean room = SoraApplication.getInstance().getRoom();
        // Without a room, only the avatar and the nickname are shown.
        if (room != null) {
            addLine(layout, "房间号: " + room.getId(), 14);
            addLine(layout, "粉丝: " + room.getFans(), 14);
            addLine(layout, "体重: " + room.getOwerWeight(), 14);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }

    private void addLine(LinearLayout layout, String text, int sizeSp) {
        TextView line = new TextView(getActivity());
        line.setText(text);
        // setTextSize with one argument takes sp, so 18 and 14 follow the user's font-size
        // setting.
        line.setTextSize(sizeSp);
        line.setTextColor(Color.DKGRAY);
        line.setGravity(Gravity.CENTER);
        layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
