package com.pritaren.postgraduate.hlsplayer.holder;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemHolder extends RecyclerView.ViewHolder {
    /**
     * Only subclasses may call this constructor, and it supplies no item view.
     */
    protected ListItemHolder() {
        super(null);
    }
}
