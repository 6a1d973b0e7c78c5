/*
 * Finds the clickable view under a screen point in an activity's window. findViewByXY walks the
 * tree depth first from the decor view, trying children in index order. At each leaf,
 * getTouchTarget checks the touchables that view reports for one that is clickable and whose
 * on-screen box holds the point. The first match is returned, otherwise null.
 */
package com.obdera.dlliveuikit.gesture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Activit View事件获取 Tools
 */

public class ViewTouchUtil {
    public static View getViewAtActivity(Activity activity, int x, int y) {
        View view = null;
        if (activity == null) {
            return null;
        }

        view = findViewByXY(activity.getWindow().getDecorView(), x, y);
        return view;
    }

    /**
     * 递归查询被Touch的View元素
     */
    public static View findViewByXY(View view, int x, int y) {
        View targetView = null;
        if (view == null) {
            return targetView;
        }

        // Groups are never tested themselves, only their descendants, so a group with no children
        // yields null.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                targetView = findViewByXY(child, x, y);
                if (targetView != null) {
                    break;
                }
            }
        } else {
            targetView = getTouchTarget(view, x, y);
        }
        return targetView;
    }

    /**
     * 查找包含触摸点的可触摸View
     */
    private static View getTouchTarget(View view, int x, int y) {
        View target = null;
        ArrayList<View> touchableViews = null;
        if (view != null) {
            touchableViews = view.getTouchables();
            for (View child : touchableViews) {
                if (isTouchPointInView(child, x, y)) {
                    target = child;
                    return target;
                }
            }
        }
        return target;
    }

    /**
     * 定位点是否在View内
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private static boolean isTouchPointInView(View view, int x, int y) {
        if (view != null) {
            int[] location = new int[2];
            // Bounds come from the screen position plus the measured size, so x and y must be
            // screen coordinates; edges are inclusive, so left 100 and width 50 match x from 100
            // to 150.
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return view.isClickable() && y >= top && y <= bottom && x >= left
                    && x <= right;
        }

        return false;
    }
}
