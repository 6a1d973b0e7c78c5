/*
 * Bean for a voice message's content. The audio holder reads Second to size the bubble and passes
 * Url to AudioPlayer to play it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomSoundMessage {
    private String Url; // 语音URL
    private long Size; // 语音数据大小
    /**
     * A value of 0 is shown as 1 second, and the bubble grows 6 dp per second up to a cap.
     */
    private long Second; // 语音时长
    private int Download_Flag;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public long getSecond() {
        return Second;
    }

    public void setSecond(long second) {
        Second = second;
    }

    public int getDownload_Flag() {
        return Download_Flag;
    }

    public void setDownload_Flag(int download_Flag) {
        Download_Flag = download_Flag;
    }
}
