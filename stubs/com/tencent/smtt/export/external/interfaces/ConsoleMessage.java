// Stand-in for the TBS X5 SDK (com.tencent.smtt): a console line written by a page.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    enum MessageLevel {TIP, LOG, WARNING, ERROR, DEBUG}

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
