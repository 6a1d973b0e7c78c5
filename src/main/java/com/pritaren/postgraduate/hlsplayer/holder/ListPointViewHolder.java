package com.pritaren.postgraduate.hlsplayer.holder;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListPointViewHolder extends AbstractExpandableItemViewHolder {
    /**
     * Only subclasses may call this constructor, with the row's item view.
     */
    protected ListPointViewHolder(View itemView) {
        super(itemView);
    }
}
