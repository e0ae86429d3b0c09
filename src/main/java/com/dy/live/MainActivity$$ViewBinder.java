/*
 * Attaches MainActivity's view fields and click listeners to views found in a layout source, and
 * later detaches the fields. bind looks up each id through the ButterKnife Finder, casts the view
 * to the declared field type and stores it on the target. Six of the views also get a click
 * listener object built from this binder and the target. unbind belongs after bind; it clears the
 * ten view fields but leaves the listeners on the views.
 */
package com.dy.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dy.live.view.SettingsViewPager;
import com.github.siyamed.shapeimageview.CircularImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent from the source, and the quoted description names the
   * field or method that needed the view so the message points at it. The local variable view is
   * reused, so each setOnClickListener call must come directly after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_NickName, "field 'txtNickName'");
    target.txtNickName = finder.<TextView>castView(view, R.id.txt_NickName, "field 'txtNickName'");
    view = finder.findRequiredView(source, R.id.img_Avatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = finder.<CircularImageView>castView(view, R.id.img_Avatar, "field 'imgAvatar'");
    view.setOnClickListener(new MainClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.txt_roomID, "field 'txtRoomID'");
    target.txtRoomID = finder.<TextView>castView(view, R.id.txt_roomID, "field 'txtRoomID'");
    view = finder.findRequiredView(source, R.id.txt_FansNumber, "field 'txtFansNumber'");
    target.txtFansNumber = finder.<TextView>castView(view, R.id.txt_FansNumber, "field 'txtFansNumber'");
    view = finder.findRequiredView(source, R.id.txt_roomName, "field 'txtRoomName'");
    target.txtRoomName = finder.<TextView>castView(view, R.id.txt_roomName, "field 'txtRoomName'");
    view = finder.findRequiredView(source, R.id.txt_CameraSettings, "field 'txtCameraSettings' and method 'onClick'");
    target.txtCameraSettings = finder.<TextView>castView(view, R.id.txt_CameraSettings, "field 'txtCameraSettings'");
    view.setOnClickListener(new MainClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.txt_ScreenSettings, "field 'txtScreenSettings' and method 'onClick'");
    target.txtScreenSettings = finder.<TextView>castView(view, R.id.txt_ScreenSettings, "field 'txtScreenSettings'");
    view.setOnClickListener(new MainClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.vp_main_settings, "field 'vpMainSettings'");
    target.vpMainSettings = finder.<SettingsViewPager>castView(view, R.id.vp_main_settings, "field 'vpMainSettings'");
    view = finder.findRequiredView(source, R.id.txt_fishWeight, "field 'txtWeight'");
    target.txtWeight = finder.<TextView>castView(view, R.id.txt_fishWeight, "field 'txtWeight'");
    view = finder.findRequiredView(source, R.id.layout_guide_layer, "field 'layoutGuideLayer' and method 'onClick'");
    target.layoutGuideLayer = finder.<RelativeLayout>castView(view, R.id.layout_guide_layer, "field 'layoutGuideLayer'");
    view.setOnClickListener(new MainClickListener4(this, target));
    // This view and title_layout have no field on the target. They are looked up only to attach a
    // listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_live_assist, "method 'onClick'");
    view.setOnClickListener(new MainClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    view.setOnClickListener(new MainClickListener6(this, target));
  }

  @Override public void unbind(T target) {
    target.txtNickName = null;
    target.imgAvatar = null;
    target.txtRoomID = null;
    target.txtFansNumber = null;
    target.txtRoomName = null;
    target.txtCameraSettings = null;
    target.txtScreenSettings = null;
    target.vpMainSettings = null;
    target.txtWeight = null;
    target.layoutGuideLayer = null;
  }
}
