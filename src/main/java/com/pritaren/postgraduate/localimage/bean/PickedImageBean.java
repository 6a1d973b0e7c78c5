package com.pritaren.postgraduate.localimage.bean;

import java.io.Serializable;

/**
 * A picked photo: its place in the pick order (1-based), its path and its position in the grid
 * (-1 while the grid has not found it).
 */
public class PickedImageBean implements Serializable {
    private int imgOrder;
    private String imgPath;
    private int imgPosition;

    public PickedImageBean(int imgOrder, String imgPath, int imgPosition) {
        this.imgOrder = imgOrder;
        this.imgPath = imgPath;
        this.imgPosition = imgPosition;
    }

    public int getImgOrder() {
        return imgOrder;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(int imgPosition) {
        this.imgPosition = imgPosition;
    }
}
