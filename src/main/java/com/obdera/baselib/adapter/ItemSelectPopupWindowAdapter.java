/*
 * RecyclerView adapter for a single-choice list shown in a popup. Each row shows a label and is
 * marked selected when its value equals the current selection's value. A tap on a different row
 * moves the selection, redraws every row and reports the choice to the listener. The selection
 * lives in the adapter and changes only through these taps.
 */
package com.obdera.baselib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.R;
import com.obdera.dlconfig.util.ListUtil;

import java.util.List;

/**
 * 功能：PopupWindow选项列表通用适配器
 */
public class ItemSelectPopupWindowAdapter<T> extends RecyclerView.Adapter {
    private List<PopupItem<T>> items;
    private Context context;
    /**
     * Matched by value rather than by reference; bind reads its value for every row, so it must
     * not be null.
     */
    private PopupItem selectedItem;
    private OnItemSelectListener listener;

    public ItemSelectPopupWindowAdapter(Context context, List<PopupItem<T>> items, PopupItem selectedItem,
                                        OnItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        this.listener = listener;
    }

    public static class PopupItem<T> {
        public String label;
        public String value;
    }

    public interface OnItemSelectListener {
        void onItemSelected(PopupItem item, int position);
    }

    class PopupViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final View dividerView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            dividerView = itemView.findViewById(R.id.item_divider);
        }

        /**
         * Selection state is set one way or the other on every bind, so a recycled view never
         * keeps a stale highlight.
         */
        public void bind(PopupItem item, int position) {
            nameView.setText(item.label);
            if (TextUtils.equals(selectedItem.value, item.value))
                nameView.setSelected(true);
            else
                nameView.setSelected(false);
            //最后一个分割线不需要显示
            if (ListUtil.getSize(items) > 0)
                dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already selected does nothing and fires no
                    // callback.
                    if (TextUtils.equals(selectedItem.value, item.value))
                        return;
                    else {
                        selectedItem = item;
                        // Refreshes every row so the old selection loses its highlight before the
                        // listener runs; the listener must be non-null by this point.
                        notifyDataSetChanged();
                        listener.onItemSelected(item, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PopupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_popup_window, parent, false);
        return new PopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PopupViewHolder) holder, position);
    }

    /**
     * A position outside the list leaves the holder unbound instead of throwing.
     */
    public void bindItem(PopupViewHolder holder, int position) {
        if (!ListUtil.isIndexValid(items, position))
            return;
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(items);
    }

}
