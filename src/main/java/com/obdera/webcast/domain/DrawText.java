/*
 * DrawText is a read-only holder with only getters, so its fields are filled by whatever builds
 * it.
 */
package com.obdera.webcast.domain;

/** A teacher's whiteboard text as the room's socket sends it ("drawtext"). */
public class DrawText {
    private int page_id;
    /**
     * Unlike the other fields this is a boxed Double, so it can be null; callers must check before
     * unboxing.
     */
    private Double fontsize;
    private int color;
    private float fontwidth;
    private float loc_x;
    private float loc_y;
    private String message;

    public int getPage_id() {
        return page_id;
    }

    public Double getFontsize() {
        return fontsize;
    }

    public int getColor() {
        return color;
    }

    public float getFontwidth() {
        return fontwidth;
    }

    public float getLoc_x() {
        return loc_x;
    }

    public float getLoc_y() {
        return loc_y;
    }

    public String getMessage() {
        return message;
    }
}
