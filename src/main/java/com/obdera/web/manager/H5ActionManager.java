package com.obdera.web.manager;

import android.content.Context;
import android.net.Uri;

import com.obdera.web.entity.WebEvent;
import com.obdera.web.listener.WebActionHandler;

/**
 * Holds the app's WebActionHandler. A page sends a command as a link of its own scheme,
 * {@code <scheme>://<command>}; "close" asks to close the page, any other command goes to
 * handleH5Action.
 */
public class H5ActionManager {
    public static final String COMMAND_CLOSE = "close";
    private static WebActionHandler handler;

    public static void register(WebActionHandler actionHandler) {
        handler = actionHandler;
    }

    /**
     * Returns true when the url is a command link and was handed to the handler.
     */
    public static boolean handle(Context context, String url) {
        if (handler == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String command = uri.getHost();
        if (scheme == null || command == null || scheme.startsWith("http") || "file".equals(scheme)
                || "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        if (COMMAND_CLOSE.equals(command)) {
            handler.onCloseRequested(context, new WebEvent(command, url));
        } else {
            handler.handleH5Action(context, command);
        }
        return true;
    }
}
