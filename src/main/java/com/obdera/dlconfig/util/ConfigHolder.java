/*
 * Keeps one static Properties set, filled from an asset by load and read through the getters of
 * any instance. load also stores the Context in ContextHolder, and it has to run before lookups,
 * or they find nothing. A missing key gives null from getConfig(key), getProperty(key) and
 * getValue, the caller's default from getProperty(key, default), and "" from getString and getUrl.
 */
package com.obdera.dlconfig.util;

import android.content.Context;

import com.obdera.dlconfig.app.context.ContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's settings: the properties file that the Application loads from its assets at start. Every
 * instance (and the AppManager facade) reads the one loaded set.
 */
public class ConfigHolder {
    private static final Properties properties = new Properties();
    private static volatile ConfigHolder instance;
    /**
     * Set only after a successful read, so a failed load leaves isLoaded false.
     */
    private static boolean loaded;

    protected ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public static ConfigHolder get() {
        return getInstance();
    }

    /** Reads the asset fileName (UTF-8 properties) into the settings; later keys replace earlier ones. */
    public void load(Context context, String fileName) {
        // Stored before the asset is opened, so ContextHolder has the context even when reading
        // fails.
        ContextHolder.setContext(context);
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            synchronized (properties) {
                // Loading adds to the set instead of clearing it, so keys missing from a second
                // file keep their earlier values.
                properties.load(reader);
                loaded = true;
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception naming the file, so the
            // caller fails at once unless it catches it.
            throw new IllegalStateException("settings asset " + fileName + " cannot be read", e);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns the live shared set, so changes made through it are seen by every later lookup.
     */
    public Properties getProperties() {
        return properties;
    }

    public Properties getConfig() {
        return properties;
    }

    public String getConfig(String key) {
        return properties.getProperty(key);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }

    public String getString(String key) {
        return properties.getProperty(key, "");
    }

    public String getUrl(String key) {
        return properties.getProperty(key, "");
    }
}
