/*
 * Looks up the required splashViewPager view for SplashActivity's mViewPager field in bind, and
 * nulls that field in unbind.
 */
package com.dy.live;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.splashViewPager, "field 'mViewPager'"), R.id.splashViewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target)
    {
        target.mViewPager = null;
    }
    
}
