/*
 * Base for small popups whose content a subclass builds: the constructor asks initView for
 * rootView, sizes the popup to that view's measured size, then applies shared touch, background
 * and animation settings before making rootView the content. A subclass only needs to inflate its
 * layout into rootView inside initView.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.dlplayer.R;
import com.obdera.player.PlayerLog;

/**
 * 播放器弹出窗口基类
 */
public abstract class BasePlayerDialog extends PopupWindow {

    protected View rootView;

    /**
     * Taken from the context in init just before initView runs, so subclasses can inflate with it
     * there.
     */
    protected LayoutInflater inflater;

    /**
     * 初始化窗口视图，子类需在此为 rootView 赋值
     */
    protected abstract void initView();

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BasePlayerDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * 带属性构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化配置
     */
    private void init(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs inside the superclass constructor, before subclass constructor bodies and field
        // initializers; a subclass field declared with an initializer would overwrite what
        // initView stored.
        initView();
        if (rootView == null) {
            PlayerLog.warn("BasePlayerDialog", "preShow mRootView is null, return!");
            return;
        }
        // Measuring with an unspecified spec lets the content take its preferred size, which
        // becomes the popup's fixed width and height.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(rootView.getMeasuredWidth());
        setHeight(rootView.getMeasuredHeight());
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.player_popup_toast_anim);
        this.setContentView(rootView);
    }
}
