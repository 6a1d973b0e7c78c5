/*
 * Subclasses V2TIMSimpleMsgListener so that group custom messages, decoded as UTF-8, reach the
 * registered OnLivePlusIMSimpleMessageListener through onDLRecvGroupCustomMessage. The C2C custom,
 * C2C text and group text callbacks only call the base implementation, so no LivePlus listener
 * hears them. The target listener is set and cleared with setTIMSimpleListener and
 * removeTIMSimpleListener, and while it is null, group custom messages are dropped.
 */
package com.pritaren.liveplus.core.listener;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.io.UnsupportedEncodingException;

/**
 * IM 消息
 */

public class OnLivePlusIMMessageListener extends V2TIMSimpleMsgListener {
    private static String TAG = "OnLivePlusIMMessageListener";
    OnLivePlusIMSimpleMessageListener mOnLivePlusIMSimpleMessageListener;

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
        if (mOnLivePlusIMSimpleMessageListener != null) {
            mOnLivePlusIMSimpleMessageListener = null;
        }
    }

    /**
     * This override and the C2C text one below only defer to the SDK base class; no message is
     * forwarded.
     */
    @Override
    public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
        super.onRecvC2CCustomMessage(msgID, sender, customData);
    }

    @Override
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
        super.onRecvC2CTextMessage(msgID, sender, text);
    }

    /**
     * 收到C端协议消息
     *
     * @param msgID
     * @param groupID
     * @param sender
     * @param customData
     */
    @Override
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
        super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);

        //生成自定义消息
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(customData);

        // 设置云端自定义数据
        message.setCloudCustomData("直播SDK");

        // The listener must be present to receive the message, and the sender supplies the user
        // ID. A message without a sender is therefore never forwarded.
        if (mOnLivePlusIMSimpleMessageListener != null && sender != null) {
            String msgData;
            try {
                // The catch is there only because the String(byte[], String) constructor declares
                // UnsupportedEncodingException. UTF-8 is a charset every Java platform must
                // support, and malformed bytes are replaced rather than thrown.
                msgData = new String(customData, "UTF-8");
                mOnLivePlusIMSimpleMessageListener.onDLRecvGroupCustomMessage(msgID, sender.getUserID(), groupID, msgData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Group text messages stop here; only custom messages feed the LivePlus protocol path.
     */
    @Override
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        super.onRecvGroupTextMessage(msgID, groupID, sender, text);
    }
}
