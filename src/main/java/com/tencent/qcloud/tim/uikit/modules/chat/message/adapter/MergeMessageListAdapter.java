/*
 * Feeds a list of CustomMessageInfo entries into a RecyclerView. Each row's view type comes from
 * CustomMessageUtil.ConvertMessageType applied to the entry's MsgType.
 * MergeMessageBaseHolder.Factory builds the holder for that type and hands it this adapter.
 * Binding is left to the holder's layoutViews. The list starts empty, so the count stays 0 until
 * setDataSource supplies entries.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.holder.MergeMessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.message.util.CustomMessageUtil;

import java.util.ArrayList;
import java.util.List;

public class MergeMessageListAdapter extends RecyclerView.Adapter {

    private static final String TAG = MergeMessageListAdapter.class.getSimpleName();


    private FragmentActivity mContext;
    private List<CustomMessageInfo> mDataSource = new ArrayList<>();
    private String user = "";


    public MergeMessageListAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    public FragmentActivity getmContext() {
        return this.mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory also passes this adapter to the holder, so holders can reach getUser and
        // getmContext through it.
        RecyclerView.ViewHolder holder = MergeMessageBaseHolder.Factory.getInstance(parent, this, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CustomMessageInfo msg = getItem(position);

        // Every holder the factory builds is a MergeMessageBaseHolder, so this cast holds for all
        // view types it creates.
        MergeMessageBaseHolder baseHolder = (MergeMessageBaseHolder) holder;
        int viewType = getItemViewType(position);

        baseHolder.layoutViews(msg, position);

    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, which the factory turns into a text holder.
        CustomMessageInfo msg = getItem(position);
        if (msg == null) {
            return 0;
        }
        return CustomMessageUtil.ConvertMessageType(msg.getMsgType());

    }

    public void setDataSource(List<CustomMessageInfo> source) {
        // Keeps the caller's list reference itself, so later edits to that list show up here.
        mDataSource = source;
    }

    /**
     * 获取item
     */
    public CustomMessageInfo getItem(int position) {
        // Positions outside 0..size-1 throw IndexOutOfBoundsException from the list.
        return mDataSource.get(position);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
