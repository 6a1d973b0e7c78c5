/*
 * Classifies question type codes into basic or other.
 */
package com.obdera.doquestion.util;

/**
 * 题型判断工具
 */
public class QuestionTypeUtils {
    /**
     * 是否为1、2、3以外的题型
     */
    public static boolean isOtherQuestionType(int type){
        // Only 1, 2 and 3 return false; for example, 4 or 0 returns true.
        return type != 1 && type != 2 &&
                type != 3;
    }
}
