/*
 * Drives a nested home-page list where each position holds only an integer view type. The
 * controller builds the holder for each type, and binding hands that type to the holder's
 * onSelected. The list is filled or swapped through addItems and replaceItems. refresh releases
 * the controller, and setLoadingState passes its flag on as the banners' playing state.
 */
package com.pritaren.postgraduate.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.home.holder.HomeFirstInnerEduViewHolder;
import com.pritaren.postgraduate.home.holderfactory.HomeFirstInnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *首页recyclerView 嵌套适配器，实现不同view处理
 */
public class HomeFirstInnerEduAdapter extends RecyclerView.Adapter<HomeFirstInnerEduViewHolder> {

    private HomeFirstInnerAdapter controller;
    /**
     * One view type per row. The row count and each row's holder kind come from this list.
     */
    private List<Integer> viewTypes = new ArrayList<>();

    public HomeFirstInnerEduAdapter(HomeFirstInnerAdapter controller ) {
        this.controller = controller;
    }

    /**
     * Item ids equal positions, so a row's id changes whenever rows before it are inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends and notifies only the new range. For example, 3 existing types plus 2 new ones give
     * notifyItemRangeInserted(3, 2). A null or empty list is ignored.
     */
    public void addItems(List<Integer> items) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        this.viewTypes.addAll(items);
        this.notifyItemRangeInserted(viewTypes.size() - items.size(), items.size());
    }

    /**
     * Swaps the whole list and redraws everything. Because an empty or null argument returns
     * early, this method cannot clear the list.
     */
    public void replaceItems(List<Integer> items) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        this.viewTypes.clear();
        this.viewTypes.addAll(items);
        this.notifyDataSetChanged();
    }

    public HomeFirstInnerEduViewHolder createHolder(ViewGroup parent, int viewType) {
        return controller.createHolder(parent, viewType);
    }

    public void bindHolder(HomeFirstInnerEduViewHolder holder, int position) {
        // The holder receives its own view type, not a data object, so each holder loads its own
        // content.
        if (ListUtil.isValidIndex(viewTypes, position) && viewTypes.get(position) != null) {
            holder.onSelected(viewTypes.get(position));
        }
    }

    @NonNull
    @Override
    public HomeFirstInnerEduViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeFirstInnerEduViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for an out-of-range position or a null entry, and the controller then
        // receives -1 as the view type in createHolder.
        return ListUtil.isValidIndex(viewTypes, position) && viewTypes.get(position) != null ? viewTypes.get(position) : -1;
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(viewTypes);
    }

    /**
     * Releases the controller's resources without touching the view-type list.
     */
    public void refresh(){
        if(controller!=null){
            controller.release();
        }
    }

    public void setLoadingState(boolean b) {
        if(controller!=null){
            controller.setBannersPlaying(b);
        }
    }
}
