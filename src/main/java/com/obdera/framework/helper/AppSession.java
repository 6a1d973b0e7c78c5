/*
 * Keeps one AppSession, built under a class lock, and reads the token and uid through the
 * SessionUtil obtained for the Context on the first call.
 */
package com.obdera.framework.helper;

import android.content.Context;

import com.obdera.dlconfig.core.util.SessionUtil;

@Deprecated
public class AppSession {
  private static SessionUtil helper;

  private static AppSession instance;

  private AppSession(Context context) {
    helper = SessionUtil.getInstance(context);
  }

  /**
   * Once the instance exists, later calls return it and their context is not passed on.
   */
  public static AppSession getInstance(Context context) {
    synchronized (AppSession.class) {
      if (instance == null) {
        instance = new AppSession(context);
      }
      return instance;
    }
  }

  public String getToken() {
    return helper.getToken();
  }

  public String getUid() {
    return helper.getUid();
  }
}
