/*
 * Single-method callback that receives the url of a clicked info link.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 信息点击链接
 */
public interface DLInfoClickLinkListener {

    void clickLinkUrl(String url);

}
