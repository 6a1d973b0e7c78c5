package com.obdera.businesscommonui.base.manager;

import android.app.Activity;

import com.obdera.businesscommon.DLActivityManager;

import org.simple.eventbus.EventBus;

/**
 * The app's activity stack (DLActivityManager) for the screens that leave it themselves.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        DLActivityManager.getInstance().removeActivity(activity);
    }

    /**
     * A login finished on this screen: it leaves the stack, and the screens waiting on
     * "close_refresh" close and refresh.
     */
    public void handleLoginSuccess(Activity activity) {
        removeActivity(activity);
        EventBus.getDefault().post(new Object(), "close_refresh");
    }
}
