package com.pritaren.postgraduate.hlsplayer.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemHolder extends RecyclerView.ViewHolder {
    /**
     * Only subclasses may call this constructor, with the row's item view.
     */
    protected ListItemHolder(View itemView) {
        super(itemView);
    }
}
