package com.pritaren.liveplus.core.listener;

/**
 * IM 发送消息 Java 层回调接口
 */
public interface OnLivePlusICSendMessageListener {

    /**
     * 发送 IM 聊天文字消息
     *
     * @param data
     */
    public void onDLLPICSendGroupChatText(String data, OnLivePlusResultCallback<String> callback);

    /**
     * 删除 IM 聊天文字消息
     *
     * @param data
     */
    public void onDLLPICSendGroupDeleteChatText(String data, OnLivePlusResultCallback<String> callback);

    /**
     * 发送反馈
     *
     * @param type
     * @param data
     */
    public void onDLLPICSendGroupFeedback(String type, String data, OnLivePlusResultCallback<String> callback);

    /**
     * 礼物发送
     *
     * @param giftId
     * @param giftName
     * @param giftCount
     * @param extra
     */
    public void onDLLPICSendGroupSendGift(String giftId, String giftName, String giftCount, String extra, OnLivePlusResultCallback<String> callback);

    /**
     * 发结束回答当前练习题
     *
     * @param groupId
     * @param msg
     */
    public void onDLLPICSendGroupFinishQuestion(String groupId, String msg, int timeout, OnLivePlusResultCallback<String> callback);

    /**
     * 申请连麦
     * connectType 0:语音,1:视频
     *
     * @param groupId
     * @param connectType
     */
    public void onDLLPICSendGroupRTCApply(String groupId, String connectType, OnLivePlusResultCallback<String> callback);

    /**
     * 取消连麦
     *
     * @param groupId
     */
    public void onDLLPICSendGroupRTCCancel(String groupId, OnLivePlusResultCallback<String> callback);

    /**
     * 挂断连麦
     *
     * @param groupId
     */
    public void onDLLPICSendGroupRTCHangUp(String groupId, String waistId, OnLivePlusResultCallback<String> callback);

    /**
     * 连麦成功协议
     *
     * @param callId
     * @param uid
     * @param ver
     */
    public void onDLLPICSendGroupRTCConnectSuccess(String callId, String uid, String createdAt, String ver, String type);

    /**
     * 结束签到
     */
    void onDLLPICSendGroupFinishSign(OnLivePlusResultCallback<String> callback);
}
