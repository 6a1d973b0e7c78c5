/*
 * Converts a vote-result JSON payload into a DLVoteResult. getVoteResult reads the type and count,
 * then turns the correct option into option labels through formatStringArray. It parses each
 * statistics entry and fills in the answer count and vote id. A null payload returns null. A JSON
 * error stops filling but still returns the partly set object.
 */
package com.obdera.dllivesdk.util;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.entry.DLVoteResult;
import com.obdera.dllivesdk.entry.DLVoteSingleStatisics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 返回vote 结果的util
 */

public class LiveVoteResultUtils {

    /**
     * These match the payload's voteType. Only MULTIPLE is tested, so every other type takes the
     * single-answer path.
     */
    public static final int SINGLE = 0;
    public static final int MULTIPLE = 1;

    public static DLVoteResult getVoteResult(JSONObject data) {

        if (data == null) {
            return null;
        }

        Logger.log("CCLive", data.toString());

        DLVoteResult voteResult = new DLVoteResult();
        // A missing or mistyped voteType, voteCount, correctOption or statisics throws
        // JSONException. It is caught below, so fields set before that point are kept.
        try {
            ArrayList<DLVoteSingleStatisics> StatisicsList = new ArrayList<DLVoteSingleStatisics>();
            int type = data.getInt("voteType");
            voteResult.setVoteType(type);
            int count = data.getInt("voteCount");
            voteResult.setVoteCount(count);
            if (type == MULTIPLE) {
                // Example: correctOption [0,2] becomes "[0,2]", is trimmed to "0,2" and split into
                // "0" and "2". An empty array trims to "", which splits to one blank entry that
                // formatStringArray skips.
                String correctOption = data.getJSONArray("correctOption").toString();
                // 去掉 JSON 数组两端的方括号
                correctOption = correctOption.substring(1, correctOption.length() - 1);
                String[] correctstring = correctOption.split(",");
                correctOption = formatStringArray(correctstring);
                voteResult.setCorrectOption(correctOption);
            } else {
                // A negative index means there is no correct option, so the label string ends up
                // empty. For example, 1 maps to VOTE_NUMBERS[1].
                int correctanser = data.getInt("correctOption");
                String[] correctstring = correctanser >= 0 ? new String[]{String.valueOf(correctanser)} : new String[]{};
                voteResult.setCorrectOption(formatStringArray(correctstring));
            }

            JSONArray arr = data.getJSONArray("statisics");
            for (int i = 0; i < arr.length(); i++) {
                DLVoteSingleStatisics vst = null;
                // An entry that fails to parse is logged and skipped, so the list can be shorter
                // than the JSON array.
                try {
                    vst = JsonParser2.getInstance().parse(DLVoteSingleStatisics.class, arr.getJSONObject(i).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (vst != null) {
                    StatisicsList.add(vst);
                }
            }
            voteResult.setStatisics(StatisicsList);
            int answerCount = 0;
            if (data.has("answerCount")) {
                answerCount = data.getInt("answerCount");
            } else {
                // Without an explicit answerCount, the per-option counts are summed, for example 3
                // and 5 give 8.
                for (DLVoteSingleStatisics st : StatisicsList) {
                    answerCount += st.getCount();
                }
            }

            voteResult.setAnswerCount(answerCount);
            // voteId has its own try so that a bad value does not abort the result. When it is
            // absent or unreadable it stays an empty string.
            String voteId = "";
            try {
                if (data.has("voteId")) {
                    voteId = data.getString("voteId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            voteResult.setVoteId(voteId);

            Logger.log("CCLive", "change to VoteResult: " + voteResult.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return voteResult;
    }

    // 将选项下标转换为对应的选项编号并拼接
    private static String formatStringArray(String[] ansers) {
        StringBuilder ansbuilder = new StringBuilder();
        if (ansers != null) {
            for (int i = 0; i < ansers.length; i++) {
                int anserindex = -1;
                try {
                    if (!TextUtils.isEmpty(ansers[i])) {
                        anserindex = Integer.parseInt(ansers[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Entries left at -1 because they are blank or non-numeric, and indices beyond
                // VOTE_NUMBERS, are dropped silently. For example, {"0","x"} yields only
                // VOTE_NUMBERS[0], with no separator between labels.
                if (anserindex >= 0 && anserindex < DLVoteResult.VOTE_NUMBERS.length) {
                    ansbuilder.append(DLVoteResult.VOTE_NUMBERS[anserindex]);
                }
            }
        }
        return ansbuilder.toString();
    }
}
