/* Stand-in for the WebRTC Android library (org.webrtc, old API), which can't be had here: only the members the
 * CC stream internals call. No media engine runs: nothing is captured, encoded or sent. */
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
