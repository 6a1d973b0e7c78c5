/*
 * Pages a fixed list of prebuilt RankListView pages, with matching titles, in a ViewPager. Each
 * page view serves as its own key: instantiateItem adds it to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.obdera.seckillprize.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.view.RankListView;

import java.util.List;

public class RanListViewPagerAdapter extends PagerAdapter {

    private List<RankListView> views;
    private List<String> titles;

    public RanListViewPagerAdapter(List<RankListView> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return ListUtil.size(views);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        // For an invalid position or a null view nothing is added, and null is returned as the
        // key.
        if (ListUtil.isValidIndex(views, position) && views.get(position) != null) {
            view = views.get(position);
            container.addView(views.get(position));
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by index; a missing or null title yields an empty string.
        if (ListUtil.isValidIndex(titles, position) && titles.get(position) != null) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }
}
