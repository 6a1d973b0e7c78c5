/*
 * Carries just the cartNum String through one getter and setter pair, with no checks.
 */
package com.pritaren.postgraduate.shopping.bean;

public class ShopCartNumBean {

    private String cartNum;

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }
}
