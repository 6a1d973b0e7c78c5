/*
 * Endpoint paths handed to RequestParams, each passed as written. The seckill and lucky-draw paths
 * are used by LivingClient, and the answerRank paths by RankListClient under the "live" domain.
 * GET_LUCKY_DRAW_PRIZE and GET_SECKILL_LUCK_DRAW_LIST hold the same string, so both names reach
 * one endpoint.
 */
package com.obdera.seckillprize.client.config;

public interface LivingNetConfig {
    //预约提醒
    String LIVING_REMIND_ADD = "+/app/freeLiveCourse/apply";
    //取消预约
    String LIVING_REMIND_CANCEL = "+/app/freeLiveCourse/cancel";
    //预约状态
    String LIVING_REMIND_STATUS = "+/app/freeLiveCourse/remind";
    //直播详情
    String LIVING_DETAIL = "+/app/freeLiveCourse/getDetail";
    //直播详情列表，基于回放课件，list是回放地址，据此获取播放进度
    String LIVING_VIDEO_LIST_PROGRESS = "+/dispatch/cware/getVideoProgress";
    //查询进度接口
    String QUERY_TRACE_RESULT = "+/dispatch/trace/queryTraceResult";
    //获取区分新老用户接口
    String GET_USER_STUDY_STATUS = "+/dispatch/ts/studyInfo/getUserStudyStatus";
    //获取当前用户是否可以参加活动
    String GET_PERSON_INFO_STATE = "+/app/activity/getPersonInfoState";
    //直播间的秒杀功能
    String GET_SECKILL = "+/act/seckill/getSecKillProduct";

    String GET_SECKILL_PRODUCT_LISTS = "+/act/seckill/getSecKillProductLists";

    /**
     * Requested by getSecKillStatu with roomId only.
     */
    String GET_SECKILL_STATU = "+/act/seckill/getSecKillStatu";

    /**
     * Requested by getSecKillMarqueeTips with roomId and actId.
     */
    String GET_SECKILL_MARQUEE_TIPS = "+/act/seckill/getSecOrderBroadcast";

    //抽奖活动接口
    //获取抽奖的状态
    String GET_LUCKY_DRAW_STATUS = "+/act/seckill/getSecKillAwardStatu";
    //获取抽奖的奖品列表
    String GET_LUCKY_DRAW_PRIZE = "+/act/seckill/getSecKillLuckDrawList";
    //获取抽奖的参与人的列表
    String GET_LUCKY_DRAW_USERS = "+/act/seckill/getDrawUserBroadcast";


    //获取抽奖信息
    String GET_SECKILL_LUCK_DRAW_LIST = "+/act/seckill/getSecKillLuckDrawList";

    //中奖人信息接口 设置中奖用户信息
    String EDIT_PRIZE_ADDRESS = "+/act/seckill/setSecKillLuckDrawUserInfo";

    //获取抽奖信息
    String GET_SECKILL_LUCK_DRAW_INFO = "+/act/seckill/getSecKillLuckDrawInfo";
    //获取抽奖名单
    String GET_SECKILL_LUCK_DRAW_USER_LIST = "+/act/seckill/getSecKillLuckDrawUserList";
    //修改直播间是否结束
    String GET_SECKILL_LUCK_DRAW_USER_END = "+/act/seckill/getSecKillLuckDrawUserEnd";
    /**
     * Requested by geRushBuyroductLists with roomId, actId and productIds.
     */
    String GET_SECKILL_PRODUCT_POP_LIST = "+/act/seckill/getSecKillProductPopLists";
    //频道接口
    String GET_LIVE_ANSWER_RANK_AWARD_LIST = "+/a-live/p-live/answerRank/getLiveAnswerRankAwardList";

    String GET_LIVE_ANSWER_RANK_RESULT = "+/a-live/p-live/answerRank/getLiveAnswerRankResult";

    /**
     * Used by RankListClient.savePrizeAddress; LivingClient.savePrizeAddress posts to
     * EDIT_PRIZE_ADDRESS instead.
     */
    String SAVE_USER_ADDRESS = "+/a-live/p-live/answerRank/saveUserAddress";
    String GET_ROOM_PAPER = "+/live/interface/getRoomPaper";
    //获取房间信息interface/getRoom
    String GET_ROOM = "+/live/interface/getRoom";
    String GET_FREE_VIDEO_CWARE_PATH = "+/home2019/getFreeVideoCwarePath";
}
