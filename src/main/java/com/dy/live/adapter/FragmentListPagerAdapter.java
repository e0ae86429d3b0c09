/*
 * A FragmentPagerAdapter that pages through a list of fragments given at construction. A null list
 * gives zero pages. The list is used as passed, so changes to it reach the pager only after
 * notifyDataSetChanged.
 */
package com.dy.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at that index, or null when no list was given.
        return fragments != null ? fragments.get(position) : null;
    }

}
