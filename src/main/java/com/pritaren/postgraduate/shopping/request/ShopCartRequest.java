package com.pritaren.postgraduate.shopping.request;

import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.shopping.bean.JSAddShopCartBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;

import java.util.List;

/**
 * Puts the products a page hands over into the cart (productId:num each); with openCart the
 * cart page opens afterwards.
 */
public class ShopCartRequest {
    public void submit(List<JSAddShopCartBean.ProductListBean> products, boolean openCart) {
        // the page's screen: the loading dialog and the cart it opens need an activity
        ShopCartUtils.checkoutProducts(AppLifecycle.currentActivity, ShopCartUtils.buildProductNumParam(products),
                openCart, true, null);
    }
}
