/*
 * Receives the chosen link mic type after DLLinkMicHandler's permission checks pass.
 */
package com.obdera.dlliveuikit.pop.linkmic;

public interface LiveChooseLinkMickTypeListener {
    void onApply(String type);
}
