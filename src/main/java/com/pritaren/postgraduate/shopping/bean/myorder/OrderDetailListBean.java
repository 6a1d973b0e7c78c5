/*
 * Holds one product line of an order, with getters only. OrderContentItemView shows the price
 * after "￥" and the count after "x", using the strings exactly as held.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

import java.io.Serializable;

/**
 * One product line of an order.
 */
public class OrderDetailListBean implements Serializable {
    private String productID;
    private String productName;
    private String productPrice;
    private String productNum;
    private String imgUrl;

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
