/*
 * Callback for selection changes, with a delete-view flag, and for success.
 */
package com.pritaren.postgraduate.shopping.cart;

/**
 * 选择监听器
 */
public interface SelectionListener {
    void onChanged(boolean isDeleteView);

    void onSuccess();
}
