package com.pritaren.postgraduate.shopping.request;

import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.shopping.bean.JSAddShopCartBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;

import java.util.List;

/**
 * Puts the products a page hands over into the cart (productId:num each); with openCart the
 * cart page opens afterwards.
 */
public class ShopCartRequest {
    public void submit(List<JSAddShopCartBean.ProductListBean> products, boolean openCart) {
        ShopCartUtils.checkoutProducts(ModelApplication.getAppContext(), ShopCartUtils.buildProductNumParam(products),
                openCart, true, null);
    }
}
