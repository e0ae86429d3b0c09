/*
 * Wires the screen-recording activity's layout to its fields. bind looks up each view id in the
 * source through the Finder, casts it to the field's declared type, stores it on the target, and
 * attaches debounced click listeners that all forward to the target's single onClick. unbind
 * clears the same fields so the activity no longer holds the views. bind has to run after the
 * layout exists, because every lookup is required.
 */
package com.dy.live;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve the activity or any subclass, since every assignment
 * goes through T.
 */
public class RecorderScreenActivity$$ViewBinder<T extends com.dy.live.RecorderScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent. A layout
    // missing any of these views therefore stops binding at that point rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.btnStartLive, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = finder.castView(view, R.id.btnStartLive, "field 'btnStartLive'");
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one. doClick then forwards to the activity's shared onClick, which dispatches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'onClick'");
    target.btnHome = finder.castView(view, R.id.btnHome, "field 'btnHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
    view = finder.findRequiredView(source, R.id.txtLiveCount, "field 'txtLiveCount'");
    target.txtLiveCount = finder.castView(view, R.id.txtLiveCount, "field 'txtLiveCount'");
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.infoLayout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.listViewDanmu, "field 'listViewDanmu'");
    target.listViewDanmu = finder.castView(view, R.id.listViewDanmu, "field 'listViewDanmu'");
    view = finder.findRequiredView(source, R.id.fold_danmu_layout, "field 'foldDanmuLayout'");
    target.foldDanmuLayout = finder.castView(view, R.id.fold_danmu_layout, "field 'foldDanmuLayout'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    target.listviewGiftDanmu = finder.castView(view, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    view = finder.findRequiredView(source, R.id.gift_recorder_layout, "field 'giftRecorderLayout'");
    target.giftRecorderLayout = finder.castView(view, R.id.gift_recorder_layout, "field 'giftRecorderLayout'");
    view = finder.findRequiredView(source, R.id.irregularities_layout, "field 'irregularitiesLayout'");
    target.irregularitiesLayout = finder.castView(view, R.id.irregularities_layout, "field 'irregularitiesLayout'");
    // btnClose gets only a listener and no field stores it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Twelve fields are cleared, matching the twelve assigned in bind; the click listeners set on
    // the views are left in place.
    target.actionbarTitle = null;
    target.btnStartLive = null;
    target.btnHome = null;
    target.txtSpeed = null;
    target.txtLiveCount = null;
    target.infoLayout = null;
    target.listViewDanmu = null;
    target.foldDanmuLayout = null;
    target.danmuLayout = null;
    target.listviewGiftDanmu = null;
    target.giftRecorderLayout = null;
    target.irregularitiesLayout = null;
  }
}
