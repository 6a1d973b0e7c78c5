/*
 * Integer constants for the two player window modes that GestureUtil compares against, plus some
 * named plain numbers.
 */
package com.obdera.dlliveuikit.gesture;

/**
 * desc : 播放模式
 */
public class RepayModeConstants {

    public static final int MODE_TINY_WINDOW = 10;//小窗模式
    public static final int MODE_FULL_WINDOW = 11;//全屏模式

    public static final int ONE_HUNDRED = 100;

    public static final int TWO_HUNDRED_AND_FIFTY_FIVE = 255;

    public static final int ONE_INT = 1;

    public static final int ZERO_INT = 0;

}
