/*
 * Starts HTTP capture for an app: start loads the stored settings, then shows the floating speed
 * window only if capture is enabled and overlay permission is granted. The single instance comes
 * from a holder class, so it is created on the first getInstance call.
 */
package com.obdera.accmobile.httpcapture.manager;

import android.content.Context;

import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
import com.obdera.accmobile.httpcapture.widget.a.OverlayPermission;
import com.obdera.accmobile.httpcapture.widget.floating.SpeedPopupWindow;

public class HttpCaptureManager {
    private HttpCaptureManager() {
    }

    public static HttpCaptureManager getInstance() {
        return InstanceHolder.instance;
    }

    public void start(Context context) {
        // Settings are loaded before isEnabled is read below.
        CaptureSettings.init(context);
        showFloatWindow(context);
    }

    private void showFloatWindow(Context context) {
        if (OverlayPermission.hasOverlayPermission(context)) {
            boolean checked = CaptureSettings.isEnabled();
            if (checked) {
                SpeedPopupWindow.getInstance(context).show();
            }
        }
    }

    private static final class InstanceHolder {
        private static HttpCaptureManager instance = new HttpCaptureManager();
    }
}
