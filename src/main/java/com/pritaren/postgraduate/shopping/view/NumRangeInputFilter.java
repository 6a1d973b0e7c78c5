/*
 * Accepts a typed edit only when the resulting number stays within min..max. The constructor
 * parses the bounds and throws NumberFormatException on non-numeric strings.
 */
package com.pritaren.postgraduate.shopping.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts a typed edit only when the resulting number stays within min..max.
 */
public class NumRangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public NumRangeInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit. For example, with 1..99, typing "5"
        // after "9" gives "95", which is kept, while typing "0" after "99" gives "990", which is
        // dropped.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // An empty result passes, so the field can be cleared while typing.
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the typed text. Non-digits fail to parse and end here too.
        return "";
    }
}
