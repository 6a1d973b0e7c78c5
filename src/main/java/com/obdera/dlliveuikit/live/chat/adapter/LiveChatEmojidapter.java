/*
 * Displays every image in EmojiUtil.imgs as a RecyclerView item and reports the tapped position
 * through OnItemClickListener. That position is the index into EmojiUtil.imgs, so the receiver can
 * map it back to the same emoji.
 */
package com.obdera.dlliveuikit.live.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdera.dlliveuikit.listener.OnItemClickListener;
import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.obdera.uikit.res.R;

/**
 * Description : 聊天表情图文选择adapter
 */
public class LiveChatEmojidapter extends RecyclerView.Adapter<LiveChatEmojidapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onChatEmojiItemClickListener;


    public LiveChatEmojidapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout_* attributes get no parent to
        // apply to.
        View view = View.inflate(context, R.layout.live_plus_item_emoji, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide gets the application context, so these loads are not tied to a screen's lifecycle.
        Glide.with(context.getApplicationContext()).load(EmojiUtil.imgs[position]).into(holder.ivEmoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnChatEmojiItemClickListener must be called
                // before the first tap.
                onChatEmojiItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the length of EmojiUtil.imgs and is zero when the array is null.
        return EmojiUtil.imgs == null ? 0 : EmojiUtil.imgs.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivEmoji;

        public ViewHolder(View itemView) {
            super(itemView);
            ivEmoji = (ImageView) itemView.findViewById(R.id.id_item_emoji);
        }

    }

    public void setOnChatEmojiItemClickListener(OnItemClickListener listener) {
        this.onChatEmojiItemClickListener = listener;
    }


}
