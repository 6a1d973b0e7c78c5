package com.obdera.businesscommon.entity;

import com.obdera.businesscommon.user.RealBaseUser;

/**
 * A saved login, as read back from the local user store.
 */
public class LoginUserInfo extends RealBaseUser {
}
