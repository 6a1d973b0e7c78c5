/*
 * Single-method callback that receives the url of a clicked announcement link.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 公告点击链接
 */
public interface DLAnnounceClickLinkListener {

    void clickLinkUrl(String url);

}
