/*
 * Binds notices to rows inflated from item_group_notice_list and forwards row taps to a single
 * listener that the activity sets. It reads from whatever list it was last given; refresh swaps
 * the reference and redraws all rows.
 */
package com.tencent.qcloud.tim.lib.notice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.bean.Notice;

import com.obdera.dlconfig.util.ListUtil;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.notice.viewholder.GroupNoticeListViewHolder;

import java.util.List;

public class GroupNoticeListAdapter extends RecyclerView.Adapter<GroupNoticeListViewHolder> {
    private List<Notice> groupNoticeList;
    public OnGroupNoticeClickListener listener;

    public void setOnGroupNoticeClickListener(OnGroupNoticeClickListener listener) {
        this.listener = listener;
    }

    public GroupNoticeListAdapter(List<Notice> groupNoticeList) {
        this.groupNoticeList = groupNoticeList;
    }

    public void refresh(List<Notice> groupNoticeList) {
        this.groupNoticeList = groupNoticeList;
        // notifyDataSetChanged rebinds every visible row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public GroupNoticeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_notice_list, parent, false);
        return new GroupNoticeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupNoticeListViewHolder holder, int position) {
        final Notice notice = groupNoticeList.get(position);
        // Null entries are counted in getItemCount but are not bound and get no click listener.
        if (notice != null) {
            holder.bind(notice);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps; with none set, taps are ignored.
                    if (listener != null) listener.onGroupNoticeClick(notice);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(groupNoticeList);
    }

    public interface OnGroupNoticeClickListener {
        void onGroupNoticeClick(Notice notice);
    }

}
