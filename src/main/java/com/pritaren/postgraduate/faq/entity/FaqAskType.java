/*
 * Holds five public int constants, CONTINUE through EBOOK, with the values 0 to 4.
 */
package com.pritaren.postgraduate.faq.entity;

public class FaqAskType {
    public static final int CONTINUE = 0;
    public static final int BOARD = 1;
    public static final int PLAYER = 2;
    public static final int EXAM = 3;
    public static final int EBOOK = 4;
}
