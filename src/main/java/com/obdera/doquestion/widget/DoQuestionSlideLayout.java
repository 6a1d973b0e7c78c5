/*
 * Two scroll panes split by a draggable handle. Dragging the handle vertically moves it, ends the
 * top pane at the new split line and starts the bottom pane there. The handle and the split line
 * are kept between a point 150dp above the handle's first-seen top and 600 pixels above the
 * reduced screen height. dispatchTouchEvent lets the parent intercept only when a move is more
 * horizontal than vertical. Callers fill the two panes through getLlRootTop and getLlRootBottom.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.doquestion.R2;

/**
 * 拖动题滑动布局
 */
public class DoQuestionSlideLayout extends RelativeLayout implements View.OnTouchListener {

    private int downX;
    private int downY;
    private int screenHeight;
    private LinearLayout topRootLayout;
    private LinearLayout bottomRootLayout;
    private NestedScrollView topScrollView;
    private NestedScrollView bottomScrollView;
    private ImageView toggleButton;
    private int lastRawY;
    private int minTop;

    public DoQuestionSlideLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DoQuestionSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DoQuestionSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * description:初始化布局
     */
    private void initViews(Context context) {
        // Screen height in pixels minus a fixed 50 pixels. It is used only together with the
        // 600-pixel margin below.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels - 50;
        // Inflating with this as root attaches the layout, so view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R2.Layout2.do_question_slide_layout, this);
        topScrollView = view.findViewById(R2.Id.rl_top);
        bottomScrollView = view.findViewById(R2.Id.rl_bottom);
        topRootLayout = view.findViewById(R2.Id.ll_root_top);
        bottomRootLayout = view.findViewById(R2.Id.ll_root_bottom);

        toggleButton = view.findViewById(R2.Id.iv_btn);
        toggleButton.setOnTouchListener(this);
    }

    public void setPanelBackgrounds(int bg1, int bg2) {
        topScrollView.setBackgroundColor(bg1);
        bottomScrollView.setBackgroundColor(bg2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // minTop is worked out from the handle's top on the first touch and then cached. Because 0
        // also means not yet computed, a result of exactly 0 is worked out again on the next
        // touch.
        if (minTop == 0) {
            if (v.getContext() != null) {
                minTop = v.getTop() - DeviceUtil.dpToPx(v.getContext(), 150);
            } else {
                minTop = v.getTop();
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta uses raw screen coordinates, so moving the handle does not distort it.
                int dy = (int) event.getRawY() - lastRawY;

                //*****计算移动后的位置*****//
                int left = v.getLeft();
                // The handle and the bottom of the top pane move by the same dy. For example, dy
                // 20 moves a handle at 400..460 to 420..480.
                int bottom = v.getBottom() + dy;
                int right = v.getRight();
                int top = v.getTop() + dy;
                int vHeight = topScrollView.getBottom() + dy;

                //*****校验top与bottom的值*****//
                if (top < minTop) {
                    bottom = minTop + v.getHeight();
                    top = minTop;
                }
                // For example, a screenHeight of 1870 gives a lowest handle bottom of 1270.
                if (bottom > screenHeight - 600) {
                    bottom = screenHeight - 600;
                    top = bottom - v.getHeight();
                }
                // The split line is clamped to the same band: from minTop plus the handle height,
                // down to screenHeight minus 600.
                if (vHeight < minTop + v.getHeight()) {
                    vHeight = minTop + v.getHeight();
                }
                if (vHeight > screenHeight - 600) {
                    vHeight = screenHeight - 600;
                }
                //*****以下为layout重新设置大小*****//
                v.layout(left, top, right, bottom);
                // Calling layout directly places views only until the next layout pass, which
                // applies the layout rules again.
                topScrollView.layout(topScrollView.getLeft(), topScrollView.getTop(), topScrollView.getRight(), vHeight);
                bottomScrollView.layout(bottomScrollView.getLeft(), vHeight, bottomScrollView.getRight(), bottomScrollView.getBottom());
                lastRawY = (int) event.getRawY();

                v.postInvalidate();
                topScrollView.postInvalidate();
                bottomScrollView.postInvalidate();
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Each gesture starts with the parent barred from intercepting. The bar is lifted
                // only while a move is more horizontal than vertical, for example 30 px across and
                // 10 px down.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                if (disX > disY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // UP and CANCEL set the bar again rather than lifting it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public LinearLayout getLlRootTop() {
        return topRootLayout;
    }

    public LinearLayout getLlRootBottom() {
        return bottomRootLayout;
    }

    /**
     * Hiding the handle also hides the top pane, leaving only the bottom one.
     */
    public void setToggleVisible(boolean visible) {
        if (visible) {
            toggleButton.setVisibility(VISIBLE);
            topScrollView.setVisibility(VISIBLE);
        } else {
            toggleButton.setVisibility(GONE);
            topScrollView.setVisibility(GONE);
        }
    }
}
