package com.pritaren.postgraduate.newplayer.entity;

/**
 * The answer to a content-notice request: result.msg "1" or "0" when the notice was handled.
 */
public class ContentInformSubmitBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
