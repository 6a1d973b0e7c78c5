/*
 * Base row for merged-message entries. The constructor finds the content frame, inflates the
 * subclass's layout into it unless getVariableLayout returns 0, and then lets the subclass look up
 * its views. layoutViews hides the row when it is given no message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

/** A merged-message row whose content frame holds the variable layout of its subclass. */
public abstract class MergeMessageEmptyHolder extends MergeMessageBaseHolder {
    public FrameLayout msgContentFrame;

    public MergeMessageEmptyHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
        // Called from the constructor, so it runs before the subclass's own constructor body and
        // field initializers, and those can overwrite what it sets.
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    @Override
    public void layoutViews(CustomMessageInfo msg, int position) {
        rootView.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }
}
