package com.obdera.dlconfig.config.product;

/** The product type the app runs as. */
public class ProductTypeConfig {
    private static String productType = "";

    protected ProductTypeConfig() {
    }

    public static void init(String type) {
        productType = type == null ? "" : type;
    }

    public static String getProductType() {
        return productType;
    }
}
