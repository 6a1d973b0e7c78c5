/*
 * Turns the many names callers use for an error view into a few hooks. Visibility goes through
 * BasePageView's show/hide/showView. Text goes to setErrorText, button text to setRetryText,
 * listeners to setRetryListener, and button visibility to setRetryVisible. Those four hooks are
 * empty here, so a concrete view must override them for its aliases to do anything. The view
 * itself is built on first use by getView().
 */
package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;

/**
 * Base of the page error views: the view is made by createView() on first use, show()/hide() toggle it,
 * and the text, retry and state setters are overridden by each concrete view.
 */
public abstract class BaseErrorView extends BasePageView {
    public BaseErrorView(Context context) {
        super(context);
    }

    public void setVisible(boolean isShow) {
        showView(isShow);
    }

    public void toggleContent(boolean toggle) {
        setVisible(toggle);
    }

    /**
     * Empty hook that every text setter in this class ends at. In a view that does not override
     * it, setMessage, setTitle, setErrText and the rest do nothing.
     */
    public void setErrorText(CharSequence text) {
    }

    /**
     * context.getText keeps the resource's styling. An unknown id throws
     * Resources.NotFoundException.
     */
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

    /**
     * The title goes to the same setErrorText as the message, so in this base whichever is called
     * later replaces the other.
     */
    public void setTitle(CharSequence title) {
        setErrorText(title);
    }

    public void setTitleRes(int resId) {
        setTitle(context.getText(resId));
    }

    /**
     * Empty hook for setRetryButtonText and setButtonText.
     */
    public void setRetryText(CharSequence text) {
    }

    public void setRetryButtonText(CharSequence text) {
        setRetryText(text);
    }

    public void setButtonText(CharSequence text) {
        setRetryText(text);
    }

    /**
     * Empty hook that the setOn*Listener, setRetryClickListener and setButtonListener forms below
     * all reach.
     */
    public void setRetryListener(View.OnClickListener listener) {
    }

    /**
     * Empty hook that every retry-visibility form ends at: showRetryButton, setRetryButtonVisible,
     * setButtonVisible, showRetry, setReloadVisible, hideRetryButton, setEmptyStyle.
     */
    public void setRetryVisible(boolean isShow) {
    }

    public void showRetryButton(boolean isShow) {
        setRetryVisible(isShow);
    }

    public void setRetryButtonVisible(boolean visible) {
        showRetryButton(visible);
    }

    /**
     * No-data and net-error both only call show() here. A subclass that needs different content
     * overrides showNoData or showNetError, and the aliases reach it.
     */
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

    public View getRootView() {
        return getView();
    }

    public View createContainer() {
        return getView();
    }

    /**
     * Sets the listener on the whole root view, building it on first call. This is separate from
     * the retry listener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        getView().setOnClickListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setButtonListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setButtonVisible(boolean visible) {
        showRetryButton(visible);
    }

    public void showRetry(boolean visible) {
        showRetryButton(visible);
    }

    public void setReloadVisible(boolean visible) {
        showRetryButton(visible);
    }

    public void hideRetryButton() {
        showRetryButton(false);
    }

    public void setErrText(CharSequence text) {
        setErrorText(text);
    }

    public void setErrorVisible(boolean visible) {
        showView(visible);
    }

    /**
     * Shows or hides the whole error view, the same as setVisible.
     */
    public void setHeaderVisible(boolean visible) {
        showView(visible);
    }

    public void showErrorView(boolean visible) {
        showView(visible);
    }

    public void showEmptyView() {
        showNoData();
    }

    /** Shows the view in its error state, before the caller sets the message. */
    public void prepareError() {
        // Runs showError, then showNetError, then show().
        showError();
    }

    /** The empty style has no retry button. */
    public void setEmptyStyle(boolean empty) {
        // For example, setEmptyStyle(true) calls showRetryButton(false), which calls
        // setRetryVisible(false).
        showRetryButton(!empty);
    }

    /** Shows the error picture; views with one override this. */
    public void showErrorImage() {
    }
}
