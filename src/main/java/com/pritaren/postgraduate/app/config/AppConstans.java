package com.pritaren.postgraduate.app.config;

import android.content.res.Resources;

/**
 * Screen values the player dialogs size themselves by: the screen's current width and height in
 * pixels (they follow rotation).
 */
public class AppConstans {
    private static final AppConstans INSTANCE = new AppConstans();

    private AppConstans() {
    }

    public static AppConstans getInstance() {
        return INSTANCE;
    }

    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
