/*
 * An EditText that scrolls its own text vertically and lets parent containers take the gestures it
 * cannot use. dispatchTouchEvent blocks parent interception on ACTION_DOWN. On each move it
 * compares the event with the previous one to find the direction, and releases the parent when the
 * move is mostly horizontal or the text is already at the top or bottom in that direction. The
 * nearest ViewPager ancestor is looked up once and cached.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

public class ScrollEditText extends AppCompatEditText {
    /**
     * 记录上次触摸的x坐标
     */
    private float xLast;
    /**
     * 记录上次触摸的y坐标
     */
    private float yLast;
    /**
     * Cached nearest ViewPager ancestor. It stays null until one is found, and the lookup repeats
     * on every call while none exists.
     */
    private ViewPager viewPager;

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float xDelta, yDelta;
        // Coordinates are local to this view. The deltas below are measured from the previous
        // event, not from ACTION_DOWN.
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                getParent().requestDisallowInterceptTouchEvent(true);

                // 当用户点击 EditText 的时候，滚动 Viewpager 不应该被拦截
                if (findParentViewPager() != null) {
                    // The call above set the block along the whole parent chain. This call clears
                    // it for the pager and its ancestors, so the pager can still take a horizontal
                    // swipe while the views between it and this field stay blocked.
                    findParentViewPager().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL://取消
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE://移动
                xDelta = x - this.xLast;
                yDelta = y - this.yLast;
                // Dragging down with positive dy means scrolling toward the top. For example, dx 3
                // and dy 12 gives 'd', and if the text is already at the top the parent may take
                // over.
                int orientation = getOrientation(xDelta, yDelta);
                switch (orientation) {
                    case 'd'://向下
                        if (isScrollTop()) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case 'u'://向上
                        if (isScrollEnd()) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    // Horizontal moves, 'l' or 'r', always release the parent.
                    default:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
            default:
                break;
        }
        // Updated on every event so the next move measures only the latest step.
        xLast = x;
        yLast = y;

        // An exception from the base dispatch is caught and logged, and the event is then reported
        // as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ViewPager findParentViewPager() {
        if (viewPager != null) {
            return viewPager;
        }
        ViewParent p = this.getParent();
        while (p != null && !(p instanceof ViewPager)) {
            p = p.getParent();
        }

        if (p instanceof ViewPager) {
            viewPager = (ViewPager) p;
        }
        return viewPager;
    }

    /**
     * Returns a char code. A tie, including no movement, counts as vertical and gives 'u' when dy
     * is not positive.
     */
    private int getOrientation(float xDelta, float yDelta) {
        if (Math.abs(xDelta) > Math.abs(yDelta)) {
            return xDelta > 0 ? 'r' : 'l';
        } else {
            return yDelta > 0 ? 'd' : 'u';
        }
    }


    public boolean isScrollEnd() {
        // canScrollVertically(1) is false once no content lies below, that is, at the end.
        return !canScrollVertically(1);
    }


    public boolean isScrollTop() {
        // canScrollVertically(-1) is false once no content lies above, that is, at the top.
        return !canScrollVertically(-1);
    }

}
