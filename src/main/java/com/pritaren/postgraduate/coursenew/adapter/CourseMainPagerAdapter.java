/*
 * Feeds a fixed list of fragments and their titles to a FragmentPagerAdapter, pairing them by
 * index. Both lists are kept by reference. The page count follows the fragment list alone.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
     * titles needs at least as many entries as fragments.
     */
    public CourseMainPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Uses the FragmentPagerAdapter constructor that takes only the manager.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
