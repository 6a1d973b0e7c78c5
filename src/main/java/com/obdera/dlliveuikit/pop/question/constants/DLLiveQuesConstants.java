/*
 * Holds shared string constants: three type flags, a comma separator, and Chinese labels for
 * single-choice, multiple-choice and true/false questions.
 */
package com.obdera.dlliveuikit.pop.question.constants;

public interface DLLiveQuesConstants {
    String SINGLE_QUES_FLAG = "0";
    String MULTIPLE_QUES_FLAG = "1";
    String TRUE_FALSE_QUES_FLAG = "3";
    String QUES_SPLIT = ",";
    String SINGLE_QUES_TEXT = "单选";
    String MULTIPLE_QUES_TEXT = "多选";
    String TRUE_FALSE_QUES_TEXT = "判断";
}
