package com.pritaren.postgraduate.message.badge;

import android.view.View;
import android.widget.TextView;

/**
 * Shows an unread count on a badge view: hidden at 0, the count up to 99, then "99+".
 */
public class MessageBadgeHelper {

    public static void setBadgeCount(View badge, int count) {
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        if (badge instanceof TextView) {
            ((TextView) badge).setText(count > 99 ? "99+" : String.valueOf(count));
        }
        badge.setVisibility(View.VISIBLE);
    }
}
