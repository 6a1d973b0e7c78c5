/*
 * Shows text options, each made of an id and a name, as RecyclerView rows and reports taps to an
 * OnItemClickedListener along with the tapped item and its position. setList swaps in a whole new
 * list and redraws every row, and each row's click looks up its item from that list.
 */
package com.obdera.dlliveuikit.live.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.uikit.res.R;

import java.util.List;

/**
 * Description : 文本选择的选择adapter
 */
public class ChatTextOptionAdapter extends RecyclerView.Adapter<ChatTextOptionAdapter.ItemViewHolder> {


    /**
     * Only itemName is displayed; itemId goes back to the listener inside the item object.
     */
    public static class OptionSelectItem {
        public String itemId;
        public String itemName;
    }


    private List<OptionSelectItem> mOptionSelectItemList;
    private Context context;
    private OnItemClickedListener onItemClickedListener;


    public ChatTextOptionAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OptionSelectItem> list) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up after the next refresh.
        mOptionSelectItemList = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the root's layout params from
        // item_chat_text_option apply.
        View v = LayoutInflater.from(context).inflate(R.layout.item_chat_text_option, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.nameView.setText(mOptionSelectItemList.get(position).itemName);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onItemClickedListener != null) {
                    // The item is fetched when the click happens, using the position captured at
                    // bind time.
                    onItemClickedListener.onItemClicked(mOptionSelectItemList.get(position), position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return ListUtil.size(mOptionSelectItemList);
    }

    /**
     * Holds the option label and the clickable row container, both found by id in
     * item_chat_text_option.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        private final View itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_chat_text_option);
            itemLayout = itemView.findViewById(R.id.item_option_layout);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(OptionSelectItem item, int position);
    }
}
