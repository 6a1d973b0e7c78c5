package com.obdera.baselib.util;

/**
 * Screen size, orientation and dp/px conversions under this name (the one type is DeviceUtil).
 */
public class ScreenUtil extends com.obdera.dlconfig.util.DeviceUtil {
}
