/*
 * Pager adapter base that checks each page the FragmentManager hands back, for instance one
 * restored by tag after a state restore, against the fragment getItem supplies, and swaps in
 * getItem's instance when they differ.
 */
package com.obdera.baselib.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

/**
 * 若FragmentManager恢复的fragment与getItem返回的不是同一实例，则替换为getItem返回的fragment
 */

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;


    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // getItem is called here and again below, so it should return the same cached fragment for
        // a position; a fresh instance on each call makes this test always true.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }


}
