/*
 * Single-choice panel. Tapping an unchecked option clears all the others and checks it; tapping
 * the checked option unchecks it.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.view.View;

import com.obdera.doquestion.StyleManager;
import com.obdera.doquestioncore.widget.DoQuestionOptionItem;

/**
 * 单选选项
 */

public class DoQuestionSingleOptionPanel extends DoQuestionOptionPanel {

    public DoQuestionSingleOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected void styleItem(DoQuestionOptionItem questionOptionItem) {
        super.styleItem(questionOptionItem);
        questionOptionItem.setOptionBackgroundResource(StyleManager.getInstance().getSkinAttribute().getQuesOptionValueSingleBg());
        questionOptionItem.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DoQuestionOptionItem item = (DoQuestionOptionItem) view;
            // Deselecting reports a null answer with the second flag false. Selecting reports the
            // option's button text, for example "B", with that flag true.
            if (item.isChecked()) {
                item.setChecked(false);
                optionPanelListener.answerChangeCallback(null, false, false);
            } else {
                // Clears every item in optionItems, not only the current child views, before
                // checking the tapped item.
                for (DoQuestionOptionItem child : optionItems) {
                    child.setChecked(false);
                }
                item.setChecked(true);
                optionPanelListener.answerChangeCallback(item.getOptionButtonText(), true, false);
            }
        }
    };

    @Override
    public int getOptionType() {
        return 1;
    }
}
