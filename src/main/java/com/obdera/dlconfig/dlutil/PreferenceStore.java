package com.obdera.dlconfig.dlutil;

import android.content.SharedPreferences;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.util.ConfigHolder;

/** The preference file of the app, readable from anywhere. */
public class PreferenceStore extends BasePreferences {
    private static volatile PreferenceStore instance;

    protected PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /** The app's preference file, named by the setting "appname". */
    @Override
    protected String getPreferencesName() {
        return ConfigHolder.getInstance().getProperty("appname");
    }

    @Override
    protected SharedPreferences prefs() {
        if (context == null) {
            init(ContextHolder.getContext());
        }
        return super.prefs();
    }

    /** Keeps the token that +/auth/token/getTokenGateway gave, with its issue time and timeout, where AppPreferences reads them. */
    public void saveKeyAndToken(String token, String longtime, String timeout) {
        putString("token_new", token);
        putString("longtime_new", longtime);
        putString("token_timeout_new", timeout);
    }
}
