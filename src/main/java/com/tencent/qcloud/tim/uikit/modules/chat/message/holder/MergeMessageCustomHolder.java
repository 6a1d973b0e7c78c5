/*
 * Renders a custom message inside a merged message as one line of text. getVariableLayout names
 * the text layout, initVariableViews finds the body view in rootView, and layoutVariableViews
 * writes the content into it. initVariableViews must run before layoutVariableViews, which uses
 * the stored view.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

/** A custom message inside a merged message: its content as text. */
public class MergeMessageCustomHolder extends MergeMessageContentHolder {
    private TextView msgBodyText;

    public MergeMessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.merge_message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(CustomMessageInfo msg, int position) {
        // A null content shows as empty, because String.valueOf on a null Object would give the
        // text "null".
        msgBodyText.setText(msg.getMsgContent() == null ? "" : String.valueOf(msg.getMsgContent()));
    }
}
