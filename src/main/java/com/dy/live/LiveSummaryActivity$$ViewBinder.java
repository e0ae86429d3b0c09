/*
 * Binds the landscape summary screen's views onto a LiveSummaryActivity. bind looks up each
 * required view by id in the given source, casts it into the matching field of the target, and
 * attaches a click listener to the five share icons and the confirm button. unbind sets the same
 * eleven fields back to null. bind has to run after the layout is in place, because every lookup
 * is required.
 */
package com.dy.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LiveSummaryActivity$$ViewBinder<T extends LiveSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this description string when the id is absent
    // from the layout, so a layout without any one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.img_Avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_Avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_anchorName, "field 'txtAnchorName'");
    target.txtAnchorName = finder.castView(view, R.id.txt_anchorName, "field 'txtAnchorName'");
    view = finder.findRequiredView(source, R.id.tmp_tv1, "field 'tmpTv1'");
    target.tmpTv1 = finder.castView(view, R.id.tmp_tv1, "field 'tmpTv1'");
    view = finder.findRequiredView(source, R.id.txt_maxAudienceCount, "field 'txtMaxAudienceCount'");
    target.txtMaxAudienceCount = finder.castView(view, R.id.txt_maxAudienceCount, "field 'txtMaxAudienceCount'");
    view = finder.findRequiredView(source, R.id.txt_liveTimeLength, "field 'txtLiveTimeLength'");
    target.txtLiveTimeLength = finder.castView(view, R.id.txt_liveTimeLength, "field 'txtLiveTimeLength'");
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = finder.castView(view, R.id.share_wechat, "field 'shareWechat'");
    // Each clickable view gets its own listener object, built from this binder and the target; the
    // description on the lookup above names both the field and method 'onClick' only for the error
    // text.
    view.setOnClickListener(new LiveSummaryClickListener1(this,target));
    view = finder.findRequiredView(source, R.id.share_circle, "field 'shareCircle' and method 'onClick'");
    target.shareCircle = finder.castView(view, R.id.share_circle, "field 'shareCircle'");
    view.setOnClickListener(new LiveSummaryClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = finder.castView(view, R.id.share_qq, "field 'shareQq'");
    view.setOnClickListener(new LiveSummaryClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onClick'");
    target.shareQzone = finder.castView(view, R.id.share_qzone, "field 'shareQzone'");
    view.setOnClickListener(new LiveSummaryClickListener4(this,target));
    view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo' and method 'onClick'");
    target.shareWeibo = finder.castView(view, R.id.share_weibo, "field 'shareWeibo'");
    view.setOnClickListener(new LiveSummaryClickListener5(this,target));
    view = finder.findRequiredView(source, R.id.txt_btn_ok, "field 'txtBtnOk' and method 'onClick'");
    target.txtBtnOk = finder.castView(view, R.id.txt_btn_ok, "field 'txtBtnOk'");
    view.setOnClickListener(new LiveSummaryClickListener6(this,target));
  }

  @Override public void unbind(T target) {
    // Clears every field that bind assigned, in the same order, so after this call none of the
    // eleven fields refers to a view.
    target.imgAvatar = null;
    target.txtAnchorName = null;
    target.tmpTv1 = null;
    target.txtMaxAudienceCount = null;
    target.txtLiveTimeLength = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeibo = null;
    target.txtBtnOk = null;
  }
}
