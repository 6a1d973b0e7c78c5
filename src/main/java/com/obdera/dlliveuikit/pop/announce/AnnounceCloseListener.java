/*
 * Callback with one no-argument method for a click on the announcement's close control.
 */
package com.obdera.dlliveuikit.pop.announce;

public interface AnnounceCloseListener {
    /** 点击关闭
     */
    void onCloseClicked();
}
