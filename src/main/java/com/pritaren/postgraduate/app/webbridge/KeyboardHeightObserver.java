/*
 * Detects the soft keyboard opening and closing for an activity. On every global layout pass it
 * compares the height of the decor view's visible frame with the last recorded height. observe()
 * builds an instance, which registers the layout listener in its constructor, and then attaches
 * the callback. The instance stays alive through that layout listener rather than through any
 * reference the caller holds.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 键盘高度观察者
 */
public class KeyboardHeightObserver {
    private KeyboardListener listener;
    private int lastVisibleHeight;

    private KeyboardHeightObserver(Activity activity) {
        // With no activity or window, nothing is registered, and the callback is never invoked.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        Rect currentVisibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(currentVisibleRect);
        // The starting visible height is the baseline that the first layout pass compares against.
        lastVisibleHeight = currentVisibleRect.height();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardHeight(decorView));
    }

    /** 计算decorView高度变化 */
    private void checkKeyboardHeight(View decorView) {
        Rect currentVisibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(currentVisibleRect);
        int heightDifference;
        // A change of 200 px or less is ignored and leaves the baseline unchanged, so several
        // small changes are measured against the old baseline. For example, 1800 followed by 1700
        // and then 1500 reports a 300 px keyboard on the second change.
        int currentVisibleHeight = currentVisibleRect.height();
        // lastVisibleHeight == 0 忽略第一次执行
        if (lastVisibleHeight == 0) {
            // A zero baseline, from a frame that was not yet measured, is adopted without any
            // callback.
            lastVisibleHeight = currentVisibleHeight;
        }
        // 高度不变化
        else if (lastVisibleHeight == currentVisibleHeight) {
            // 忽略不处理
        }
        // 高度变小
        else if ((heightDifference = lastVisibleHeight - currentVisibleHeight) > 200) {
            if (listener != null) {
                listener.onKeyboardShown(heightDifference);
            }
            // The baseline moves only when a callback fires. For example, a shrink from 1800 to
            // 1000 reports 800, and 1000 becomes the new baseline.
            lastVisibleHeight = currentVisibleHeight;
        }
        // 高度变大
        else if ((heightDifference = currentVisibleHeight - lastVisibleHeight) > 200) {
            if (listener != null) {
                listener.onKeyboardHidden(heightDifference);
            }
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void observe(Activity activity, KeyboardListener keyboardListener) {
        // The callback is attached after the layout listener is registered. The null checks drop
        // any pass that runs before it is set.
        new KeyboardHeightObserver(activity).setListener(keyboardListener);
    }

    public interface KeyboardListener {
        /** 键盘高度，单位px */
        void onKeyboardShown(int keyboardHeight);
        /** 键盘高度，单位px */
        void onKeyboardHidden(int keyboardHeight);
    }

}
