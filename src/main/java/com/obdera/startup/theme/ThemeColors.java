package com.obdera.startup.theme;

import com.obdera.businesscommon.theme.ThemeColor;

/** The theme colour under the names the screens use. */
public class ThemeColors extends ThemeColor {
    public static int themeColor = primaryColor;
    public static int mainColor = primaryColor;
    public static int textColor = primaryColor;
    public static int buttonTextColor = primaryColor;
    /** Layout mode of themed lists: 0 is the standard one. */
    public static int themeMode = 0;
}
