package com.obdera.seckillprize.router;

import android.content.Context;

import com.obdera.kt.router.template.IDLProvider;

/**
 * A router provider that takes a product id for the shopping cart.
 */
public interface ShopCartHelperService extends IDLProvider {
    public void addCartImmediately(Context context, String productId);
}
