/*
 * Shows one process-wide floating label through the WindowManager, drawn over other apps. It is
 * built lazily from the application context with the network line as its text, and a tap opens the
 * capture home screen. The showing flag pairs show and hide, so repeated calls add or remove the
 * view at most once.
 */
package com.obdera.accmobile.httpcapture.widget.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.utils.CaptureUtils;

/** The floating label over other apps while capture is on: the network line; a tap opens the capture screen. */
public class SpeedPopupWindow {
    /**
     * Created on the first getInstance call; later calls ignore their context.
     */
    private static SpeedPopupWindow instance;

    public final TextView label;
    private final WindowManager windowManager;
    private boolean showing;

    private SpeedPopupWindow(Context context) {
        // The window lives beyond any single activity, so only the application context is kept.
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        label = new TextView(app);
        label.setBackgroundColor(Color.argb(200, 0, 0, 0));
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 8, 16, 8);
        // The text is set once here; label is public so that it can be updated later.
        label.setText(CaptureUtils.getNetInfo(app));
        label.setOnClickListener(v -> HttpCaptureHomeActivity.start(app));
    }

    public static synchronized SpeedPopupWindow getInstance(Context context) {
        if (instance == null) {
            instance = new SpeedPopupWindow(context);
        }
        return instance;
    }

    public void show() {
        // Adding a view that is already attached would fail, so a second show does nothing.
        if (showing) {
            return;
        }
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. Either type needs the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Pins the label to the top corner at the end side, which becomes the left side in
        // right-to-left layouts.
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(label, params);
        showing = true;
    }

    public void hide() {
        // Calling hide while nothing is shown does nothing.
        if (showing) {
            windowManager.removeView(label);
            showing = false;
        }
    }
}
