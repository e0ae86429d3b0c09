/*
 * Binds the views of LiveRoomSettingsActivity to its fields by id. It attaches click listeners to
 * the room name, the billboard, the category button, the start button and btnClose. Each listener
 * is built from this binder and the target. unbind nulls the eight fields but leaves the listeners
 * on the views.
 */
package com.dy.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LiveRoomSettingsActivity$$ViewBinder<T extends LiveRoomSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_roomID, "field 'txtRoomID'");
    target.txtRoomID = finder.castView(view, R.id.txt_roomID, "field 'txtRoomID'");
    // A view that is both a field and a click target is cast and stored first; the listener is
    // then set on the same view object.
    view = finder.findRequiredView(source, R.id.txt_roomName, "field 'txtRoomName' and method 'onClick'");
    target.txtRoomName = finder.castView(view, R.id.txt_roomName, "field 'txtRoomName'");
    view.setOnClickListener(new LiveRoomSettingsSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_roomBillBoard, "field 'txtRoomBillBoard' and method 'onClick'");
    target.txtRoomBillBoard = finder.castView(view, R.id.txt_roomBillBoard, "field 'txtRoomBillBoard'");
    view.setOnClickListener(new LiveRoomSettingsCoverClickListener(this, target));
    // The view with id category_txt is stored in the field qqTxt.
    view = finder.findRequiredView(source, R.id.category_txt, "field 'qqTxt'");
    target.qqTxt = finder.castView(view, R.id.category_txt, "field 'qqTxt'");
    view = finder.findRequiredView(source, R.id.change_category_btn, "field 'btnChangeCate' and method 'onClick'");
    target.btnChangeCate = finder.castView(view, R.id.change_category_btn, "field 'btnChangeCate'");
    view.setOnClickListener(new LiveRoomSettingsCategoryClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_goStart, "field 'btnGoStart' and method 'onClick'");
    target.btnGoStart = finder.castView(view, R.id.btn_goStart, "field 'btnGoStart'");
    view.setOnClickListener(new LiveRoomSettingsNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // btnClose gets a listener but no field.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view.setOnClickListener(new LiveRoomSettingsNoticeClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.txtRoomID = null;
    target.txtRoomName = null;
    target.txtRoomBillBoard = null;
    target.qqTxt = null;
    target.btnChangeCate = null;
    target.btnGoStart = null;
    target.mainLayout = null;
  }
}
