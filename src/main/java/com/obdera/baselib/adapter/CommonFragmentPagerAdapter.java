/*
 * State-saving pager adapter over a fragment list and a parallel title list; a position outside
 * either list yields a null fragment or an empty title.
 */
package com.obdera.baselib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdera.dlconfig.util.ListUtil;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Passes a null FragmentManager to the base, so an instance built this way has no manager to
     * add pages through.
     */
    protected CommonFragmentPagerAdapter() {
        super(null);
    }

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (!ListUtil.isIndexValid(fragments, position))
            return null;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(fragments);
    }

    /**
     * Delegates to the base, which reports every page as unchanged, so notifyDataSetChanged keeps
     * the existing page fragments rather than rebuilding them.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (!ListUtil.isIndexValid(titles, position))
            return "";
        return titles.get(position);
    }
}
