package com.obdera.dlconfig.app.config;

/** {@link com.obdera.dlconfig.app.ConfigReader} under this package's name. */
public class AppConfig extends com.obdera.dlconfig.app.ConfigReader {
    protected AppConfig() {
    }
}
