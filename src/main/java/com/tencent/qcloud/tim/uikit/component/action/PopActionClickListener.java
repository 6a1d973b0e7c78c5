/*
 * Called when a pop menu item is tapped, with its position and data.
 */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
