package com.pritaren.postgraduate.mall.constants;

/**
 * 商城尺寸常量
 */

public class MallDimens {

    /**
     * Shared size values for the mall screens. The fields are static but not final, so a value
     * assigned at runtime is seen by every reader.
     */
    public static int strokeWidth = (int) 4;
    public static int itemWidth = (int) 75;
    public static int itemHeight = (int)65;
    public static int imageHeight=(int)160;
    public static float cornerRadius=(float)90.0;
    public static int panelHeight=(int)165;
    public static float panelRatio=(float)90.0;
    public static int bannerWidth = (int) 375;
    public static float bannerRatio = (float) 154.0;
    public static int cardWidth = (int) 345;
    public static float cardRatio1 = (float) 90.0;
    public static float cardHeight1 = (float) 60.0;

    public static int spacingSmall = (int) 10;
    public static int spacingTiny = (int) 5;

}
