/*
 * A horizontal "current, separator, total" question counter built from three text views in an
 * inflated layout. initView reads the styled attributes with mainColor and mainTextSize as
 * defaults. The current and total views fall back to these when their own color or size is unset,
 * while the split line always uses the main values. Each setter afterwards targets one view and
 * does nothing if that view was not found.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.obdera.doquestioncore.QuestionCoreResources;

public class QuestionNumberView extends LinearLayoutCompat {

    /**
     * 当前题号
     */
    private TextView curNumView;
    /**
     * 中间分割线
     */
    private TextView splitLineView;
    /**
     * 总题数
     */
    private TextView totalNumView;

    public QuestionNumberView(Context context) {
        this(context, null);
    }

    public QuestionNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Inflating into this attaches the layout's three text views to this view so they can be
        // found by id below.
        LayoutInflater.from(getContext()).inflate(QuestionCoreResources.Layout2.do_question_core_question_number_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, QuestionCoreResources.Styleable.QuestionNumberView);
        // mainColor defaults to a color resource and mainTextSize to 14sp converted to pixels, for
        // example 28px at a scaled density of 2.
        int mainColor = ta.getColor(
                QuestionCoreResources.Styleable.QuestionNumberView_mainColor,
                ContextCompat.getColor(context, QuestionCoreResources.Color2.color_222222));
        float mainTextSize = ta.getDimension(
                QuestionCoreResources.Styleable.QuestionNumberView_mainTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));

        // Each specific attribute falls back to the main value, so setting only mainColor colors
        // all three parts.
        int curNumColor = ta.getColor(QuestionCoreResources.Styleable.QuestionNumberView_curNumColor, mainColor);
        float curTextSize = ta.getDimension(QuestionCoreResources.Styleable.QuestionNumberView_curTextSize, mainTextSize);

        int totalNumColor = ta.getColor(QuestionCoreResources.Styleable.QuestionNumberView_totalNumColor, mainColor);
        float totalTextSize = ta.getDimension(QuestionCoreResources.Styleable.QuestionNumberView_totalTextSize, mainTextSize);

        // Recycled once all values are read and before any view is styled.
        ta.recycle();

        curNumView = findViewById(QuestionCoreResources.Id.tv_current_ques_index);
        curNumView.setTextColor(curNumColor);
        // getDimension returns pixels, so PX is used here, while the public size setters below
        // take SP.
        curNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);

        splitLineView = findViewById(QuestionCoreResources.Id.tv_split_line);
        splitLineView.setTextColor(mainColor);
        splitLineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);

        totalNumView = findViewById(QuestionCoreResources.Id.tv_total_ques_count);
        totalNumView.setTextColor(totalNumColor);
        totalNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize);
    }

    public void setCurNumColor(int color) {
        if (curNumView != null) {
            curNumView.setTextColor(color);
        }
    }

    public void setCurNumTextSize(float size) {
        if (curNumView != null) {
            // size is in scaled pixels, unlike the attribute sizes, so passing 14 matches the 14sp
            // default.
            curNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setCurNumText(int stringId) {
        if (curNumView != null) {
            // stringId is looked up as a string resource. To show a number such as a question
            // index, use the CharSequence overload.
            curNumView.setText(stringId);
        }
    }

    public void setCurNumText(CharSequence text) {
        if (curNumView != null) {
            curNumView.setText(text);
        }
    }

    public void setTotalNumColor(int color) {
        if (totalNumView != null) {
            totalNumView.setTextColor(color);
        }
    }

    public void setTotalNumTextSize(float size) {
        if (totalNumView != null) {
            totalNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTotalNumText(int stringId) {
        if (totalNumView != null) {
            totalNumView.setText(stringId);
        }
    }

    public void setTotalNumText(CharSequence text) {
        if (totalNumView != null) {
            totalNumView.setText(text);
        }
    }

    public void setSplitLineColor(int color) {
        if (splitLineView != null) {
            splitLineView.setTextColor(color);
        }
    }

    public void setSplitLineTextSize(float size) {
        if (splitLineView != null) {
            splitLineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setSplitLineText(int stringId) {
        if (splitLineView != null) {
            splitLineView.setText(stringId);
        }
    }

    public void setSplitLineText(CharSequence text) {
        if (splitLineView != null) {
            splitLineView.setText(text);
        }
    }
}
