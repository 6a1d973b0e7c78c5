/*
 * Base for the merged-message row holders, plus the factory that creates them. The factory
 * inflates one common item layout for every type and picks a holder class from the integer view
 * type. It then gives the holder the adapter. Subclasses implement layoutViews, which the adapter
 * calls on each bind, and read shared styling from the Properties singleton.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.message.adapter.MergeMessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

public abstract class MergeMessageBaseHolder extends RecyclerView.ViewHolder {

    public MergeMessageListAdapter mAdapter;
    /**
     * One shared styling object, so avatar, name and bubble settings changed there affect every
     * holder.
     */
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
    protected View rootView;
    protected MessageLayout.OnItemClickListener onItemClickListener;

    public MergeMessageBaseHolder(View itemView) {

        super(itemView);

        rootView = itemView;
    }


    /**
     * Called by the adapter on every bind, so implementations must fully reset any view state left
     * by a recycled row.
     */
    public abstract void layoutViews(CustomMessageInfo msg, int position);

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter passed in must be a MergeMessageListAdapter, or this cast throws
        // ClassCastException.
        mAdapter = (MergeMessageListAdapter) adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class Factory {
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int type) {

            // Every type starts from the same item layout, inflated with the application context
            // and not yet attached to parent.
            View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.merge_message_adapter_item_content, parent, false);
            RecyclerView.ViewHolder holder = null;

            // Any type code not listed falls through, leaving holder null, and that null is what
            // gets returned.
            switch (type) {
                //文本消息
                case 0:
                    holder = new MergeMessageTextHolder(view);
                    break;
                // 以图片方式显示的消息
                case 32:
                case 64:
                case 112:
                    holder = new MergeMessageImageHolder(view);
                    break;
                //声音消息
                case 48:
                    holder = new MergeMessageAudioHolder(view);
                    break;
                //文件消息
                case 80:
                    holder = new MergeMessageFileHolder(view);
                    break;
                // 自定义消息
                case 128:
                    holder = new MergeMessageCustomHolder(view);
                    break;

            }

            if (holder != null) {
                //为每一个Item View设置Adapter
                ((MergeMessageEmptyHolder) holder).setAdapter(adapter);
            }


            return holder;
        }
    }

}
