/*
 * ARouter provider interface whose one method takes a Context and a product id. Callers get its
 * implementation through ARouter.
 */
package com.obdera.seckillprize.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopCartHelperService extends IProvider {
    public void addCartImmediately(Context context, String productId);
}
