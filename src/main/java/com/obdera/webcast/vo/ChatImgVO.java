/*
 * Holds one chat row that shows an image: on top of the shared MsgEntity row fields it keeps the
 * small image's address, its width and height, and the text placed before and after it.
 */
package com.obdera.webcast.vo;

/** An image row of the room's chat: the small image's address and size, with text before and after it. */
public class ChatImgVO extends MsgEntity {
    /**
     * Width and height are plain floats with no checks, so a zero, negative or unset value (0.0 by
     * default) reaches whoever lays out the row.
     */
    private float imgW;
    private float imgH;
    private String remotePath_small;
    private String preStr;
    private String backStr;

    public float getImgW() {
        return imgW;
    }

    public void setImgW(float imgW) {
        this.imgW = imgW;
    }

    public float getImgH() {
        return imgH;
    }

    public void setImgH(float imgH) {
        this.imgH = imgH;
    }

    public String getRemotePath_small() {
        return remotePath_small;
    }

    public void setRemotePath_small(String remotePath_small) {
        this.remotePath_small = remotePath_small;
    }

    public String getPreStr() {
        return preStr;
    }

    public void setPreStr(String preStr) {
        this.preStr = preStr;
    }

    public String getBackStr() {
        return backStr;
    }

    public void setBackStr(String backStr) {
        this.backStr = backStr;
    }
}
