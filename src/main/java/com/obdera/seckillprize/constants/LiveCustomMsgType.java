package com.obdera.seckillprize.constants;

/**
 * Message type codes for custom live messages; each value from 1 to 10 selects one kind, so keep
 * them distinct.
 */
public interface LiveCustomMsgType {
    int SECKILL_PUSH_PRODUCT = 1; //推送商品到秒杀界面
    int LUCK_DRAW_READY = 2; //幸运抽奖准备 3秒之中倒计时
    int LUCK_DRAW_START = 3; //幸运抽奖开始
    int LUCK_DRAW_RESULT = 4; //幸运抽奖结果
    int LUCK_DRAW_BINGO = 5; //中奖信息
    int LUCK_DRAW_LOGIN = 6; //共姞幸运礼物推送
    int SECKILL_START = 7; // 秒杀开始
    int SECKILL_STOP = 8; // 取消秒杀活动
    int RANK_LIST_LUCK_DRAW_BINGO = 9; // 答题榜订单抽奖信息
    int ANSWER_RANK_ADD_ADDRESS = 10; //答题榜根据地址抽奖
}
