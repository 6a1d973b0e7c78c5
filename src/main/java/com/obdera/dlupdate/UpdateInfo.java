/*
 * Serializable holder of the upgrade server's answer, filled by Gson from the result field and
 * passed to the dialog through a Bundle. Only msg has a setter; every other field comes from JSON,
 * whose keys must match the field names.
 */
package com.obdera.dlupdate;

import java.io.Serializable;

/**
 * The upgrade server's answer: whether a newer version is there, where to fetch it and how to
 * offer it.
 */
public class UpdateInfo implements Serializable {

    /**
     * Filled by Gson reflection; a key missing from the JSON leaves false or null.
     */
    private boolean hasUpdate;
    private String vername;
    private String info;
    private String downloadpath;
    private String newMd5;
    private String targetSize;
    /**
     * When true, UpdateRequest offers the version even if the user ignored it.
     */
    private boolean constraint;
    private boolean showIgnoreVersion;
    private boolean hideDialog;
    private String updateDefDialogTitle;
    /** Versions the update is offered to, e.g. "[3.0.15.0,3.5.0)" (VersionMatcher); empty: all. */
    private String versionRange;
    /**
     * Used as the error text when no update is offered; when empty, UpdateRequest falls back to
     * the response's errorMsg.
     */
    private String msg;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public String getVername() {
        return vername;
    }

    public String getInfo() {
        return info;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public boolean isShowIgnoreVersion() {
        return showIgnoreVersion;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
