package com.obdera.businesscommon.entity;

/**
 * A saved login of the offline store (the same rows as LoginUserInfo).
 */
public class UserInfo extends LoginUserInfo {
}
