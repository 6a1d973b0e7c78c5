/*
 * Plain mutable holder that ties one exam paper to the class session, course and course package it
 * belongs to. It carries both the ID and the display name at each level. No field is validated or
 * defaulted, so every getter returns null until its setter is called. Callers should not assume
 * that a level's name and ID were set together.
 */
package com.pritaren.postgraduate.course.entity;

/**
 * 课程包下的试卷信息
 */

public class CouesePaperInfo {
    /**
     * Every field is a String, IDs included, so equality checks must use equals, and an absent
     * value shows up as null rather than 0.
     */
    private String classId;// 试卷所属课节id
    private String courseId;// 试卷所属课程id
    private String eduSubjectId;// 试卷所属课节学科id
    private String className;// 试卷所属课节名称
    private String eduSubjectName;// 试卷所属课节学科名称
    private String courseEduId;// 课程所属的课程包id
    private String courseEduName;// 课程所属的课程包名称

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public void setEduSubjectId(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public String getCourseEduId() {
        return courseEduId;
    }

    public void setCourseEduId(String courseEduId) {
        this.courseEduId = courseEduId;
    }

    public String getCourseEduName() {
        return courseEduName;
    }

    public void setCourseEduName(String courseEduName) {
        this.courseEduName = courseEduName;
    }
}
