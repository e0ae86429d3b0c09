/*
 * Turns a tap on a country row into the activity's result: the chosen country and its mobile area
 * code are returned with RESULT_OK, and the chooser closes.
 */
package com.dy.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dy.live.bean.StringPair;

import java.util.List;

class CountryChooseChildClickListener implements ExpandableListView.OnChildClickListener {
    final CountryChooseActivity activity;

    CountryChooseChildClickListener(CountryChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        // countriesByGroup holds one list of StringPair per group, and the group and child
        // positions index into it. first is sent as the country and second as the area code.
        StringPair sp = (StringPair) ((List) activity.countriesByGroup.get(groupPosition)).get(childPosition);
        intent.putExtra("country", sp.first);
        intent.putExtra("mobile_area_code", sp.second);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        return false;
    }
}
