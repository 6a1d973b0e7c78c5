package com.obdera.dlliveuikit.live.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.obdera.uikit.res.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji: each is written in the text as [em_N] (N from 1) and shown as its picture; the
 * last entry of imgs is the delete key of the emoji panel.
 */
public class EmojiUtil {
    public static int[] imgs = {R.drawable.live_emoji_1, R.drawable.live_emoji_2, R.drawable.live_emoji_3,
            R.drawable.live_emoji_4, R.drawable.live_emoji_5, R.drawable.live_emoji_6, R.drawable.live_emoji_7,
            R.drawable.live_emoji_8, R.drawable.live_emoji_delete};

    private static final Pattern FACE = Pattern.compile("\\[em_(\\d+)\\]");

    private static String token(int position) {
        return "[em_" + (position + 1) + "]";
    }

    /** Puts the emoji of this panel position at the cursor. */
    public static void danMuAddEmoji(Context context, EditText editText, int position) {
        if (editText == null || position < 0 || position >= imgs.length - 1) {
            return;
        }
        String token = token(position);
        SpannableString span = new SpannableString(token);
        Drawable d = drawable(context, position, editText.getTextSize());
        if (d != null) {
            span.setSpan(new ImageSpan(d), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, span);
    }

    /** Deletes what is before the cursor: a whole emoji, or one character. */
    public static void deleteInputOne(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        String before = text.subSequence(0, end).toString();
        Matcher m = Pattern.compile("\\[em_\\d+\\]$").matcher(before);
        int start = m.find() ? m.start() : end - 1;
        text.delete(start, end);
    }

    /** Shows every [em_N] of the text as its picture. */
    public static SpannableString parseFaceMsg(Context context, SpannableString text) {
        if (text == null) {
            return null;
        }
        Matcher m = FACE.matcher(text);
        while (m.find()) {
            int index;
            try {
                index = Integer.parseInt(m.group(1)) - 1;
            } catch (NumberFormatException e) {
                continue;
            }
            Drawable d = drawable(context, index, 40);
            if (d != null) {
                text.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static Drawable drawable(Context context, int index, float size) {
        if (context == null || index < 0 || index >= imgs.length - 1) {
            return null;
        }
        Drawable d = ContextCompat.getDrawable(context, imgs[index]);
        if (d != null) {
            d.setBounds(0, 0, (int) size, (int) size);
        }
        return d;
    }
}
