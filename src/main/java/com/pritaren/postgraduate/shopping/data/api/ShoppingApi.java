package com.pritaren.postgraduate.shopping.data.api;

import com.obdera.framework.config.RequestType;
import com.pritaren.postgraduate.shopping.api.request.PayType;

/**
 * Request types of the shop's data layer.
 */
public class ShoppingApi {
    /** Adds courses to the mobile cart. */
    public static final RequestType SHOPPING_GET_MOBILE_CART = PayType.SHOPPING_GET_MOBILE_CART;
}
