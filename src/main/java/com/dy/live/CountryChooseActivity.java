/*
 * Shows countries as an expandable list, grouped under names from CountryDataProvider, with every
 * group open at the start. initData gets the group names and then the countries for those names.
 * It hands both lists to CountryExpandableAdapter and installs the group-click, child-click and
 * slide-bar letter listeners, each of which receives this activity.
 */
package com.dy.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.adapter.CountryExpandableAdapter;
import com.dy.live.base.BaseActivity;
import com.dy.live.bean.StringPair;
import com.dy.live.data.CountryDataProvider;
import com.dy.live.view.SlideBar;

import java.util.List;

/**
 * 选择国家
 */
public class CountryChooseActivity extends BaseActivity {
  @Bind(R.id.listview)
  ExpandableListView listview;
  @Bind(R.id.float_letter)
  TextView floatLetter;
  @Bind(R.id.slideBar)
  SlideBar slideBar;


  private CountryExpandableAdapter adapter;
  /**
   * Package-visible; these are the same list objects given to the adapter.
   */
  List<String> groupNames;
  List<List<StringPair>> countriesByGroup;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_country_choose);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void initData() {
    ((TextView) findViewById(R.id.actionbar_title)).setText("选择国家");
    // Passing null removes the list's default expand/collapse indicator.
    listview.setGroupIndicator(null);
    CountryDataProvider cdp = new CountryDataProvider(this);
    groupNames = cdp.getGroupNames();
    countriesByGroup = cdp.getCountriesByGroup(groupNames);
    adapter = new CountryExpandableAdapter(groupNames, countriesByGroup, this);
    listview.setAdapter(adapter);
    // Expands each group the adapter reports, so all countries are visible without tapping a
    // header.
    for (int i = 0; i < adapter.getGroupCount(); i++) {
      listview.expandGroup(i);
    }

    listview.setOnGroupClickListener(new CountryChooseGroupClickListener(this));

    listview.setOnChildClickListener(new CountryChooseChildClickListener(this));

    slideBar.setOnTouchLetterChangeListenner(new CountryLetterListener(this));

  }


  @Override
  protected void loadGifts() {

  }

  @Override
  @OnClick({R.id.float_letter, R.id.slideBar})
  public void onClick(View v) {
    switch (v.getId()) {

    }

  }
}
