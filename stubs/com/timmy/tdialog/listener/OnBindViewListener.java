// Stand-in for com.timmy.tdialog.listener.OnBindViewListener (TDialog, not served): called once the dialog's
// layout is inflated, to look up and fill its views.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
