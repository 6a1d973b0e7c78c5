package com.pritaren.postgraduate.shopping.view;

import android.content.Context;

import com.obdera.baseui.activity.widget.ErrorView;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;

/**
 * The cart's error view: an error (with retry), or an empty cart.
 */
public class ShopCartErrorView extends ErrorView {
    private ShopCartBean shopCartBean;

    public ShopCartErrorView(Context context) {
        super(context);
    }

    /** empty: the cart is empty (with the answer that said so); otherwise loading failed. */
    public void showState(boolean empty, ShopCartBean shopCartBean) {
        this.shopCartBean = shopCartBean;
        setEmptyStyle(empty);
        show();
    }

    public void release() {
        shopCartBean = null;
    }
}
