/*
 * Callback fired when the back key is pressed on the live screen.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 直播返回键监听
 */
public interface DLLiveOnBackPressedCallback {

    void onLiveBackPressed();

}
