/*
 * A mutable carrier passed through PlayUrlLoader.resolve. The constructor fixes everything except
 * playUrl, sourceType and playLine, which resolve overwrites with the chosen address, the target
 * source type and that address's host. playUrl has two input roles: it is the last fallback in
 * byDefinition and the local-file address for sources 6 and 7. For a request by ids alone it is
 * first filled from the AddressSupplier. sourceType stays 0 until resolve succeeds.
 */
package com.obdera.dlplayurllibrary.playurl;

/**
 * What a play URL is chosen from: the item's addresses by definition, the wanted source type and
 * its identity. The loader fills in playUrl and sourceType.
 */
public class PlayUrlRequest {
    /**
     * Not final, because resolve replaces it.
     */
    private String playUrl;
    private final String orgUrl;
    private final String hdUrl;
    private final String sdUrl;
    private final String ldUrl;
    private final int mediaType;
    /**
     * The source the caller wants. Sources 6 and 7 take playUrl as it is, 4 and 5 prefer
     * backupUrl, and all others pick by definition. On failure nextSource maps 4 to 5, 5 and 6 to
     * 1001, and every other value to 1.
     */
    private final int targetSourceType;
    private int sourceType;
    private final int startPosition;
    /**
     * "flash_h", "flash_g" and "flash_k" select hdUrl, sdUrl and ldUrl. Any other value, null
     * included, falls straight through to orgUrl and then playUrl.
     */
    private final String definition;
    private final String positionMode;
    /**
     * Tried first for sources 4 and 5. resolve asks the AddressSupplier only when this is empty
     * and no definition address is found.
     */
    private final String backupUrl;
    private final String videoId;
    private final String cwareId;
    private final String uid;
    private final String sid;
    private final String platformCode;
    private final int videoType;
    /**
     * The host of the chosen address, taken through Uri.parse. It is null when the address has no
     * host, such as a bare file path.
     */
    private String playLine;

    public PlayUrlRequest(String playUrl, String orgUrl, String hdUrl, String sdUrl, String ldUrl, int mediaType,
                          int targetSourceType, int startPosition, String definition, String positionMode,
                          String backupUrl, String videoId, String cwareId, String uid, String sid,
                          String platformCode, int videoType) {
        // Many of the parameters are Strings in a row, so arguments passed in the wrong order
        // still compile.
        this.playUrl = playUrl;
        this.orgUrl = orgUrl;
        this.hdUrl = hdUrl;
        this.sdUrl = sdUrl;
        this.ldUrl = ldUrl;
        this.mediaType = mediaType;
        this.targetSourceType = targetSourceType;
        this.startPosition = startPosition;
        this.definition = definition;
        this.positionMode = positionMode;
        this.backupUrl = backupUrl;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.uid = uid;
        this.sid = sid;
        this.platformCode = platformCode;
        this.videoType = videoType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public String getLdUrl() {
        return ldUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getTargetSourceType() {
        return targetSourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getDefinition() {
        return definition;
    }

    public String getPositionMode() {
        return positionMode;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getPlayLine() {
        return playLine;
    }

    public void setPlayLine(String playLine) {
        this.playLine = playLine;
    }
}
