/*
 * Callbacks for live-room business events: papers, answer rounds, rank updates and rank addresses,
 * seckill and lucky draw. Each is delivered as raw strings; parameters named json are left
 * unparsed for the implementer.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 直播间业务监听
 */
public interface DLLiveStreamBusinessListener {

    void onLivePaper(String paperId, String paperInfo);

    void onLiveAnswerRoundResult(String roomId, String roundId, String jsonResult);

    void onLiveAnswerRankUpdate(String roomId, String jsonRank);

    void onLiveAnswerRankAddAddress(String jsonRankAddAddress, String jsonRuleAddress, String appType);

    void onLiveSecKillAndLuckDraw(String jsonSecKillAndLuckDraw);

    /**
     * 任意类型均接收
     */
    void onCustomMessage(String customMessage);

}
