/*
 * Shows the stem of a parent question: a DoQuestionContentView plus a line of text giving the
 * number of child questions. Font, bold and image-open settings are passed on to these views.
 * loadContent fills both views, colours the count text, and sets the background of this panel's
 * grandparent.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdera.doquestion.R2;
import com.obdera.doquestioncore.listener.ContentActionListener;
import com.obdera.doquestioncore.widget.DoQuestionContentView;

/**
 * 大题题干面板，用于呈现父题题干
 */

public class DoQuestionParentContentPanel extends LinearLayoutCompat {
    private DoQuestionContentView contentView;
    private TextView childCountText;

    public DoQuestionParentContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoQuestionParentContentPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DoQuestionParentContentPanel(Context context) {
        super(context);
        initView(context);
    }

    public void setOpenImageListener(ContentActionListener listener) {
        if (contentView != null) {
            contentView.setOpenImageListener(listener);
        }
    }

    public void setFontSize(int size) {
        // The count text takes size as raw pixels.
        contentView.adjustFontSize(size);
        childCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void initView(Context context) {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOrientation(VERTICAL);
        // dp_15 is turned into pixels and used on all four sides.
        int padding = getResources().getDimensionPixelOffset(R2.Dimen.dp_15);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R2.Layout2.do_question_parent_question_view, this, true);
        contentView = findViewById(R2.Id.question_content);
        childCountText = findViewById(R2.Id.tv_child_question_count);
    }

    /**
     * 根据父题加载
     *
     * @param questionNameContent 题目
     * @param childCount          包含子题数量
     */
    public void loadContent(String questionNameContent, int childCount, String textColor, String backgroundColor, String matrixImgTag) {
        contentView.loadData(questionNameContent, textColor, backgroundColor, matrixImgTag);
        // String.format receives childCount, for example 4, so the string resource must hold one
        // integer placeholder.
        childCountText.setText(String.format(getContext().getString(R2.String2.do_question_child_ques_count_desc), childCount));
        // Both textColor here and backgroundColor on the next line must be strings that
        // Color.parseColor accepts, such as "#333333", or it throws IllegalArgumentException. The
        // next line also needs this panel to have a grandparent that is a ViewGroup.
        childCountText.setTextColor(Color.parseColor(textColor));
        ((ViewGroup) getParent().getParent()).setBackgroundColor(Color.parseColor(backgroundColor));
    }

    public void setBold(Boolean isBold) {
        if (contentView != null) {
            contentView.setBold(isBold);
        }
        if (childCountText != null) {
            // isBold is unboxed here, so passing a null Boolean throws.
            childCountText.getPaint().setFakeBoldText(isBold);
        }
    }

}
