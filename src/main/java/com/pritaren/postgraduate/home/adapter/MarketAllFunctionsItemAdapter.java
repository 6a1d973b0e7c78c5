/*
 * Lists the market entries within one category. Each entry is inflated from its own item layout
 * and filled by MarketAllFunctionsItemHolder with its position.
 */
package com.pritaren.postgraduate.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MarketBean;
import com.pritaren.postgraduate.home.holder.MarketAllFunctionsItemHolder;

import java.util.List;

public class MarketAllFunctionsItemAdapter extends RecyclerView.Adapter<MarketAllFunctionsItemHolder> {

    /**
     * Package-private and held by reference, so code in the same package can change it, followed
     * by a notify call.
     */
    List<MarketBean.MarketItemInfo> items;

    public MarketAllFunctionsItemAdapter(List<MarketBean.MarketItemInfo> items) {
        this.items = items;
    }

    /**
     * The view is inflated against the parent without attaching, so its XML layout params are
     * kept.
     */
    public MarketAllFunctionsItemHolder createHolder(ViewGroup parent, int viewType) {
        return new MarketAllFunctionsItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_all_functions_item,
                        parent, false));
    }

    @NonNull
    @Override
    public MarketAllFunctionsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void bindHolder(MarketAllFunctionsItemHolder holder, int position) {
        // Null entries are skipped and their holder is left unchanged. A null list never reaches
        // here because getItemCount then reports 0.
        if (null != items.get(position)) {
            holder.bind(position, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MarketAllFunctionsItemHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return  items == null ? 0 : items.size();
    }
}
