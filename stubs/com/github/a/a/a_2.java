/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served), kept under the obfuscated name the code
 * calls: a_2.a(char) is Pinyin.toPinyin(char). The work is handed on to pinyin4j.
 */
package com.github.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class a_2 {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private a_2() {
    }

    /** The upper-case pinyin of a Chinese character; any other character as it is. */
    public static String a(char c) {
        try {
            String[] p = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (p != null && p.length > 0) {
                return p[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // falls through to the character itself
        }
        return String.valueOf(c);
    }
}
