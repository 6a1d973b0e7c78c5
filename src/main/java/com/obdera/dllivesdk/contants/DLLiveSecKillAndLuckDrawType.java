/*
 * Integer DataType codes 1 through 9 that identify flash-sale and lucky-draw messages, with
 * value() returning each code.
 */
package com.obdera.dllivesdk.contants;

/**
 * @Description: 秒杀和抽奖的 DataType 值
 */
public enum DLLiveSecKillAndLuckDrawType {
    /**
     * 秒杀商品推送
     */
    SECKILL_PUSH_PRODUCT(1),

    /**
     * 抽奖直播间上层按钮显示
     */
    LUCK_DRAW_READY(2),

    /**
     * 抽奖开始
     */
    LUCK_DRAW_START(3),

    /**
     * 开奖结果
     */
    LUCK_DRAW_RESULT(4),

    /**
     * 中奖信息
     */
    LUCK_DRAW_BINGO(5),

    /**
     * 进行抽奖
     */
    LUCK_DRAW_LOGIN(6),

    /**
     * 秒杀开始
     */
    SECKILL_START(7),

    /**
     * 秒杀结束
     */
    SECKILL_STOP(8),

    /**
     * 中奖用户榜单
     */
    RANK_LIST_LUCK_DRAW_BINGO(9);


    /**
     * Final, so each constant's code is fixed when the enum is built; there is no reverse lookup
     * from an int back to a constant.
     */
    private final int value;

    DLLiveSecKillAndLuckDrawType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }


}
