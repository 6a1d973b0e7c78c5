/*
 * Sends the order-list request: loadOrderList wraps PayType.MY_ORDER_LIST and the caller's
 * listener in a ShoppingRequest, adds startIndex as a parameter, then executes it.
 */
package com.pritaren.postgraduate.shopping.api;

import com.obdera.framework.builder.BuildListener;
import com.pritaren.postgraduate.shopping.api.request.PayType;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;

public class MyOrderApi {


    public static void loadOrderList(String startIndex, BuildListener buildListener) {
        ShoppingRequest request = new ShoppingRequest<>(PayType.MY_ORDER_LIST, buildListener);
        request.getParams().addParam("startIndex", startIndex);
        request.execute();
    }
}
