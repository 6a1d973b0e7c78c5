/*
 * Deprecated abstract ViewUtil subclass whose only added method hands the online check to
 * CommonUtil.
 */
package com.obdera.framework.helper;

import com.obdera.businesscommon.helper.ViewUtil;

@Deprecated
public abstract class AppActivity extends ViewUtil {
  public static boolean isOnline() {
    return com.obdera.dlconfig.core.util.CommonUtil.isOnline();
  }
}
