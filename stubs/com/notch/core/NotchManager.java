// Stand-in for the notch-screen library's NotchManager (com.notch.core): no device has a notch here,
// so every request answers "no notch".
package com.notch.core;

import android.app.Activity;

public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    public void enableNotchDisplay(Activity activity) {
    }

    public void requestNotchInfo(Activity activity, NotchScreen.Callback callback) {
        if (callback != null) {
            callback.onResult(new NotchScreen.NotchInfo());
        }
    }
}
