package com.obdera.dlbizplayer.entity;

/**
 * A knowledge point of a video (milliseconds) and how often it was watched.
 */
public class KnowledgePointBean {
    private final long startTime;
    private final long endTime;
    private int count;

    public KnowledgePointBean(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
