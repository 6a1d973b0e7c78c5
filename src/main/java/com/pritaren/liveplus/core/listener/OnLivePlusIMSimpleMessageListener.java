package com.pritaren.liveplus.core.listener;

/**
 * IM 消息回调
 */

public abstract class OnLivePlusIMSimpleMessageListener {

    /**
     * 标准的接收群消息
     *
     * @param msgID    消息ID
     * @param userId   用户ID
     * @param groupID  群ID
     * @param businessData  消息内容
     */
    public void onDLRecvGroupCustomMessage(String msgID, String userId, String groupID, String businessData) {
    }

    /**
     * 标准的接收白板信息回调
     *
     * @param dataJson 白板消息内容
     */
    public void onDLRecvBoardMessage(String dataJson) {
    }
}
