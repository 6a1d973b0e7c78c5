/*
 * Shows a three-part price with the middle part drawn at 1.5 times the text size. Each setter
 * stores its part, turning null into empty, and then rebuilds the whole text. The parts can
 * therefore be set in any order, and the view shows the latest value of each.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price: start text (the currency sign), the tag text (the amount, shown larger) and an end
 * text.
 */
public class RelativeSizeTextView extends AppCompatTextView {

    private static final float TAG_SIZE = 1.5f;
    private CharSequence startText = "";
    private CharSequence tagText = "";
    private CharSequence endText = "";

    public RelativeSizeTextView(Context context) {
        super(context);
    }

    public RelativeSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartText(CharSequence text) {
        startText = text == null ? "" : text;
        compose();
    }

    public void setTagText(CharSequence text) {
        tagText = text == null ? "" : text;
        compose();
    }

    public void setEndText(CharSequence text) {
        endText = text == null ? "" : text;
        compose();
    }

    private void compose() {
        SpannableStringBuilder builder = new SpannableStringBuilder(startText);
        int start = builder.length();
        builder.append(tagText);
        // The span covers only the tag text, from the end of the start text to the current end,
        // and the exclusive flags keep the end text appended next outside it. For example, a
        // one-character start text with tag "99" gives a span from 1 to 3.
        builder.setSpan(new RelativeSizeSpan(TAG_SIZE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(endText);
        setText(builder);
    }
}
