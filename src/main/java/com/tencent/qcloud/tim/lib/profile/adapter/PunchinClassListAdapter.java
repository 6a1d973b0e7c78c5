/*
 * Lists the user's classes as plain text rows. A tap opens the punch-in list for that class, along
 * with the current user id from ImUtilManger. The adapter keeps its own list, filled only through
 * setListData.
 */
package com.tencent.qcloud.tim.lib.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.contact.bean.GroupBean;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import cdel.com.imcommonuilib.navigation.ActivityLauncher;

/** The classes to pick for a punch-in; a tap opens that class's punch-in list. */
public class PunchinClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * setListData copies entries into this list, so later changes to the caller's list don't reach
     * the adapter until it is called again.
     */
    private final List<GroupBean> mData = new ArrayList<>();

    public PunchinClassListAdapter(Context context) {
        mContext = context;
    }

    public void setListData(List<GroupBean> data) {
        mData.clear();
        // A null list simply leaves the adapter empty.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = ScreenUtil.getPxByDp(12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class id is shown when the name is null.
        final GroupBean bean = mData.get(position);
        ((TextView) holder.itemView).setText(bean.getClassName() == null ? bean.getClassID() : bean.getClassName());
        // The listener is set again on each bind because holders are recycled, and it captures
        // this row's bean.
        holder.itemView.setOnClickListener(v ->
                ActivityLauncher.openPunchInList(mContext, ImUtilManger.getInstance().getUID(), bean.getClassID()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
