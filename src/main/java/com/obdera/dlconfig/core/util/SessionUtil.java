/*
 * Reads the signed-in user's token and uid from PreferenceStore, behind a lazily created
 * singleton.
 */
package com.obdera.dlconfig.core.util;

import android.content.Context;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.dlutil.PreferenceStore;

/** The signed-in session as stored at login. */
public class SessionUtil {
    private static SessionUtil instance;

    protected SessionUtil() {
    }

    public static synchronized SessionUtil getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is kept; later arguments are ignored.
            ContextHolder.setContext(context);
            instance = new SessionUtil();
        }
        return instance;
    }

    public String getToken() {
        // Gives "" when no token was stored.
        return PreferenceStore.getInstance().getString("token_new", "");
    }

    public String getUid() {
        return PreferenceStore.getInstance().getString("preference_uid", "");
    }
}
