package com.obdera.businesscommon.provider;

import com.obdera.businesscommon.entity.UserInfo;

/**
 * Offline reads of the saved login.
 */
public class SQLiteOfflineDW {

    public static UserInfo getUser(String userName) {
        return LoginUserProvider.getLoginUser(userName);
    }
}
