/*
 * Holds the views of a group row in an expandable list: chapter title, group icon, divider line
 * and tips text. They are looked up once and left public for the adapter to fill.
 */
package com.pritaren.postgraduate.hlsplayer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListGroupViewHolder extends AbstractExpandableItemViewHolder {
    public TextView titleView;
    public ImageView groupIcon;
    public View lineView;
    public TextView tipsView;

    public ListGroupViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.chapter_name);
        groupIcon = itemView.findViewById(R.id.group_icon);
        lineView = itemView.findViewById(R.id.line);
        tipsView = itemView.findViewById(R.id.chapter_tips_tv);
    }
}
