/*
 * Callback that receives the URI string of a clicked link.
 */
package com.obdera.dlliveuikit.permission.listener;

public interface UrlClickListener {
    void onUrlClicked(String uri);
}
