/* Stand-in for the WebRTC Android library (org.webrtc, old API), which can't be had here: only the members the
 * CC stream internals call. No media engine runs: nothing is captured, encoded or sent. */
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
