/*
 * Renders question content in a TextView or, when the content needs it, in a DoQuestionWebView.
 * Each view is created on first use, and visibility is switched so only one of them shows.
 * loadData cleans the input and lets containTable pick the path. The TextView path parses HTML
 * with a DoQuestionImageGetter and makes images tappable through SpanUtils. loadTitleTable adds a
 * separate web view and an optional tip, which loadTitleTableData and adjustFontSize only update
 * once it has run. The listener and bold flag are read at load time, so they take effect only for
 * later loads.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.doquestioncore.QuestionCoreResources;
import com.obdera.doquestioncore.listener.ContentActionListener;
import com.obdera.doquestioncore.util.LineSpacingUtil;
import com.obdera.doquestioncore.util.SpanUtils;

/**
 * 题目内容视图
 *
 */
public class DoQuestionContentView extends LinearLayout {

    private TextView normalTextContent;
    private DoQuestionWebView examWebView;
    private ContentActionListener listener;
    /**
     * Built on the first TextView load with that load's content and reused afterwards. Its stored
     * content, used to re-render after downloads, stays the content of the first load.
     */
    DoQuestionImageGetter myImageGetter = null;
    /**
     * Read by loadData: it wraps web content in <b> or turns on fake bold for the TextView paint.
     */
    private boolean isBold = false;
    Context context;
    /**
     * Created only by loadTitleTable, and each call to it adds another web view.
     */
    private DoQuestionWebView titleTableWebView;
    private TextView tipTextView;

    public DoQuestionContentView(Context context) {
        super(context);
        this.context = context;
    }

    public DoQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DoQuestionContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOpenImageListener(ContentActionListener listener) {
        this.listener = listener;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * 用于字体调整
     *
     * @param textSize
     */
    public void adjustFontSize(int textSize) {
        // The TextView and the content web view are exclusive; only the visible one is resized.
        if (normalTextContent != null && normalTextContent.getVisibility() == VISIBLE) {
            final float lineSpacing = LineSpacingUtil.lineSpacingFor(textSize);
            normalTextContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            normalTextContent.setLineSpacing(lineSpacing, 1);
        } else if (examWebView != null && examWebView.getVisibility() == VISIBLE) {
            // The web view takes a density-independent size: 48 px at density 3.0 gives 16.
            examWebView.adjustFontSize((int) (textSize / DeviceUtil.getDensity(getContext())));
        }

        if (titleTableWebView != null && titleTableWebView.getVisibility() == VISIBLE) {
            titleTableWebView.adjustFontSize((int) (textSize / DeviceUtil.getDensity(getContext())));
        }

        if (tipTextView != null && tipTextView.getVisibility() == VISIBLE) {
            // The tip gets the new size but keeps its default line spacing.
            tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private TextView initTextView(Context context) {
        // 创建文本内容
        TextView textView = new TextView(context);
        textView.setBackgroundResource(android.R.color.transparent);
        textView.setFocusable(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Starts with 3 dp of extra spacing in pixels, which adjustFontSize later replaces with
        // 30% of the text size.
        textView.setLineSpacing(DeviceUtil.dip2px(context, 3), 1);
        textView.setVerticalScrollBarEnabled(true);
        textView.setTextColor(ContextCompat.getColor(context, QuestionCoreResources.Color2.color_222222));
        // A default of 16 sp applies until adjustFontSize sets a pixel size.
        textView.setTextSize(16);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return textView;
    }

    public void loadData(String data, String textColor) {
        // The two-argument form loads with a null play URL and token.
        loadData(data, textColor, null, null);
    }

    public void loadData(String data, String textColor, String playUrl, String playToken) {
        String content = StringUtils.cleanContent(data);
        // The web view handles content that containTable marks as more than the TextView path
        // renders.
        if (containTable(content)) {// 包含table或者图片
            if (normalTextContent != null) {
                normalTextContent.setVisibility(GONE);
            }
            if (examWebView == null) {
                examWebView = new DoQuestionWebView(getContext());
                // The listener is passed only when the web view is created, so a later
                // setOpenImageListener updates only this view's field.
                examWebView.setOpenImageListener(listener);
                addView(examWebView, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            examWebView.setVisibility(VISIBLE);
            // Colour 0 is fully transparent, letting this view's background show through.
            examWebView.setBackgroundColor(0);
            String rsdata = content;
            if (isBold) {
                // Bold here wraps the whole HTML in one <b> element.
                rsdata = "<b>" + content + "</b>";
            }
            examWebView.loadDataWithBaseURL(null, rsdata, "text/html",
                    "UTF-8", null, textColor, playUrl, playToken);
        } else {// 直接显示
            if (normalTextContent == null) {
                normalTextContent = initTextView(context);
                addView(normalTextContent, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            Spanned sp;
            // Content containing "<span" gets an indented div holding one non-breaking space in
            // front of it.
            if (content.contains("<span")) {
                String _head = "<div style='text-indent:3.5em;'>" + "&nbsp;"
                        + "</div>";
                // Both branches build the getter the same way, and only the first TextView load
                // creates it.
                if (myImageGetter == null) {
                    myImageGetter = new DoQuestionImageGetter(getContext(),
                            normalTextContent, content, listener);
                }
                sp = Html
                        .fromHtml(_head + content, myImageGetter, null);
            } else {
                if (myImageGetter == null) {
                    myImageGetter = new DoQuestionImageGetter(getContext(),
                            normalTextContent, content, listener);
                }
                sp = Html.fromHtml(content,
                        myImageGetter, null);
            }
            if (examWebView != null) {
                examWebView.setVisibility(GONE);
            }
            normalTextContent.setVisibility(VISIBLE);
            // Replaces the scrolling movement method set in initTextView; ClickableSpans receive
            // taps only with LinkMovementMethod.
            normalTextContent.setMovementMethod(LinkMovementMethod
                    .getInstance());

            normalTextContent.getPaint().setFakeBoldText(isBold);
            // On this path textColor must parse as a colour or parseColor throws; the web path
            // passes the string unparsed.
            normalTextContent.setTextColor(Color.parseColor(textColor));
            // 字符串绑定点击事件
            normalTextContent.setText(
                    SpanUtils.bindImageClicks(context, sp, listener),
                    TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * 加载标题的table表格
     *
     * @param titleTable
     */
    public void loadTitleTable(String titleTable, boolean showTip, String tipContent) {
        // Vertical orientation stacks the table web view and the optional tip below the existing
        // content.
        setOrientation(VERTICAL);

        titleTableWebView = new DoQuestionWebView(getContext());
        addView(titleTableWebView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // A full-width div with overflow:scroll lets a wide table scroll inside the web view.
        String svgTable = "<div style=\"width:100%;overflow:scroll;\" id=\"tableDiv\">" + titleTable + "</div>";
        // First rendered in "#222222"; loadTitleTableData reloads it with the given colour.
        titleTableWebView.loadDataWithBaseURL(null, svgTable, "text/html", "UTF-8", null, "#222222");

        // The tip is added only when asked for and non-empty; otherwise tipTextView stays null and
        // later updates skip it.
        if (showTip && !TextUtils.isEmpty(tipContent)) {
            tipTextView = new TextView(getContext());
            tipTextView.setText(tipContent);
            addView(tipTextView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

    }

    public void loadTitleTableData(String titleTable, String textColor, String playUrl, String playToken) {
        // Has no effect on the table until loadTitleTable has created the web view.
        if (titleTableWebView != null) {
            String svgTable = "<div style=\"width:100%;overflow:scroll;\" id=\"tableDiv\">" + titleTable + "</div>";
            titleTableWebView.loadDataWithBaseURL(null, svgTable, "text/html", "UTF-8", null, textColor, playUrl, playToken);
        }
        if (tipTextView != null) {
            tipTextView.setTextColor(Color.parseColor(textColor));
        }
    }


    private boolean containTable(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Empty gives false. "<table" or ".gif" gives true. Otherwise any "<" without "<img" gives
        // true. So "<p>a</p>" goes to the web view, "<img src='x.png'>" and plain text go to the
        // TextView, and "<img src='a.gif'>" goes to the web view.
        return data.contains("<table") || data.contains(".gif") || (!data.contains("<img") && data.contains("<"));
    }


}
