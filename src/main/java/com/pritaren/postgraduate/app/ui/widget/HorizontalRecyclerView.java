/*
 * List that decides, on each touch move, whether it keeps the gesture or lets an enclosing
 * RecyclerView or ViewPager take it. On ACTION_DOWN it looks up the nearest ancestor of each kind
 * and tells both not to intercept. On each ACTION_MOVE it compares the horizontal and vertical
 * distance since the previous event, and lets the parents intercept again only for a clearly
 * vertical step. lastX and lastY carry the previous raw position between events, and every event
 * then goes on to RecyclerView's normal dispatch.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.log.Logger;

public class HorizontalRecyclerView extends RecyclerView {
    private ViewParent parentRecyclerView;
    private ViewParent parentViewPager;
    int lastX = 0;
    int lastY = 0;
    /**
     * Fallback value in px, replaced by the system's scaled touch slop in the constructor.
     */
    private int touchSlop = 24;

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initTouchSlop();
    }
    public HorizontalRecyclerView(Context context){
        this(context, null);
    }
    public HorizontalRecyclerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    private void initTouchSlop() {
        // 获取系统的最小滑动距离
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE){
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is reported as consumed without reaching the parent classes.
        if (ev == null) {
            return true;
        }
        //请求父布局不拦截
        int dealtX = 0;
        int dealtY = 0;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //纵向拖动距离大于横向且超过mTouchSlop时，允许父布局拦截事件
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                Logger.log("dispatchTouchEvent", "dealtX:="+dealtX+" dealtY:="+dealtY+"mTouchSlop: "+touchSlop);
                // The parents stay blocked unless the step is more vertical than horizontal and at
                // least touchSlop long. With a touchSlop of 24, a step of dx 5 and dy 30 releases
                // them, while dx 5, dy 20 or dx 40, dy 30 keeps them blocked.
                if (dealtX >= dealtY||dealtY<touchSlop) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (parentViewPager != null) {
                        parentViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }else {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                    if (parentViewPager != null) {
                        parentViewPager.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Stored after every move so that the next comparison measures only the latest
                // step.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_DOWN:
                // The ancestors are looked up again on every down event, so a change of parent is
                // picked up on the next touch.
                parentRecyclerView = findParentRecyclerView();
                parentViewPager = findParentViewPager();
                lastX = x;
                lastY = y;
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    Logger.log("dispatchTouchEvent", "parentRecyclerView"+parentRecyclerView);
                }
                if(parentViewPager != null){
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                    Logger.log("dispatchTouchEvent"," parentViewPager: "+parentViewPager);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up getParent() until it finds a ViewPager and returns null at the top of the
     * hierarchy. The loop continues only past parents that do not match.
     */
    private ViewParent findParentViewPager() {
        ViewParent viewParent = this;
        while (true) {
            viewParent = viewParent.getParent();
            if (viewParent != null) {
                if (!(viewParent instanceof ViewPager)) {
                    continue;
                }
                break;
            }
            return null;
        }
        return viewParent;
    }

    /**
     * Same walk as findParentViewPager, but it stops at the nearest RecyclerView ancestor. The
     * view itself is never returned because the walk starts from its parent.
     */
    private ViewParent findParentRecyclerView() {
        ViewParent viewParent = this;
        while (true) {
            viewParent = viewParent.getParent();
            if (viewParent != null) {
                if (!(viewParent instanceof RecyclerView)) {
                    continue;
                }
                break;
            }
            return null;
        }
        return viewParent;
    }

}
