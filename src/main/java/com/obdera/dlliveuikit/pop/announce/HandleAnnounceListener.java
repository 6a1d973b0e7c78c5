/*
 * Callback with one no-argument method; DLLiveAnnouncementUtil answers it by making the
 * announcement layout visible.
 */
package com.obdera.dlliveuikit.pop.announce;

public interface HandleAnnounceListener {
    /** 点击展开公告的监听*/
    void onOpenAnnounce();
}
