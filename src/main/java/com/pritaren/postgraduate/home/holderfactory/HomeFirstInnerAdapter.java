/*
 * Creates the view holders for the content of a first-level home tab and keeps each one it creates
 * so later calls can reach it. createHolder maps a viewType to a holder, gives holders the same
 * category, course and tutorship values in a Bundle, and records each non-null result. release and
 * setBannersPlaying then walk that recorded list, so they affect only holders made through this
 * adapter.
 */
package com.pritaren.postgraduate.home.holderfactory;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.holder.HomeBannerHolder;
import com.pritaren.postgraduate.home.holder.HomeEduCourseOperateHolder;
import com.pritaren.postgraduate.home.holder.HomeEduHotInfoHolder;
import com.pritaren.postgraduate.home.holder.HomeEduMarketHolder;
import com.pritaren.postgraduate.home.holder.HomeFirstInnerEduViewHolder;
import com.pritaren.postgraduate.home.holder.HomeMainInfoFlowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页一级Tab 内部数据的管理工厂
 */
public class HomeFirstInnerAdapter {

    private final List<HomeFirstInnerEduViewHolder> holders;
    /**
     * Keyed by viewType rather than by adapter position; a second holder of the same viewType
     * replaces the first here, while holders keeps both.
     */
    private final SparseArray<HomeFirstInnerEduViewHolder> holdersByPosition;
    private final String firstCategoryId;
    private final String secCategoryId;
    private final String courseEduId;
    private final String secCategoryName;
    private final TutorshipDbBean tutorshipBean;
    private final HomeFirstInnerFragment fragment;
    /**
     * Set only for viewType 14 and overwritten by each later type-14 holder, so it points at the
     * most recent info-flow holder.
     */
    private HomeMainInfoFlowHolder infoFlowHolder;

    /**
     * The parameter order is firstCategoryId, courseEduId, then secCategoryId, which differs from
     * the field order; swapping the two middle Strings still compiles but sends the wrong ids into
     * every holder's Bundle.
     */
    public HomeFirstInnerAdapter(String firstCategoryId, String courseEduId,
                                 String secCategoryId, String secCategoryName,
                                 TutorshipDbBean tutorshipBean, HomeFirstInnerFragment fragment) {
        this.firstCategoryId = firstCategoryId;
        this.secCategoryId = secCategoryId;
        this.courseEduId = courseEduId;
        this.secCategoryName = secCategoryName;
        this.tutorshipBean = tutorshipBean;
        holders = new ArrayList<>();
        holdersByPosition = new SparseArray<>();
        this.fragment = fragment;
    }

    public HomeFirstInnerEduViewHolder createHolder(ViewGroup parent, int viewType) {
        HomeFirstInnerEduViewHolder holder;
        // A fresh Bundle with the same five values is built on every call, so each holder gets its
        // own Bundle; the tutorship key is spelled tutorshipBbBean, and readers must use that
        // exact spelling.
        Bundle arg = new Bundle();
        arg.putString("firstCategoryID", firstCategoryId);
        arg.putString("secCategoryID", secCategoryId);
        arg.putString("courseEduID", courseEduId);
        arg.putString("secCategoryName", secCategoryName);
        arg.putSerializable("tutorshipBbBean", tutorshipBean);
        // Types 0 and 10 share the banner holder, 1 and 11 the market holder, and 2 and 13 the
        // course-operate holder; type 3 and any other unlisted value fall through to default.
        switch (viewType) {
            case 0:
                holder = HomeBannerHolder.create(parent, arg);
                break;
            case 1:
                holder = HomeEduMarketHolder.create(parent, arg);
                break;
            case 2:
                holder = HomeEduCourseOperateHolder.create(parent, arg);
                break;
            case 4:
                holder = HomeEduHotInfoHolder.create(parent, arg);
                break;
            // 这些类型不创建 holder
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
                // Callers must accept a null return for these types, and nothing is added to
                // holders or holdersByPosition for them.
                holder = null;
                break;
            case 10:
                holder = HomeBannerHolder.create(parent, arg);
                break;
            case 11:
                holder = HomeEduMarketHolder.create(parent, arg);
                break;
            case 13:
                holder = HomeEduCourseOperateHolder.create(parent, arg);
                break;
            case 14:
                // attachToRoot is false, so the view is not added to parent here, but parent still
                // supplies the layout params for the inflated root.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_info_flow_layout, parent, false);
                // The chained assignment stores the new holder both in holder, for the
                // registration below, and in infoFlowHolder.
                holder = infoFlowHolder = new HomeMainInfoFlowHolder(view, fragment);
                break;
            case 20:
                View tabHeightView = new View(parent.getContext());
                // The spacer is full width and as tall as the tutor_select_tab_layout_height
                // dimension, reserving room equal to that tab layout.
                LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceUtils.getDimensionPixelSize(R.dimen.tutor_select_tab_layout_height));
                tabHeightView.setLayoutParams(headParams);
                // The spacer is disabled and its onSelected is empty, so selecting it does
                // nothing.
                tabHeightView.setEnabled(false);
                holder = new HomeFirstInnerEduViewHolder(tabHeightView) {
                    @Override
                    public void onSelected(int position) {
                    }
                };
                break;
            default:
                // Unknown types get an empty TextView with a no-op holder, so outside the
                // null-returning types the caller always receives a holder.
                TextView textView = new TextView(parent.getContext());
                holder = new HomeFirstInnerEduViewHolder(textView) {
                    @Override
                    public void onSelected(int position) {

                    }
                };
                break;
        }
        // Only non-null holders are registered, so release and setBannersPlaying iterate without
        // meeting the null results of types 5 to 9 and 12.
        if (holder != null) {
            holders.add(holder);
            holdersByPosition.put(viewType, holder);
        }
        return holder;
    }


    /**
     * Calls refresh on every holder this adapter has created; the list itself is not cleared, so a
     * later call reaches the same holders again.
     */
    public void release() {
        if (holders != null) {
            for (HomeFirstInnerEduViewHolder holder : holders) {
                if (holder != null) {
                    holder.refresh();
                }
            }
        }
    }

    /**
     * Only holders created for viewType 0 or 10 are HomeBannerHolder instances, so only those are
     * resumed or paused and every other holder is skipped.
     */
    public void setBannersPlaying(boolean playing) {
        if (holders != null) {
            for (HomeFirstInnerEduViewHolder holder : holders) {
                if (holder instanceof HomeBannerHolder) {
                    if (playing) {
                        ((HomeBannerHolder) holder).resumeBanner();
                    } else {
                        ((HomeBannerHolder) holder).pauseBanner();
                    }
                }
            }
        }
    }
}
