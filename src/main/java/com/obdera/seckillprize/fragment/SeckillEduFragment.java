/*
 * Tabbed product list. It reads the list from its arguments and splits it by type into courses
 * (type "0") and books (types "1" and "2"). The pager gets a 全部 tab for the whole list, plus
 * course and book tabs only when each has items. Every page is a SeckillTypeFragment built from
 * its list, and the first item's type decides whether courses or books come first.
 */
package com.obdera.seckillprize.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.businesscommon.fragment.BaseModelFragment;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommon.widget.viewpager.NoScrollViewPager;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.SeckillEduViewPagerAdapter;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀详情列表页
 */

public class SeckillEduFragment extends BaseModelFragment {
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private SeckillEduViewPagerAdapter viewPagerAdapter;
    private List<GetSecKillProductListsBean.ResultBean> list;
    private List<String> titles = new ArrayList<>();


    /**
     * The cast requires a Serializable List such as ArrayList; any other list fails here with
     * ClassCastException.
     */
    public static SeckillEduFragment newInstance(List<GetSecKillProductListsBean.ResultBean> list) {
        Bundle args = new Bundle();
        args.putSerializable("seckill_list", (Serializable) list);
        SeckillEduFragment fragment = new SeckillEduFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.seckill_edu_fragment);
        tabLayout = (TabLayout) findViewById(R.id.seckill_edu_tab);
        viewPager = (NoScrollViewPager) findViewById(R.id.seckill_edu_vp);
        // Reads back the list stored under the same key by newInstance; the cast is unchecked.
        list = (List<GetSecKillProductListsBean.ResultBean>) getArguments().getSerializable("seckill_list");
        setViewPager(getChildFragmentManager(), list);
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return null;
    }

    public void setViewPager(FragmentManager fragmentManager, List<GetSecKillProductListsBean.ResultBean> list) {
        // Clearing both lists lets a second call rebuild the tabs instead of appending to them.
        fragments.clear();
        titles.clear();

        List<GetSecKillProductListsBean.ResultBean> courseList = new ArrayList<>();
        List<GetSecKillProductListsBean.ResultBean> bookList = new ArrayList<>();
        // A null list fails here. Items with an empty or other type go into neither sub-list but
        // still appear under 全部. That tab uses the original items, while the sub-lists hold
        // clone() results.
        for (GetSecKillProductListsBean.ResultBean resultBean : list) {
            if (!TextUtils.isEmpty(resultBean.getType())) {
                switch (resultBean.getType()) {
                    case "0":
                        courseList.add((GetSecKillProductListsBean.ResultBean) resultBean.clone());
                        break;
                    case "1":
                        bookList.add((GetSecKillProductListsBean.ResultBean) resultBean.clone());
                        break;
                    case "2":
                        bookList.add((GetSecKillProductListsBean.ResultBean) resultBean.clone());
                        break;
                }
            }
        }


        titles.add("全部");
        // Needs at least one item. If the first item's type is "0", courses come before books;
        // otherwise books come first. Types 1, 0, 2 give 全部, 图书, 课程.
        if ("0".equals(list.get(0).getType())) {
            if (!ListUtil.isEmpty(courseList)) {
                titles.add("课程");
            }
            if (!ListUtil.isEmpty(bookList)) {
                titles.add("图书");
            }
        } else {
            if (!ListUtil.isEmpty(bookList)) {
                titles.add("图书");
            }
            if (!ListUtil.isEmpty(courseList)) {
                titles.add("课程");
            }
        }

        // fragments ends up index-aligned with titles, and the adapter receives the two together.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            if ("全部".equals(title)) {
                fragments.add(SeckillTypeFragment.newInstance(list));
            } else if ("课程".equals(title)) {
                fragments.add(SeckillTypeFragment.newInstance(courseList));
            } else if ("图书".equals(title)) {
                fragments.add(SeckillTypeFragment.newInstance(bookList));
            }
        }

        viewPagerAdapter = new SeckillEduViewPagerAdapter(fragmentManager, fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        //tab与viewpager联动
        tabLayout.setupWithViewPager(viewPager);
        // There are at most three pages, so a limit equal to the tab count keeps every page alive
        // instead of recreating it on swipes.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setCurrentItem(0);
        for (int i = 0, size = tabLayout.getTabCount(); i < size; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.seckill_tab);
            TextView tvTabTitle = tabAt.getCustomView().findViewById(R.id.seckill_tab_tv);
            // Only the first tab's text starts selected, matching setCurrentItem(0).
            if (i == 0) {
                tvTabTitle.setSelected(true);
            }
            tvTabTitle.setText(titles.get(i));

        }

    }
}
