/*
 * A named section of the handout with an int start and end time. The no-argument constructor
 * leaves the name null and both times at zero, to be filled through the setters.
 */
package com.obdera.dlpaperlibrary.paper.model;

public class TimedNode {
    private String nodeName;
    private int startTime;
    private int endTime;

    public TimedNode() {
    }

    public TimedNode(String nodeName, int startTime, int endTime) {
        this.nodeName = nodeName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
