// Stand-in for the TBS X5 SDK (com.tencent.smtt): why a request failed.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
