/*
 * Lets callers set a title bar's text at its left, middle or right.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);
}
