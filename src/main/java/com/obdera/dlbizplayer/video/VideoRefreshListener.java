/*
 * One no-argument callback; each implementer decides what reloading means.
 */
package com.obdera.dlbizplayer.video;

/**
 * 刷新数据
 *
 */
public interface VideoRefreshListener {
    void onRefresh();
}
