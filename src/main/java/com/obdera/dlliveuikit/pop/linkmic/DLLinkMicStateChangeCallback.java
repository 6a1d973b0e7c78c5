/*
 * Notifies a caller of a hang-up or of a withdrawn link mic request.
 */
package com.obdera.dlliveuikit.pop.linkmic;

public interface DLLinkMicStateChangeCallback {
    /**
     * 挂断连麦
     */
    void onHangUpLinkMic();

    /**
     * 取消申请连麦
     */
    void onCancelLinkMic();
}
