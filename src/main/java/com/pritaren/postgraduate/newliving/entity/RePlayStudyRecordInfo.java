/*
 * Keeps one shared, mutable holder of the courseware, video, course id and subject id of the
 * replay under study, reached through getInstence.
 */
package com.pritaren.postgraduate.newliving.entity;

import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;

/**
 * The courseware and video of the replay being studied, and their course and subject ids.
 */
public class RePlayStudyRecordInfo {
    /**
     * Eager single instance; fields start null and keep their values until a setter replaces them,
     * so values from an earlier replay remain unless overwritten.
     */
    private static final RePlayStudyRecordInfo INSTANCE = new RePlayStudyRecordInfo();

    private Cware cware;
    private Video video;
    private String courseEduId;
    private String eduSubjectID;

    /**
     * Returns the same object on every call, so all callers read and write the same fields.
     */
    public static RePlayStudyRecordInfo getInstence() {
        return INSTANCE;
    }

    public Cware getCware() {
        return cware;
    }

    public void setCware(Cware cware) {
        this.cware = cware;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getCourseEduId() {
        return courseEduId;
    }

    public void setCourseEduId(String courseEduId) {
        this.courseEduId = courseEduId;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }
}
