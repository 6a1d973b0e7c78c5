/*
 * String constants for lucky draws: fixed pieces joined into a sign, a success flag, and three
 * spellings of zero.
 */
package com.obdera.seckillprize.constants;

public interface LuckyDrawConfig {
   //sign拼接固定字符
    String LUCKY_PRIZE_SIGN = "lucky_prize_sign";
    String LUCKY_NAME_SIGN = "lucky_name_sign";

    //请求是否成功
    String SUCCESS = "1";
    //0的三种类型
    String IS_ZERO_TYPE_ONE = "0";
    String IS_ZERO_TYPE_TWO = "0.0";
    String IS_ZERO_TYPE_THREE = "0.00";
}
