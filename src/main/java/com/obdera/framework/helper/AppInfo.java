/*
 * Static facade in which each method calls the UserInfoUtil method of the same name with the same
 * arguments and returns its result unchanged. It covers app version, name, package and channel,
 * device id and OS version, SIM operator and network names that need a Context, and string
 * encryption and decryption.
 */
package com.obdera.framework.helper;

import android.content.Context;

import com.obdera.dlconfig.util.UserInfoUtil;

@Deprecated
public class AppInfo {

  public static String getAppVersion() {
    return UserInfoUtil.getAppVersion();
  }

  public static String getAppName() {
    return UserInfoUtil.getAppName();
  }

  public static String getDeviceId() {
    return UserInfoUtil.getDeviceId();
  }

  public static String getChannel() {
    return UserInfoUtil.getChannel();
  }

  public static String getSimOperator(Context ctx) {
    return UserInfoUtil.getSimOperator(ctx);
  }

  public static String getNetworkName(Context ctx) {
    return UserInfoUtil.getNetworkName(ctx);
  }

  public static String getOsVersion() {
    return UserInfoUtil.getOsVersion();
  }

  public static String getPackageName() {
    return UserInfoUtil.getPackageName();
  }

  /**
   * The transform comes wholly from UserInfoUtil; decrypt forwards the same way.
   */
  public static String encrypt(String str) {
    return UserInfoUtil.encrypt(str);
  }

  public static String decrypt(String str) {
    return UserInfoUtil.decrypt(str);
  }
}
