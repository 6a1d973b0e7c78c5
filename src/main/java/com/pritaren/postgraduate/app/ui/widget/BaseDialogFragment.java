/*
 * Base for dialog fragments that inflate a layout chosen by the subclass and size their own
 * window. onCreate applies the frameless style through applyStyle. onCreateView inflates
 * getLayoutId() and then calls initViews before initData. Each onResume, once both the dialog and
 * its window exist, applies the cancelable flag, sets the width to a share of the screen and hands
 * the window to configureWindow. The context field is filled in onAttach and is later read when
 * sizing the window.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pritaren.postgraduate.R;
import cdel.com.imcommonuilib.util.ScreenUtils;

public abstract class BaseDialogFragment extends SafeDialogFragment {
    protected Context context;
    /**
     * Stored by setCancelableFlag but applied only in onResume, so it defaults to false and takes
     * effect on the next resume.
     */
    private boolean cancelable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStyle();
    }

    /**
     * 样式设置(子类可重写此方法达到重新设定样式的目的)
     */
    protected void applyStyle() {
        setStyle(STYLE_NO_FRAME, R.style.SmartDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        initData();
        return view;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public BaseDialogFragment setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            setCancelable(cancelable);
            setWindowSize();
            configureWindow(getDialog().getWindow());
        }
    }

    /**
     * For example, on a 1080 px wide screen with the default ratio of 0.8 the width is 864 px,
     * while the height wraps the content. Override getWidthRatio to change only the width.
     */
    protected void setWindowSize() {
        int windowWidth = (int) (ScreenUtils.getScreenWidth(context) * getWidthRatio());
        int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(windowWidth, windowHeight);
    }

    /**
     * 窗口比例大小
     */
    protected float getWidthRatio() {
        return 0.8f;
    }

    /**
     * 控件初始化
     */
    protected abstract void initViews(View mainView);

    /**
     * 控件初始化数据
     */
    protected abstract void initData();

    /**
     * 界面layout布局设置
     */
    protected abstract int getLayoutId();

    /**
     * Hook called at the end of every onResume that finds a non-null window; it is empty by
     * default.
     */
    protected void configureWindow(Window window) {
    }
}
