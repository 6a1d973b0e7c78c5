/*
 * Shows the chosen photo paths in a grid and, while fewer than MAX are chosen, one add tile in the
 * last position. A click reaches the click listener with view id ITEM_ADD for the add tile and 0
 * for a photo. A long click reaches the long-click listener only on photos. setItems replaces the
 * paths and refreshes every row.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.viewhoder.SelectImageViewHolder;
import cdel.com.imcommonuilib.listener.ViewClickListener;
import cdel.com.imcommonuilib.listener.ViewLongClickListener;

/** The chosen photos of a punch-in and, while fewer than nine, an "add" tile (click view id 1). */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageViewHolder> {
    /**
     * At MAX photos the add tile disappears. setItems does not trim the list, so when more than
     * MAX paths are given, all of them are shown.
     */
    public static final int MAX = 9;
    /** the view id reported for a click on the add tile */
    public static final int ITEM_ADD = 1;
    private final Context context;
    private final List<String> items = new ArrayList<>();
    private ViewClickListener itemClickListener;
    private ViewLongClickListener itemLongClickListener;

    public SelectImageAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> paths) {
        items.clear();
        if (paths != null) {
            items.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ViewClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(ViewLongClickListener listener) {
        itemLongClickListener = listener;
    }

    private boolean isAdd(int position) {
        // The add tile sits just after the last photo. With 3 photos, position 3 is the add tile.
        // With 9 photos the count is 9, so no position reaches 9 and no row is the add tile.
        return position == items.size();
    }

    @Override
    public int getItemCount() {
        // For example, 4 paths give 5 rows and 9 paths give 9 rows.
        return items.size() < MAX ? items.size() + 1 : items.size();
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_select_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectImageViewHolder holder, int position) {
        final boolean add = isAdd(position);
        holder.bindImage(add ? "item_add" : items.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // add is fixed when the row is bound, while the position is read at tap time, so
                // the reported position follows later changes to the list.
                itemClickListener.onItemClick(v, holder.getAdapterPosition(), add ? ITEM_ADD : 0);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed, so releasing it still delivers the
            // normal click: an add tile, or any tile when there is no long-click listener, behaves
            // as a plain tap.
            if (add || itemLongClickListener == null) {
                return false;
            }
            itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), 0);
            return true;
        });
    }
}
