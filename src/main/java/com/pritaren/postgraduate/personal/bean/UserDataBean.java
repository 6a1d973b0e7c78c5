/*
 * Reaches the profile through two levels: the payload Bean holds one UserData, whose nine text
 * fields have getters only.
 */
package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * The user's profile.
 */
public class UserDataBean extends BaseBean<UserDataBean.Bean> {

    public static class Bean {
        private UserData userdata;

        /**
         * Returns null when userdata was never filled, so check it before reading any profile
         * field.
         */
        public UserData getUserdata() {
            return userdata;
        }

    }

    public static class UserData {
        private String fullName;
        private String sign;
        private String iconUrl;
        /**
         * birthday is text; no date parsing or checking happens here.
         */
        private String birthday;
        private String email;
        private String mobilePhone;
        private String pid;
        private String city;
        /**
         * fullC is a string, not a boolean, so a test compares text rather than reading a flag.
         */
        private String fullC;

        public String getFullName() {
            return fullName;
        }

        public String getSign() {
            return sign;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getPid() {
            return pid;
        }

        public String getCity() {
            return city;
        }

        public String getFullC() {
            return fullC;
        }

    }

}
