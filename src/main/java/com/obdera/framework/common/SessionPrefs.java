/*
 * Deprecated subclass that adds nothing to SiteCodeHelper's inherited members.
 */
package com.obdera.framework.common;

import android.content.SharedPreferences;

import com.obdera.businesscommon.helper.AppPreferences;

@Deprecated
public class SessionPrefs {
  /**
   * Created on the first getInstance call and shared by every later call.
   */
  private static SessionPrefs instance;
  public SharedPreferences preferences;
  private final String tokenKey="token_new";
  private final String longtimeKey="longtime_new";
  private final String tokenTimeoutKey = "token_timeout_new";
  private String appStartTimeKey = "preference_app_start_time";
  private String uidKey = "preference_uid";
  private final String uusidKey = "uusid";

  /**
   * Takes the store once here, so every read and write works on the same SharedPreferences object.
   */
  protected SessionPrefs(){

    preferences = AppPreferences.getInstance().getPrefs();

  }

  public static SessionPrefs getInstance(){
    if (instance == null){
      instance = new SessionPrefs();
    }
    return instance;
  }


  /**
   * Uses commit, which writes synchronously before returning, so a value set here can be read back
   * at once.
   */
  public void putLong(String key, long value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public long getLong(String key, long defValue) {
    return preferences.getLong(key, defValue);
  }

  /**
   * Returns an empty string, not null, when no token has been stored.
   */
  public String getToken(){
    return preferences.getString(tokenKey, "");
  }

  public  String getLongtime(){
    return preferences.getString(longtimeKey, "");
  }

  /**
   * 设置APP启动时间
   */
  public void setAppStartTime(long appStartTime){
    putLong(appStartTimeKey, appStartTime);
  }

  /**
   * 获取APP启动时间
   */
  public long getAppStartTime(){
    // Returns 0 when setAppStartTime has never been called.
    return getLong(appStartTimeKey, 0);
  }
}
