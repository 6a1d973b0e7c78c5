/*
 * Callback that is given a custom-message view group together with the CustomMessageInfo to draw
 * into it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

public interface IMineOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, CustomMessageInfo messageInfo);

}
