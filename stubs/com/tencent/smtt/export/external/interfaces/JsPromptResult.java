// Stand-in for the TBS X5 SDK (com.tencent.smtt): the answer to a page's prompt() dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
