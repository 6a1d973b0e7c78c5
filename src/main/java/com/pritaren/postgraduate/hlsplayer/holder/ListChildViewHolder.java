/*
 * Holds the views of a child row in an expandable list: title, point icon, length, two
 * download-status texts, last position and a tap area. It only looks these views up and does no
 * binding itself.
 */
package com.pritaren.postgraduate.hlsplayer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListChildViewHolder extends AbstractExpandableItemViewHolder {
    public TextView nameView;
    public View menuView;
    public ImageView pointIcon;
    public TextView lengthView;
    public TextView downloadStatusView;
    public TextView oneLineDownloadView;
    public TextView lastPositionView;
    public LinearLayout tapLayout;

    /**
     * All lookups run once at construction, and the public fields let the adapter fill in and show
     * or hide each view on every bind.
     */
    public ListChildViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.videoNameTextView); // 子项标题
        menuView = itemView.findViewById(R.id.rl_child_menu);
        pointIcon = itemView.findViewById(R.id.point_iv); // 子布局的点
        lengthView = itemView.findViewById(R.id.videoLengthTextView); // 视频长度
        oneLineDownloadView = itemView.findViewById(R.id.tv_one_line_is_download);
        downloadStatusView = itemView.findViewById(R.id.tv_is_download);
        lastPositionView = itemView.findViewById(R.id.tv_lastposition);
        tapLayout = itemView.findViewById(R.id.ll_tap);
    }
}
