/* Stand-in for the WebRTC Android library (org.webrtc, old API), which can't be had here: only the members the
 * CC stream internals call. No media engine runs: nothing is captured, encoded or sent. */
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/** Lists the sizes the named camera reports through android.hardware.Camera ("Camera N, ..."). */
public class Camera1Enumerator {
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<CameraEnumerationAndroid.CaptureFormat>();
        Camera camera = null;
        try {
            camera = Camera.open(Integer.parseInt(deviceName.split(",")[0].replace("Camera", "").trim()));
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                formats.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height));
            }
        } catch (RuntimeException e) {
            // no such camera: no formats
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return formats;
    }
}
