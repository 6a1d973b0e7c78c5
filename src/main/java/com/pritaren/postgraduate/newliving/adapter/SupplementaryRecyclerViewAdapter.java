/*
 * Lists an array of strings as tappable rows and passes the tapped string to a
 * SupplementaryClickListener. The row layout is chosen by the viewType set through setViewType,
 * and a tap that ClickThrottle reports as too fast shows a toast instead of reaching the listener.
 */
package com.pritaren.postgraduate.newliving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ClickThrottle;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;

public class SupplementaryRecyclerViewAdapter extends RecyclerView.Adapter<SupplementaryRecyclerViewAdapter.ViewHolder> {

    private String[] items;
    private Context context;
    private SupplementaryClickListener listener;
    /**
     * Selects the row layout: 1 (defaultViewType) picks the white layout, and any other value,
     * including the initial 0, picks the other. It is read when holders are created, so set it
     * before the list is first laid out.
     */
    private int viewType;
    private int defaultViewType=1;

    public SupplementaryRecyclerViewAdapter(String[] items, Context context, SupplementaryClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder,position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view ;
        // The viewType parameter is not consulted here; only the field decides the layout.
        if(this.viewType==defaultViewType){
            view = View.inflate(parent.getContext(), R.layout.dialog_supplementary_white_item, null);
        }else {
            view = View.inflate(parent.getContext(), R.layout.dialog_supplementary_item, null);
        }

        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        holder.timeText.setText(items[position]);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast tap with a Context shows the toast and stops. With a null context, the
                // throttle result is ignored and the tap reaches the listener.
                if (ClickThrottle.isFastClick() && context != null) {
                    AppSync.showToast(context, context.getString(R.string.replay_not_again_click));
                    return;
                }
                if (listener != null) {
                    // Reads the array with the position captured at bind time.
                    listener.onSupplementaryClick(items[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows no rows.
        return items != null ? items.length : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_supplementary_time);
            layout = (LinearLayout) itemView.findViewById(R.id.supplementary_layout);
        }
    }
}
