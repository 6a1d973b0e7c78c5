package com.obdera.businesscommon.widget.picture.imagewidget.bean;

/**
 * On-screen bounds of the thumbnail a preview opens from.
 */
public class ImageLocation {
    public int locX;
    public int locY;
    public int width;
    public int height;
}
