/*
 * Replaces the layout manager inside a HomeBanner's ViewPager2 with one whose smooth scrolls take
 * the banner's configured scroll time, so page changes animate for a fixed duration.
 * applyScrollSpeed swaps the manager on the pager's RecyclerView. It then uses reflection to swap
 * it in the ViewPager2 field and in the page transformer and scroll event adapters, which hold
 * their own reference, so they all read positions from the new manager. smoothScrollToPosition is
 * the hook that applies the time.
 */
package com.pritaren.postgraduate.home.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritaren.postgraduate.home.widget.HomeBanner;

import java.lang.reflect.Field;

public class ScrollSpeedManger extends LinearLayoutManager{
    private HomeBanner banner;
    /**
     * Copies only the orientation of the existing manager; reverse layout is always false.
     */
    public ScrollSpeedManger(HomeBanner homeBanner, LinearLayoutManager linearLayoutManager) {
        super(homeBanner.getContext(),linearLayoutManager.getOrientation(),false);
        this.banner=homeBanner;
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForDeceleration(int dx) {
                        return banner.getScrollTime();
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public static void applyScrollSpeed(HomeBanner banner){
        final int scrollTime=banner.getScrollTime();
        // Times under 100 ms leave the pager untouched, with its default animation.
        if(scrollTime<100){
            return;
        }
        try {
            ViewPager2 mViewPager2=banner.getViewPager2();
            // Relies on the pager's first child being its RecyclerView; any other child makes the
            // cast throw, and the catch below absorbs it.
            RecyclerView rv= (RecyclerView) mViewPager2.getChildAt(0);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            final RecyclerView.LayoutManager layoutManager=rv.getLayoutManager();
            final LinearLayoutManager mLayoutManager=new ScrollSpeedManger(banner, (LinearLayoutManager) layoutManager);
            // The RecyclerView gets the new manager first; the reflective writes that follow make
            // the pager's own references point at the same instance.
            rv.setLayoutManager(mLayoutManager);
            // 通过反射替换 ViewPager2 内部持有的 LayoutManager
            Field mLayoutManagerF=ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerF.setAccessible(true);
            mLayoutManagerF.set(mViewPager2,mLayoutManager);
            Field mPageTransformerAdapterF=ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterF.setAccessible(true);
            Object mPageTransformerAdapter=mPageTransformerAdapterF.get(mViewPager2);
            if(mPageTransformerAdapter!=null){
                // Each adapter is patched only if it is present, and the field is looked up on its
                // runtime class.
                Field mLayoutManagerF2=mPageTransformerAdapter.getClass().getDeclaredField("mLayoutManager");
                mLayoutManagerF2.setAccessible(true);
                mLayoutManagerF2.set(mPageTransformerAdapter,mLayoutManager);
            }
            Field mScrollEventAdapterF=ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterF.setAccessible(true);
            Object mScrollEventAdapter=mScrollEventAdapterF.get(mViewPager2);
            if(mScrollEventAdapter!=null){
                Field mLayoutManagerF3=mScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                mLayoutManagerF3.setAccessible(true);
                mLayoutManagerF3.set(mScrollEventAdapter,mLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
