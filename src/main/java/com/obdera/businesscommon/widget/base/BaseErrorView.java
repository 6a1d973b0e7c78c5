package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;

/**
 * Base of the page error views: the view is made by createView() on first use, show()/hide() toggle it,
 * and the text, retry and state setters are overridden by each concrete view (the aliases in
 * widget.page/state/status/error extend this one type).
 */
public abstract class BaseErrorView {
    protected Context context;
    private View view;

    public BaseErrorView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public View getContentView() {
        return getView();
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void showView() {
        show();
    }

    public void hideView() {
        hide();
    }

    public void showView(boolean isShow) {
        if (isShow) {
            show();
        } else {
            hide();
        }
    }

    public void setVisible(boolean isShow) {
        showView(isShow);
    }

    public void toggleContent(boolean toggle) {
        setVisible(toggle);
    }

    public void setErrorText(CharSequence text) {
    }

    public void setErrorTextRes(int resId) {
        setErrorText(context.getText(resId));
    }

    public void setErrorTextResource(int resId) {
        setErrorTextRes(resId);
    }

    public void setErrorMessage(CharSequence message) {
        setErrorText(message);
    }

    public void setMessage(CharSequence message) {
        setErrorText(message);
    }

    public void setTitle(CharSequence title) {
        setErrorText(title);
    }

    public void setTitleRes(int resId) {
        setTitle(context.getText(resId));
    }

    public void setRetryText(CharSequence text) {
    }

    public void setButtonText(CharSequence text) {
        setRetryText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
    }

    public void setRetryVisible(boolean isShow) {
    }

    public void showRetryButton(boolean isShow) {
        setRetryVisible(isShow);
    }

    public void setRetryButtonVisible(boolean visible) {
        showRetryButton(visible);
    }

    public void showNoData() {
        show();
    }

    public void showEmpty() {
        showNoData();
    }

    public void showNetError() {
        show();
    }

    public void showNoNet() {
        showNetError();
    }

    public void showNoNetworkError() {
        showNoNet();
    }

    public void showError() {
        showNetError();
    }
}
