/*
 * Turns announcement HTML into styled text and swaps its http/https links for CustomUrlSpan
 * objects bound to a click listener. formatHtmlText decodes entities and newlines,
 * getSpannableText parses and swaps spans, and replaceUrlSpan puts the result into a TextView.
 * expandTextView measures the text with a StaticLayout and folds it to maxLine lines behind an
 * expand icon. The icon drawable's level, 0 folded and 1 expanded, is the shared state that
 * expandAndCollapsesTextView toggles. The layout's url-click flag keeps a link tap from also
 * toggling the fold.
 */
package com.obdera.dlliveuikit.pop.announce.utils;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlliveui.resource.R;
import com.obdera.dlliveuikit.pop.announce.AnnounceClickListener;
import com.obdera.dlliveuikit.pop.announce.view.CustomUrlSpan;
import com.obdera.dlliveuikit.pop.announce.view.DLLiveAnnounceLayout;

/**
 * @Description : 公告栏相关设置文字和展开折叠的工具类
 */
public class HtmlTextViewUtils {
    /**
     * As a regex this matches a literal backslash followed by 'n', the two-character escape left
     * in raw text.
     */
    public static final String NEXT_LINE_EXPR = "\\\\n";
    public static final String NEXT_LINE_CHAR = "\n";
    public static final String HTTPLINE = "http://";
    public static final String HTTPSLINE = "https://";

    /**
     * Always returns true. When getSpannableText gives back a plain String (the original html
     * after a parse failure, or "" for empty input), that raw value is shown without link
     * handling.
     */
    public static boolean replaceUrlSpan(TextView textView, String html, final AnnounceClickListener clickListener) {
        CharSequence sequence = getSpannableText(html, clickListener);
        if (sequence instanceof Spannable) {
            textView.setText(sequence);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(html);
        }
        return true;
    }

    /**
     * Entities are decoded before Html.fromHtml, so "&lt;b&gt;" becomes real bold markup. Newlines
     * then become <br>, because HTML parsing treats plain newlines as spaces.
     */
    public static String formatHtmlText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // The entity order matters: &amp; is decoded before &lt; and &gt;, so "&amp;lt;b&amp;gt;"
        // becomes "&lt;b&gt;" and then "<b>".
        html = html
                .replaceAll("&quot;", "\"")
                .replaceAll("&#39;", "\'")
                .replaceAll("&amp;", "&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", " ");
        html = html.replaceAll(NEXT_LINE_EXPR, "<br>");
        // The "\\n" pattern matches a real newline character, while the pattern on the line above
        // catches the escaped form.
        html = html.replaceAll("\\n", "<br>");
        return html;
    }

    public static CharSequence getSpannableText(String html, final AnnounceClickListener clickListener) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String newHtml = formatHtmlText(html);
        CharSequence htmlText = null;
        try {
            // A parse exception leaves htmlText null, and the code falls back to returning the
            // unformatted input.
            htmlText = Html.fromHtml(newHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Spannable spannableText = null;
        if ((htmlText != null) && (htmlText instanceof Spannable)) {
            spannableText = (Spannable) htmlText;
        } else {
            return html;
        }
        int end = spannableText.length();
        URLSpan[] spans = spannableText.getSpans(0, end, URLSpan.class);
        // The builder copies the parsed text with the same span objects, so spans found in
        // spannableText can be located and replaced in the builder.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(htmlText);
        for (URLSpan span : spans) {
            if (span == null) {
                continue;
            }
            String url = span.getURL();
            if (TextUtils.isEmpty(url) || (url.indexOf(HTTPLINE) != 0 && url.indexOf(HTTPSLINE) != 0)) {
                continue;
            }
            int start = stringBuilder.getSpanStart(span);
            end = stringBuilder.getSpanEnd(span);

            CustomUrlSpan urlSpan = new CustomUrlSpan(url, clickListener);

            // The custom span covers the same range, and the old span is removed so only the
            // custom one reacts to clicks.
            stringBuilder.setSpan(urlSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.removeSpan(span);
        }
        return stringBuilder;
    }

    /**
     * 设置展开和收起文字
     */
    public static void expandTextView(final DLLiveAnnounceLayout  dlLiveAnnounceLayout, final TextView htmlTextView, final int maxLine, final CharSequence sourceText, final int textWidth, final ImageView ivExpand) {
        // Returns without changing anything if any view is null or the text is empty.
        if (htmlTextView == null) {
            return;
        }
        if (dlLiveAnnounceLayout == null) {
            return;
        }
        if (ivExpand == null) {
            return;
        }
        if (StringUtils.isEmpty(sourceText.toString())) {
            return;
        }

        TextPaint textPaint = htmlTextView.getPaint();
        final Context context = htmlTextView.getContext();
        //1.构造staticlayout测量文字的行数
        StaticLayout staticLayout = new StaticLayout(sourceText, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);

        //2.超过最大行数时折叠显示
        if (staticLayout.getLineCount() > maxLine) {
            ivExpand.setVisibility(View.VISIBLE);
            String elipseText = context.getString(R.string.live_expand_dot);
            // This is the offset where line maxLine begins (zero-based), which equals the length
            // of the first maxLine lines; for maxLine 2 and lines "abc","def","g" it is 6.
            int startPosition = staticLayout.getLineStart(maxLine);
            if (startPosition < 1) {
                return;
            }
            String str = sourceText.subSequence(0, startPosition).toString();
            // The prefix minus its last character; used as the folded text when the cut ends on a
            // hard newline.
            final String notElipseString = str.substring(0, startPosition - 1);

            // A cut that ends on a newline is shown without dots; otherwise enough trailing
            // characters are trimmed to fit the ellipsis text.
            if (!str.endsWith("\n")) {
                str = str.substring(0, str.length() - getEllipseChar(str , elipseText.length()));
                str += elipseText;
            } else {
                str = notElipseString;
            }
            final SpannableString elipseString = new SpannableString(str);
            // Built from sourceText itself, so the expanded version keeps its link spans.
            final SpannableString notElipseStringSpan = new SpannableString(sourceText);
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandAndCollapsesTextView(ivExpand,htmlTextView, notElipseStringSpan, elipseString);
                }
            });

            // The toggle runs in a posted runnable and is skipped when the layout's url-click flag
            // is set; the flag is cleared either way so the next plain tap toggles.
            htmlTextView.setOnClickListener(v -> {
                htmlTextView.post(() -> {
                    if (!dlLiveAnnounceLayout.isUrlClick()){
                        expandAndCollapsesTextView(ivExpand,htmlTextView, notElipseStringSpan, elipseString);
                    }
                    dlLiveAnnounceLayout.setUrlClick(false);
                });
            });

            // The icon level survives repeated calls, so new text keeps the current folded or
            // expanded state.
            htmlTextView.setText(ivExpand.getDrawable().getLevel() == 0 ? elipseString : notElipseStringSpan);
            htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ivExpand.setVisibility(View.GONE);
            htmlTextView.setText(sourceText);
            htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // With short text there is no fold to toggle, so a tap only clears the url-click flag.
            htmlTextView.setOnClickListener(v -> {
                htmlTextView.post(()->{
                    dlLiveAnnounceLayout.setUrlClick(false);
                });

            });
        }
    }

    /**
     * 获取为省略号需要从末尾截掉的字符数
     *
     * @param words         文本
     * @param ellipseLength 省略号的长度
     */
    private static int getEllipseChar(String words, int ellipseLength) {
        // Returns a count between 0 and min(words length, ellipseLength).
        if (TextUtils.isEmpty(words) || words.length() < 1) {
            return 0;
        }
        int count = Math.min(words.length(), ellipseLength);
        int numChar = 0;
        int position = 0;
        char checkChar;
        // Walks back from the end, counting each character, and stops after the first one outside
        // the range 32 to 127. With length 3, "xabc" gives 3, while "ab中" gives 1, because '中'
        // counts once and ends the loop.
        for (int i = 0; i < count; i++) {
            position = words.length() - i - 1;
            checkChar = words.charAt(position);
            numChar++;
            if (checkChar < 32 || checkChar >= 128) {
                break;
            }
        }
        return numChar;
    }

    private static void expandAndCollapsesTextView(ImageView ivExpand,TextView htmlTextView, SpannableString fullSpan, SpannableString foldedSpan) {
        // Does nothing when the icon is hidden, which is the case when the text did not need
        // folding.
        if (ivExpand.getVisibility() != View.VISIBLE) {
            return;
        }
        // fullSpan is the full text and foldedSpan the folded one.
        if (ivExpand.getDrawable().getLevel() == 0) {//打开
            ivExpand.setImageLevel(1);
            htmlTextView.setText(fullSpan);
        } else {
            ivExpand.setImageLevel(0);
            htmlTextView.setText(foldedSpan);
        }
    }

}
