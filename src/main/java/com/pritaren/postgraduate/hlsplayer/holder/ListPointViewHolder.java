package com.pritaren.postgraduate.hlsplayer.holder;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListPointViewHolder extends AbstractExpandableItemViewHolder {
    /**
     * Only subclasses may call this constructor, and it supplies no item view.
     */
    protected ListPointViewHolder() {
        super(null);
    }
}
