/*
 * Wraps the answer holding the marquee tips of a live room's seckill: a string success flag, an
 * error message and a list of tips. Each tip has an image, a member id and a product name; unlike
 * the wrapper, the tip has setters, so its fields can be changed after it is built.
 */
package com.obdera.seckillprize.entity;

import java.util.List;

/**
 * The marquee tips of a live room's seckill (who bought what).
 */
public class GetSecKillMarqueeTips {
    private String success;
    private String errorMsg;
    private List<SecKillMarqueeTip> result;

    public String getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<SecKillMarqueeTip> getResult() {
        return result;
    }

    public static class SecKillMarqueeTip {
        private String img;
        private String memberId;
        private String productName;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }

}
