/*
 * Base class for option panels: a vertical layout with one DoQuestionOptionItem per OptionBean.
 * Each item is styled and given its click handler by the subclass through styleItem. createPanel
 * picks the subclass from a type code. setOptions sorts options by numeric sequence, adds the
 * items, marks those found in the correct answer, and then sets the font size of every item. While
 * canModifyOptions is false, onInterceptTouchEvent takes every touch, so no item can be tapped.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.obdera.log.Logger;
import com.obdera.doquestion.R2;
import com.obdera.doquestion.StyleManager;
import com.obdera.doquestion.callback.AnswerChangeCallback;
import com.obdera.doquestion.util.ColorUtils;
import com.obdera.doquestioncore.data.OptionBean;
import com.obdera.doquestioncore.widget.DoQuestionOptionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选项面板抽象基类，内部包含多个选项（DoQuestionOptionItem）的ViewGroup Panel
 * 主要负责对外提供设置默认选项的接口
 */


public abstract class DoQuestionOptionPanel extends LinearLayoutCompat {
    private static final String TAG = "DoQuestionOptionPanel";
    /**
     * Items are added here on each setOptions call. removeAllViews there detaches the views but
     * leaves this list unchanged, and the font, size and single-choice clearing loops all walk
     * this list.
     */
    protected ArrayList<DoQuestionOptionItem> optionItems = new ArrayList<>();
    protected List<OptionBean> options;
    protected AnswerChangeCallback optionPanelListener;
    private boolean canModifyOptions = true;
    private boolean needShowAnswer = false;

    public static DoQuestionOptionPanel createPanel(Context context, int optionType) {
        Logger.log(TAG, "optionType = " + optionType);
        DoQuestionOptionPanel panel;
        // Unknown type codes, such as 0 or 4, fall back to the single-choice panel.
        switch (optionType) {
            case 3:
                panel = new DoQuestionJudgmentOptionPanel(context);
                break;
            case 2:
                panel = new DoQuestionMultiOptionPanel(context);
                break;
            case 1:
            default:
                panel = new DoQuestionSingleOptionPanel(context);
        }
        return panel;
    }

    public DoQuestionOptionPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setCanModifyOptions(boolean canModifyOptions) {
        this.canModifyOptions = canModifyOptions;
    }

    public void setNeedShowAnswer(boolean needShowAnswer) {
        this.needShowAnswer = needShowAnswer;
    }

    public void adjustFontSize(int fontSize) {
        for (DoQuestionOptionItem item : optionItems) {
            item.adjustFontSize(fontSize);
        }
    }

    /**
     * description:调整选项区域大小
     */
    public void adjustBgSize(int size) {
        for (DoQuestionOptionItem item : optionItems) {
            item.adjustBgSize(size);
        }
    }

    protected void styleItem(DoQuestionOptionItem questionOptionItem) {
        questionOptionItem.setBackgroundResource(StyleManager.getInstance().getSkinAttribute().getQuesOptionItemBg());
        questionOptionItem.setOptionTextColor(ContextCompat.getColorStateList(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesOptionValueTextColor()));
    }

    public void setOptions(List<OptionBean> options, String answer, String myAnswer) {
        this.removeAllViews();
        // 对于options按照sequence进行排序
        Collections.sort(options, new Comparator<Object>() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareBySequence((OptionBean) obj1, (OptionBean) obj2);
            }

            public int compareBySequence(OptionBean o1, OptionBean o2) {
                // An empty sequence compares equal to anything, and a sequence that is not all
                // digits counts as 0. For example, "3" against "10" gives 3 - 10 = -7, so 3 sorts
                // first, where a string comparison would put it after 10.
                if (TextUtils.isEmpty(o1.getSequence()) || TextUtils.isEmpty(o2.getSequence())) {
                    return 0;
                } else {
                    return (TextUtils.isDigitsOnly(o1.getSequence()) ? Integer.parseInt(o1.getSequence()) : 0)
                            - (TextUtils.isDigitsOnly(o2.getSequence()) ? Integer.parseInt(o2.getSequence()) : 0);
                }
            }
        });
        this.options = options;

        for (OptionBean option : options) {
            DoQuestionOptionItem item = new DoQuestionOptionItem(getContext());
            styleItem(item);
            if (optionItems == null) {
                optionItems = new ArrayList<>();
            }
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // Layout params take pixels, so this is 5 raw pixels between items.
            params.topMargin = 5;
            addView(item, params);
            optionItems.add(item);
            // 设置选项文本
            item.setOptionText(option.getQuesValue());
            // 设置接选项答案文本
            item.setOptionContentText(option.getQuesOption(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesOptionContentTextColor()));
            //根据传入的答案设置选项的选中状态
            markSelected(item, option, myAnswer, answer);
        }
        // Runs after the loop so every new item gets the sp_16 size.
        applyTextSize(getContext());
    }

    private void applyTextSize(Context context) {
        float spOptionTextSize = context.getResources().getDimensionPixelSize(R2.Dimen.sp_16);
        adjustFontSize((int) spOptionTextSize);
    }

    private void markSelected(DoQuestionOptionItem item, OptionBean o, String myAnswer, String systemAnswer) {
        // Without a correct answer nothing is marked, even when myAnswer is set.
        if(TextUtils.isEmpty(systemAnswer)){
            return;
        }
        // Matching is a case-insensitive substring test of the option's value inside the answer
        // string. With answer "AC", options A and C both count as part of it.
        boolean inMyAnswer = !TextUtils.isEmpty(myAnswer) && null != o && myAnswer.toLowerCase().contains(o.getQuesValue().toLowerCase());
        boolean inSystemAnswer = !TextUtils.isEmpty(systemAnswer) && null != o && systemAnswer.toLowerCase().contains(o.getQuesValue().toLowerCase());
        // The answers must be equal as whole strings, ignoring case, so "ac" matches "AC".
        boolean isRightAnswer = !TextUtils.isEmpty(systemAnswer) && !TextUtils.isEmpty(myAnswer) && systemAnswer.toLowerCase().equals(myAnswer.toLowerCase());
        // Both branches check every option in the correct answer. Error backgrounds are added only
        // when the user's answer differs and editing is locked, and they are chosen by whether the
        // panel is multiple-choice (type 2).
        if (inSystemAnswer && isRightAnswer) {
            item.setChecked(true);
        } else if (inSystemAnswer) {
            item.setChecked(true);
            if (!canModifyOptions) {
                if (getOptionType() != 2) {
                    item.setOptionBackgroundResource(R2.Drawable2.bg_ques_option_single_error_selected);
                } else {
                    item.setOptionBackgroundResource(R2.Drawable2.bg_ques_option_muli_error_selected);
                }
                item.setBackgroundResource(StyleManager.getInstance().getSkinAttribute().getQuesOptionItemErrorBg());
            }
        }
    }

    /**
     * 设置答案后，不可修改
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the whole gesture away from the items, so their click listeners
        // never fire while the panel is locked.
        return canModifyOptions != true;
    }


    /**
     * 得到选项类型
     * 单选：1
     * 多选：2
     * 判断：3
     */
    public abstract int getOptionType();


    /**
     * 设置选项面板监听器，用于接收选项面板点击事件回调
     *
     * @param listener 监听器
     */
    public void setOptionPanelListener(AnswerChangeCallback listener) {
        this.optionPanelListener = listener;
    }
}
