package com.pritaren.postgraduate.personal.bean;

import java.util.List;

/**
 * The privacy items the user can look at: item type 1 is a section title, 2 an item with its
 * permission (authType, authInfo) and rule page.
 */
public class PrivacyBean {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int itemType;
        private String authType;
        private String authInfo;
        private String rule;
        private String ruleUrl;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAuthType() {
            return authType;
        }

        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        public String getRule() {
            return rule;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }
    }
}
