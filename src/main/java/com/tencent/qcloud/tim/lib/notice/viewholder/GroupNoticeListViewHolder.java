/*
 * Holds the title, date and unread-dot views of one notice row, looked up once in the constructor,
 * and fills them from a Notice in bind.
 */
package com.tencent.qcloud.tim.lib.notice.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.bean.Notice;
import cdel.com.imcommonuilib.util.DateFormatUtil;

import com.tencent.qcloud.tim.lib.R;

public class GroupNoticeListViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private View dotView;
    private TextView tvDate;

    public GroupNoticeListViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        dotView = itemView.findViewById(R.id.view_dot);
    }

    public void bind(Notice notice) {
        tvTitle.setText(notice.getContent());
        tvDate.setText(DateFormatUtil.formatDate(notice.getOpenTime()));
        // Only an isRead value of 1 hides the dot; 0 or any other value shows the row as unread.
        if (notice.getIsRead() == 1) {
            dotView.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.VISIBLE);
        }
    }
}
