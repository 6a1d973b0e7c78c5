package com.obdera.businesscommonui.user.profile;

import android.app.Activity;

import com.obdera.businesscommonui.common.manager.UiRefreshManager;

/**
 * After the profile was changed: the screen that opened the profile refreshes on return.
 */
public class ProfileUpdater {
    private static final ProfileUpdater INSTANCE = new ProfileUpdater();

    public static ProfileUpdater getInstance() {
        return INSTANCE;
    }

    public void update(Activity activity) {
        UiRefreshManager.getInstance().refresh(activity);
    }
}
