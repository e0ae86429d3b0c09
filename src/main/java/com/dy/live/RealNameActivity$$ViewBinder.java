/*
 * Looks up the required main_layout view for RealNameActivity's mainLayout field in bind, and
 * clears that field in unbind.
 */
package com.dy.live;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.mainLayout = null;
    }
    
}
