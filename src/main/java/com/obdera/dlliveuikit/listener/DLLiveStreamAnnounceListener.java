/*
 * Single-method callback that delivers announcement text with an orientation flag.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 公告监听
 */
public interface DLLiveStreamAnnounceListener {

    void onAnnounce(boolean isOrientation, String announce);

}
