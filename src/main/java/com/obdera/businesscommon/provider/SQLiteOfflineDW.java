package com.obdera.businesscommon.provider;

import com.obdera.businesscommon.user.RealBaseUser;

/**
 * Offline reads of the saved login.
 */
public class SQLiteOfflineDW {

    public static RealBaseUser getUser(String userName) {
        return LoginUserProvider.getLoginUser(userName);
    }
}
