package com.obdera.webcast.vo;

/** One whiteboard stroke: its points (x, y pairs already scaled to the page), colour, width and pen type. */
public class DrawPathVO {
    public int color;
    public int lineSize;
    public float[] path;
    public String paintType;
}
