/*
 * Response wrapper whose BaseBean payload is the nested ClassInfo. ClassInfo describes the
 * learner's class: its name, the learner's number and rank, a class count and ready-made text for
 * a class-detail link. ClassInfo holds only strings, so rank and count arrive as text and must be
 * parsed before any arithmetic.
 */
package com.pritaren.postgraduate.course.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * 所属班级的信息
 */

public class LiveCalendarClassInfo extends BaseBean<LiveCalendarClassInfo.ClassInfo> {

    /**
     * Static nested, so it can be instantiated on its own without an enclosing
     * LiveCalendarClassInfo.
     */
    public static class ClassInfo {
        private String className;//班级名称
        private String studentNo;//学员编号
        private String classRank;//班级排名
        private String joinClass;//班级数量
        private String viewClassDetailName;//查看班级详情的文案
        public String getViewClassDetailName() {
            return viewClassDetailName;
        }
        public void setViewClassDetailName(String viewClassDetailName) {
            this.viewClassDetailName = viewClassDetailName;
        }
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public String getClassRank() {
            return classRank;
        }

        public void setClassRank(String classRank) {
            this.classRank = classRank;
        }

        public String getJoinClass() {
            return joinClass;
        }

        public void setJoinClass(String joinClass) {
            this.joinClass = joinClass;
        }


    }

}
