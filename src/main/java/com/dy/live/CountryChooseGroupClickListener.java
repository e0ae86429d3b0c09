/*
 * Group click handler for the country list. It consumes every group click by returning true, so
 * the list's default expand or collapse on tap does not happen.
 */
package com.dy.live;

import android.view.View;
import android.widget.ExpandableListView;

class CountryChooseGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CountryChooseActivity activity;

    CountryChooseGroupClickListener(CountryChooseActivity activity) {
        this.activity = activity;
    }

    // 分组不可点击
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
