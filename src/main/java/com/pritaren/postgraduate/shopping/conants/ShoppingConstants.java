package com.pritaren.postgraduate.shopping.conants;

/**
 * Codes the address service (getAddressByCode) turns into the order and pay page addresses.
 */
public class ShoppingConstants {
    /** The confirm-order page. */
    public static final String CONFIRM_ORDER_URL = "SHOP_MAKE_SURE_ORDER";
    /** The confirm-order page opened from a course page. */
    public static final String CONFIRM_ORDER_NEW_URL = "SHOP_MAKE_SURE_ORDER_NEW";
    /** The order pages (finished order, invoices). */
    public static final String CONFIRM_ORDER_CODE = "SHOP_ORDER_PAGE";
    /** The pay page. */
    public static final String PAY_ADDRESS_CODE = "SHOP_PAY_PAGE";
}
