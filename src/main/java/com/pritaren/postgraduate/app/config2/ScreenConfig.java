/*
 * Holds the device screen size, two dp-derived spacing values, the app version name and a network
 * type in one lazily created shared instance. The instance fills itself from the application
 * context on first access if that context exists. Otherwise a caller must call init once, and
 * later init calls are ignored.
 */
package com.pritaren.postgraduate.app.config2;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;

public class ScreenConfig {

    private ScreenConfig() {
        if (ModelApplication.appContext != null) {
            init(ModelApplication.appContext);
        }
    }

    public static ScreenConfig getInstance() {
        // The holder class is loaded only on this first call, so the constructor and its optional
        // init run then.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final ScreenConfig instance = new ScreenConfig();
    }

    public int getWidth() {
        return width;
    }

    private int width;
    private int height;
    private int margin;
    private int maxWidth;
    private String versionName;
    private int networkType;
    private boolean initialized;


    {
        // Runs before the constructor body, so the init call made from the constructor is not
        // undone; -1 marks a network type that updateNetworkType has not yet read.
        networkType = -1;
        initialized = false;
    }

    public void init(Context context) {
        if (initialized) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        margin = DensityUtils.dip2px(context, 5);
        maxWidth = DensityUtils.dip2px(context, 300);
        versionName = UserInfoUtil.getVersionName(context);
        initialized = true;
    }

    public void updateNetworkType(Context context){
        networkType = NetworkUtil.getNetworkType(context);
    }

}
