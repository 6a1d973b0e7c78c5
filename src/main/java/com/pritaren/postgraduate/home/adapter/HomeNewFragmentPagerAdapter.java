/*
 * Feeds a ViewPager with caller-supplied fragments and titles it from a parallel list of tabs. The
 * page count comes from the tabs, so position i expects both fragments and tabs to have an entry
 * at i. instantiateItem replaces any fragment the FragmentManager already holds under a page's tag
 * with the list's fragment. getItemPosition forces every page to be rebuilt on
 * notifyDataSetChanged.
 */
package com.pritaren.postgraduate.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.home.entity.FeedsTabInfo;

import java.util.List;

public class HomeNewFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Source of page titles and of the page count.
     */
    private List<FeedsTabInfo.TabInfo> tabs;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;


    @Override
    public Fragment getItem(int i) {
        // Returns null when the fragment list is shorter than the tab list or is null.
        if (!ListUtil.isValidIndex(this.fragments, i)) {
            return null;
        }
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return ListUtil.size(tabs);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when the tabs are null or empty or the entry is null.
        String title = "";
        if (this.tabs != null && tabs.size() > 0 ) {
            FeedsTabInfo.TabInfo tab = this.tabs.get(position);
            if(tab!=null) {
                title = tab.getTitle();
            }
        }

        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored by tag rather than the one in the list.
        // When they differ, the old one is removed and the list's fragment is added under the same
        // tag, all in one transaction. Later lookups by that tag then find the new fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        Fragment newFragment = getItem(position);
        if (newFragment != null && fragment != newFragment) {
            FragmentTransaction trx = fragmentManager.beginTransaction();
            trx.remove(fragment);
            trx.add(container.getId(), newFragment, tag);
            trx.attach(newFragment);
            // Commits even after the host's state has been saved, instead of throwing.
            trx.commitAllowingStateLoss();
            return newFragment;
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        //这可能因为notifyDataSetChanged()二调用
        return POSITION_NONE;
    }

    /**
     * The manager is kept for the replacement transactions in instantiateItem. The two lists are
     * held by reference, so changes the caller makes later show up after notifyDataSetChanged.
     */
    public HomeNewFragmentPagerAdapter(FragmentManager fm, List<FeedsTabInfo.TabInfo> tabs, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.tabs = tabs;
        this.fragments = fragments;
    }
}
