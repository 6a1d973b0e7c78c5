package com.tencent.qcloud.tim.lib.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    /**
     * 方法描述：自定义聊天列表布局
     * @param layout 聊天列表ConversationLayout
     */
    public static void customizeConversation(ConversationLayout layout) {
        // Sizes are passed as plain numbers. Passing false to disableItemUnreadDot keeps the
        // unread red dots shown.
        final ConversationListLayout conversationLayout = layout.getConversationList();
        conversationLayout.setItemTopTextSize(16);//会话条目上方TextView字体大小
        conversationLayout.setItemBottomTextSize(12);//会话条目下方TextView字体大小
        conversationLayout.setItemDateTextSize(10);//会话条目右边Data字体大小
        conversationLayout.setItemAvatarRadius(5);//会话条目长方形头像的弧度
        conversationLayout.disableItemUnreadDot(false);//true为关闭会话item未读红点，false为开启会话未读红点
    }

}
