/*
 * Callback fired when the back key is pressed on the replay screen.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 回放返回键监听
 */
public interface DLReplayOnBackPressedCallback {

    void onReplayBackPressed();

}
