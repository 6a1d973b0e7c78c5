package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** The bubble a custom message is drawn into. */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);

    View getParentContentView();

    void setOnClickListener(View.OnClickListener listener);

    /** Shows the message's pop menu, as a long press on the bubble does. */
    void setOnLongClick(View view);
}
