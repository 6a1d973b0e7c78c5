/*
 * Makes each ViewPager position show the fragment that getItem currently returns, even when the
 * FragmentManager hands back an older instance stored under that page's tag.
 */
package com.obdera.dlliveuikit.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;


    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // Identity check: if the restored or cached fragment is not the current one, it is removed
        // and the new one is added under the same tag in a single transaction. Allowing state loss
        // lets this run after the activity state has been saved.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }


}
