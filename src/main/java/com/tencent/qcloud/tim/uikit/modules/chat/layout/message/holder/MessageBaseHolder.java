package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public MessageBaseHolder(View itemView) {
        super(itemView);
    }
}
