/*
 * Makes Top the BaseBean payload: a record of uid, class id and course id strings plus a long
 * clientTime. Top.compare ranks two records by clientTime alone.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class MainClassTopBean extends BaseBean<MainClassTopBean.Top> {

    public static class Top{

        private String uid;
        private String viewClassId;
        private String courseEduId;
        private long clientTime;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getViewClassId() {
            return viewClassId;
        }

        public void setViewClassId(String viewClassId) {
            this.viewClassId = viewClassId;
        }

        public String getCourseEduId() {
            return courseEduId;
        }

        public void setCourseEduId(String courseEduId) {
            this.courseEduId = courseEduId;
        }

        public long getClientTime() {
            return clientTime;
        }

        public void setClientTime(long clientTime) {
            this.clientTime = clientTime;
        }

        /**
         * True when this record's clientTime is at least the other's, ties included. For example,
         * 1000 against 1000 gives true and 999 against 1000 gives false. A null other gives false,
         * and the same instance gives true.
         */
        public boolean compare(Top other) {
            if (other == null) return false;
            if (this == other) return true;
            return this.getClientTime() >= other.getClientTime();
        }
    }
}
