/*
 * Gathers the resource ids of com.obdera.doquestion into nested classes by kind. Each constant
 * holds the value of the matching field of R, which, written without a package, is the R of this
 * same package. Code that reads ids through R2 gets exactly R's values. A resource renamed or
 * removed in R must therefore be changed here too, or this class stops compiling. Only the entries
 * listed here can be reached through R2, so a new resource that code wants to reach this way needs
 * its own line.
 */
package com.obdera.doquestion;

/** The com.obdera.doquestion resources under the names the code uses (the same ids as R). */
public final class R2 {

    /**
     * Mirrors R.anim, and each name must match a field of R.anim exactly.
     */
    public static final class Anim {
        public static final int do_question_push_bottom_in = R.anim.do_question_push_bottom_in;
        public static final int do_question_push_bottom_out = R.anim.do_question_push_bottom_out;
    }

    /**
     * Mirrors R.color under the name Color2. These ints are resource ids, not ARGB values, so one
     * passed straight to a setter that expects a color would paint a different color; it has to be
     * resolved through Resources first.
     */
    public static final class Color2 {
        public static final int color_222222 = R.color.color_222222;
        public static final int color_ffffff = R.color.color_ffffff;
        public static final int do_question_color_option_text = R.color.do_question_color_option_text;
        public static final int do_question_content_bg_night = R.color.do_question_content_bg_night;
        public static final int do_question_content_night = R.color.do_question_content_night;
        public static final int do_question_content_selected_bg_night = R.color.do_question_content_selected_bg_night;
        public static final int do_question_main_color_trans_bg = R.color.do_question_main_color_trans_bg;
        public static final int main_color = R.color.main_color;
    }

    /**
     * Mirrors R.dimen. The names carry dp and sp, but the sizes themselves live in the dimension
     * resources; these ints are only ids that still have to be resolved to pixels, for example
     * with Resources.getDimension or getDimensionPixelSize.
     */
    public static final class Dimen {
        public static final int do_question_show_parent_LR_padding = R.dimen.do_question_show_parent_LR_padding;
        public static final int do_question_show_parent_TB_padding = R.dimen.do_question_show_parent_TB_padding;
        public static final int do_question_show_parent_margin = R.dimen.do_question_show_parent_margin;
        public static final int dp_15 = R.dimen.dp_15;
        public static final int dp_25 = R.dimen.dp_25;
        public static final int dp_26 = R.dimen.dp_26;
        public static final int dp_27 = R.dimen.dp_27;
        public static final int dp_28 = R.dimen.dp_28;
        public static final int dp_29 = R.dimen.dp_29;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_31 = R.dimen.dp_31;
        public static final int dp_32 = R.dimen.dp_32;
        public static final int dp_33 = R.dimen.dp_33;
        public static final int dp_34 = R.dimen.dp_34;
        public static final int dp_35 = R.dimen.dp_35;
        public static final int sp_10 = R.dimen.sp_10;
        public static final int sp_11 = R.dimen.sp_11;
        public static final int sp_12 = R.dimen.sp_12;
        public static final int sp_13 = R.dimen.sp_13;
        public static final int sp_14 = R.dimen.sp_14;
        public static final int sp_15 = R.dimen.sp_15;
        public static final int sp_16 = R.dimen.sp_16;
        public static final int sp_17 = R.dimen.sp_17;
        public static final int sp_18 = R.dimen.sp_18;
        public static final int sp_19 = R.dimen.sp_19;
        public static final int sp_20 = R.dimen.sp_20;
        public static final int sp_21 = R.dimen.sp_21;
        public static final int sp_9 = R.dimen.sp_9;
    }

    /**
     * Mirrors R.drawable under the name Drawable2. Several names exist both in a plain form and in
     * a _night form, and each one must stay in R for this class to compile.
     */
    public static final class Drawable2 {
        public static final int bg_ques_option_muli_error_selected = R.drawable.bg_ques_option_muli_error_selected;
        public static final int bg_ques_option_single_error_selected = R.drawable.bg_ques_option_single_error_selected;
        public static final int do_question_option_error_selector = R.drawable.do_question_option_error_selector;
        public static final int do_question_option_night_selector = R.drawable.do_question_option_night_selector;
        public static final int do_question_option_selector = R.drawable.do_question_option_selector;
        public static final int do_question_parent_control_btn_bg = R.drawable.do_question_parent_control_btn_bg;
        public static final int do_question_parent_control_btn_night_bg = R.drawable.do_question_parent_control_btn_night_bg;
        public static final int do_question_zhuguan_input_bg = R.drawable.do_question_zhuguan_input_bg;
        public static final int do_question_zhuguan_input_night_bg = R.drawable.do_question_zhuguan_input_night_bg;
        public static final int question_option_muli_night_selector = R.drawable.question_option_muli_night_selector;
        public static final int question_option_muli_selector = R.drawable.question_option_muli_selector;
        public static final int question_option_single_night_selector = R.drawable.question_option_single_night_selector;
        public static final int question_option_single_selector = R.drawable.question_option_single_selector;
        public static final int question_option_value_night_selector = R.drawable.question_option_value_night_selector;
    }

    /**
     * Mirrors R.id. These ids find views only inside a hierarchy inflated from a layout that
     * declares them; findViewById returns null for an id the layout lacks.
     */
    public static final class Id {
        public static final int inputAnswerEditText = R.id.inputAnswerEditText;
        public static final int iv_btn = R.id.iv_btn;
        public static final int iv_close = R.id.iv_close;
        public static final int ll_parent = R.id.ll_parent;
        public static final int ll_parent_cotainer = R.id.ll_parent_cotainer;
        public static final int ll_root_bottom = R.id.ll_root_bottom;
        public static final int ll_root_top = R.id.ll_root_top;
        public static final int media_image_iv = R.id.media_image_iv;
        public static final int media_webView = R.id.media_webView;
        public static final int parent_ques_content = R.id.parent_ques_content;
        public static final int question_content = R.id.question_content;
        public static final int rl_bottom = R.id.rl_bottom;
        public static final int rl_top = R.id.rl_top;
        public static final int sl_container = R.id.sl_container;
        public static final int tv_child_question_count = R.id.tv_child_question_count;
        public static final int tv_current_ques_index = R.id.tv_current_ques_index;
        public static final int tv_parent_content = R.id.tv_parent_content;
        public static final int tv_parent_ques_type = R.id.tv_parent_ques_type;
        public static final int tv_parent_sub_count = R.id.tv_parent_sub_count;
        public static final int vp_content = R.id.vp_content;
    }

    /**
     * Mirrors R.layout under the name Layout2. These are the ids to pass to a LayoutInflater or to
     * setContentView.
     */
    public static final class Layout2 {
        public static final int do_question_fragment = R.layout.do_question_fragment;
        public static final int do_question_fragment_parent_all_content = R.layout.do_question_fragment_parent_all_content;
        public static final int do_question_media_content = R.layout.do_question_media_content;
        public static final int do_question_parent_question_little_view = R.layout.do_question_parent_question_little_view;
        public static final int do_question_parent_question_view = R.layout.do_question_parent_question_view;
        public static final int do_question_slide_layout = R.layout.do_question_slide_layout;
        public static final int do_question_view = R.layout.do_question_view;
        public static final int do_question_zhuguan_option_view = R.layout.do_question_zhuguan_option_view;
    }

    /**
     * Mirrors part of R.string. do_question_child_ques_count_desc appears both here and in Strings
     * with the same R id, so either reference resolves to the same text.
     */
    public static final class String2 {
        public static final int do_question_child_ques_count_desc = R.string.do_question_child_ques_count_desc;
        public static final int do_question_show_parent_content = R.string.do_question_show_parent_content;
    }

    /**
     * A second mirror of R.string that holds the other entries. A string added to R can be listed
     * in either class, since both read from the same R.string.
     */
    public static final class Strings {
        public static final int do_question_child_ques_count_desc = R.string.do_question_child_ques_count_desc;
        public static final int do_question_hide_parent_text = R.string.do_question_hide_parent_text;
        public static final int do_question_no_support = R.string.do_question_no_support;
        public static final int do_question_show_parent_text = R.string.do_question_show_parent_text;
    }

    /**
     * Pairs an attribute array with the index of one of its attributes. The index is only valid
     * for a TypedArray that was obtained with that same array.
     */
    public static final class Styleable {
        /**
         * This field refers to R's own int[] object, not to a copy, so any write to it would be
         * seen through R as well.
         */
        public static final int[] DoQuestionView = R.styleable.DoQuestionView;
        /**
         * This is the position of customStyle in the TypedArray that obtainStyledAttributes
         * returns for DoQuestionView.
         */
        public static final int DoQuestionView_customStyle = R.styleable.DoQuestionView_customStyle;
    }
}
