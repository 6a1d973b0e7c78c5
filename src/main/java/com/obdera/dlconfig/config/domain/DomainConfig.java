package com.obdera.dlconfig.config.domain;

/** {@link com.obdera.dlconfig.config.domain.DlConfig} under this package's name. */
public class DomainConfig extends com.obdera.dlconfig.config.domain.DlConfig {
    protected DomainConfig() {
    }
}
