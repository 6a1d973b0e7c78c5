/*
 * Deprecated shim under the old package name that forwards the context and data list unchanged to
 * the business-common adapter base.
 */
package com.obdera.baselib.adapter;

import android.content.Context;

import java.util.List;

@Deprecated
public abstract class BaseRecycleViewAdapter<T, VH extends com.obdera.businesscommon.adapter.BaseRecyclerViewHolder> extends com.obdera.businesscommon.adapter.BaseRecycleViewAdapter<T, VH> {

    public BaseRecycleViewAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
