package com.obdera.businesscommon.entity;

import com.obdera.businesscommon.user.RealBaseUser;

/**
 * Base of the login answer's user (the login module's User).
 */
public class BaseUserInfo extends RealBaseUser {
}
