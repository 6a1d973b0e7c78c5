/*
 * Receives the raw type tapped in DLLiveLinkMicPop: "1" for video, "0" for audio.
 */
package com.obdera.dlliveuikit.pop.linkmic;

public interface LiveLinkMickListener {
    void onApplyLinkMick(String type);
}
