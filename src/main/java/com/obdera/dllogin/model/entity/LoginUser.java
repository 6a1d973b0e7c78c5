/*
 * Data holder for a login answer: one result object carrying the response code and message
 * together with the signed-in user's identity, contact, token and account-binding details, read
 * through getters.
 */
package com.obdera.dllogin.model.entity;

/**
 * A login answer: {"result": {...the signed-in user...}}.
 */
public class LoginUser {
    /**
     * getResult returns null when the answer carried no result, so user fields must not be read
     * before checking it.
     */
    private User result;

    public User getResult() {
        return result;
    }

    /**
     * Every field is a String except registerFlag, so flags such as isBindWechat, isBindGzh and
     * isNewUser are compared as text and read null when absent.
     */
    public static class User {
        private String code;
        private String msg;
        private String ssouid;
        private String sid;
        private String username;
        private String fullname;
        private String schoolID;
        private String iconUrl;
        private String nickName;
        private String protalUserName;
        private String mobilePhone;
        private String email;
        private String notify;
        private String sex;
        private String bindCode;
        /**
         * The only primitive field; it reads false when the answer omits it, so a missing value
         * cannot be told apart from false.
         */
        private boolean registerFlag;
        private String isBindWechat;
        private String isBindGzh;
        private String isNewUser;
        private String refresh_token;

        public String getCode() {
            return code;
        }

        /**
         * code is the only field with a setter, so it alone can be changed after the object is
         * filled.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public String getSsouid() {
            return ssouid;
        }

        public String getSid() {
            return sid;
        }

        public String getUsername() {
            return username;
        }

        public String getFullname() {
            return fullname;
        }

        public String getSchoolID() {
            return schoolID;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProtalUserName() {
            return protalUserName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getEmail() {
            return email;
        }

        public String getNotify() {
            return notify;
        }

        public String getSex() {
            return sex;
        }

        public String getBindCode() {
            return bindCode;
        }

        public boolean isRegisterFlag() {
            return registerFlag;
        }

        public String getIsBindWechat() {
            return isBindWechat;
        }

        public String getIsBindGzh() {
            return isBindGzh;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
