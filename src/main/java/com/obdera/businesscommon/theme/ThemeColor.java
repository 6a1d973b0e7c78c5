/*
 * Picks the app's theme color from DLBaseApplication.processName. The value is matched against a
 * fixed list of suffixes, each with its own hex color, and anything unmatched gets the default.
 */
package com.obdera.businesscommon.theme;

import android.graphics.Color;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * 主题色类
 */
public class ThemeColor {

    /**
     * Computed once when the class is loaded, so processName must already be set by then, and
     * later changes to it are not reflected here.
     */
    public static int primaryColor = Color.parseColor(primaryColorHex());

    public static String primaryColorHex() {
        String domain = DLBaseApplication.processName;
        // Default color, returned unless processName equals one of the suffixes listed below.
        String color = "#07BDC7";
        if (domain != "@chinaacc.com") {
            if (DLBaseApplication.processName.equals("@chinalawedu.com")) {
                color = "#ff3333";
            } else if (DLBaseApplication.processName.equals("@zikao365.com")) {
                color = "#33cccc";
            } else if (DLBaseApplication.processName.equals("@jianshe99.com")) {
                color = "#ff962c";
            } else if (DLBaseApplication.processName.equals("@med66.com")) {
                color = "#66cc33";
            } else if (DLBaseApplication.processName.equals("@g12e.com")) {
                color = "#58b530";
            } else if (DLBaseApplication.processName.equals("@for68.com")) {
                color = "#3399ff";
            } else if (!DLBaseApplication.processName.equals("@cnedu.cn") && DLBaseApplication.processName.equals("@chinatat.com")) {
                color = "#21b5db";
            }
        }
        return color;
    }

}
