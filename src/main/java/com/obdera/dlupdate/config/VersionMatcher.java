/*
 * Decides whether a version string falls inside a bracketed range expression, or appears in a
 * comma-separated list. isVersionInRange cuts the range into bracketed sections, and a version
 * matches if any one section accepts it. For each section, matchesSection finds the opening and
 * closing bracket, reads the lower version before a comma and the upper version after it, and
 * checks each bound with compareVersions, which compares dot-separated numeric segments. A section
 * with no comma has only a lower bound. All methods are static and keep no state.
 */
package com.obdera.dlupdate.config;

import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本匹配工具类：
 * 1、 "[3.0.15.0]"  版本号 >= 3.0.15.0
 * 2、 "[3.0.15.0,3.5.0]" 版本号 >= 3.0.15.0 且小于或等于 3.5.0
 * 3、 "[3.0.15.0,3.5.0)" 版本号 >= 3.0.15.0 <3.5.0
 * 4、 "(3.1.1.2]" 版本号 > 3.1.1.2
 * 5、 "(3.1.1.2)" 版本号 > 3.1.1.2
 */
public class VersionMatcher {

    /**
     * Used both as the log tag and as the placeholder for a missing version segment.
     */
    private static final String EMPTY = "";

    /**
     * @param versionNo 待匹配的版本号
     * @param range     版本号范围
     * @return boolean true=在版本范围内 false:不在版本范围内
     * 判断版本号是否在range范围内
     */
    public static boolean isVersionInRange(String versionNo, String range) {
        if (TextUtils.isEmpty(versionNo)) {
            return false;
        }

        String destSections = StringUtils.nullToEmpty(range).trim();
        if (TextUtils.isEmpty(destSections)) {
            return false;
        }

        // 将连续的区间拆分成单个区间
        List<String> destSectionList = splitSections(destSections);
        if (ListUtil.isEmpty(destSectionList)) {
            return false;
        }
        // Sections are alternatives: "[1.0,2.0)(3.0]" accepts 1.5 through the first section and
        // 3.1 through the second.
        for (String destSection : destSectionList) {
            if (!TextUtils.isEmpty(destSection) && matchesSection(versionNo, destSection)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 分段解析区间值
     */
    private static List<String> splitSections(String destSections) {
        List<String> destSectionList = new ArrayList<String>();
        // Holds the index of the latest opening bracket, or -1 when none is open; a new opening
        // bracket restarts the section, so "[[1.0]" yields "[1.0]".
        int leftBracketIndex = -1;
        char charIndex;
        for (int i = 0; i < destSections.length(); i++) {
            charIndex = destSections.charAt(i);
            if ("[".charAt(0) == charIndex || "(".charAt(0) == charIndex) {
                leftBracketIndex = i;
            } else if (("]".charAt(0) == charIndex || ")".charAt(0) == charIndex)
                    && leftBracketIndex >= 0) {
                // A closing bracket with no open section is skipped, and so is an unclosed tail,
                // so "x]" and a trailing "[2.0" produce no section.
                destSectionList.add(destSections.substring(leftBracketIndex, i + 1));
                leftBracketIndex = -1;
            }
        }
        return destSectionList;
    }

    /**
     * 版本号匹配
     */
    private static boolean matchesSection(String versionNo, String destSection) {
        // Rejected sections are logged and count as no match.
        if (!isSectionFormat(destSection)) {
            Logger.log(EMPTY, "destSection is not section format: " + destSection);
            return false;
        }
        // Each section from splitSections starts with its only opening bracket, so sectionStart
        // returns that bracket; the end bracket is "]" if one follows it, otherwise ")".
        String sectionStart = sectionStart(destSection);
        String sectionEnd = findClosingBracket(destSection, sectionStart);
        String sectionVersionStart = extractVersion(destSection, sectionStart, sectionEnd);
        String sectionVersionEnd = extractSectionVersion(destSection, sectionEnd);

        boolean greaterThanEqualVersionStart = satisfiesLowerBound(versionNo, sectionStart, sectionVersionStart);
        boolean smallerThanEqualVersionEnd = satisfiesUpperBound(versionNo, sectionEnd, sectionVersionEnd);

        return greaterThanEqualVersionStart && smallerThanEqualVersionEnd;
    }

    /**
     * 检查版本是否满足上限条件
     *
     * @param versionNo   版本号
     * @param sectionEnd  上限括号 ) 或 ]
     * @param sectionVersionEnd 上限版本号
     */
    private static boolean satisfiesUpperBound(String versionNo, String sectionEnd, String sectionVersionEnd) {
        if (TextUtils.isEmpty(versionNo)) {
            return false;
        }
        if (TextUtils.isEmpty(sectionVersionEnd)) {
            return true; // 无上限，视为满足条件
        }
        int compareResult = compareVersions(versionNo, sectionVersionEnd);
        // "]" is inclusive and ")" exclusive: against upper "3.5.0" with ")", version 3.5.0
        // compares as 0 and is rejected, while 3.4.9 is accepted; any other end bracket gives
        // false.
        return ("]".equals(sectionEnd) && compareResult <= 0)
                || (")".equals(sectionEnd) && compareResult < 0);
    }

    /**
     * 检查版本是否满足下限条件
     *
     * @param versionNo   版本号
     * @param sectionStart  下限括号 [ 或 (
     * @param sectionVersionStart 下限版本号
     */
    private static boolean satisfiesLowerBound(String versionNo, String sectionStart, String sectionVersionStart) {
        if (TextUtils.isEmpty(versionNo)) {
            return false;
        }
        if (TextUtils.isEmpty(sectionVersionStart)) {
            return true; // 无下限，视为满足条件
        }
        int compareResult = compareVersions(versionNo, sectionVersionStart);
        // "[" accepts a version equal to the lower bound and "(" requires it to be strictly
        // greater; any other start bracket gives false.
        return ("[".equals(sectionStart) && compareResult >= 0)
                || ("(".equals(sectionStart) && compareResult > 0);
    }

    /**
     * 逐段比较两个版本号, 返回负数、0 或正数
     * versionStart 为空时返回 -1, versionEnd 为空时返回 1
     */
    private static int compareVersions(String versionStart, String versionEnd) {
        if (TextUtils.isEmpty(versionStart)) {
            return -1;
        }
        if (TextUtils.isEmpty(versionEnd)) {
            return 1;
        }

        String[] startParts = versionStart.split("\\.");
        String[] endParts = versionEnd.split("\\.");

        int maxLength = Math.max(startParts.length, endParts.length);
        for (int i = 0; i < maxLength; i++) {
            String startVal = segmentAt(startParts, i);
            String endVal = segmentAt(endParts, i);

            // 比较大小
            int result = compareSegments(startVal, endVal);
            if (result != 0) {
                return result;
            }
        }
        return 0;  // 如果每位都相等
    }

    private static int compareSegments(String seg1, String seg2) {
        int num1 = parseSegment(seg1);
        int num2 = parseSegment(seg2);
        // Only the sign of the result matters to callers; both values are non-negative.
        return num1 - num2;
    }

    private static int parseSegment(String segment) {
        // An empty or non-digit segment counts as 0, so the segment "0-beta" compares as 0.
        return !TextUtils.isEmpty(segment) && TextUtils.isDigitsOnly(segment) ? Integer.parseInt(segment) : 0;
    }

    private static String segmentAt(String[] parts, int index) {
        return parts == null || parts.length <= index ? EMPTY : parts[index];
    }

    /**
     * The upper version is the text between the first comma and the next end bracket after it;
     * without a comma the section has no upper bound.
     */
    private static String extractSectionVersion(String destSection, String sectionEnd) {
        if (!TextUtils.isEmpty(destSection) && !TextUtils.isEmpty(sectionEnd)) {
            int index = destSection.indexOf(",");
            if (index < 0) {
                return "";
            }
            int index2 = destSection.indexOf(sectionEnd, index + 1);
            if (index2 > index) {
                return trimQuotes(destSection.substring(index + 1, index2));
            }
        }
        return "";
    }

    /**
     * Returns "]" whenever a "]" appears anywhere after the start bracket, even if a ")" comes
     * before it.
     */
    private static String findClosingBracket(String range, String startBracket) {
        if (!TextUtils.isEmpty(range) && !TextUtils.isEmpty(startBracket)) {
            int startIndex = range.indexOf(startBracket);
            if (startIndex < 0) {
                return "";
            }
            String remaining = range.substring(startIndex + startBracket.length());
            if (remaining.contains("]")) {
                return "]";
            }
            if (remaining.contains(")")) {
                return ")";
            }
        }
        return "";
    }

    /**
     * The lower version runs from the start bracket to the first comma after it, or to the end
     * bracket when there is no comma; "[,3.5.0]" gives an empty lower version, which the
     * lower-bound check treats as no limit.
     */
    private static String extractVersion(String range, String bracketStart, String bracketEnd) {
        if (TextUtils.isEmpty(range) || TextUtils.isEmpty(bracketStart)) {
            return "";
        }
        int versionStartIndex = range.indexOf(bracketStart);
        if (versionStartIndex < 0) {
            return "";
        }
        int commaIndex = range.indexOf(",", versionStartIndex + bracketStart.length());
        if (commaIndex > versionStartIndex) {
            return trimQuotes(range.substring(versionStartIndex + bracketStart.length(), commaIndex));
        }

        // 未找到逗号时，使用结束括号确定版本范围
        if (TextUtils.isEmpty(bracketEnd)) {
            return "";
        }

        int endBracketIndex = range.indexOf(bracketEnd);
        if (endBracketIndex > versionStartIndex) {
            return trimQuotes(range.substring(versionStartIndex + bracketStart.length(), endBracketIndex));
        }

        return "";
    }

    /**
     * Trims whitespace and deletes every single and double quote anywhere in the text, so
     * "'3.0.1'" becomes 3.0.1.
     */
    private static String trimQuotes(String text) {
        String trimmedText = StringUtils.nullToEmpty(text).trim();
        if (!TextUtils.isEmpty(trimmedText)) {
            trimmedText = trimmedText.replaceAll("'", "").replaceAll("\"", "");
        }
        return trimmedText;
    }

    /**
     * Sections produced by splitSections always contain an opening bracket, so here this check
     * only rejects blank input.
     */
    private static boolean isSectionFormat(String destSection) {
        return !TextUtils.isEmpty(destSection)
                && (destSection.contains("[") || destSection.contains("("));
    }

    /**
     * "[" is checked before "(", so text holding both brackets yields "[".
     */
    private static String sectionStart(String destSection) {
        if (TextUtils.isEmpty(destSection)) {
            return "";
        }
        if (destSection.contains("[")) {
            return "[";
        }
        if (destSection.contains("(")) {
            return "(";
        }
        return "";
    }

    /**
     * @param versionNo 待匹配的版本号
     * @param range     逗号分隔的版本号列表
     * @return boolean true=版本号在列表中 false=不在列表中
     */
    public static boolean containsVersion(String versionNo, String range) {
        String destVersions = StringUtils.nullToEmpty(range).trim();
        // 默认不支持此版本
        if (TextUtils.isEmpty(versionNo) || TextUtils.isEmpty(destVersions)) {
            return false;
        }
        // Entries are compared ignoring case but without trimming, so in "3.0, 3.1" the second
        // entry is " 3.1" and does not equal "3.1".
        String[] destVersionList = destVersions.split(",");
        for (String destVerStr : destVersionList) {
            if (versionNo.equalsIgnoreCase(destVerStr)) {
                return true;
            }
        }

        return false;
    }
}
