package com.pritaren.postgraduate.home.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Titles of home items the user has opened are shown grey; the keys of opened items are kept in
 * SharedPreferences. Also formats read/study counts.
 */
public class TextViewUtils {

    private static final String PREFS = "home_read_records";
    private static final int READ_COLOR = 0xFF999999;

    /** Grey if the item was opened, else the given colour. */
    public static void applyTextColor(TextView textView, String key, int defaultColorRes) {
        if (textView == null) {
            return;
        }
        if (isRead(textView.getContext(), key)) {
            textView.setTextColor(READ_COLOR);
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), defaultColorRes));
        }
    }

    public static void setTextColorOrDefault(TextView textView, String key, int defaultColorRes) {
        applyTextColor(textView, key, defaultColorRes);
    }

    /** Records the item as opened and turns its title grey. */
    public static void applyTextColor(TextView textView, String key) {
        markAsRead(textView, key);
    }

    public static void markAsRead(TextView textView, String key) {
        if (textView == null || TextUtils.isEmpty(key)) {
            return;
        }
        prefs(textView.getContext()).edit().putBoolean(key, true).apply();
        textView.setTextColor(READ_COLOR);
    }

    private static boolean isRead(Context context, String key) {
        return !TextUtils.isEmpty(key) && prefs(context).getBoolean(key, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "12345" becomes "1.2万"; counts under ten thousand and non-numbers stay as they are. */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            long n = Long.parseLong(count.trim());
            if (n >= 10000) {
                return String.format(Locale.CHINA, "%.1f万", n / 10000f);
            }
            return String.valueOf(n);
        } catch (NumberFormatException e) {
            return count;
        }
    }
}
