package com.obdera.webcast.vo;

/** One whiteboard text, placed at (posX, posY) on the scaled page. */
public class DrawTextVO {
    public int fontSize;
    public int color;
    public float textWidth;
    public float posX;
    public float posY;
    public String text;
}
