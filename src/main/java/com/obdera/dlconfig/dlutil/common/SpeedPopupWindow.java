package com.obdera.dlconfig.dlutil.common;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class SpeedPopupWindow extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected SpeedPopupWindow() {
    }
}
