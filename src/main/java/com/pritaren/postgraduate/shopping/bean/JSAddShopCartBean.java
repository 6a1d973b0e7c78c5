/*
 * Holds what a page hands over for the cart or buy-now: a product list and an action type. Each
 * product keeps its id, count and deposit flag as strings, exactly as parsed.
 */
package com.pritaren.postgraduate.shopping.bean;

import java.util.List;

/**
 * Products a page hands to the cart or to buy-now.
 */
public class JSAddShopCartBean {
    private List<ProductListBean> productList;
    /** What the page asks for: "2" opens the cart. */
    private String actonType;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getActonType() {
        return actonType;
    }

    /**
     * ShopCartRequest passes lists of these straight to ShopCartUtils.buildProductNumParam. num
     * stays a string, so any range check or arithmetic must parse it first.
     */
    public static class ProductListBean {
        private String productID;
        private String num;
        private String isDepositPay;

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getIsDepositPay() {
            return isDepositPay;
        }

        public void setIsDepositPay(String isDepositPay) {
            this.isDepositPay = isDepositPay;
        }

    }

}
