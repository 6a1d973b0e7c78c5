/*
 * Wraps the answer listing the prizes of the answer rank list: a string success flag, an error
 * message and a list of results. Each result has a title, a price kept as a string and a cover
 * image.
 */
package com.obdera.seckillprize.entity;

import java.util.List;

/**
 * The prizes of the answer rank list.
 */
public class RankListPrizeBean {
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
        private String title;
        private String price;
        private String coverM;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getCoverM() {
            return coverM;
        }

    }

}
