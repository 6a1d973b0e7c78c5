/*
 * A plain Serializable record of one playback span: int start and end values, long system times, a
 * float speed and the float difinition, with the total length noted below.
 */
package com.pritaren.postgraduate.coursenew.entity;

import java.io.Serializable;

public class HistoryEntity implements Serializable {

    public int startTime;

    public int endTime;

    public long startSysTime;

    public long endSysTime;

    public float speed;

    public float difinition;

    public int videoLenth; /**视频总时长*/


    /**
     * Prints all seven fields in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "HistoryEntity{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", startSysTime=" + startSysTime +
                ", endSysTime=" + endSysTime +
                ", speed=" + speed +
                ", difinition=" + difinition +
                ", videoLenth=" + videoLenth +
                '}';
    }
}
