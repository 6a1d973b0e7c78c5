/*
 * Bean for a file message's content: its URL, file name, size and a download flag. If Gson fills
 * it, JSON keys must match these capitalised field names exactly, so renaming a field changes
 * which key it reads.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomFileMessage {
    private String Url;
    private String FileName;
    private long FileSize;
    private int Download_Flag;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }

    public int getDownload_Flag() {
        return Download_Flag;
    }

    public void setDownload_Flag(int download_Flag) {
        Download_Flag = download_Flag;
    }
}
