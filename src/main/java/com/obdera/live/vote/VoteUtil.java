/*
 * Maps vote answer characters to their positions in VoteInfo.VOTE_NUMBERS; VoteResultApi turns
 * those positions into comma-separated index lists.
 */
package com.obdera.live.vote;

import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票选项工具
 */
public class VoteUtil {

    /**
     * 找到投票选项索引位置
     *
     * @param number 选项
     * @return 索引位置，未找到为-1
     */
    public static int indexOfVoteNumber(String number) {
        // Linear search that stops at the first matching position.
        if (TextUtils.isEmpty(number)) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < VoteInfo.VOTE_NUMBERS.length; i++) {
            if (VoteInfo.VOTE_NUMBERS[i].equals(number)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 解析输入字符串中每个字符对应的投票选项序号（忽略空格）
     * @param vote 输入字符串
     * @return 索引位置
     */
    public static String[] parseVoteNumbers(String vote) {
        if (TextUtils.isEmpty(vote)) {
            return new String[0];
        }
        // Spaces anywhere in the input are removed, so "x y" is read as "xy".
        vote = vote.trim().replace(" ", "");

        final int count = vote.length();
        List<Integer> indexes = new ArrayList<>();
        // Each character is looked up on its own. Characters not in VOTE_NUMBERS are dropped and
        // repeats are kept, so a character at position 2 followed by one at position 0 gives {"2",
        // "0"}.
        for (int i = 0; i < count; i++) {
            String s = vote.substring(i, i + 1);
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            int index = indexOfVoteNumber(s);
            if (index >= 0 && index < VoteInfo.VOTE_NUMBERS.length) {
                indexes.add(index);
            }
        }
        int size = ListUtil.size(indexes);
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = String.valueOf(indexes.get(i));
        }
        return result;
    }


}
