/*
 * Integer codes naming the kinds of live-room dialog; GetPrizeDialog compares its stored type
 * against GET_PRIZE_LIST to choose a client.
 */
package com.obdera.seckillprize.constants;

public interface LiveDialogType {
    int INVALID = 0;
    int LUCK_DRAW = 1;
    int SECKILL_PUSH_PRODUCT = 2;
    int LUCK_DRAW_BINGO = 3;
    int SECKILL_PRODUCT_LIST = 4;
    int SECKILL_PRODUCT_HORIZONTAL = 5;
    int LUCK_DRAW_LIST = 6;
    int RANK_DRAW_LIST = 7; //答题榜列表
    int RANK_TIP_LIST = 8; //答题榜中奖提醒
    int GET_VIRTUAL_PRIZE_LIST = 9; // 领取虚拟奖品
    int GET_PRIZE_LIST = 10; // 领取奖品列表
}
