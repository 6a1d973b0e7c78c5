/*
 * Shop-cart router service: init keeps a context, but addCartImmediately uses the context passed
 * on each call. It normalises the product id with ShopCartUtils.formatDefaultNum and then hands it
 * to ShopCartUtils.buyCartItems.
 */
package com.pritaren.postgraduate.provider.shopcart;

import android.content.Context;

import com.obdera.seckillprize.router.ShopCartHelperService;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;

public class ShopCartHelperServiceImpl implements ShopCartHelperService {

    Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void addCartImmediately(Context context, String productId) {
        // The id is rewritten before use, so buyCartItems receives the formatted value, not the
        // raw argument.
        productId = ShopCartUtils.formatDefaultNum(productId);
        ShopCartUtils.buyCartItems(context, productId, true, null);
    }
}
