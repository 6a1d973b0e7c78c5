/*
 * Response wrapper whose BaseBean payload is a single ResultBean holding an actId and a
 * luckDrawStatu, both kept as raw strings.
 */
package com.obdera.seckillprize.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class LuckyDrawEntranceBean extends BaseBean<LuckyDrawEntranceBean.ResultBean> {


    public static class ResultBean {
        private String actId;
        /**
         * The status stays a String; no values for it are defined in this class.
         */
        private String luckDrawStatu;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getLuckDrawStatu() {
            return luckDrawStatu;
        }

        public void setLuckDrawStatu(String luckDrawStatu) {
            this.luckDrawStatu = luckDrawStatu;
        }
    }
}
