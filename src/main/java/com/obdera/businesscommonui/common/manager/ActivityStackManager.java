package com.obdera.businesscommonui.common.manager;

/**
 * The activity stack under this package's name (the one type is base.manager's).
 */
public class ActivityStackManager {

    public static com.obdera.businesscommonui.base.manager.ActivityStackManager getInstance() {
        return com.obdera.businesscommonui.base.manager.ActivityStackManager.getInstance();
    }
}
