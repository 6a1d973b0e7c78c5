/*
 * Renders an HTML string into a TextView and turns every link that Html.fromHtml produced into a
 * ClickableSpan. When tapped, each link passes its URL to the given TextClickListener instead of
 * opening it.
 */
package com.obdera.dlpermison.permison.dialog;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.obdera.dlpermison.permison.callback.TextClickListener;

/**
 * Shows HTML text whose links (&lt;a href&gt;) go to a TextClickListener instead of the browser.
 */
public class LinkTextHelper {
    public static void setLinkText(TextView textView, String html, final TextClickListener listener) {
        // A null view or null HTML leaves the view untouched. A null listener still sets the text,
        // but tapping a link then does nothing.
        if (textView == null || html == null) {
            return;
        }
        Spanned spanned = Html.fromHtml(html);
        // The Spanned returned by fromHtml is copied into a builder because the loop below removes
        // and adds spans on it.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            // The new span reuses the old span's start, end and flags, so it covers exactly the
            // same characters the link did.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        // The URL is read from the captured original span, which was removed from
                        // the text but is still a valid object.
                        listener.onTextClick(span.getURL());
                    }
                }
            }, start, end, flags);
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans, so the
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
