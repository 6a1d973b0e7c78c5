/*
 * A base RecyclerView holder that stores a transmit-click listener for its subclasses to call. The
 * holder never invokes the listener itself, and a null listener is simply stored.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MineMessageLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MineMessageBaseHolder extends RecyclerView.ViewHolder {

    public MineMessageBaseHolder(View itemView) {
        super(itemView);
    }

    protected MineMessageLayout.OnTransmitItemClickListener onTransmitItemClickListener;

    public void setOnTransmitItemClickListener(MineMessageLayout.OnTransmitItemClickListener listener) {
        this.onTransmitItemClickListener = listener;
    }
}
