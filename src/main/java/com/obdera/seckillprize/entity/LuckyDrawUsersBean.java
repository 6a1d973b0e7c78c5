/*
 * Wraps the answer listing winners to show after a draw: a string success flag, an error message
 * and a list of results. Each result holds the user name, the award name and the draw time, kept
 * as a string.
 */
package com.obdera.seckillprize.entity;

import java.util.List;

/**
 * The winner list shown after a draw.
 */
public class LuckyDrawUsersBean {
    private String success;
    private String errorMsg;
    private List<ResultBean> result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String userName;
        private String awardName;
        private String letteryTime;

        public String getUserName() {
            return userName;
        }

        public String getAwardName() {
            return awardName;
        }

        public String getLetteryTime() {
            return letteryTime;
        }

    }

}
