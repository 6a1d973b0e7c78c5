package com.pritaren.postgraduate.coursenew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CourseMainPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    private List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Passes a null FragmentManager. fragments and titles must be set before use, and titles needs
     * at least as many entries as fragments.
     */
    protected CourseMainPagerAdapter() {
        super(null);
    }
}
