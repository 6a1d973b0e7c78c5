package com.pritaren.postgraduate.jpush;

import android.app.Activity;

/**
 * Whether a dialog's activity is gone, so that it is neither shown nor dismissed on it.
 */
class ContextChecker {
    static boolean isContextGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
