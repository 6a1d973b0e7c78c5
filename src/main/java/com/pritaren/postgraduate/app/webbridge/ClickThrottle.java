/*
 * Rejects repeated taps app-wide using one static timestamp. A call counts as fast when it comes
 * less than the interval (800 ms by default) after the previous call, and every call, passed or
 * not, becomes the new reference point. The Context variants also keep the last caller's hash
 * code, so the first call from a different Context always passes and restarts the timer.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;

/**
 * 防止快速重复点击
 *
 * 连续点击两次判定，小于800ms暂定为连续快速点击
 */

public class ClickThrottle {
    public static long lastClickTime;
    public static long lastContextHash;

    // ==================== 默认 800ms ====================

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Calls at t, t+500 and t+1400 return false, true, false: the second is 500 ms after the
        // first, and the third is 900 ms after the second.
        if (currentTime - lastClickTime < 800) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    // ==================== 自定义间隔 ====================
    public static boolean isFastClick(int interval) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < interval) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    // ==================== Context 隔离（默认 800ms）====================
    public static boolean isFastClickContext(Context context) {
        // A null Context reports a fast click, so callers that skip on true do nothing.
        if (context == null) return true;
        long ctxHash = context.hashCode();
        if (lastContextHash != ctxHash) {
            lastContextHash = ctxHash;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return isFastClick();
    }

    // ==================== Context 隔离（自定义间隔）====================
    public static boolean isFastClickContext(Context context, int interval) {
        if (context == null) return true;
        long ctxHash = context.hashCode();
        if (lastContextHash != ctxHash) {
            lastContextHash = ctxHash;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return isFastClick(interval);
    }

}
