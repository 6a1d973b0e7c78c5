/*
 * Builds the DoQuestionStyle objects that DoQuestionView selects by its customStyle attribute. The
 * two styles get layout and skin tables from the same helpers and differ only in whether content
 * text is bold. Font sizes come from eleven-entry parallel arrays indexed by the loop step and
 * stored under keys that run opposite to that index. The named sizes are then picked out of that
 * map, so the building order matters.
 */
package com.obdera.doquestion.attribute;

import com.obdera.doquestion.R2;

import java.util.HashMap;

public class StyleFactory {

    public static DoQuestionStyle createStyle(int type) {
        // Only 0 and 1 are handled; any other type falls through to return null.
        switch (type) {
            case 0:
                return createDefaultStyle();
            case 1:
                return createAltStyle();
        }
        return null;
    }

    private static DoQuestionStyle createDefaultStyle() {
        DoQuestionStyle doQuestionStyle = new DoQuestionStyle();
        doQuestionStyle.setLayoutAttribute(createLayoutAttribute());
        doQuestionStyle.setSkinAttributes(createSkinAttributes());
        // Passes true, so the content text at every level is bold. createAltStyle is identical
        // except that it passes false.
        doQuestionStyle.setAccFontSizeAttributes(createFontSizeAttributes(true));
        // Must come after the accurate map's setter, because the named map is read back out of it.
        // Each named entry is the same object as a level; for example, "medium" is level 5.
        doQuestionStyle.setFontSizeAttributes(createNamedFontSizeAttributes(doQuestionStyle.getAccFontSizeAttributes()));
        return doQuestionStyle;
    }

    private static DoQuestionStyle createAltStyle() {
        DoQuestionStyle doQuestionStyle = new DoQuestionStyle();
        // Each call builds fresh layout and skin objects, so the two styles share no instances.
        doQuestionStyle.setLayoutAttribute(createLayoutAttribute());
        doQuestionStyle.setSkinAttributes(createSkinAttributes());
        doQuestionStyle.setAccFontSizeAttributes(createFontSizeAttributes(false));
        doQuestionStyle.setFontSizeAttributes(createNamedFontSizeAttributes(doQuestionStyle.getAccFontSizeAttributes()));
        return doQuestionStyle;
    }

    private static LayoutAttribute createLayoutAttribute() {
        LayoutAttribute layoutAttribute = new LayoutAttribute();
        // Both top margins get the same R2.Dimen.dp_15 value.
        layoutAttribute.setQuesOptionsMarginTop(R2.Dimen.dp_15);
        layoutAttribute.setQuesContentViewMarginTop(R2.Dimen.dp_15);
        return layoutAttribute;
    }

    private static HashMap<String, SkinAttribute> createSkinAttributes() {
        // The keys "dayModel" and "nightModel" must match the strings DoQuestionView passes to
        // get; any mismatch returns null there.
        HashMap<String, SkinAttribute> hashMap = new HashMap<>();
        // 日间模式
        SkinAttribute dayModel = new SkinAttribute();
        dayModel.setQuesContentTextColor(R2.Color2.color_222222);
        dayModel.setQuesContentBg(R2.Color2.color_ffffff);

        dayModel.setQuesOptionValueTextColor(R2.Color2.do_question_color_option_text);
        dayModel.setQuesOptionValueSingleBg(R2.Drawable2.question_option_single_selector);
        dayModel.setQuesOptionValueMuliBg(R2.Drawable2.question_option_muli_selector);
        dayModel.setQuesOptionContentTextColor(R2.Color2.color_222222);
        dayModel.setQuesOptionItemBg(R2.Drawable2.do_question_option_selector);
        dayModel.setQuesOptionItemErrorBg(R2.Drawable2.do_question_option_error_selector);

        dayModel.setQuesParentContentTextColor(R2.Color2.color_222222);
        dayModel.setQuesParentContentBg(R2.Color2.do_question_main_color_trans_bg);
        dayModel.setShowParentBtnTextColor(R2.Color2.main_color);
        dayModel.setShowParentBtnBg(R2.Drawable2.do_question_parent_control_btn_bg);
        dayModel.setBottomParentContentBg(R2.Color2.color_ffffff);

        dayModel.setQuesZhuGuanTextColor(R2.Color2.color_222222);
        dayModel.setQuesZhuGuanBg(R2.Drawable2.do_question_zhuguan_input_bg);
        // 夜间模式
        SkinAttribute nightModel = new SkinAttribute();
        nightModel.setQuesContentTextColor(R2.Color2.do_question_content_night);
        nightModel.setQuesContentBg(R2.Color2.do_question_content_bg_night);

        nightModel.setQuesOptionValueTextColor(R2.Drawable2.question_option_value_night_selector);
        nightModel.setQuesOptionValueSingleBg(R2.Drawable2.question_option_single_night_selector);
        nightModel.setQuesOptionValueMuliBg(R2.Drawable2.question_option_muli_night_selector);
        nightModel.setQuesOptionContentTextColor(R2.Color2.do_question_content_night);
        nightModel.setQuesOptionItemBg(R2.Drawable2.do_question_option_night_selector);
        nightModel.setQuesOptionItemErrorBg(R2.Drawable2.do_question_option_error_selector);

        nightModel.setQuesParentContentTextColor(R2.Color2.do_question_content_night);
        nightModel.setQuesParentContentBg(R2.Color2.do_question_content_selected_bg_night);
        nightModel.setShowParentBtnTextColor(R2.Color2.do_question_content_night);
        nightModel.setShowParentBtnBg(R2.Drawable2.do_question_parent_control_btn_night_bg);
        nightModel.setBottomParentContentBg(R2.Color2.do_question_content_selected_bg_night);

        nightModel.setQuesZhuGuanTextColor(R2.Color2.do_question_content_night);
        nightModel.setQuesZhuGuanBg(R2.Drawable2.do_question_zhuguan_input_night_bg);

        hashMap.put("dayModel", dayModel);
        hashMap.put("nightModel", nightModel);

        return hashMap;
    }

    /**
     * The four named sizes DoQuestionView.setFontSizeMode picks, as levels of the eleven: "medium"
     * is level 5, the view's starting size, and the others two levels apart.
     */
    private static HashMap<String, FontSizeAttribute> createNamedFontSizeAttributes(HashMap<Integer, FontSizeAttribute> levels) {
        // These keys are exactly the strings DoQuestionView.setFontSizeMode reads. Levels 0, 1, 2,
        // 4, 6, 8 and 10 have no name and are reachable only through setAccFontSizeMode.
        HashMap<String, FontSizeAttribute> hashMap = new HashMap<>();
        hashMap.put("small", levels.get(3));
        hashMap.put("medium", levels.get(5));
        hashMap.put("bigModel", levels.get(7));
        hashMap.put("hugeModel", levels.get(9));
        return hashMap;
    }

    private static HashMap<Integer, FontSizeAttribute> createFontSizeAttributes(boolean isBold) {
        // Runs eleven passes, with i from 0 to 10. Each pass builds a fresh FontSizeAttribute and
        // takes element i from every array, so each array must keep exactly eleven entries or
        // indexing throws ArrayIndexOutOfBoundsException.
        HashMap<Integer, FontSizeAttribute> hashMap = new HashMap<>();
        // 精控字体
        for (int i = 0; i <= 10; i++) {
            FontSizeAttribute fontSizeAttribute = new FontSizeAttribute();
            // The arrays are rebuilt on every pass, and only the element at i is kept.
            fontSizeAttribute.setQuesContentTextSize(new int[]{
                    R2.Dimen.sp_21,
                    R2.Dimen.sp_20,
                    R2.Dimen.sp_19,
                    R2.Dimen.sp_18,
                    R2.Dimen.sp_17,
                    R2.Dimen.sp_16,
                    R2.Dimen.sp_15,
                    R2.Dimen.sp_14,
                    R2.Dimen.sp_13,
                    R2.Dimen.sp_12,
                    R2.Dimen.sp_11
            }[i]);
            fontSizeAttribute.setQuesContentTextBold(isBold);
            // Line height falls by 2px per step; for example, i = 5 gives "20px".
            String[] lineHeightList = new String[]{"30px", "28px", "26px", "24px", "22px", "20px", "18px", "16px", "14px", "12px", "10px"};
            fontSizeAttribute.setLineHeight(lineHeightList[i]);

            fontSizeAttribute.setQuesOptionContentTextSize(new int[]{
                    R2.Dimen.sp_19,
                    R2.Dimen.sp_18,
                    R2.Dimen.sp_17,
                    R2.Dimen.sp_16,
                    R2.Dimen.sp_15,
                    R2.Dimen.sp_14,
                    R2.Dimen.sp_13,
                    R2.Dimen.sp_12,
                    R2.Dimen.sp_11,
                    R2.Dimen.sp_10,
                    R2.Dimen.sp_9
            }[i]);
            fontSizeAttribute.setQuesOptionValueTextSize(new int[]{
                    R2.Dimen.sp_19,
                    R2.Dimen.sp_18,
                    R2.Dimen.sp_17,
                    R2.Dimen.sp_16,
                    R2.Dimen.sp_15,
                    R2.Dimen.sp_14,
                    R2.Dimen.sp_13,
                    R2.Dimen.sp_12,
                    R2.Dimen.sp_11,
                    R2.Dimen.sp_10,
                    R2.Dimen.sp_9
            }[i]);

            // Badge size steps down by one from dp_35 at i = 0 to dp_25 at i = 10.
            fontSizeAttribute.setQuesOptionValueBgSize(new int[]{
                    R2.Dimen.dp_35,
                    R2.Dimen.dp_34,
                    R2.Dimen.dp_33,
                    R2.Dimen.dp_32,
                    R2.Dimen.dp_31,
                    R2.Dimen.dp_30,
                    R2.Dimen.dp_29,
                    R2.Dimen.dp_28,
                    R2.Dimen.dp_27,
                    R2.Dimen.dp_26,
                    R2.Dimen.dp_25
            }[i]);

            // Storing under 10 - i reverses the order: i = 0 (sp_21 content, "30px", sp_19
            // options, dp_35) becomes key 10, and i = 10 becomes key 0. Key 5 comes from i = 5,
            // giving sp_16, "20px", sp_14 and dp_30. Key 7 comes from i = 3, giving sp_18, "24px",
            // sp_16 and dp_32.
            hashMap.put(10 - i, fontSizeAttribute);
        }


        // Holds exactly the keys 0 through 10, with no duplicates, since 10 - i is different for
        // each i.
        return hashMap;
    }

}
