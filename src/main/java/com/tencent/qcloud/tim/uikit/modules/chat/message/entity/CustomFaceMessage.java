/*
 * Holds a face message's index and byte array; the array is stored and returned as the same
 * reference, not copied.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomFaceMessage {
    private int index;
    private byte[] data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
