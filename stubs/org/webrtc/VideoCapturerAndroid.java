/* Stand-in for the WebRTC Android library (org.webrtc, old API), which can't be had here: only the members the
 * CC stream internals call. No media engine runs: nothing is captured, encoded or sent. */
package org.webrtc;

/** Keeps the capture state only; no frames are produced. */
public class VideoCapturerAndroid implements CameraVideoCapturer {
    private final String deviceName;
    private final CameraEventsHandler events;
    private boolean capturing;

    private VideoCapturerAndroid(String deviceName, CameraEventsHandler events) {
        this.deviceName = deviceName;
        this.events = events;
    }

    public static VideoCapturerAndroid create(String deviceName, CameraEventsHandler events) {
        return new VideoCapturerAndroid(deviceName, events);
    }

    public void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (events != null) {
            events.onCameraOpening(deviceName);
        }
    }

    public void stopCapture() throws InterruptedException {
        if (capturing && events != null) {
            events.onCameraClosed();
        }
        capturing = false;
    }

    public void dispose() {
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        if (handler != null) {
            handler.onCameraSwitchError("no camera switch without a media engine");
        }
    }
}
