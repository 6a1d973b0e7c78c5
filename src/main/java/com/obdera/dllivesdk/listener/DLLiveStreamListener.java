package com.obdera.dllivesdk.listener;

import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;

import java.util.ArrayList;

/**
 * 类描述: 播放直播间互动信令回调
 */
public interface DLLiveStreamListener {
    /**
     * 直播开始的回调
     */
    void onDLStreamStart();

    /**
     * 直播结束的回调
     */
    void onDLStreamEnd(boolean overPlayBack);

    /**
     * 直播流暂停的回调
     */
    void onDLStreamPause();

    /**
     * 直播流状态恢复的回调，可以等同于直播开始
     */
    void onDLStreamResume();

    /**
     * 观看人数更新的回调
     *
     * @param count 观看人数
     */
    void onDLUserCount(int count);

    /**
     * 切换平台的回调
     *
     * @param platformCode 平台类型
     * @param channelId    频道id
     * @param courseId     课程id
     */
    void onDLChangePlatform(String platformCode, String channelId, String courseId);

    /**
     * 直播异常的回调
     */
    void onDLException(Exception exc);

    /**
     * 历史直播聊天信息的回调
     *
     * @param list 历史直播聊天信息
     */
    void onDLHistoryChatMessage(ArrayList<DLChatMessage> list);

    /**
     * 直播聊天的回调
     *
     * @param message 聊天信息
     */
    void onDLChatMessage(DLChatMessage message);

    /**
     * 设置禁言的回调
     *
     * @param uid 禁言用户的id
     */
    void onDLBanChat(int uid);

    /**
     * 取消禁言的回调
     *
     * @param uid 取消禁言用户的id
     */
    void onDLUnBanChat(int uid);

    /**
     * 删除聊天信息的回调
     *
     * @param message 聊天信息
     */
    void onDLDeleteChatMessage(DLChatMessage message);

    /**
     * 清屏的回调
     */
    void onDLClearRoom();

    /**
     * 开始投票的回调
     *
     * @param vote VoteInfo
     */
    void onDLVoteStart(DLVoteInfo vote);

    /**
     * 停止投票的回调
     */
    void onDLVoteStop();

    /**
     * 投票数据的回调
     *
     * @param voteResult VoteResult
     */
    void onDLVoteResult(DLVoteResult voteResult);

    /**
     * 开始点名的回调
     */
    void onDLRollCall(String rollCallId, int longPollingTimeout);

    /**
     * 停止点名的回调
     */
    void onDLStopRollCall();

    /**
     * 开始分享文档的回调
     *
     * @param pageNum 文档页码
     * @param Url     文档Url
     */
    void onDLLivePaper(String pageNum, String Url);

    /**
     * 进入自定义秒杀的回调
     *
     * @param priceOptions bid : 秒杀出价（单位元）；  content : 秒杀结果页（中奖页）；  notice : 秒杀结果（北奖短信）；   price : 秒杀价格（单位分）；  score : 秒杀兑换的积分
     */
    void onDLLiveSecKillAndLuckDraw(String priceOptions);

    /**
     * 屏幕分享的回调
     *
     * @param isShare 是否屏幕分享
     */
    void onDLShareScreen(boolean isShare);

    /**
     * 是否支持画质切换的回调
     *
     * @param support 是否支持画质切换
     * @param list    清晰度列表
     */
    void onDLSupportChangeVideoSize(boolean support, ArrayList<DLRenderInfo> list);

    /**
     * 直播是否支持推流高清视频的接口
     */
    void onDLHDVideoQuality(ArrayList<DLQualityInfo> infos, DLQualityInfo qualityInfo);

    /**
     * 直播是否支持推流高清音频的接口
     */
    void onDLHDVideoAudioLines(ArrayList<DLLineInfo> lineinfos, int lineInfo);

    /**
     * Called when the user is removed from the room. reason is a numeric code from the live
     * platform, so receivers should tolerate values they do not recognise.
     */
    void onDLKickOut(int reason);

    /**
     * open reports whether the camera is now on. Receivers should set UI to the reported state,
     * not flip it, so a repeated callback stays consistent.
     */
    void onDLCameraStateChange(boolean open);


    /**
     * Delivers a custom signalling message as a plain string; its format is agreed between sender
     * and receiver, not by this interface.
     */
    void onDLCustomMessage(String msg);

    /**
     * 修改标题回调
     */
    void onDLLiveTitle(String title);

    /**
     * 直播间公告回调
     */
    void onDLAnnouncement(boolean show, String title);

    /**
     * 停止屏幕协助
     */
    void onDLSupportDocShot(boolean support);

    /**
     * 开始本场抢答的回调
     */
    void onDLLiveAnswerRankAddAddress(String rankId, String roundId, String time);

    /**
     * 抢答榜排名更新的回调
     */
    void onDLLiveAnswerRankUpdate(String rankId, String rankData);

    /**
     * 本轮抢答结果的回调
     */
    void onDLLiveAnswerRoundResult(String roundId, String rightAnswer, String answerResult);

    /**
     * Signals only that the member count went up, without a number; onDLUserCount carries the
     * actual total.
     */
    void onMemberIncrease();


}
