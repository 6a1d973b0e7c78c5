/*
 * Shows a single-choice list of label/value items and marks the chosen row as selected. The
 * adapter keeps the list and the current selectedItem. Rows compare their value to the selected
 * one's value, and a tap on a different row changes the selection, redraws every row and reports
 * the item to the listener. setItems selects the first item, and because bind reads selectedItem
 * without a null check, setItems or setSelectedItem must run before any row is bound.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;

import java.util.List;

public class ItemSelectPopupWindowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Item<T>> items;
    /**
     * Selection is matched by value string, not by object identity, so any item with an equal
     * value shows as selected.
     */
    private Item selectedItem;
    private OnItemSelectListener listener;

    public ItemSelectPopupWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        bindItemViewHolder(viewHolder, position);
    }

    /**
     * No refresh is triggered here, so already bound rows keep their old highlight until the
     * adapter is notified.
     */
    public void setSelectedItem(Item selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * selectedValue must not be null while items exist, because equals is called on it. When
     * several items share a value, the first one wins because of the break.
     */
    public void selectItem(String selectedValue) {
        if (AppDownloader.isEmpty(items)) {
            return;
        }
        for (Item<T> item : items) {
            // If nothing matches, the selection stays as it was. The whole list is refreshed so
            // the previously selected row is cleared too.
            if (item != null && selectedValue.equals(item.value)) {
                this.selectedItem = item;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_popup_window, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        if (AppDownloader.isIndexValid(items, position)) {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return AppDownloader.size(items);
    }

    public void setItems(List<Item<T>> items) {
        // A list the helper treats as empty is ignored, so the previous items and selection stay.
        if (AppDownloader.isEmpty(items)) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
        // The selection is reset to the first item on every call. Setting it after
        // notifyDataSetChanged still works because the rebind happens in a later layout pass, not
        // inside the notify call.
        this.selectedItem = this.items.get(0);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final View dividerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.item_name);
            dividerView = itemView.findViewById(R.id.item_divider);
        }

        public void bind(final Item item, final int position) {
            labelView.setText(item.label);
            // TextUtils.equals treats two null values as equal, so items with a null value match a
            // selected item whose value is null.
            boolean enabled = TextUtils.equals(selectedItem.value, item.value);
            if (enabled) {
                labelView.setSelected(true);
            } else {
                labelView.setSelected(false);
            }
            if (AppDownloader.size(items) > 0) {
                // The divider is hidden only under the last row.
                dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            }
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected neither redraws nor calls the
                    // listener.
                    if (TextUtils.equals(selectedItem.value, item.value)) {
                        return;
                    }
                    selectedItem = item;
                    notifyDataSetChanged();
                    // The listener is called without a null check, so one must be registered
                    // before rows can be tapped.
                    listener.onItemSelected(item, position);
                }
            });
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(Item item, int position);
    }


    /**
     * value is the key used for selection matching, label is the text shown, and data carries the
     * caller's payload untouched.
     */
    public static class Item<T> {
        public String value;
        public String label;
        public T data;
    }
}
