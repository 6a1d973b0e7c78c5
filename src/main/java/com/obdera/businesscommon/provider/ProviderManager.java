package com.obdera.businesscommon.provider;

import com.obdera.businesscommon.db.UserDatabase;

/**
 * Opens the local user store before a screen reads or writes saved logins.
 */
public class ProviderManager {

    public static void init() {
        UserDatabase.getInstance().initDatabase();
    }
}
