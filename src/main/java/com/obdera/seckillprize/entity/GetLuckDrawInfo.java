/*
 * Wraps the answer for one lucky draw: a string success flag and an error message around a single
 * result, of which only the award name is read.
 */
package com.obdera.seckillprize.entity;

/**
 * One lucky draw of a live room.
 */
public class GetLuckDrawInfo {
    private String success;
    private String errorMsg;
    private LuckDrawInfo result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LuckDrawInfo getResult() {
        return result;
    }

    public static class LuckDrawInfo {
        private String awardName;

        public String getAwardName() {
            return awardName;
        }

    }

}
