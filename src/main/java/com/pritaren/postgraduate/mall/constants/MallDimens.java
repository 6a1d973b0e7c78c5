/*
 * Holds sizes, ratios, radii and spacings for mall layouts as public static fields. They are not
 * final, so any code can reassign them, and every later reader sees the new value.
 */
package com.pritaren.postgraduate.mall.constants;

/**
 * 商城尺寸常量
 */

public class MallDimens {

    public static int strokeWidth = 4;
    public static int itemWidth = 75;
    public static int itemHeight = 65;
    public static int imageHeight=160;
    public static float cornerRadius=90.0f;
    public static int panelHeight=165;
    public static float panelRatio=90.0f;
    public static int bannerWidth = 375;
    public static float bannerRatio = 154.0f;
    public static int cardWidth = 345;
    public static float cardRatio = 90.0f;
    public static float cardHeight = 60.0f;

    public static int spacingSmall = 10;
    public static int spacingTiny = 5;

}
