/*
 * Response wrapper for prize entries, each with a draw name, an image string and a prize string.
 */
package com.obdera.seckillprize.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * The payload is typed as a List, so it holds any number of prize entries, possibly none.
 */
public class LuckyDrawPrizeBean extends BaseBean<List<LuckyDrawPrizeBean.ResultBean>> {


    public static class ResultBean {
        private String luckDrawName;
        private String img;
        private String prize;

        public String getLuckDrawName() {
            return luckDrawName;
        }

        public void setLuckDrawName(String luckDrawName) {
            this.luckDrawName = luckDrawName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }
    }
}
