/*
 * Plain holder for one selectable bitrate option: its numeric code, a description and the stream
 * address. OnLivePlusICRecvMessageListener passes a list of these plus the current one when video
 * quality information arrives.
 */
package com.pritaren.liveplus.core.entity;

/**
 * 多码率切换
 */

public class LivePlusQualityInfo {

    private int qualityCode; // 码率
    private String qualityDesc; // 码率描述
    private String qualityStream; // 地址

    public int getQualityCode() {
        return qualityCode;
    }

    public void setQualityCode(int qualityCode) {
        this.qualityCode = qualityCode;
    }

    public String getQualityDesc() {
        return qualityDesc;
    }

    public void setQualityDesc(String qualityDesc) {
        this.qualityDesc = qualityDesc;
    }

    public String getQualityStream() {
        return qualityStream;
    }

    public void setQualityStream(String qualityStream) {
        this.qualityStream = qualityStream;
    }
}
