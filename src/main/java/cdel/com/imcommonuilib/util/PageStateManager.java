/*
 * Switches a page between loading, failure and no-data states by showing or hiding one LoadingView
 * and one ErrorView that it creates. Failure and no-data both reuse the same ErrorView and differ
 * only in image and title, and every show method hides the other view first. Several methods are
 * alternate names that forward to these.
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.widget.ErrorView;
import cdel.com.imcommonuilib.widget.LoadingView;

/**
 * 页面状态管理器
 * 统一管理Loading、Empty状态
 */
public class PageStateManager {

    private LoadingView loadingView;
    private ErrorView emptyView;
    private Context context;

    public PageStateManager(Context context) {
        this.context = context;
        loadingView = new LoadingView(context);
        // Clickable root views consume touch events while they are visible.
        loadingView.getView().setClickable(true);
        loadingView.hide();
        emptyView = new ErrorView(context);
        emptyView.getView().setClickable(true);
        emptyView.hide();
    }

    /**
     * 显示Loading状态
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.show();
        }
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    /**
     * 显示加载失败
     */
    public void showLoadFailure(String text) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (emptyView == null) {
            return;
        }

        // Empty text falls back to the retry string; if the context is also null, the error view
        // is not shown and keeps its previous state.
        if(!TextUtils.isEmpty(text)){
            emptyView.setTitle(text);
            emptyView.setErrorImage(Resources2.Drawable2.image_wwn);
            emptyView.show();
        } else if(context != null){
            text = context.getString(Resources2.Strings.im_common_ui_load_retry);
            emptyView.setTitle(text);
            emptyView.setErrorImage(Resources2.Drawable2.image_wwn);
            emptyView.show();
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData(String text) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (emptyView == null) {
            return;
        }

        // Same fallback as the failure case, with the same retry string; only the image differs.
        if(!TextUtils.isEmpty(text)){
            emptyView.setTitle(text);
            emptyView.setErrorImage(Resources2.Drawable2.image_wnr_no_data);
            emptyView.show();
        } else if (context != null){
            text = context.getString(Resources2.Strings.im_common_ui_load_retry);
            emptyView.setTitle(text);
            emptyView.setErrorImage(Resources2.Drawable2.image_wnr_no_data);
            emptyView.show();
        }
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * 隐藏Empty
     */
    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    /**
     * 隐藏所有状态
     */
    public void hideAll() {
        // Hides loading, then empty; showContent forwards here.
        hideLoading();
        hideEmpty();
    }

    /**
     * 获取LoadingView
     */
    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * 获取ErrorView
     */
    public ErrorView getEmptyView() {
        return emptyView;
    }

    /**
     * 设置ErrorView的重试监听
     * */
    public void setRetryListener(View.OnClickListener listener){
        // The listener goes to the shared ErrorView, so it applies in both the failure and the
        // no-data states.
        emptyView.setRetryListener(listener);
    }

    /**
     * These aliases forward unchanged: getErrorView, showEmpty, showError, showContent and
     * setOnRetryClickListener.
     */
    public ErrorView getErrorView() {
        return getEmptyView();
    }

    public void showEmpty(String text) {
        showNoData(text);
    }

    public void showError(String text) {
        showLoadFailure(text);
    }

    public void showContent() {
        hideAll();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }
}
