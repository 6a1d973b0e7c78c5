/*
 * Response wrapper for a winner result: the BaseBean payload is one PrizeWinInfo carrying an award
 * picture string, an award name and a list of WinUser entries, each a member ID and name.
 */
package com.obdera.seckillprize.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

public class PrizeWinUser extends BaseBean<PrizeWinUser.PrizeWinInfo> {


    public static class PrizeWinInfo {
        private String awardPicurl;
        private String awardName;
        private List<WinUser> list;

        public String getAwardPicurl() {
            return awardPicurl;
        }

        public void setAwardPicurl(String awardPicurl) {
            this.awardPicurl = awardPicurl;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }
    }

    public static class WinUser {
        private String memberid;
        private String memberName;

        /**
         * The no-arg form starts both fields as empty strings, so the getters return "" rather
         * than null until a value is set.
         */
        public WinUser() {
            this.memberid = "";
            memberName = "";
        }

        /**
         * Stores the values as given; null is not replaced here.
         */
        public WinUser(String memberid, String memberName) {
            this.memberid = memberid;
            this.memberName = memberName;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }
    }
}
