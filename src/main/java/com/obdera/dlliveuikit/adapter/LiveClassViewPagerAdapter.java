/*
 * Supplies a ViewPager with pages and tab titles from two parallel lists passed in by the caller,
 * held by reference, so the page count follows the fragment list alone.
 */
package com.obdera.dlliveuikit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlliveuikit.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;

public class LiveClassViewPagerAdapter extends BaseFragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabNames;

    public LiveClassViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> list) {
        super(fm);
        this.fragments = fragmentList;
        this.tabNames = list;
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (ListUtil.isValidIndex(fragments, position)) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When no name exists at this index, the base class title is used.
        if (ListUtil.isValidIndex(tabNames, position)) {
            return tabNames.get(position);
        }
        return super.getPageTitle(position);
    }
}
