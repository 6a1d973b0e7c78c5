/*
 * String helpers for live-room display. One masks a member id with asterisks and the other clips
 * text to a character limit with an ellipsis. Both trim the input, treat null as empty and never
 * return null.
 */
package com.obdera.seckillprize.util;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.baselib.util.ResourceUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.seckillprize.R;

/**
 * 直播整理字符串
 *
 */

public class LiveStringUtil {
    /**
     * Masks by trimmed length. Length 1 is shown whole. Length 2 keeps the first char plus one
     * star. Lengths 3 to 5 keep the first and last chars around length-minus-2 stars. Length 6
     * keeps two chars at each end around three stars, so "abcdef" becomes "ab***ef". Length 7 or
     * more keeps the first and last three, so "abcdefgh" becomes "abc***fgh".
     */
    public static String safeFormatMemberId(Context context, String memberId) {
        String trimMemberId = StringUtils.nullToEmpty(memberId).trim();
        StringBuilder sb = new StringBuilder();
        int length = trimMemberId.length();
        switch (length) {
            case 0:
                break;
            case 1:
                sb.append(trimMemberId);
                break;
            case 2:
                sb.append(trimMemberId.substring(0, 1)).append("*");
                break;
            case 3:
                sb.append(trimMemberId.substring(0, 1)).append("*").append(trimMemberId.substring(2, 3));
                break;
            case 4:
                sb.append(trimMemberId.substring(0, 1)).append("*").append("*").append(trimMemberId.substring(3, 4));
                break;
            case 5:
                sb.append(trimMemberId.substring(0, 1)).append("*").append("*").append("*").append(trimMemberId.substring(4, 5));
                break;
            case 6:
                sb.append(trimMemberId.substring(0, 2)).append("*").append("*").append("*").append(trimMemberId.substring(4, 6));
                break;
            default:
                // The resource placeholder name is passed through unmasked only when it is seven
                // or more chars long. A shorter placeholder falls into the cases above and is
                // masked.
                if (ResourceUtils.getString3(context, R.string.live_lucky_draw_empty_name).equals(trimMemberId)) {
                    sb.append(trimMemberId);
                } else {
                    sb.append(trimMemberId.substring(0, 3)).append("*").append("*").append("*").append(trimMemberId.substring(length - 3, length));
                }
                break;
        }
        return sb.toString();
    }

    /**
     * 按照规则，将文字变为包含省略号的字符串
     *
     * @param textStr       字符串
     * @param maxCharNumber 规定的最大字数
     */
    public static String maxCharString(String textStr, int maxCharNumber) {
        // Counts Java chars, not glyphs. With a limit of 5, "abcdefg" becomes "abcde..." and "abc"
        // comes back as is. Blank input gives "".
        String trimTestStr = StringUtils.nullToEmpty(textStr).trim();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(trimTestStr)) {
            if (trimTestStr.length() <= maxCharNumber) {//不超过maxCharNumber个字直接显示
                sb.append(trimTestStr);
            } else {
                //规定可以显示maxCharNumber个汉字
                sb.append(trimTestStr.substring(0, maxCharNumber)).append("...");
            }
        }
        return sb.toString();
    }
}
