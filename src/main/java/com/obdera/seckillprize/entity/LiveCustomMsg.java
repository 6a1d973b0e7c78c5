package com.obdera.seckillprize.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A seckill or lucky-draw message of the live room; d carries the activity, its products or award
 * and the winners.
 */
public class LiveCustomMsg extends BaseCustomMsg {
    private PushProduct d;

    public PushProduct getD() {
        return d;
    }

    public void setD(PushProduct d) {
        this.d = d;
    }

    public static class PushProduct implements Serializable {
        private String actId;
        private String products;
        private String awardId;
        private List<UserBean> user;

        public String getActId() {
            return actId;
        }

        public String getProducts() {
            return products;
        }

        public String getAwardId() {
            return awardId;
        }

        public List<UserBean> getUser() {
            return user;
        }
    }

    public static class UserBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
