/*
 * Binds the apply-room screen's nine view fields to views looked up by id in the given source, and
 * puts click listeners on the category, agreement-link and commit views. unbind sets the same nine
 * fields back to null. Each field goes through the same two steps: findRequiredView locates the
 * view by id, then castView converts it to the field's type. Both calls carry a description used
 * in their error messages.
 */
package com.dy.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ApplyLiveRoomActivity$$ViewBinder<T extends ApplyLiveRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The inflated
        // layout must therefore contain every id bound here, and the description string names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
        target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = finder.findRequiredView(source, R.id.set_live_cate, "field 'setLiveCate' and method 'onClick'");
        target.setLiveCate = finder.castView(view, R.id.set_live_cate, "field 'setLiveCate'");
        // The listener is built from both this binder and the target activity. The three views
        // given listeners here are the same three ids listed in the activity's @OnClick
        // annotation.
        view.setOnClickListener(new ApplyLiveRoomClickListener(this, target));
        view = finder.findRequiredView(source, R.id.applyLayout, "field 'applyLayout'");
        target.applyLayout = finder.castView(view, R.id.applyLayout, "field 'applyLayout'");
        view = finder.findRequiredView(source, R.id.edt_phone_num, "field 'edtPhoneNum'");
        target.edtPhoneNum = finder.castView(view, R.id.edt_phone_num, "field 'edtPhoneNum'");
        view = finder.findRequiredView(source, R.id.phonelayout, "field 'phonelayout'");
        target.phonelayout = finder.castView(view, R.id.phonelayout, "field 'phonelayout'");
        view = finder.findRequiredView(source, R.id.check_box1, "field 'checkBox1'");
        target.checkBox1 = finder.castView(view, R.id.check_box1, "field 'checkBox1'");
        view = finder.findRequiredView(source, R.id.readme, "field 'readme' and method 'onClick'");
        target.readme = finder.castView(view, R.id.readme, "field 'readme'");
        view.setOnClickListener(new ApplyLiveRoomClickListener2(this, target));
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view.setOnClickListener(new ApplyLiveRoomClickListener3(this, target));
    }

    /**
     * Only the fields are cleared. The click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.btnClose = null;
        target.actionbarTitle = null;
        target.setLiveCate = null;
        target.applyLayout = null;
        target.edtPhoneNum = null;
        target.phonelayout = null;
        target.checkBox1 = null;
        target.readme = null;
        target.commit = null;
    }
}
