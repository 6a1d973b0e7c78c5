/*
 * Keeps a FixedIndicatorView and a ViewPager on the same index in both directions, fed by one
 * Adapter that gives both the tab and the page views. A tab tap jumps the pager. A page change
 * selects the tab without notifying the indicator's select listener, so the two do not call each
 * other in a loop.
 */
package com.obdera.businesscommon.widget.indicator.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdera.businesscommon.widget.indicator.view.slidebar.SlideBar;

/**
 * Joins a FixedIndicatorView and a ViewPager whose pages are plain views.
 */
public class IndicatorHelper {

    /**
     * Tab views from getTabView, page views from getPageView.
     */
    public abstract static class Adapter extends PagerAdapter {

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract View getPageView(int position, View convertView, ViewGroup container);

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // convertView is null. If getPageView returns a view that still has a parent, it is
            // detached first, because addView throws IllegalStateException for a child that
            // already has one.
            View page = getPageView(position, null, container);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            // The page view is its own key: isViewFromObject compares by identity and destroyItem
            // removes it.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;

    public IndicatorHelper(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new FixedIndicatorView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // false jumps straight to the page without animating.
                IndicatorHelper.this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator's setCurrentItem does not call its select listener, so this does
                // not send the pager back to itself.
                IndicatorHelper.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setSlideBar(SlideBar slideBar) {
        indicatorView.setScrollBar(slideBar);
    }

    public void setAdapter(final Adapter adapter) {
        // Both the pages and the tabs count from the same adapter, so their sizes agree.
        viewPager.setAdapter(adapter);
        indicatorView.setAdapter(new FixedIndicatorView.TabAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return adapter.getTabView(position, convertView, container);
            }
        });
        // The indicator's setAdapter may start from a different tab than the pager's page, so it
        // is aligned to the pager here.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        // The pager's index is returned, which the listeners keep equal to the indicator's.
        return viewPager.getCurrentItem();
    }
}
