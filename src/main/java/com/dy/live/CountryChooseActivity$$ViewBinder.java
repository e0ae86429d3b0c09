/*
 * Binds the list, the floating letter label and the slide bar of CountryChooseActivity to its
 * fields. It gives the letter label and the slide bar separate click listeners, each built from
 * this binder and the target. unbind clears the three fields but leaves the listeners on the
 * views.
 */
package com.dy.live;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dy.live.view.SlideBar;

public class CountryChooseActivity$$ViewBinder<T extends CountryChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.float_letter, "field 'floatLetter' and method 'onClick'");
    target.floatLetter = finder.castView(view, R.id.float_letter, "field 'floatLetter'");
    view.setOnClickListener(new CountryChooseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.slideBar, "field 'slideBar' and method 'onClick'");
    target.slideBar = finder.castView(view, R.id.slideBar, "field 'slideBar'");
    view.setOnClickListener(new CountryChooseAltClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.floatLetter = null;
    target.slideBar = null;
  }
}
