/*
 * Maps small integers to Chinese numeral strings through a switch.
 */
package com.obdera.dllivesdk.util;

public class NumberUtils {
    // 将从 0 开始的下标转换为中文数字
    public static String getChinaNum(int num) {
        // The default covers 0 and every value outside 1–9. So 0, -1 and 10 all return 一, while 1
        // through 9 map to 二 through 十.
        String result = "一";
        switch (num) {
            case 1:
                result = "二";
                break;
            case 2:
                result = "三";
                break;
            case 3:
                result = "四";
                break;
            case 4:
                result = "五";
                break;
            case 5:
                result = "六";
                break;
            case 6:
                result = "七";
                break;
            case 7:
                result = "八";
                break;
            case 8:
                result = "九";
                break;
            case 9:
                result = "十";
                break;
        }
        return result;
    }
}
