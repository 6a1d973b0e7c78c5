package com.pritaren.postgraduate.newplayer.base;

import android.content.Context;

/**
 * Joins a player screen (view) to its data (model, made by initModel).
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected Context context;
    protected V view;
    protected M model;

    public void attach(Context context, V view) {
        this.context = context;
        this.view = view;
        initModel();
    }

    public V getView() {
        return view;
    }

    public void detach() {
        view = null;
    }

    public abstract void initModel();
}
