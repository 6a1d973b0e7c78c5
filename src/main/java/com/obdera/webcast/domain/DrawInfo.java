package com.obdera.webcast.domain;

/** A teacher's pen stroke as the room's socket sends it ("draw"): page, pen type, colour, width and points. */
public class DrawInfo {
    private int page_id;
    private int type;
    private int color;
    private int linewidth;
    private float[] pathPoints;

    public int getPage_id() {
        return page_id;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public int getLinewidth() {
        return linewidth;
    }

    public float[] getPathPoints() {
        return pathPoints;
    }
}
