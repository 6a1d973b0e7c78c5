/*
 * Sets up MVVM fragments once the base class has created the view. It attaches hidden default
 * error and loading overlays to getRootLayout, then runs the subclass hooks in a fixed order:
 * initViews, initListeners, initData, initExtra. Each hook is empty by default, so subclasses
 * override only the ones they need.
 */
package com.obdera.businesscommon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obdera.basemvvm.base.fragment.BaseMVVMFragment;
import com.obdera.basemvvm.base.viewmodel.BaseViewModel;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;

public abstract class BaseMvvmModelFragment<S extends ViewDataBinding, T extends BaseViewModel<?>>
        extends BaseMVVMFragment<S, T> {

    protected BaseErrorView errorView;
    protected BaseLoadingView loadingView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overlays are added before the hooks run, so initViews and initData can already show or
        // hide them.
        addDefaultViews();
        initViews();
        initListeners();
        initData();
        initExtra();
    }

    private void addDefaultViews() {
        // With no root layout, neither overlay is created, and errorView and loadingView stay
        // null.
        if (getRootLayout() != null) {
            errorView = createDefaultErrorView();
            if (errorView != null) {
                errorView.hide();
                getRootLayout().addView(errorView.getView());
            }

            loadingView = createDefaultLoadingView();
            if (loadingView != null) {
                loadingView.hide();
                // Added after the root's existing children and after the error view, so the
                // loading view is drawn on top of both.
                getRootLayout().addView(loadingView.getView());
            }
        }
    }

    protected BaseLoadingView createDefaultLoadingView() {
        return new LoadingView(getContext());
    }

    /**
     * A subclass can override this and return null to skip the error overlay.
     */
    protected BaseErrorView createDefaultErrorView() {
        return new ErrorView(getContext());
    }

    public void initExtra() {

    }

    /**
     * 初始化监听
     */
    public void initListeners() {

    }

    /**
     * 初始化数据源
     */
    public void initData() {

    }


    /**
     * 找控件
     *
     */
    public void initViews() {


    }
}
