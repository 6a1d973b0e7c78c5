package com.obdera.seckillprize.constants;

/**
 * 秒杀的常量
 */
public interface SecKillConfig {
    // sku 是否有效
    String NO_BEGINNING = "0";
    String BEGINNING = "1";
    String END = "2";
    // 过滤 SKU 状态
    String SECKILL_END = "3";
    // SendFlag =0 “课程”
    String COURSE = "0";
    // E-BOOK
    String E_BOOK = "1";
    // PAPER_BOOK
    String PAPER_BOOK = "2";
    String COUPON = "4";
    String PHONE = "Y";
    String STR_DON = "、";
    /**
     * GetPrizeDialog compares the response status with this value to decide whether the address
     * save succeeded.
     */
    String SUCCESS = "1";
    String STRING_ZERO = "0";
}
