/*
 * Judgment-question panel that keeps single-choice behaviour and reports option type 3.
 */
package com.obdera.doquestion.widget;

import android.content.Context;

/**
 * 判断题选项
 * 继承单选
 */

public class DoQuestionJudgmentOptionPanel extends DoQuestionSingleOptionPanel {
    public DoQuestionJudgmentOptionPanel(Context context) {
        super(context);
    }

    @Override
    public int getOptionType() {
        return 3;
    }
}
