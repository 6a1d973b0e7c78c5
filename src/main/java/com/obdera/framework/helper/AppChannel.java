/*
 * Extends DeviceInfoHelper with one device-id lookup that returns DeviceInfoHelper.getUniqueId
 * directly.
 */
package com.obdera.framework.helper;

import android.content.Context;

import com.obdera.businesscommon.helper.DeviceInfoHelper;

@Deprecated
public class AppChannel extends DeviceInfoHelper {

  public static String readDeviceIdFromDevice(Context context) {
    return DeviceInfoHelper.getUniqueId();
  }

}
