/*
 * Reports one answered vote. The vote JSON is parsed into VoteInfo, and its fields plus the user
 * and room are packed into a parameter map. The inherited postRaw returns the request's Observable
 * to the caller. Answers are rewritten from option characters to comma-separated option indexes
 * via VoteUtil.
 */
package com.obdera.live.vote;

import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.live.util.RoomIdUtil;

import io.reactivex.Observable;

import java.util.WeakHashMap;

/**
 * 投票结果上报
 */
public class VoteResultApi extends RequestClient {
    private String saveVoteResultPath = "+/live/statistics/saveVoteResult";

    private static class VoteResultHolder {
        private static final VoteResultApi instance = new VoteResultApi();
    }

    private VoteResultApi() {
    }

    public static VoteResultApi getInstance() {
        return VoteResultHolder.instance;
    }

    public Observable saveVoteResult(String userId,
                            final String userName,
                            final String roomID,
                            String vote) {

        VoteInfo voteInfo = null;
        try {
            voteInfo = JsonParser2.getInstance().fromJson(VoteInfo.class, vote);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A vote string that cannot be parsed yields null instead of an Observable, so callers
        // must check before subscribing.
        if (voteInfo == null) {
            return null;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userid", StringUtils.safeString(userId));
        params.put("username", StringUtils.safeString(userName));
        params.put("roomid", roomID);
        // The course code is derived from the room id as in the heartbeat, e.g. "123" gives
        // "zb_123".
        params.put("coursecode", StringUtils.safeString(RoomIdUtil.encodeRoomId(roomID)));
        params.put("source", "1");
        params.put("voteId", StringUtils.safeString(voteInfo.getVoteId()));//投票ID
        params.put("voteType", voteInfo.getVoteType());//投票类型
        params.put("voteCount", voteInfo.getVoteCount());//选项个数
        params.put("correctOption", formatVoteNumbers(StringUtils.safeString(voteInfo.getCorrectOption())));//正确答案 多选逗号分割
        params.put("userAnswer", formatVoteNumbers(StringUtils.safeString(voteInfo.getUserAnswer())));//答案 多选逗号分割
        params.put("answerCount", voteInfo.getVoteCount());//答案数量
        params.put("costTime", voteInfo.getCostTime());//耗时
        params.put("voteContent", StringUtils.safeString(voteInfo.getVoteContent()));
        // If serializing the statistics throws, that key is left out and the rest is still sent.
        try {
            params.put("statisics", JsonParser2.getInstance().toJson(voteInfo.getStatisics()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("VoteResult", "saveVoteResult result: " + params);
        return VoteResultApi.getInstance().postRaw(new RequestParams(saveVoteResultPath, params));

    }

    /**
     * 将答案转换为逗号分隔的选项序号
     */
    private String formatVoteNumbers(String number) {
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(number)) {
            return result.toString();
        }
        String[] voteNumbers = VoteUtil.parseVoteNumbers(number);
        if (!ListUtil.isEmpty(voteNumbers)) {
            for (int i = 0; i < voteNumbers.length; i++) {
                if (TextUtils.isEmpty(voteNumbers[i])) {
                    continue;
                }
                result.append(voteNumbers[i]);
                if (i < voteNumbers.length - 1) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }
}
