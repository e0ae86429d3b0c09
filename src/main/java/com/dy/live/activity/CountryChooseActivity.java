/*
 * Shows countries in an expandable list grouped under section titles, with every group expanded.
 * CountryDataLoader supplies the titles and then builds the groups from those same titles, and
 * both lists go to CountryListAdapter. Group clicks, child clicks and SlideBar letter changes are
 * each handled by their own listener class that holds this activity.
 */
package com.dy.live.activity;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.adapter.CountryListAdapter;
import com.dy.live.bean.CountryBean;
import com.dy.live.data.CountryDataLoader;
import com.dy.live.widgets.SlideBar;

import java.util.List;

/**
 * 国家选择页面
 */
public class CountryChooseActivity extends BaseActivity{

    List<List<CountryBean>> countryGroups;

    List<String> groupTitles;

    ExpandableListView countryList;

    TextView floatLetterView;

    private SlideBar slideBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_choose;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        countryList= (ExpandableListView) findViewById(R.id.listview);
        floatLetterView= (TextView) findViewById(R.id.float_letter);
        slideBar= (SlideBar) findViewById(R.id.slideBar);

        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getResString(R.string.txt_title_chooseCountry));

        // Removes the default expand/collapse arrow, since all groups are opened below.
        countryList.setGroupIndicator(null);
        CountryDataLoader dataLoader=new CountryDataLoader(this);
        groupTitles=dataLoader.getGroupTitles();
        // The groups come from the same title list that is passed to the adapter next.
        countryGroups=dataLoader.getCountryGroups(groupTitles);
        CountryListAdapter countryListAdapter=new CountryListAdapter(groupTitles,countryGroups,this);
        countryList.setAdapter(countryListAdapter);
        // Expands every group the adapter reports, after the adapter is set.
        for(int i=0;i<countryListAdapter.getGroupCount();i++){
            countryList.expandGroup(i);
        }
        countryList.setOnGroupClickListener(new CountryGroupClickListener(this));
        countryList.setOnChildClickListener(new CountryChildClickListener(this));

        slideBar.setOnTouchLetterChangeListenner(new CountryLetterChangeListener(this));
    }

    @Override
    protected void loadData() {

    }
}
