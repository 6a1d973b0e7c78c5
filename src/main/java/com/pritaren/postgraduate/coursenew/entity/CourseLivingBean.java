/*
 * Models a response whose payload, through BaseBean's type parameter, is CourseLivingData, a list
 * of live course entries. Every field is private and has only a getter, so values are filled in by
 * reflection, for instance by a JSON mapper, rather than by calls in this code.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * @描述: 直播课列表实体
 */
public class CourseLivingBean extends BaseBean<CourseLivingBean.CourseLivingData> {


    /**
     * Payload type. liveCourseInfo stays null if nothing ever set it, so callers should check it
     * before iterating.
     */
    public static class CourseLivingData {
        private List<CourseLivingInfo> liveCourseInfo;

        public List<CourseLivingInfo> getLiveCourseInfo() {
            return liveCourseInfo;
        }

    }


    /**
     * One live session entry. Identifiers, cover image, teacher, play URL and start and end times
     * are all kept as strings, so callers parse any of them they need as numbers or dates.
     */
    public static class CourseLivingInfo {
        private String cwName;
        private String cwID;
        private String cwImg;
        private String courseEduId;
        private String eduSubjectId;
        private String zbCode;
        private String liveStartTime;
        private String liveEndTime;
        /**
         * These are separate fields from liveStartTime and liveEndTime. Nothing here converts
         * between the two forms, so each pair is read exactly as delivered.
         */
        private String liveStartTimeMS;
        private String liveEndTimeMS;
        private String teacherName;
        private String liveUrl;

        public String getCourseEduId() {
            return courseEduId;
        }

        public String getEduSubjectId() {
            return eduSubjectId;
        }

        public String getCwID() {
            return cwID;
        }


        public String getZbCode() {
            return zbCode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCwName() {
            return cwName;
        }

        public String getCwImg() {
            return cwImg;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public String getLiveStartTimeMS() {
            return liveStartTimeMS;
        }

        public String getLiveEndTimeMS() {
            return liveEndTimeMS;
        }


    }
}
