/*
 * A read-only payload of study time figures: long all-time and today totals, an int target, and
 * two credit values kept as strings. It has getters only, and fields never assigned read as 0 or
 * null.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class SubjectStudyTimeBean extends BaseBean<SubjectStudyTimeBean.SubjectStudyTimeInfo> {
    public static class SubjectStudyTimeInfo {
        private long allTotalTime;
        private long todayTotalTime;
        private int targetTime;
        /**
         * Both credit values are returned as strings without parsing, so callers must handle null
         * or non-numeric text.
         */
        private String totalCredit;
        private String passCredit;

        public long getAllTotalTime() {
            return allTotalTime;
        }

        public long getTodayTotalTime() {
            return todayTotalTime;
        }

        public int getTargetTime() {
            return targetTime;
        }

        public String getTotalCredit() {
            return totalCredit;
        }

        public String getPassCredit() {
            return passCredit;
        }
    }
}
