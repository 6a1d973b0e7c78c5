/*
 * A single-method callback that hands a MessageWebUrlInfo to its implementer.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageWebUrlInfo;

public interface IMessageTextUrlListener {
    void callBack(MessageWebUrlInfo msgUrlInfo);
}
