/*
 * Deprecated shim under the old package name that passes the item view straight to the
 * business-common holder.
 */
package com.obdera.baselib.adapter;

import android.view.View;

@Deprecated
public class BaseRecyclerViewHolder extends com.obdera.businesscommon.adapter.BaseRecyclerViewHolder {
    public BaseRecyclerViewHolder(View view) {
        super(view);
    }
}
