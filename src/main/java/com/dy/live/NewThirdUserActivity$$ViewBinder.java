/*
 * Connects NewThirdUserActivity's annotated fields to views in its layout and sets click listeners
 * on five of them. Each listener is built with this binder and the target activity. bind must run
 * before the activity touches those fields. unbind nulls the fields again so the activity stops
 * holding the views.
 */
package com.dy.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dy.live.view.CleanEditText;

public class NewThirdUserActivity$$ViewBinder<T extends NewThirdUserActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // With ButterKnife, findRequiredView fails with the quoted description when the id is
        // missing, so every id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
        view.setOnClickListener(new NewThirdUserClickListener1(this, target));
        
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle' and method 'onClick'");
        target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view.setOnClickListener(new NewThirdUserClickListener2(this, target));
        
        view = finder.findRequiredView(source, R.id.user_txt, "field 'userTxt' and method 'onClick'");
        target.userTxt = finder.castView(view, R.id.user_txt, "field 'userTxt'");
        view.setOnClickListener(new NewThirdUserClickListener3(this, target));
        
        // The checkbox gets no listener; the activity only reads its checked state when
        // registering.
        target.agreementCb = finder.castView(finder.findRequiredView(source, R.id.agreement_cb, "field 'agreementCb'"), R.id.agreement_cb, "field 'agreementCb'");
        
        view = finder.findRequiredView(source, R.id.register_txt, "field 'registerTxt' and method 'onClick'");
        target.registerTxt = finder.castView(view, R.id.register_txt, "field 'registerTxt'");
        view.setOnClickListener(new NewThirdUserClickListener4(this, target));
        
        view = finder.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onClick'");
        target.doneBtn = finder.castView(view, R.id.done_btn, "field 'doneBtn'");
        view.setOnClickListener(new NewThirdUserClickListener5(this, target));
        
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields are cleared; the listeners set in bind stay attached to the views.
        target.btnClose = null;
        target.actionbarTitle = null;
        target.userTxt = null;
        target.agreementCb = null;
        target.registerTxt = null;
        target.doneBtn = null;
    }
    
}
