/*
 * Single-method callback that reports whether the vertical chat is all-banned.
 */
package com.obdera.dlliveuikit.listener;

public interface DLLiveStreamAllBanListener {

    void onVerticalAllBan(boolean isAllBan);

}
