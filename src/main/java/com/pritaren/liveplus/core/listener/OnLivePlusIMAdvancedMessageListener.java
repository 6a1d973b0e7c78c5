/*
 * Receives Tencent IM V2 messages, decodes the custom element's extension and data as UTF-8, and
 * routes them to the registered OnLivePlusIMSimpleMessageListener. Whiteboard payloads go to
 * onDLRecvBoardMessage, and everything else goes to onDLRecvGroupCustomMessage with message,
 * sender and group IDs. setTIMSimpleListener has to be called before messages arrive.
 */
package com.pritaren.liveplus.core.listener;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM 消息 - 带附件消息
 */

public class OnLivePlusIMAdvancedMessageListener extends V2TIMAdvancedMsgListener {
    private static String TAG = "OnLivePlusIMAdvancedMessageListener";
    OnLivePlusIMSimpleMessageListener mOnLivePlusIMSimpleMessageListener;

    /**
     * ----------------白板消息类型------------------
     */
    /**
     * 白板操作
     */
    public static final String TX_MSG_TYPE_BOARD = "TXWhiteBoardExt";

    /**
     * 设置IM消息回调
     *
     * @param listener
     */
    public void setTIMSimpleListener(OnLivePlusIMSimpleMessageListener listener) {
        this.mOnLivePlusIMSimpleMessageListener = listener;
    }

    /**
     * 移除IM消息回调
     */
    public void removeTIMSimpleListener() {
        // After removal, onRecvNewMessage calls into a null listener, and the resulting exception
        // is caught and printed there.
        if (mOnLivePlusIMSimpleMessageListener != null) {
            mOnLivePlusIMSimpleMessageListener = null;
        }
    }


    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        // Every failure in decoding or routing, including a missing listener, is caught and only
        // printed, so the message is not delivered.
        try {
            msg.setCloudCustomData("直播SDK");
            String msgExt = new String(msg.getCustomElem().getExtension(), "UTF-8");
            String msgData = new String(msg.getCustomElem().getData(), "UTF-8");

            // The extension decides the route. Only the exact text "TXWhiteBoardExt" counts as a
            // whiteboard message, and the data is passed on unchanged.
            if (TX_MSG_TYPE_BOARD.equals(msgExt)) {
                mOnLivePlusIMSimpleMessageListener.onDLRecvBoardMessage(msgData);
            } else {
                String groupId = msg.getGroupID();
                String messageId = msg.getMsgID();
                String userId = msg.getSender();

                mOnLivePlusIMSimpleMessageListener.onDLRecvGroupCustomMessage(messageId, userId, groupId, msgData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
