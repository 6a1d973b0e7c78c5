/*
 * Detects chat text written as [img_URL] and pulls out the URL part.
 */
package com.obdera.dlliveuikit.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat lines that carry an image are written as [img_URL].
 */
public class ChatImageUtils {
    /**
     * The reluctant group stops at the first closing bracket and needs at least one character, so
     * "[img_a.png] [x]" yields a.png; no match makes getImgUrlFromChatMessage return "".
     */
    private static final Pattern IMG = Pattern.compile("\\[img_(.+?)\\]");

    public static boolean isImgChatMessage(String message) {
        return !TextUtils.isEmpty(message) && IMG.matcher(message).find();
    }

    public static String getImgUrlFromChatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        Matcher m = IMG.matcher(message);
        return m.find() ? m.group(1) : "";
    }
}
