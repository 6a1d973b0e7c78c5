package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;

/**
 * What the page's error, loading and title views share: the view is made by createView() on first use,
 * then show()/hide() and the showView forms toggle it.
 */
public abstract class BasePageView {
    protected Context context;
    private View view;

    public BasePageView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    /** Called once, right after createView(). */
    protected void onViewCreated(View view) {
    }

    public View getView() {
        if (view == null) {
            view = createView();
            onViewCreated(view);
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
}
