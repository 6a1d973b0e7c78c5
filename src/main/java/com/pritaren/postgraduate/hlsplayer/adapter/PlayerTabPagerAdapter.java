/*
 * Pages tab fragments that are kept in two parallel lists, filled by addTab, and keeps them alive
 * across paging. instantiateItem goes through showFragment, which lets FragmentPagerAdapter find
 * or attach the fragment and then shows it. destroyItem only hides the fragment stored at that
 * position, so a fragment that was attached once stays in the FragmentManager. Both transactions
 * use commitAllowingStateLoss, so they still run after state has been saved.
 */
package com.pritaren.postgraduate.hlsplayer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION: 播放器页面头部tab的适配器
 */

public class PlayerTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return showFragment(container, position);
    }

    public PlayerTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
    }

    @Override
    public int getCount() {
        return  fragments != null ? fragments.size() : 0;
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
     * Appends to both lists so fragment i keeps title i. Nothing is notified, so tabs should be
     * added before the adapter is attached or followed by a refresh.
     */
    public void addTab(Fragment fragment, String tabName) {
        fragments.add(fragment);
        titles.add(tabName);

    }

    /**
     * 显示Fragment
     */
    public Fragment showFragment(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // 显示 Fragment
        fragmentManager.beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 不销毁Fragment，只是将其隐藏
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hides the fragment taken from the list at this position, not the passed object.
        Fragment old = fragments.get(position);
        fragmentManager.beginTransaction()
                .hide(old)
                .commitAllowingStateLoss();
    }
}
