/*
 * Backs a home-page ViewPager that, after setTutorships, always holds exactly one
 * HomeFirstInnerFragment. Page titles come from the tutorship categories by position. Until
 * setTutorships runs, the page count is 0. refresh finds the current page in this adapter's own
 * list, asks it to reload if it is a HomeFirstInnerFragment, and then reports completion through
 * the callback. instantiateItem and getItemPosition work the same way as in the other pager
 * adapter: stale fragments are replaced and every page is rebuilt on change.
 */
package com.pritaren.postgraduate.home.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.fragment.HomeStickFirstFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeStickFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    /**
     * Only changed by setTutorships, which clears it and adds one fragment, so its size is 0 or 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Supplies titles only. It does not set the page count.
     */
    private ArrayList<TutorshipDbBean> tutorships;

    public HomeStickFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns null before the first setTutorships.
        if (fragments.size() == 0) {
            return null;
        }
        return fragments.get(i);

    }


    public void attachPager(ViewPager pager, HomeStickFirstFragment.RefreshCallback callback) {
        if (getFragment(pager, pager.getCurrentItem()) == null) {
        }
    }

    /**
     * The current page's feed reloads its rows, or gives its no-network word, and ends its own pull; then the
     * home tab's pull ends.
     */
    public void refresh(ViewPager pager, HomeStickFirstFragment.RefreshCallback callback) {
        // The pager supplies only the current index. The fragment is taken from this adapter's
        // list, not from the FragmentManager.
        Fragment fragment = getFragment(pager, pager.getCurrentItem());
        if (fragment instanceof HomeFirstInnerFragment) {
            ((HomeFirstInnerFragment) fragment).refreshData();
        }
        callback.onRefreshFinish();
    }

    @Nullable
    public Fragment getFragment(ViewPager pager, int position) {
        if (AppDownloader.isValidIndex(fragments, position)) {
            return fragments.get(position);
        }
        return null;
    }



    @Override
    public int getCount() {
        // 0 before setTutorships and 1 after, whatever the number of tutorships.
        return AppDownloader.size(fragments);

    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        String title="";
        // A position with no matching tutorship, or a null entry, gets an empty title.
        if (tutorships != null && tutorships.size() > 0) {
            if(position < tutorships.size()) {
                TutorshipDbBean tutorship = tutorships.get(position);
                if (tutorship != null) {
                    title= tutorship.getSCategoryName();
                }
            }
        }

        return title;
    }

    /**
     * The previously held list is cleared and dropped before the new one is stored.
     */
    public void setTutorships(ArrayList<TutorshipDbBean> tutorships) {
        if (this.tutorships != null) {
            this.tutorships.clear();
            this.tutorships = null;
        }
        this.tutorships = tutorships;

        fragments.clear();
        Bundle bundle = new Bundle();
        // The single page gets an empty Bundle, so it receives no category arguments from here.
        fragments.add(HomeFirstInnerFragment.newInstance(bundle));

        // Together with POSITION_NONE, this makes the pager drop its old page and instantiate the
        // new fragment.
        this.notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Swaps a fragment the FragmentManager restored under this page's tag for the one in the
        // list, keeping the tag.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        Fragment newFragment = getItem(position);
        if (newFragment != null && fragment != newFragment) {
            FragmentTransaction trx = fragmentManager.beginTransaction();
            trx.remove(fragment);
            trx.add(container.getId(), newFragment, tag);
            trx.attach(newFragment);
            trx.commitAllowingStateLoss();
            return newFragment;
        }

        return fragment;
    }


    @Override
    public int getItemPosition(Object object) {
        //要这个才配合destroyItem刷新
        return POSITION_NONE;
    }

}
