/*
 * Lets a horizontally scrolling list sit inside a vertical RecyclerView or a ViewPager without its
 * swipes being stolen. On ACTION_DOWN it finds the nearest ancestor of each type, caches them, and
 * tells both not to intercept. On each ACTION_MOVE it compares the movement since the previous
 * event and hands the gesture back to the parents only when that movement is mostly vertical and
 * at least touchSlop long. The cached parents and lastX/lastY are shared between events, so a MOVE
 * relies on the DOWN that began the gesture having set them.
 */
package com.pritaren.postgraduate.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.log.Logger;

/**
 * 横向滑动的RecyclerView，处理与父容器RecyclerView、ViewPager之间的滑动冲突
 */
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates of the previous DOWN or MOVE event, used to measure movement per event.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * Refound on every ACTION_DOWN so a view that is moved to another parent uses its current
     * ancestors. Either stays null when no such ancestor exists.
     */
    private ViewParent parentRecyclerView, parentViewPager;
    /**
     * A fallback used only until initTouchSlop replaces it with the device's scaled touch slop.
     */
    private int touchSlop = 24;

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initTouchSlop() {
        // CUPCAKE is API level 3, so this branch runs on any device that can host this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is reported as handled and never reaches the RecyclerView's own dispatch.
        if (ev == null) {
            return true;
        }
        // Raw screen coordinates are used because this view's own scrolling would shift
        // view-relative coordinates between events.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:     //按下时禁止父层容器拦截触摸事件
                parentRecyclerView = findParentRecyclerView();
                parentViewPager = findParentViewPager();
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    Logger.log("dispatchTouchEvent", "parentRecyclerView" + parentRecyclerView);
                }
                if (parentViewPager != null) {
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                    Logger.log("dispatchTouchEvent", " parentViewPager: " + parentViewPager);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:     //纵向滑动超过阈值时才允许父层容器拦截
                // Deltas cover only the step since the previous event, not the distance since
                // ACTION_DOWN. Example with a touch slop of 24: a move from (100,200) to (103,230)
                // gives dealtX 3 and dealtY 30, which lets the parents intercept, while dealtY 20
                // would keep them blocked.
                int dealtX = 0;
                int dealtY = 0;
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                Logger.log("dispatchTouchEvent", "dealtX:=" + dealtX + " dealtY:=" + dealtY + "mTouchSlop: " + touchSlop);
                // Ties and short vertical steps keep the parents blocked, so diagonal or jittery
                // motion stays with this list.
                if (dealtX >= dealtY || dealtY < touchSlop) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (parentViewPager != null) {
                        parentViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                    if (parentViewPager != null) {
                        parentViewPager.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // The current point becomes the reference for the next MOVE, which keeps each
                // comparison per step.
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        // The event always continues to the RecyclerView, so this list still scrolls whatever was
        // decided for the parents.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 查找父控件ViewPager
     *
     * @return parentViewPager
     */
    private ViewParent findParentViewPager() {
        // The walk starts at getParent, so this view itself is never returned, and it stops at the
        // first ViewPager or at the root.
        ViewParent parentViewPager = this;
        while ((parentViewPager = parentViewPager.getParent()) != null) {
            if (parentViewPager instanceof ViewPager) {
                return parentViewPager;
            }
        }
        return null;
    }

    /**
     * 查找父控件RecyclerView
     *
     * @return parentRecyclerView
     */
    private ViewParent findParentRecyclerView() {
        // Returns the closest enclosing RecyclerView, which by itself excludes this view because
        // the loop starts one level up.
        ViewParent parentRecyclerView = this;
        while ((parentRecyclerView = parentRecyclerView.getParent()) != null) {
            if (parentRecyclerView instanceof RecyclerView) {
                return parentRecyclerView;
            }
        }
        return null;
    }
}
