package com.pritaren.postgraduate.shopping.conants;

/**
 * Cart constants: the quantity range of one cart item, and the practice flag of a cart item that
 * opens the practice list instead of the course page.
 */
public class ShopConstants {
    public static final String MIN_NUM = "1";
    public static final String MAX_NUM = "99";
    public static final int PRACTICE_FLAG = 1;
}
