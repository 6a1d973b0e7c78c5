/*
 * Supplies a ViewPager with pages from two lists passed in at construction, which the adapter
 * keeps by reference rather than copying. The page count comes from the fragment list alone. Each
 * page's fragment and title are looked up by position. An index outside the fragment list yields
 * null, and one outside the title list falls back to the base adapter's title.
 */
package com.pritaren.postgraduate.liveclass.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.baselib.adapter.BaseFragmentPagerAdapter;
import com.obdera.dlconfig.util.ListUtil;

import java.util.ArrayList;

/**
 * 直播课ViewPager适配器
 *
 */
public class LiveClassViewPagerAdapter extends BaseFragmentPagerAdapter {

    /** fragment列表 */
    private ArrayList<Fragment> fragments;

    /** 标题列表 */
    private ArrayList<String> titles;

    /**
     * The two lists are matched by index, so titles.get(i) labels fragments.get(i); a shorter
     * title list simply leaves the later pages on the default title.
     */
    public LiveClassViewPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return ListUtil.size(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        if (ListUtil.isValidIndex(fragments, position)) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ListUtil.isValidIndex(titles, position)) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
