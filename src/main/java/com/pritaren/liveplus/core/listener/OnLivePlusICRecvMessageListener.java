package com.pritaren.liveplus.core.listener;

import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;

import java.util.ArrayList;

/**
 * IM 接收消息 Java 层回调接口
 */

public interface OnLivePlusICRecvMessageListener {

    /**
     * 收到 IM 聊天文字消息
     *
     * @param message 消息实体
     */
    void onDLLPICRecvGroupChatText(LivePlusIMMessage.Message message);

    /**
     * 收到 IM 聊天文字消息删除
     *
     * @param message 消息实体
     */
    void onDLLPICRecvGroupDeleteChatText(LivePlusIMMessage.Message message);

    /**
     * 收到 IM 公告信息
     *
     * @param message 消息实体
     */
    void onDLLPICRecvGroupNotifyText(LivePlusIMMessage.Message message);

    /**
     * 删除了公告
     * @param message 消息实体
     */
    default void onDLLPICRecvGroupDeleteNotifyText(LivePlusIMMessage.Message message){}

    /**
     * 收到用户分享成绩
     *
     * @param shareUserId  用户id
     * @param shareGroupId 群组id
     * @param shareData    分享内容
     */
    default void onDLLPICRecvGroupAddTrophy(String shareUserId, String shareGroupId, String shareData) {
    }

    /**
     * 奖杯消失
     *
     * @param trophyUserId  用户id
     * @param trophyGroupId 群组id
     * @param trophyData    奖杯内容
     */
    default void onDLLPICRecvGroupSubTrophy(String trophyUserId, String trophyGroupId, String trophyData) {
    }

    /**
     * 接收到发送题目的讯息
     *
     * @param message 消息实体
     */
    default void onDLLPICRecvGroupSendQuestion(LivePlusIMMessage.Message message) {
    }

    /**
     * 收到停止做题的讯息
     */
    default void onDLLPICRecvGroupStopQuestion() {
    }

    /**
     * 获取视频清晰度信息
     *
     * @param qualityList
     */
    void onDLLPICRecvGroupHDVideoQuality(ArrayList<LivePlusQualityInfo> qualityList, LivePlusQualityInfo currentQuality);

    /**
     * 收到自定义消息。
     *
     * @param data
     */
    default void onDLLPICRecvGroupCustomMessage(String data) {
    }

    /**
     * 收到礼物
     *
     * @param message
     */
    default void onDLLPICRecvGroupSendGift(LivePlusIMMessage.Message message) {
    }

    /**
     * 切换媒体流
     */
    default void onDLLPICRecvGroupSwitchStream(boolean isEnableCamera) {
    }

    /**
     * 切码率
     *
     * @param userId   用户id
     * @param userName 用户名称
     * @param streamID 切换后流的ID
     */
    default void onDLLPICRecvGroupChangePlatform(String userId, String userName, String streamID) {
    }

    /**
     * 场景切换
     *
     * @param userId   用户id
     * @param userName 用户名称
     * @param type     type 1-显示图文场景 2-隐藏图文场景
     */
    default void onDLLPICRecvGroupSendSignInfo(String userId, String userName, String type) {
    }

    /**
     * 收到全体禁言
     *
     * @param userId 用户id
     * @param isAll  是否全体禁言
     */
    default void onDLLPICRecvGroupSendMsgAll(String userId, boolean isAll) {
    }

    /**
     * 收到用户被踢下线
     */
    default void onDLLPICRecvGroupKickout() {
    }

    /**
     * 收到用户被拉黑
     *
     * @param blockUserId 被拉黑用户id
     * @param isAdd       是否拉黑
     */
    default void onDLLPICRecvGroupAddBlacklist(String blockUserId, boolean isAdd) {
    }

    /**
     * 收到用户被拉白
     *
     * @param unBlockUserId 用户id
     * @param isAdd         是否拉白
     */
    default void onDLLPICRecvGroupRemoveBlacklist(String unBlockUserId, boolean isAdd) {
    }

    /**
     * 用户申请上台
     *
     * @param groupId    群组id
     * @param requestId  用户id
     * @param requestNic 用户昵称
     */
    default void onDLLPICRecvGroupRaiseHand(String groupId, String requestId, String requestNic) {
    }

    /**
     * C 端同意连线申请
     *
     * @param userId 用户id
     * @param camp   上麦阵营，取值范围：L/R
     * @param type   视频或音频 "a" 表示音频 "v" 表示视频
     */
    default void onDLLPICRecvGroupApproveRaiseHand(String userId, String camp, String type) {
    }

    /**
     * C 端拒绝连线申请
     *
     * @param groupId     群组id
     * @param connectType 连线类型类型 0-音频 1-视频
     * @param camp        结果，取值范围：L/R
     */
    default void onDLLPICRecvGroupRefuseRaiseHand(String groupId, String connectType, String camp) {
    }

    /**
     * 用户连麦公麦成功收到指令
     *
     * @param userName 用户名
     * @param camp     上麦阵营，取值范围：L/R
     * @param type     视频或音频 "a" 表示音频 "v" 表示视频
     */
    default void onDLLPICRecvGroupInterActionConnect(String userName, String camp, String type) {
    }

    /**
     * 取消了连麦公麦
     */
    default void onDLLPICRecvGroupInterActionCancel() {
    }

    /**
     * 收到挂断连麦
     */
    default void onDLLPICRecvGroupInterActionHangUp() {
    }

    /**
     * 收到用户上台
     *
     * @param groupId  群组id
     * @param userId   用户id
     * @param userName 用户名称
     */
    default void onDLLPICRecvGroupUpTable(String groupId, String userId, String userName) {
    }

    /**
     * 收到用户下台
     *
     * @param groupId  群组id
     * @param userId   用户id
     * @param userName 用户名称
     */
    default void onDLLPICRecvGroupDownTable(String groupId, String userId, String userName) {
    }

    /**
     * 收到练习题开始
     */
    default void onDLLPICRecvGroupPaperStart(String groupId, String userName) {
    }

    /**
     * 收到练习题结束
     *
     * @param paperId
     * @param filePath
     */
    default void onDLLPICRecvGroupPaperStop(String paperId, String filePath) {
    }

    /**
     * 收到答题排行更新
     *
     * @param userId 用户id
     */
    default void onDLLPICRecvGroupLiveAnswerRankUpdate(String userId, String data) {
    }

    /**
     * 收到答题排行地址
     *
     * @param groupId  groupId
     * @param mesageId 消息ID
     * @param data     消息内容
     */
    default void onDLLPICRecvGroupLiveAnswerRankAddAddress(String groupId, String mesageId, String data) {
    }

    /**
     * 收到答案公布
     *
     * @param groupId  groupId
     * @param mesageId 消息ID
     * @param data     消息内容
     */
    default void onDLLPICRecvGroupLiveAnswerRoundResult(String groupId, String mesageId, String data) {
    }

    /**
     * 收到签到
     *
     * @param userId
     * @param result
     */
    default void onDLLPICRecvGroupSendSign(String userId, int result) {
    }

    /**
     * 结束签到
     */
    default void onDLLPICRecvGroupStopSign() {
    }

    /**
     * 获取权限-开始画画
     *
     * @param userId
     * @param nickName
     * @param groupId
     */
    default void onDLLPICRecvGroupAuthPaintOn(String userId, String nickName, String groupId) {
    }

    /**
     * 获取权限-结束画画
     *
     * @param userId
     * @param nickName
     * @param groupId
     */
    default void onDLLPICRecvGroupAuthPaintOff(String userId, String nickName, String groupId) {
    }

    /**
     * PK 相关消息
     * liveStart 签到开始通知
     * liveStop 结束签到
     * interactionOn 老师已开启连麦请点击去举手
     * interactionOff 连麦结束了
     * interactionConnect 连麦成功 params>role:teacher,resultMessage:连麦成功
     * interactionDisconnect 取消连麦 params>role:teacher,resultMessage:取消连麦
     * interactionHangUp 连麦挂断 params>role:teacher,resultMessage:连麦挂断
     * pushStreamStart 连麦开始 params>role:teacher,resultMessage:连麦开始，老师开始推流
     * pushStreamStop 连麦结束 params>role:teacher,resultMessage:连麦结束，老师结束推流
     *
     * @param resultMessage
     * @param role
     * @param statusType
     */
    default void onDLLPICRecvGroupDisconnect(String resultMessage, String role, String statusType) {
    }

    /**
     * 老师开启连麦
     */
    default void onDLLPICRecvGroupInterActionOn() {
    }

    /**
     * 老师关闭连麦
     */
    default void onDLLPICRecvGroupInterActionOff() {
    }

    /**
     * 老师推上镜头
     */
    default void onDLLPICRecvGroupStartPush() {
    }

    /**
     * 老师下镜头
     *
     * @param resultMessage
     * @param role
     * @param statusType
     */
    default void onDLLPICRecvGroupStopPush(String resultMessage, String role, String statusType) {
    }

    /**
     * 下课
     */
    default void onDLLPICRecvGroupStopClass() {
    }

    /**
     * 上课
     */
    default void onDLLPICRecvGroupStartClass(String liveId, String nickName, String camp) {
    }

    /**
     * 暂停上课
     */
    default void onDLLPICRecvGroupPauseClass() {
    }


    /**
     * 清屏
     */
    default void onDLLPICRecvGroupClearRoom() {
    }

    /**
     * 继续上课
     */
    default void onDLLPICRecvGroupResumeClass() {
    }

    /**
     * 摄像头状态变化
     */
    default void onDLLPICRecvGroupCameraStateChange(boolean isOn) {
    }

    /**
     * 互动推送开启
     *
     * @param userId
     * @param nickName
     * @param data
     */
    default void onDLLPICRecvGroupVoiceAll(String userId, String nickName, String data) {
    }

    /**
     * 收到 IM 群消息通知
     * dialog消息通知
     *
     * @param data IM 返回的内容
     */
    default void onDLLPICRecvGroupDialogMessage(String data) {
    }

    /**
     * 重新连接
     */
    default void onDLLPICRecvGroupReconnection() {
    }

    /**
     * 秒杀刷新产品
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     秒杀产品信息
     */
    default void onDLLPICRecvGroupSecKillPushProduct(String userId, String nickName, String data) {
    }

    /**
     * 秒杀开始
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     秒杀产品信息
     */
    default void onDLLPICRecvGroupSecKillStart(String userId, String nickName, String data) {
    }

    /**
     * 秒杀结束
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     秒杀产品信息
     */
    default void onDLLPICRecvGroupSecKillStop(String userId, String nickName, String data) {
    }

    /**
     * 抽奖登录
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     抽奖信息
     */
    default void onDLLPICRecvGroupLuckDrawLogin(String userId, String nickName, String data) {
    }

    /**
     * 抽奖准备
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     抽奖信息
     */
    default void onDLLPICRecvGroupLuckDrawReady(String userId, String nickName, String data) {
    }

    /**
     * 抽奖开始
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     抽奖信息
     */
    default void onDLLPICRecvGroupLuckDrawStart(String userId, String nickName, String data) {
    }

    /**
     * 抽奖中奖
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     抽奖信息
     */
    default void onDLLPICRecvGroupLuckDrawBingo(String userId, String nickName, String data) {
    }

    /**
     * 抽奖开奖
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     * @param data     抽奖信息
     */
    default void onDLLPICRecvGroupLuckDrawResult(String userId, String nickName, String data) {
    }
}
