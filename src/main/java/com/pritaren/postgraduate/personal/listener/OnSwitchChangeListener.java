/*
 * Callback that receives a toggled switch's row position and its new checked state.
 */
package com.pritaren.postgraduate.personal.listener;

/**
 * 开关按钮变化监听
 */
public interface OnSwitchChangeListener {
    void onSwitchChanged(int position, boolean isCheck);
}
