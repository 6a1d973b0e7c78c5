package com.obdera.businesscommon.helper.share;

/**
 * What a page asks to share: shareFlag "0" means no sharing; shareType is share_app, share_web or
 * share_hot_video.
 */
public class ShareInfo {
    private String shareFlag;
    private String shareType;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
