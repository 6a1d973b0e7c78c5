package com.obdera.dlconfig.core.runtime;

/** {@link com.obdera.dlconfig.config.app.AppConfig} under this package's name. */
public class RuntimeConfig extends com.obdera.dlconfig.config.app.AppConfig {
    protected RuntimeConfig() {
    }
}
