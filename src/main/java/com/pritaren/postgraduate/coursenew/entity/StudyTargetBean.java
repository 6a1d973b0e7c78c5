/*
 * A read-only payload holding a target time, an on/off switch and a daily reminder string; it has
 * getters only.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class StudyTargetBean extends BaseBean<StudyTargetBean.StudyTargetInfo> {
    public static class StudyTargetInfo {

        private int targetTime;

        //0关闭  1打开
        private String isOpen;

        private String dailyReminder;

        public int getTargetTime() {
            return targetTime;
        }

        /**
         * True only for the string "1". The value "0", null or any other string gives false, since
         * equalsIgnoreCase returns false for null.
         */
        public boolean getIsOpen() {
            if ("1".equalsIgnoreCase(isOpen)) {
                return true;
            }
            return false;
        }


        public String getDailyReminder() {
            return dailyReminder;
        }
    }
}
