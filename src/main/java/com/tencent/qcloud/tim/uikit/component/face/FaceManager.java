package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoji and custom faces. The app ships no face pictures, so no face resolves to a bitmap and texts are
 * shown as they are, with their links in the given colour.
 */
public class FaceManager {
    private static final Map<String, Bitmap> EMOJIS = new HashMap<>();
    private static final Map<String, Bitmap> CUSTOM = new HashMap<>();

    public static Bitmap getEmoji(String name) {
        return EMOJIS.get(name);
    }

    public static Bitmap getCustomBitmap(int groupId, String name) {
        return CUSTOM.get(groupId + "/" + name);
    }

    public static void handlerEmojiText(TextView textView, String content, boolean typing, int linkColor) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        if (!typing && Linkify.addLinks(text, Linkify.WEB_URLS) && linkColor != 0) {
            for (Object span : text.getSpans(0, text.length(), android.text.style.URLSpan.class)) {
                text.setSpan(new ForegroundColorSpan(linkColor), text.getSpanStart(span), text.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }
}
