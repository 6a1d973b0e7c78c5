/*
 * Single-method callback that reports the requested screen orientation as a landscape flag.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 切换横竖屏
 */
public interface DLOnSwitchOrientationCallback {

    void onSwitchOrientation(boolean isLandscape);

}
