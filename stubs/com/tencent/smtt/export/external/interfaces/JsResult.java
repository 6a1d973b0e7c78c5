// Stand-in for the TBS X5 SDK (com.tencent.smtt): the answer to a page's alert/confirm dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void cancel();

    void confirm();
}
