/*
 * Binds the billboard screen's five fields by id and puts click listeners on four of them: close,
 * the billboard text, the apply layout and commit. Only the title gets no listener. unbind nulls
 * all five fields.
 */
package com.dy.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeRoomBillboardActivity$$ViewBinder<T extends ChangeRoomBillboardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is missing, so the layout must
        // contain each id bound here.
        view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
        view.setOnClickListener(new BillboardClickListener(this, target));
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = finder.findRequiredView(source, R.id.edt_roomBillboard, "field 'edtRoomBillboard' and method 'onClick'");
        target.edtRoomBillboard = finder.castView(view, R.id.edt_roomBillboard, "field 'edtRoomBillboard'");
        // The edit field also gets a click listener, matching its id in the activity's @OnClick
        // list. In onClick that id falls to the default branch.
        view.setOnClickListener(new BillboardClickListener2(this, target));
        view = finder.findRequiredView(source, R.id.applyLayout, "field 'applyLayout' and method 'onClick'");
        target.applyLayout = finder.castView(view, R.id.applyLayout, "field 'applyLayout'");
        view.setOnClickListener(new BillboardClickListener3(this, target));
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view.setOnClickListener(new BillboardClickListener4(this, target));
    }

    @Override public void unbind(T target) {
        target.btnClose = null;
        target.actionbarTitle = null;
        target.edtRoomBillboard = null;
        target.applyLayout = null;
        target.commit = null;
    }
}
