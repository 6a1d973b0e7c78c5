/* Stand-in for the WebRTC Android library (org.webrtc, old API), which can't be had here: only the members the
 * CC stream internals call. No media engine runs: nothing is captured, encoded or sent. */
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
