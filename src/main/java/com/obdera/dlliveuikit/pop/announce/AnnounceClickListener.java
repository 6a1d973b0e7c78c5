/*
 * Callback with one method that receives the URL string of a clicked link.
 */
package com.obdera.dlliveuikit.pop.announce;

public interface AnnounceClickListener {
    /** 点击超链接
     */
    void onUrlClicked(String url);
}
