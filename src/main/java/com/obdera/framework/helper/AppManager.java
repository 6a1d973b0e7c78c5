/*
 * Extends ConfigHolder and gives callers one shared AppManager instance.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.ConfigHolder;

@Deprecated
public class AppManager extends ConfigHolder {

  protected static AppManager instance;

  public static AppManager getInstance() {
    // Builds the instance on the first call and returns it on every later call.
    if (instance == null) {
      instance = new AppManager();
    }
    return instance;
  }
}
