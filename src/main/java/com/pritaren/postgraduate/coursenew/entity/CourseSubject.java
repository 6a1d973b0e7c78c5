/*
 * Holds one subject or class record: course, board, class and tutoring IDs, ordering values,
 * download permission, expiry state, question access and end date. It is a plain mutable bean with
 * a getter and setter for each field and no logic. It is Serializable, so instances can pass
 * through Java serialization, and CourseMainEntity holds one as its subject. The flags use mixed
 * types: downloadOpen and expire are ints, isQuestions is a string and isAllEduIDs is a boolean,
 * so each must be compared with a literal of the matching type.
 */
package com.pritaren.postgraduate.coursenew.entity;

import java.io.Serializable;

public class CourseSubject implements Serializable {
    private String courseID;// 课程ID

    private String boardID;// 板块ID

    private String eduSubjectName;// 班级全名

    /**
     * Both ordering values, orderNo and dispOrder, are strings. Compared as text, "10" sorts
     * before "9", so parse them before sorting by number.
     */
    private String orderNo;// 排序值

    /**
     * Stored as an int, so the allowed case is the number 1, not the quoted string in the note.
     */
    private int downloadOpen;// 是否允许下载课件 “1”："允许","0"：“不允许”

    private String eduSubjectID;// 班级ID

    private String courseEduID;// 辅导ID

    private String dispOrder;

    private boolean isAllEduIDs;//isAllEduIDs课程的辅导班是全库还是当前专业 true为全库

    private String topicid;//选中tab时，自动跳转到的栏目id

    private int expire; // 0是过期，1是有效期内
    private String courseEduName;

    /**
     * 是否开通试题，1是开通。2是没开通
     */
    private String isQuestions;
    private String enddate; //有效期

    public String getCourseEduName() {
        return courseEduName;
    }

    public void setCourseEduName(String courseEduName) {
        this.courseEduName = courseEduName;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getDownloadOpen() {
        return downloadOpen;
    }

    public void setDownloadOpen(int downloadOpen) {
        this.downloadOpen = downloadOpen;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getIsQuestions() {
        return isQuestions;
    }

    public void setIsQuestions(String isQuestions) {
        this.isQuestions = isQuestions;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getCourseEduID() {
        return courseEduID;
    }

    public void setCourseEduID(String courseEduID) {
        this.courseEduID = courseEduID;
    }

    public String getDispOrder() {
        return dispOrder;
    }

    public void setDispOrder(String dispOrder) {
        this.dispOrder = dispOrder;
    }

    /**
     * The accessor pair is isAllEduIDs and setAllEduIDs, so bean tools see the property as
     * allEduIDs. Mapping that reads fields directly uses the field name isAllEduIDs.
     */
    public boolean isAllEduIDs() {
        return isAllEduIDs;
    }

    public void setAllEduIDs(boolean allEduIDs) {
        isAllEduIDs = allEduIDs;
    }
}
