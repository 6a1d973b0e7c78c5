/*
 * Multiple-choice panel. Each tap flips one option's checked state, then reports the joined button
 * texts of all checked options as the answer.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.view.View;

import com.obdera.doquestion.StyleManager;
import com.obdera.doquestioncore.widget.DoQuestionOptionItem;

/**
 * 多选选项面板
 * 1、多选题有若干选项，可以点选多个选项
 * 2、可以拼接所选选项，返回答题结果文本
 * 3、可设置是否可选，点选后面板返回如下文本：“AB”，表示选择了AB选项
 */

public class DoQuestionMultiOptionPanel extends DoQuestionOptionPanel {

    public DoQuestionMultiOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected void styleItem(DoQuestionOptionItem item) {
        super.styleItem(item);
        item.setOptionBackgroundResource(StyleManager.getInstance().getSkinAttribute().getQuesOptionValueMuliBg());
        item.setOnClickListener(clickListener);
    }

    /**
     * Every item shares this listener. It calls optionPanelListener without a null check, so
     * setOptionPanelListener must be called before any tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DoQuestionOptionItem item = (DoQuestionOptionItem) v;
            item.setChecked(!item.isChecked());
            optionPanelListener.answerChangeCallback(buildAnswerText(item),false,false);
        }
    };

    /**
     * Walks the child views in layout order, which setOptions sorted by sequence, so checking C
     * and then A still gives "AC". With nothing checked the result is an empty string.
     */
    public String buildAnswerText(DoQuestionOptionItem item) {
        int childCount = this.getChildCount();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            View itemView = this.getChildAt(i);
            if (itemView instanceof DoQuestionOptionItem) {
                DoQuestionOptionItem optionItem = (DoQuestionOptionItem) itemView;
                if (optionItem.isChecked()) {
                    sb.append(optionItem.getOptionButtonText());
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getOptionType() {
        return 2;
    }
}
