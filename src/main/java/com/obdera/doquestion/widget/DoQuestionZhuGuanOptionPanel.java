/*
 * Shows one editable answer field, inflated from a layout, and reports every change to its text to
 * a registered AnswerChangeCallback. The focus listener and the text watcher share the
 * inputFocused flag, so each callback also says whether the field had focus when the text changed.
 * That lets a listener tell user typing apart from text set by setAnswerText while the field is
 * unfocused. The style, font size and editability setters all act on the same EditText, which
 * initViews finds in the constructor.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdera.doquestion.R2;
import com.obdera.doquestion.callback.AnswerChangeCallback;
import com.obdera.doquestioncore.util.LineSpacingUtil;

/**
 * TODO<代表主观题目答案面板>
 *
 */

public class DoQuestionZhuGuanOptionPanel extends LinearLayoutCompat {

    /**
     * The answer field. setAnswerText and setCanModifyAnswer use it without a null check, so they
     * rely on initViews having found it.
     */
    private EditText answerEditText;
    protected AnswerChangeCallback answerChangeListener;
    /**
     * Focus state kept current by the focus listener and passed as the third callback argument. It
     * stays false until the field first gains focus.
     */
    private boolean inputFocused = false;

    public DoQuestionZhuGuanOptionPanel(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        // attachToRoot is true, so the inflated views become children of this panel; the
        // findViewById call below depends on that.
        LayoutInflater.from(getContext()).inflate(R2.Layout2.do_question_zhuguan_option_view, this, true);
        setOrientation(VERTICAL);

        answerEditText = findViewById(R2.Id.inputAnswerEditText);

        answerEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocused = hasFocus;
            }
        });

        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (answerChangeListener != null) {
                    // Runs after every change, including setText from setAnswerText. The second
                    // argument is always false here.
                    answerChangeListener.answerChangeCallback(editable.toString(), false, inputFocused);
                }
            }
        });
    }


    public void setFontSize(int textSize) {
        // Extra line spacing is 30% of the pixel size: 40 px gives 12 px.
        float lineSpacing = LineSpacingUtil.lineSpacingFor(textSize);
        // A missing or hidden field keeps its old size and spacing.
        if (answerEditText != null && answerEditText.getVisibility() == VISIBLE) {
            // COMPLEX_UNIT_PX makes the value raw pixels rather than scaled sp.
            answerEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            answerEditText.setLineSpacing(lineSpacing, 1);
        }
    }


    public void setAnswerText(String answer) {
        // Null and "" both clear the field, and this fires afterTextChanged with "".
        if (TextUtils.isEmpty(answer)) {
            answerEditText.setText("");
        } else {
            // Text with any of the markers from containsHtmlTag is parsed as HTML and shown
            // styled. Other text is shown literally, so a lone "<" stays as typed.
            if (containsHtmlTag(answer)) {
                answerEditText.setText(Html.fromHtml(answer));
            } else {
                answerEditText.setText(answer);
            }
        }
    }

    /**
     * 设置选项样式
     *
     * @param bkColorId
     * @param bkId
     * @param textColor
     */
    public void setStyle(int bkColorId, int bkId, int textColor) {
        // The first two calls style the field, but setBackgroundColor colours the panel itself and
        // takes bkColorId as a colour value, not a resource id.
        setBackGround(bkId);
        setTextColor(textColor);
        setBackgroundColor(bkColorId);
    }

    private boolean containsHtmlTag(String value) {
        // Case-sensitive substring checks: "<P>" or a bare "<div>" does not count as HTML.
        return value.contains("&nbsp")
                || value.contains("<p>")
                || value.contains("</p>")
                || value.contains("<span")
                || value.contains("<table")
                || value.contains("<br");
    }

    /**
     * 获取到答案当然要可以进行答案修改的
     *
     * @param answerDone
     */
    public void setCanModifyAnswer(boolean answerDone) {
        // The field stays enabled whatever the flag says. Only focusability by touch follows
        // answerDone, so false keeps the enabled look but blocks focusing by touch.
        answerEditText.setEnabled(true);
        answerEditText.setFocusableInTouchMode(answerDone);
    }

    /**
     * 设置背景
     *
     * @param resId
     */
    public void setBackGround(int resId) {
        if (answerEditText != null)
            answerEditText.setBackgroundResource(resId);
    }


    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        if (answerEditText != null)
            answerEditText.setTextColor(color);
    }

    public void setAnswerChangeListener(AnswerChangeCallback listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        answerChangeListener = listener;
    }

}
