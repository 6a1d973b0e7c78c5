/*
 * Holds a process-wide AppModel, created lazily on the first getInstance call, that stores a
 * Context and a key string supplied through init.
 */
package cdel.com.imcommonuilib.model;

import android.content.Context;

import java.util.WeakHashMap;

public class AppModel {
    protected String key;
    protected boolean initialized = false;
    protected Context context;
    protected static AppModel instance;
    private WeakHashMap<String, String> cache = new WeakHashMap<>();

    public boolean isInitialized() {
        return initialized;
    }

    public static AppModel getInstance() {
        if (instance == null) {
            instance = new AppModel();
        }
        return instance;
    }

    public String getKey() {
        return key;
    }

    /**
     * key stays null, and getKey returns null, until this runs; a later call replaces both values.
     */
    public void init(Context context, String key) {
        this.context = context;
        this.key = key;
    }

}
