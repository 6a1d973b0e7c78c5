/*
 * Holds the resource ids of com.obdera.doquestioncore in nested classes by kind, each constant
 * copying the matching field of the R of the same package. Callers use these names instead of R. A
 * resource renamed or removed in R breaks compilation here until its line is changed.
 */
package com.obdera.doquestioncore;

/** The com.obdera.doquestioncore resources under the names the code uses (the same ids as R). */
public final class QuestionCoreResources {

    /**
     * These are resource ids, not ARGB values, so they must be resolved through Resources before
     * they are used as colors.
     */
    public static final class Color2 {
        public static final int color_000000 = R.color.color_000000;
        public static final int color_222222 = R.color.color_222222;
    }

    public static final class Dimen {
        public static final int dp_12 = R.dimen.dp_12;
    }

    public static final class Drawable2 {
        public static final int xunz_icon_moren = R.drawable.xunz_icon_moren;
    }

    /**
     * tv_current_ques_index shares its name with an id in com.obdera.doquestion.R2.Id, but each
     * class reads the R of its own package.
     */
    public static final class Id {
        public static final int option_button = R.id.option_button;
        public static final int option_value = R.id.option_value;
        public static final int tv_current_ques_index = R.id.tv_current_ques_index;
        public static final int tv_split_line = R.id.tv_split_line;
        public static final int tv_total_ques_count = R.id.tv_total_ques_count;
    }

    public static final class Layout2 {
        public static final int do_question_core_question_number_view = R.layout.do_question_core_question_number_view;
        public static final int do_question_option_view = R.layout.do_question_option_view;
    }

    /**
     * Holds two attribute groups, each an int[] that is passed to obtainStyledAttributes, followed
     * by its indexes into the resulting TypedArray, named group_attribute. A new attribute needs
     * both R's entry and its index here.
     */
    public static final class Styleable {
        public static final int[] DoQuestionOptionItem = R.styleable.DoQuestionOptionItem;
        public static final int DoQuestionOptionItem_checked = R.styleable.DoQuestionOptionItem_checked;
        public static final int DoQuestionOptionItem_optionBackground = R.styleable.DoQuestionOptionItem_optionBackground;
        public static final int DoQuestionOptionItem_optionTextColor = R.styleable.DoQuestionOptionItem_optionTextColor;
        public static final int DoQuestionOptionItem_optionTextSize = R.styleable.DoQuestionOptionItem_optionTextSize;
        public static final int[] QuestionNumberView = R.styleable.QuestionNumberView;
        public static final int QuestionNumberView_curNumColor = R.styleable.QuestionNumberView_curNumColor;
        public static final int QuestionNumberView_curTextSize = R.styleable.QuestionNumberView_curTextSize;
        public static final int QuestionNumberView_mainColor = R.styleable.QuestionNumberView_mainColor;
        public static final int QuestionNumberView_mainTextSize = R.styleable.QuestionNumberView_mainTextSize;
        public static final int QuestionNumberView_totalNumColor = R.styleable.QuestionNumberView_totalNumColor;
        public static final int QuestionNumberView_totalTextSize = R.styleable.QuestionNumberView_totalTextSize;
    }
}
