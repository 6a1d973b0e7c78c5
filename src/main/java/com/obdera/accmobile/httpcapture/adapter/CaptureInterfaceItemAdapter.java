/*
 * Adapts a list of CaptureItem to one plain TextView row per item, built in code rather than
 * inflated. The host sets the items with setItems and must trigger a refresh itself, because
 * setItems does not notify the RecyclerView. A click reports the row's current position, and the
 * host maps it back to an item with getItem.
 */
package com.obdera.accmobile.httpcapture.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.model.CaptureItem;

import java.util.ArrayList;
import java.util.List;

/** The captured requests, one row each: method, status, time and duration, then the url. */
public class CaptureInterfaceItemAdapter extends RecyclerView.Adapter<CaptureInterfaceItemAdapter.Holder> {
    /**
     * Starts empty so that getItemCount works before setItems is called.
     */
    private List<CaptureItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setItems(List<CaptureItem> items) {
        // A null list becomes an empty one, and a non-null list is kept as given rather than
        // copied, so later changes to it show after the next refresh.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public CaptureItem getItem(int pos) {
        // Throws for a position outside the current list, so callers should pass only positions
        // the adapter reported.
        return items.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        // Explicit RecyclerView params make each row fill the list's width and wrap its text
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CaptureItem item = items.get(position);
        // Two lines per row, for example "GET 200  <time>  <duration>" and then the url below it;
        // null fields print as "null".
        holder.text.setText(item.getMethod() + " " + item.getStatusCode() + "  " + item.getTime() + "  "
                + item.getDuration() + "\n" + item.getUrl());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, because rows can move after
            // binding; NO_POSITION during a pending layout change is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
