/*
 * Declares a four-level size scale, from SUPER_BIG down to SMALL.
 */
package com.obdera.doquestion.size;

public interface QuestionSizes {
    enum Size {
        SUPER_BIG, BIG, MEDIUM, SMALL
    }
}
