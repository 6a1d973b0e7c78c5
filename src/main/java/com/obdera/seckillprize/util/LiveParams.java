/*
 * Process-wide holder for the current live room id and course code, read and written through the
 * single instance that getInstance returns.
 */
package com.obdera.seckillprize.util;

public class LiveParams {
    private String roomID;//直播课id
    private String courseCode; //课程code

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public static LiveParams getInstance() {
        return ManagerHolder.liveHeartBeat;
    }

    /**
     * Initialization-on-demand holder: the JVM builds the instance once, on the first getInstance
     * call, with no explicit locking.
     */
    private static final class ManagerHolder {
        private static final LiveParams liveHeartBeat = new LiveParams();
    }
}
