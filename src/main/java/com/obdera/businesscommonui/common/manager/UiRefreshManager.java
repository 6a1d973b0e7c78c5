package com.obdera.businesscommonui.common.manager;

import android.app.Activity;

/**
 * Marks a screen's data as changed, so the screen that opened it refreshes on return.
 */
public class UiRefreshManager {
    private static final UiRefreshManager INSTANCE = new UiRefreshManager();

    public static UiRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh(Activity activity) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
