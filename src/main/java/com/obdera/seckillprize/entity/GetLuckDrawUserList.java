/*
 * Wraps the answer listing a lucky draw's winners: a string success flag, an error message and a
 * list of results, each carrying only the winner's member id.
 */
package com.obdera.seckillprize.entity;

import java.util.List;

/**
 * The winners of a lucky draw.
 */
public class GetLuckDrawUserList {
    private String success;
    private String errorMsg;
    private List<LuckDrawUser> result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<LuckDrawUser> getResult() {
        return result;
    }

    public static class LuckDrawUser {
        private String memberId;

        public String getMemberId() {
            return memberId;
        }

    }

}
