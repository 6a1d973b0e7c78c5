/*
 * Keeps a FixedIndicatorView and a ViewPager on the same index in both directions. A tab selection
 * moves the pager, and the pager's onPageSelected moves the indicator and reports the new and
 * previous index to an optional listener. setAdapter gives one fragment adapter to both: the pager
 * uses it for pages, and the indicator reaches it through a TabAdapter that forwards the count and
 * tab views, so tab and page counts match. preIndex carries the previous page from one page event
 * to the next.
 */
package com.obdera.businesscommon.widget.indicator.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Joins a FixedIndicatorView and a ViewPager of fragments: a tap on a tab shows its page, and a
 * page change selects its tab.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int tabIndex, int preIndex);
    }

    /**
     * Pages are fragments; each tab view comes from getViewForTab.
     */
    public abstract static class IndicatorFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page the ViewPager last made primary, set in setPrimaryItem; null until the pager
         * first calls it, or when the object is not a Fragment.
         */
        private Fragment currentFragment;

        public IndicatorFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * FragmentPagerAdapter only asks for a position whose fragment its FragmentManager does
         * not already hold, so getFragmentForPage is not called again for a page whose fragment is
         * still kept.
         */
        @Override
        public Fragment getItem(int position) {
            return getFragmentForPage(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = object instanceof Fragment ? (Fragment) object : null;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }

    protected final FixedIndicatorView indicatorView;
    protected final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    /**
     * -1 until setAdapter or the first page event, so a page change before setAdapter reports -1
     * as the previous index.
     */
    private int preIndex = -1;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new FixedIndicatorView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Jumps without animation; the resulting onPageSelected then updates the indicator
                // and the listener.
                IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                // Read before it is overwritten so the listener gets the page being left, e.g.
                // moving from page 1 to page 3 reports (3, 1).
                int pre = preIndex;
                preIndex = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(position, pre);
                }
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicatorView.setAdapter(new FixedIndicatorView.TabAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return adapter.getViewForTab(position, convertView, container);
            }
        });
        // Seeds preIndex with the pager's current item so the first page change reports a real
        // previous index.
        preIndex = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(preIndex);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // The indicator is set directly because ViewPager raises onPageSelected only when the item
        // actually changes.
        viewPager.setCurrentItem(item, smoothScroll);
        indicatorView.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
