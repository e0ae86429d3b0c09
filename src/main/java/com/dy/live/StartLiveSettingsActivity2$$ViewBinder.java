/*
 * Binds the start-live settings screen's views to the activity's fields and clears them again.
 * bind looks up each required view by id in the source, casts it into the matching field and, for
 * clickable views, attaches a fresh listener built from this binder and the target. unbind sets
 * the same fifteen fields back to null, so it belongs after bind, and code that reads these fields
 * afterwards sees null.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the start-live settings screen's views. Each of the twelve clickable views gets its own
 * debounced listener, which hands the click to the activity's onClick.
 */
public class StartLiveSettingsActivity2$$ViewBinder<T extends StartLiveSettingsActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every step uses the same resource id for the lookup and the cast. The description string names
   * the field, plus 'onClick' for clickable views, and only appears in ButterKnife's error when a
   * required view is absent, in which case binding stops there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be set right after its own
    // lookup, before the next lookup reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.live_close1, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.live_close1, "field 'btnClose'");
    // Each clickable view gets its own listener class, the close button's without a number and the
    // rest numbered one to eleven, which makes twelve listeners for fifteen bound fields.
    view.setOnClickListener(new StartLiveSettingsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_live_cover, "field 'coverLayout' and method 'onClick'");
    target.coverLayout = finder.castView(view, R.id.img_live_cover, "field 'coverLayout'");
    view.setOnClickListener(new StartLiveSettings2ClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view.setOnClickListener(new StartLiveSettings2ClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.txt_live_cover, "field 'txtLiveCover' and method 'onClick'");
    target.txtLiveCover = finder.castView(view, R.id.txt_live_cover, "field 'txtLiveCover'");
    view.setOnClickListener(new StartLiveSettings2ClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.btn_edit_cover, "field 'btnEditCover' and method 'onClick'");
    target.btnEditCover = finder.castView(view, R.id.btn_edit_cover, "field 'btnEditCover'");
    view.setOnClickListener(new StartLiveSettings2ClickListener4(this, target));
    // check_pic is bound as a field only, with no click listener, like mainLayout and
    // classifyGrid.
    view = finder.findRequiredView(source, R.id.check_pic, "field 'check_pic'");
    target.check_pic = finder.castView(view, R.id.check_pic, "field 'check_pic'");
    view = finder.findRequiredView(source, R.id.txt_cover_rules, "field 'txtCoverRules' and method 'onClick'");
    target.txtCoverRules = finder.castView(view, R.id.txt_cover_rules, "field 'txtCoverRules'");
    view.setOnClickListener(new StartLiveSettings2ClickListener5(this, target));
    // The category grid is bound as a field only; bind attaches no click listener to it here.
    view = finder.findRequiredView(source, R.id.live_classify_grid, "field 'classifyGrid'");
    target.classifyGrid = finder.castView(view, R.id.live_classify_grid, "field 'classifyGrid'");
    view = finder.findRequiredView(source, R.id.setting_start_live, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = finder.castView(view, R.id.setting_start_live, "field 'btnStartLive'");
    view.setOnClickListener(new StartLiveSettings2ClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = finder.castView(view, R.id.share_wechat, "field 'shareWechat'");
    view.setOnClickListener(new StartLiveSettings2ClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.share_circle, "field 'shareCircle' and method 'onClick'");
    target.shareCircle = finder.castView(view, R.id.share_circle, "field 'shareCircle'");
    view.setOnClickListener(new StartLiveSettings2ClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = finder.castView(view, R.id.share_qq, "field 'shareQq'");
    view.setOnClickListener(new StartLiveSettings2ClickListener9(this, target));
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onClick'");
    target.shareQzone = finder.castView(view, R.id.share_qzone, "field 'shareQzone'");
    view.setOnClickListener(new StartLiveSettings2ClickListener10(this, target));
    view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo' and method 'onClick'");
    target.shareWeibo = finder.castView(view, R.id.share_weibo, "field 'shareWeibo'");
    view.setOnClickListener(new StartLiveSettings2ClickListener11(this, target));
  }

  /**
   * Only the field references are dropped; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.btnClose = null;
    target.coverLayout = null;
    target.cover = null;
    target.txtLiveCover = null;
    target.btnEditCover = null;
    target.check_pic = null;
    target.txtCoverRules = null;
    target.classifyGrid = null;
    target.btnStartLive = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeibo = null;
  }
}
