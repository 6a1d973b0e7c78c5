/*
 * Holds the app's remote switch list as read-only data. Each entry has a key, a value and a
 * separate string value, all exposed only through getters.
 */
package com.pritaren.postgraduate.home.entity;

import java.util.List;

/**
 * The app's remote switches, applied in list order.
 */
public class AppSwitchListBean {
    /**
     * Null until filled, so a reply without the list leaves it null rather than empty.
     */
    private List<AppSwitchBean> appSwitchList;

    public List<AppSwitchBean> getAppSwitchList() {
        return appSwitchList;
    }

    /**
     * One switch: switchKey names it, and switchValue and switchStringValue hold its two value
     * forms as text.
     */
    public static class AppSwitchBean {
        private String switchKey;
        private String switchValue;
        private String switchStringValue;

        public String getSwitchKey() {
            return switchKey;
        }

        public String getSwitchValue() {
            return switchValue;
        }

        public String getSwitchStringValue() {
            return switchStringValue;
        }

    }

}
