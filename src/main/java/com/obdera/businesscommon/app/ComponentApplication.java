package com.obdera.businesscommon.app;

import android.app.Application;
import android.content.res.Configuration;

/**
 * A module's part of the Application: named in the manifest's "init_app*" meta-data, built by the
 * host Application with itself as argument, and handed the Application's lifecycle calls.
 */
public class ComponentApplication {
    protected final Application application;

    public ComponentApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onCreate() {
    }

    /** Loads the module's data; AppInitThread runs it once per process, off the main thread. */
    public void loadData() {
    }

    public void onTerminate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }
}
