/*
 * Computes extra line spacing as 30% of a text size, so 20 gives 6.
 */
package com.obdera.doquestioncore.util;

/**
 * 行间距计算
 *
 *
 */
public class LineSpacingUtil {

    public static float lineSpacingFor(float textSize){
        return textSize*0.3f;
    }
}
