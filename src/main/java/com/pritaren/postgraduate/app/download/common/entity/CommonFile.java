package com.pritaren.postgraduate.app.download.common.entity;

import com.obdera.downloader.base.DownloadInfo;

/**
 * Any other downloaded file: saved under its download name, then renamed to its target name.
 */
public class CommonFile extends DownloadInfo {
    private String targetName;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
