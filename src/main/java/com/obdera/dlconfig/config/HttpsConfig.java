package com.obdera.dlconfig.config;

/** {@link com.obdera.dlconfig.core.HttpsConfig} under the name of the writer. */
public class HttpsConfig extends com.obdera.dlconfig.core.HttpsConfig {
    protected HttpsConfig() {
    }

    public static com.obdera.dlconfig.core.HttpsConfig getInstance() {
        return com.obdera.dlconfig.core.HttpsConfig.getInstance();
    }
}
