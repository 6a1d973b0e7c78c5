/*
 * Shows recommendation switches, one row per data entry, each with a text and a check box set from
 * the entry's check flag. A tap on the box passes the row position and the box's new checked state
 * to the listener, without changing the data entry itself. refreshItem lets the caller rebind one
 * row, which sets the box back to the entry's stored flag.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.listener.OnSwitchChangeListener;
import com.pritaren.postgraduate.personal.bean.SpecifiyRecommendData;

import java.util.List;

public class SpecificRecommendStatusAdapter extends RecyclerView.Adapter {

    private List<SpecifiyRecommendData> items;
    private OnSwitchChangeListener listener;

    public SpecificRecommendStatusAdapter(List<SpecifiyRecommendData> items, OnSwitchChangeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_specific_recommend_status, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions outside the list leave the recycled row unbound.
        if (ListUtil.isValidIndex(items, position)) {
            SpecifiyRecommendData operationListBean = items.get(position);
            viewHolder.contentView.setText(operationListBean.getContent());
            viewHolder.checkBox.setChecked(operationListBean.isCheck());
            // A click listener is used rather than a change listener, so the setChecked call just
            // above reports nothing during binding; by the time onClick runs, the box has already
            // toggled.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && view instanceof CompoundButton) {
                        boolean isChecked = ((CompoundButton) view).isChecked();
                        listener.onSwitchChanged(position, isChecked);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebinds only the row at this position from its data entry.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_specific_status);
            checkBox = view.findViewById(R.id.cb_specific_status);
        }
    }
}
