/*
 * Shows one row per market category. Each row is built from its own layout and filled by
 * MarketAllFunctionsHolder, which receives the row index along with the category.
 */
package com.pritaren.postgraduate.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MarketAllFunctionInfo;
import com.pritaren.postgraduate.home.holder.MarketAllFunctionsHolder;

import java.util.List;

public class MarketAllFunctionsAdapter extends RecyclerView.Adapter<MarketAllFunctionsHolder> {

    /**
     * Held by reference, so the caller must notify this adapter after changing the list.
     */
    private List<MarketAllFunctionInfo.MarketCategory> categories;

    public MarketAllFunctionsAdapter(List<MarketAllFunctionInfo.MarketCategory> categories) {
        this.categories = categories;
    }

    /**
     * Inflating against the parent without attaching keeps the layout params from the XML root.
     */
    public MarketAllFunctionsHolder createHolder(ViewGroup parent, int viewType) {
        return new MarketAllFunctionsHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_all_functions, parent, false));
    }

    @NonNull
    @Override
    public MarketAllFunctionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public void bindHolder(MarketAllFunctionsHolder holder, int position) {
        // Out-of-range positions are skipped, leaving the holder as it was.
        if(ListUtil.isValidIndex(categories,position)){
            holder.bind(position, categories.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MarketAllFunctionsHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The category count sets the row count.
        return ListUtil.size(categories);
    }
}
