/*
 * Shared ViewHolder type that just hands the item view to RecyclerView.ViewHolder.
 */
package com.obdera.businesscommon.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
