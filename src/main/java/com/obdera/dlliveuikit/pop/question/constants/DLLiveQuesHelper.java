/*
 * Turns option indexes into display labels: letters A to F for choice questions, and the Chinese
 * words for correct and wrong for true/false ones. getOptionTextByIndex does the mapping, and
 * convertIndex2OptionText applies it to each digit of a comma-separated index string.
 */
package com.obdera.dlliveuikit.pop.question.constants;

import android.text.TextUtils;

public class DLLiveQuesHelper {


    /**
     * 将问题用字母排序显示出来
     */
    public static String getOptionTextByIndex(int index, DLLiveQuesType quesType) {
        // Indexes with no matching case keep this empty string, e.g. 6 for a choice question or 2
        // for true/false.
        String optionText = "";
        if (quesType != null && quesType == DLLiveQuesType.TRUE_FALSE) {
            switch (index) {
                case 0:
                    optionText = "正确";
                    break;
                case 1:
                    optionText = "错误";
                    break;
            }
        } else {
            // A null type also lands here, so it is labelled as a choice question.
            switch (index) {
                case 0:
                    optionText = "A";
                    break;
                case 1:
                    optionText = "B";
                    break;
                case 2:
                    optionText = "C";
                    break;
                case 3:
                    optionText = "D";
                    break;
                case 4:
                    optionText = "E";
                    break;
                case 5:
                    optionText = "F";
                    break;
            }
        }

        return optionText;
    }


    public static String convertIndex2OptionText(){
        return null;
    }

    /**
     * 将 0,1,2 --->ABC
     */
    public static String convertIndex2OptionText(String index, DLLiveQuesType quesType) {
        StringBuffer optionBuffer = new StringBuffer("");
        if (!TextUtils.isEmpty(index)) {
            int length;
            // Commas are dropped and each remaining character is read as one index, so "0,2"
            // becomes "02" and yields "AC", and "1" under TRUE_FALSE yields 错误; an index of 10
            // would be read as 1 and then 0.
            String indexString = index.replaceAll(",", "");
            if (!TextUtils.isEmpty(indexString) && (length = indexString.length()) > 0) {
                for (int i = 0; i < length; i++) {
                    char aChar = indexString.charAt(i);
                    String textStr = String.valueOf(aChar);
                    // A non-digit character makes Integer.valueOf throw NumberFormatException.
                    int intIndex = Integer.valueOf(textStr);
                    String optionText = getOptionTextByIndex(intIndex, quesType);
                    optionBuffer.append(optionText);
                }
            }
        }
        return optionBuffer.toString();
    }


    public static String convertOption2TrueOrFalseText(String selectedAnswer, DLLiveQuesType quesType) {
        String falseOption = "";
            // Maps letter answers to the true/false words without looking at quesType; anything
            // other than A or B gives an empty string, and a null selectedAnswer throws
            // NullPointerException from the String switch.
            switch (selectedAnswer) {
                case "A":
                    falseOption = "正确";
                    break;
                case "B":
                    falseOption = "错误";
                    break;
            }
        return falseOption;
    }
}
