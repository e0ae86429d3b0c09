/*
 * Generated ButterKnife binder that fills DanmuHelperActivity's view fields from the given source
 * and attaches its click listeners, and clears those fields again on unbind. bind looks up each id
 * with findRequiredView and casts it to the field's type with castView. For six ids it also
 * attaches a listener object built from this binder and the target. The lottery, settings and
 * rank-list buttons get only a listener and no field. unbind nulls the thirteen fields bound here
 * and leaves the listeners on the views.
 */
package com.dy.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.dy.live.R;

public class DanmuHelperActivity$$ViewBinder<T extends DanmuHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is overwritten by the next id.
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method, so that failure says which binding broke.
    view = finder.findRequiredView(source, R.id.toggle_vibrate, "field 'toggleVibrate' and method 'onClick'");
    target.toggleVibrate = finder.castView(view, R.id.toggle_vibrate, "field 'toggleVibrate'");
    view.setOnClickListener(new DanmuHelperClickListener(this, target));
    view = finder.findRequiredView(source, R.id.liveTimeLong, "field 'liveTimeLong'");
    target.liveTimeLong = finder.castView(view, R.id.liveTimeLong, "field 'liveTimeLong'");
    view = finder.findRequiredView(source, R.id.fold1, "field 'danmuFolder' and method 'onClick'");
    target.danmuFolder = finder.castView(view, R.id.fold1, "field 'danmuFolder'");
    view.setOnClickListener(new DanmuHelperClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.danmu_autoScroll, "field 'danmuAutoScroll'");
    target.danmuAutoScroll = finder.castView(view, R.id.danmu_autoScroll, "field 'danmuAutoScroll'");
    view = finder.findRequiredView(source, R.id.helper_LiveCount, "field 'helperLiveCount'");
    target.helperLiveCount = finder.castView(view, R.id.helper_LiveCount, "field 'helperLiveCount'");
    view = finder.findRequiredView(source, R.id.helper_danmu_list, "field 'helperDanmuList'");
    target.helperDanmuList = finder.castView(view, R.id.helper_danmu_list, "field 'helperDanmuList'");
    view = finder.findRequiredView(source, R.id.msg_left, "field 'msgLeft'");
    target.msgLeft = finder.castView(view, R.id.msg_left, "field 'msgLeft'");
    view = finder.findRequiredView(source, R.id.helper_danmu_area, "field 'helperDanmuArea'");
    target.helperDanmuArea = finder.castView(view, R.id.helper_danmu_area, "field 'helperDanmuArea'");
    view = finder.findRequiredView(source, R.id.helper_gift_list, "field 'helperGiftList'");
    target.helperGiftList = finder.castView(view, R.id.helper_gift_list, "field 'helperGiftList'");
    view = finder.findRequiredView(source, R.id.helper_gift_float_list, "field 'helperGiftFloatList'");
    target.helperGiftFloatList = finder.castView(view, R.id.helper_gift_float_list, "field 'helperGiftFloatList'");
    view = finder.findRequiredView(source, R.id.helper_gift_area, "field 'helperGiftArea'");
    target.helperGiftArea = finder.castView(view, R.id.helper_gift_area, "field 'helperGiftArea'");
    view = finder.findRequiredView(source, R.id.orientation_tip_layout, "field 'orientationTipLayout'");
    target.orientationTipLayout = finder.castView(view, R.id.orientation_tip_layout, "field 'orientationTipLayout'");
    view = finder.findRequiredView(source, R.id.fold2, "field 'giftFolder' and method 'onClick'");
    target.giftFolder = finder.castView(view, R.id.fold2, "field 'giftFolder'");
    view.setOnClickListener(new DanmuHelperClickListener3(this, target));
    // These three ids are looked up only to attach listeners, so the activity keeps no field for
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lottery, "method 'onClick'");
    view.setOnClickListener(new DanmuHelperClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.btnGotoSetting, "method 'onClick'");
    view.setOnClickListener(new DanmuHelperClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.btnGotoRankList, "method 'onClick'");
    view.setOnClickListener(new DanmuHelperClickListener6(this, target));
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to the old views only. The listeners stay on those
    // views, and a later bind, such as the one in the activity's onConfigurationChanged, attaches
    // new ones to the new views.
    target.toggleVibrate = null;
    target.liveTimeLong = null;
    target.danmuFolder = null;
    target.danmuAutoScroll = null;
    target.helperLiveCount = null;
    target.helperDanmuList = null;
    target.msgLeft = null;
    target.helperDanmuArea = null;
    target.helperGiftList = null;
    target.helperGiftFloatList = null;
    target.helperGiftArea = null;
    target.orientationTipLayout = null;
    target.giftFolder = null;
  }
}
