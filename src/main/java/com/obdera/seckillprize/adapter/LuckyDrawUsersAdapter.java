/*
 * Lists lucky-draw winners with name, award and time, and shows a single "no data" row when the
 * list is empty. getItemCount picks the mode and records it in showEmptyView, and showData then
 * reads that flag. The count must therefore be asked for before binding, which is the order a
 * RecyclerView uses. Each row layout holds both the data block and the empty label, and every bind
 * sets which of the two is visible.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.baselib.adapter.BaseRecyclerViewHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.LuckyDrawUsersBean;
import com.obdera.seckillprize.util.LiveStringUtil;

import java.util.List;

public class LuckyDrawUsersAdapter extends BaseRecycleViewAdapter<LuckyDrawUsersBean.ResultBean, LuckyDrawUsersAdapter.ViewHolder> {

    private List<LuckyDrawUsersBean.ResultBean> userInfoList;
    /**
     * Set by getItemCount and read by showData; it is true only while the list has no entries.
     */
    private boolean showEmptyView;
    /**
     * The count reported for an empty list, so that exactly one placeholder row appears.
     */
    private static int EMPTY_SIZE = 1;

    public LuckyDrawUsersAdapter(Context mContext, List<LuckyDrawUsersBean.ResultBean> infoList) {
        super(mContext, infoList);
        showEmptyView = false;
        this.userInfoList = infoList;
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lucky_draw_users_layout, parent, false);
        return view;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void showData(ViewHolder holder, int position) {
        // Both tests must pass. If the flag is stale but items now exist, the data block is shown
        // instead of the empty label.
        if (showEmptyView && ListUtil.size(userInfoList) == 0) {
            holder.mNoData.setVisibility(View.VISIBLE);
            holder.mLay.setVisibility(View.GONE);
        } else {
            holder.mNoData.setVisibility(View.GONE);
            holder.mLay.setVisibility(View.VISIBLE);
            // An invalid index or a null entry still shows the data block but keeps the texts from
            // the row's earlier bind.
            if (ListUtil.isValidIndex(userInfoList, position)) {
                LuckyDrawUsersBean.ResultBean resultBean = userInfoList.get(position);
                if (resultBean != null) {
                    holder.mNameTv.setText(LiveStringUtil.safeFormatMemberId(mContext, resultBean.getUserName()));
                    holder.mPrizeTv.setText(resultBean.getAwardName());
                    holder.mTimeTv.setText(resultBean.getLetteryTime());
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: an empty list returns 1 and sets showEmptyView; a list of 5 returns 5 and
        // clears the flag.
        if (ListUtil.size(userInfoList) == 0) {
            showEmptyView = true;
            return EMPTY_SIZE;
        } else {
            showEmptyView = false;
            return ListUtil.size(userInfoList);
        }
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        private TextView mNameTv;
        private TextView mPrizeTv;
        private TextView mTimeTv;
        private TextView mNoData;
        private LinearLayout mLay;

        ViewHolder(View view) {
            super(view);
            mNameTv = view.findViewById(R.id.lucky_draw_user_item_name);
            mPrizeTv = view.findViewById(R.id.lucky_draw_user_item_prize);
            mTimeTv = view.findViewById(R.id.lucky_draw_user_item_time);
            mNoData = view.findViewById(R.id.lucky_draw_user_item_no_data);
            mLay = view.findViewById(R.id.lucky_draw_user_item_lay);
        }
    }
}
