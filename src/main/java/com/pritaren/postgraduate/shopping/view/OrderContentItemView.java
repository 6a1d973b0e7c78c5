package com.pritaren.postgraduate.shopping.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.bean.myorder.OrderDetailListBean;

/**
 * One product line of an order in the order list: name, price and count.
 */
public class OrderContentItemView extends LinearLayout {
    public OrderContentItemView(Context context, OrderDetailListBean bean) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shop_order_content_item, this, true);
        ((TextView) findViewById(R.id.shop_order_item_name)).setText(bean.getProductName());
        ((TextView) findViewById(R.id.shop_order_item_price)).setText("￥" + bean.getProductPrice());
        ((TextView) findViewById(R.id.shop_order_item_num)).setText("x" + bean.getProductNum());
    }

    /** The line's view, as the order list adds it. */
    public android.view.View getView() {
        return this;
    }
}
