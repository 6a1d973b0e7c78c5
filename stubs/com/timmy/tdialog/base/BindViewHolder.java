// Stand-in for com.timmy.tdialog.base.BindViewHolder (TDialog, not served): looks up and sets the dialog's
// views. Obfuscated names kept: a(id) = getView, a(id, text) = setText, a(id, res) = setImageResource,
// b(id, visibility) = setVisibility.
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.timmy.tdialog.TDialog;

/**
 * Looks up views of the bound view by id, caching each found one in a SparseArray, and sets their
 * text, image or visibility; the one-letter methods forward to the named ones.
 */
public class BindViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View bindView;
    private final TDialog dialog;

    public BindViewHolder(View view, TDialog dialog) {
        this.bindView = view;
        this.dialog = dialog;
    }

    public View getBindView() {
        return bindView;
    }

    public TDialog getDialog() {
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View a(int viewId) {
        return getView(viewId);
    }

    public BindViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BindViewHolder a(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public BindViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BindViewHolder a(int viewId, int resId) {
        return setImageResource(viewId, resId);
    }

    public BindViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BindViewHolder b(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }
}
