/*
 * An avatar view that differs from UserIconView only in setting default_head as its default image.
 * Both the code and the XML constructors set it, so either way of building the view starts alike.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;

/** The avatar of a conversation, a contact or a member. */
public class ConversationIconView extends UserIconView {

    public ConversationIconView(Context context) {
        super(context);
        setDefaultImageResId(R.drawable.default_head);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultImageResId(R.drawable.default_head);
    }
}
