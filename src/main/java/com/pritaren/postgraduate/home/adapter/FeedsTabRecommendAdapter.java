/*
 * Feeds a recommendation list whose rows come from HomeInfoFlowHolderFactory. setData replaces the
 * items and addData appends a page; both ignore a list that ListUtil reports empty, so existing
 * rows stay. Each item's own type becomes its view type for holder creation, while binding passes
 * the adapter-wide viewType given to the constructor.
 */
package com.pritaren.postgraduate.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.home.entity.HomeInfoTypeBean;
import com.pritaren.postgraduate.home.holder.HomeFirstInnerInfoViewHolder;
import com.pritaren.postgraduate.home.holderfactory.HomeInfoFlowHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class FeedsTabRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is never reassigned, so the index checks below never see a null list.
     */
    private List<HomeInfoTypeBean.ResultBean.ListBean> dataList = new ArrayList<>();
    private int page = 1;

    private Context context;
    private HomeInfoFlowHolderFactory factory;
    private int viewType;

    public FeedsTabRecommendAdapter(HomeInfoFlowHolderFactory factory, int viewType) {
        this.factory = factory;
        this.viewType = viewType;
    }

    public void addData(List<HomeInfoTypeBean.ResultBean.ListBean> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        dataList.addAll(list);
        // The inserted range starts at the old size: 10 existing items plus 5 new ones notify
        // range (10, 5).
        notifyItemRangeInserted(dataList.size() - list.size(), list.size());
    }

    public void setData(List<HomeInfoTypeBean.ResultBean.ListBean> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeFirstInnerInfoViewHolder) holder, position);
    }


    public HomeFirstInnerInfoViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        return factory.createInfoFlowHolder(parent, viewType);
    }



    public void bindHolder(final HomeFirstInnerInfoViewHolder holder, int position) {
        // Out-of-range positions and null items are skipped, leaving the holder's previous
        // content.
        if (!ListUtil.isValidIndex(dataList, position) || dataList.get(position) == null) {
            return;
        }

        holder.bind(viewType, dataList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        if (ListUtil.isValidIndex(dataList, position) && dataList.get(position) != null) {
            return dataList.get(position).getType();
        }
        // -1 marks a position with no usable item; createHolder passes it to the factory like any
        // other type.
        return -1;
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(dataList);
    }
}
