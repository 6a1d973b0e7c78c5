package com.obdera.dlconfig.app.domain;

/** Server-side names of the app. */
public class ServerDomainKt {
    protected ServerDomainKt() {
    }

    /** The product type the app runs as (see ProductTypeConfig). */
    public static String getAppType() {
        return com.obdera.dlconfig.config.product.ProductTypeConfig.getProductType();
    }
}
