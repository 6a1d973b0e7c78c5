package com.pritaren.postgraduate.hlsplayer.util;

import android.graphics.Color;

import com.obdera.startup.theme.ThemeColors;

/**
 * 颜色工具类
 */
public class ColorPalette {
    /**
     * 浅白色 #c3c3c3
     */
    public static final int lightGrey = Color.parseColor("#c3c3c3");

    /**
     * 灰白色  #999999
     */
    public static final int grey = Color.parseColor("#999999");

    /**
     * 系统主题色
     */
    public static final int defaultColor = ThemeColors.themeColor;


}
