package com.obdera.webcast.vo;

/** The course shown in a web broadcast room (filled by Welcome from the course info reply). */
public class CourseVO {
    public String teacherName;
    public String desc;
    public String roomName;
    public String teacherImgUrl;
}
