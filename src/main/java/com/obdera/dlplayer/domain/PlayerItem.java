/*
 * Holds what one playback needs: the play URL and its alternatives, course and video ids, source
 * type, positions, caption fields and several flags. It can be written to and restored from a
 * Parcel. Several setters are aliases that write a field under another name, and isLocalFile
 * combines the download flags with the source type to split local items from online ones.
 * writeToParcel and the Parcel constructor must handle every field in the same order, and the
 * three fields declared after CREATOR sit at the end of both.
 */
package com.obdera.dlplayer.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item to play: its URLs, ids, source type, positions and captions.
 */
public class PlayerItem implements Parcelable, Cloneable {
    /**
     * Values for mediaType. Only MEDIA_TYPE_AUDIO makes isAudio true, and a new item's default of
     * 0 equals MEDIA_TYPE_VIDEO.
     */
    public static final int MEDIA_TYPE_VIDEO = 0;
    public static final int MEDIA_TYPE_AUDIO = 1;

    /**
     * The single-argument constructor starts this equal to orgUrl. setPlayUrl can replace it while
     * orgUrl keeps the value first passed in.
     */
    private String playUrl;
    /**
     * Written by setOrgUrl, setVideoUrl and the single-argument constructor; setVideoUrl leaves
     * playUrl unchanged.
     */
    private String orgUrl;
    private String hdUrl;
    private String sdUrl;
    private String ldUrl;
    private String backupUrl;
    private int mediaType;
    /**
     * Read by isLocalFile, where 6 and 7 count as local sources. setPlayType sets it together with
     * targetSourceType.
     */
    private int sourceType;
    private int targetSourceType;
    private int backupPlayType;
    private int streamType;
    private int startPosition;
    /**
     * getLastPosition, getLastPlayPosition, setLastPosition, setLastPlayPosition and
     * updatePosition all read or write this one field.
     */
    private int lastPosition;
    private String definition;
    private String localDefinition;
    private String preferredDefinition;
    /**
     * Written by both setPositionMode and setPlayState.
     */
    private String positionMode;
    /**
     * Shared by getUid, setUid, setUuid and getUserId.
     */
    private String uid;
    private String courseId;
    private String courseCode;
    private String courseType;
    private String cwareId;
    private String cwId;
    private String cwareUrl;
    private String eduSubjectId;
    private String subjectId;
    private String videoId;
    private String videoName;
    private String title;
    private String chapterName;
    /**
     * setLocalPath writes this field too.
     */
    private String downloadPath;
    private String savePath;
    private String paperUrl;
    private String sid;
    private String platformCode;
    private int videoType;
    private String bizType;
    private String studyTag;
    /**
     * setCaptionUrl, setCaptionTime and setCaptionStatus write srtUrl, srtModifyTime and
     * srtDefaultState respectively.
     */
    private String srtUrl;
    private String srtModifyTime;
    private String srtDefaultState;
    private String srtFlag;
    private String waterMarkText;
    private int retryCount;
    /**
     * downloaded and local each make isLocalFile true on their own, whatever the source type.
     */
    private boolean downloaded;
    private boolean local;
    private boolean freeMode;
    private String key;
    private int length;
    private String playerConfig;
    private int displayMode;
    private int playMode;
    private int rating;
    private boolean playable;
    private int playerMode;
    private String statsFlag;
    private String playLine;

    /**
     * Leaves every field at its Java default: null strings, zero ints and false flags. So
     * mediaType reads as video and isOnline is true until fields are set.
     */
    public PlayerItem() {
    }

    /**
     * Both URL fields start with the same value.
     */
    public PlayerItem(String playUrl) {
        this.playUrl = playUrl;
        this.orgUrl = playUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so moving or adding a field on one side only shifts every later value. Each boolean comes
     * back from one byte, and any nonzero byte means true.
     */
    protected PlayerItem(Parcel in) {
        playUrl = in.readString();
        orgUrl = in.readString();
        hdUrl = in.readString();
        sdUrl = in.readString();
        ldUrl = in.readString();
        backupUrl = in.readString();
        mediaType = in.readInt();
        sourceType = in.readInt();
        targetSourceType = in.readInt();
        backupPlayType = in.readInt();
        streamType = in.readInt();
        startPosition = in.readInt();
        lastPosition = in.readInt();
        definition = in.readString();
        localDefinition = in.readString();
        preferredDefinition = in.readString();
        positionMode = in.readString();
        uid = in.readString();
        courseId = in.readString();
        courseCode = in.readString();
        courseType = in.readString();
        cwareId = in.readString();
        cwId = in.readString();
        cwareUrl = in.readString();
        eduSubjectId = in.readString();
        subjectId = in.readString();
        videoId = in.readString();
        videoName = in.readString();
        title = in.readString();
        chapterName = in.readString();
        downloadPath = in.readString();
        savePath = in.readString();
        paperUrl = in.readString();
        sid = in.readString();
        platformCode = in.readString();
        videoType = in.readInt();
        bizType = in.readString();
        studyTag = in.readString();
        srtUrl = in.readString();
        srtModifyTime = in.readString();
        srtDefaultState = in.readString();
        srtFlag = in.readString();
        waterMarkText = in.readString();
        retryCount = in.readInt();
        downloaded = in.readByte() != 0;
        local = in.readByte() != 0;
        freeMode = in.readByte() != 0;
        key = in.readString();
        length = in.readInt();
        playerConfig = in.readString();
        displayMode = in.readInt();
        playMode = in.readInt();
        rating = in.readInt();
        playable = in.readByte() != 0;
        playerMode = in.readInt();
        statsFlag = in.readString();
        playLine = in.readString();
        // id, cwareName and deviceId are read last, matching their place at the end of
        // writeToParcel, although they are declared below CREATOR.
        id = in.readString();
        cwareName = in.readString();
        deviceId = in.readString();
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

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public String getLdUrl() {
        return ldUrl;
    }

    public void setLdUrl(String ldUrl) {
        this.ldUrl = ldUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getTargetSourceType() {
        return targetSourceType;
    }

    public void setTargetSourceType(int targetSourceType) {
        this.targetSourceType = targetSourceType;
    }

    public int getBackupPlayType() {
        return backupPlayType;
    }

    public void setBackupPlayType(int backupPlayType) {
        this.backupPlayType = backupPlayType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getLocalDefinition() {
        return localDefinition;
    }

    public void setLocalDefinition(String localDefinition) {
        this.localDefinition = localDefinition;
    }

    public String getPreferredDefinition() {
        return preferredDefinition;
    }

    public void setPreferredDefinition(String preferredDefinition) {
        this.preferredDefinition = preferredDefinition;
    }

    public String getPositionMode() {
        return positionMode;
    }

    public void setPositionMode(String positionMode) {
        this.positionMode = positionMode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public void setEduSubjectId(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getPaperUrl() {
        return paperUrl;
    }

    public void setPaperUrl(String paperUrl) {
        this.paperUrl = paperUrl;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getStudyTag() {
        return studyTag;
    }

    public void setStudyTag(String studyTag) {
        this.studyTag = studyTag;
    }

    public String getSrtUrl() {
        return srtUrl;
    }

    public void setSrtUrl(String srtUrl) {
        this.srtUrl = srtUrl;
    }

    public String getSrtModifyTime() {
        return srtModifyTime;
    }

    public void setSrtModifyTime(String srtModifyTime) {
        this.srtModifyTime = srtModifyTime;
    }

    public String getSrtDefaultState() {
        return srtDefaultState;
    }

    public void setSrtDefaultState(String srtDefaultState) {
        this.srtDefaultState = srtDefaultState;
    }

    public String getSrtFlag() {
        return srtFlag;
    }

    public void setSrtFlag(String srtFlag) {
        this.srtFlag = srtFlag;
    }

    public String getWaterMarkText() {
        return waterMarkText;
    }

    public void setWaterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isFreeMode() {
        return freeMode;
    }

    public void setFreeMode(boolean freeMode) {
        this.freeMode = freeMode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(String playerConfig) {
        this.playerConfig = playerConfig;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public int getPlayerMode() {
        return playerMode;
    }

    public void setPlayerMode(int playerMode) {
        this.playerMode = playerMode;
    }

    public String getStatsFlag() {
        return statsFlag;
    }

    public void setStatsFlag(String statsFlag) {
        this.statsFlag = statsFlag;
    }

    public String getPlayLine() {
        return playLine;
    }

    public void setPlayLine(String playLine) {
        this.playLine = playLine;
    }

    /** The play type is the source type that the play URL is requested for: 1 HLS, 4 proxy, 6/7 local. */
    public void setPlayType(int playType) {
        // Both source-type fields get the same value; setSourceType or setTargetSourceType can
        // later change either one alone.
        this.sourceType = playType;
        this.targetSourceType = playType;
    }

    /** The original (not yet resolved) video URL. */
    public void setVideoUrl(String videoUrl) {
        // Only orgUrl changes and playUrl keeps its value, unlike the single-argument constructor,
        // which sets both.
        this.orgUrl = videoUrl;
    }

    /** The local file of a downloaded item. */
    public void setLocalPath(String localPath) {
        // Writes downloadPath but does not set downloaded, so isLocalFile still depends only on
        // the flags and the source type.
        this.downloadPath = localPath;
    }

    /** How the start position is found: "flash_y" from the study record, others from startPosition. */
    public void setPlayState(String playState) {
        this.positionMode = playState;
    }

    /**
     * Writes uid, the same field that setUid writes and getUserId returns.
     */
    public void setUuid(String uuid) {
        this.uid = uuid;
    }

    /**
     * Returns uid, the field that setUid and setUuid write.
     */
    public String getUserId() {
        return uid;
    }

    /**
     * Writes srtUrl, which getSrtUrl returns.
     */
    public void setCaptionUrl(String captionUrl) {
        this.srtUrl = captionUrl;
    }

    public void setCaptionTime(String captionTime) {
        this.srtModifyTime = captionTime;
    }

    public void setCaptionStatus(String captionStatus) {
        this.srtDefaultState = captionStatus;
    }

    public int getLastPlayPosition() {
        return lastPosition;
    }

    /**
     * Writes lastPosition, so this method, setLastPosition and updatePosition each replace the
     * value the others stored.
     */
    public void setLastPlayPosition(int lastPlayPosition) {
        this.lastPosition = lastPlayPosition;
    }

    /** The playing position, kept as the place to resume from. */
    public void updatePosition(int position) {
        // The same field that getLastPosition and getLastPlayPosition read back.
        this.lastPosition = position;
    }

    public boolean isAudio() {
        // An exact match on MEDIA_TYPE_AUDIO; any other value, including ones outside the two
        // constants, counts as not audio.
        return mediaType == MEDIA_TYPE_AUDIO;
    }

    /** Plays from a file on this device: a downloaded or local item, or a local source type (6, 7). */
    public boolean isLocalFile() {
        // Example: downloaded false, local false and sourceType 6 give true. sourceType 1 with
        // both flags false gives false, and isOnline is then true.
        return downloaded || local || sourceType == 6 || sourceType == 7;
    }

    public boolean isOnline() {
        // Always the opposite of isLocalFile, so every item is exactly one of local or online.
        return !isLocalFile();
    }

    public PlayerItem copy() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy. The fields are primitives and immutable
        // Strings, so setter calls on the copy do not change the original. Because the class
        // implements Cloneable, Object.clone does not throw CloneNotSupportedException for it.
        return (PlayerItem) clone();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor reads back, and any new field must
        // go at the same position in both.
        dest.writeString(playUrl);
        dest.writeString(orgUrl);
        dest.writeString(hdUrl);
        dest.writeString(sdUrl);
        dest.writeString(ldUrl);
        dest.writeString(backupUrl);
        dest.writeInt(mediaType);
        dest.writeInt(sourceType);
        dest.writeInt(targetSourceType);
        dest.writeInt(backupPlayType);
        dest.writeInt(streamType);
        dest.writeInt(startPosition);
        dest.writeInt(lastPosition);
        dest.writeString(definition);
        dest.writeString(localDefinition);
        dest.writeString(preferredDefinition);
        dest.writeString(positionMode);
        dest.writeString(uid);
        dest.writeString(courseId);
        dest.writeString(courseCode);
        dest.writeString(courseType);
        dest.writeString(cwareId);
        dest.writeString(cwId);
        dest.writeString(cwareUrl);
        dest.writeString(eduSubjectId);
        dest.writeString(subjectId);
        dest.writeString(videoId);
        dest.writeString(videoName);
        dest.writeString(title);
        dest.writeString(chapterName);
        dest.writeString(downloadPath);
        dest.writeString(savePath);
        dest.writeString(paperUrl);
        dest.writeString(sid);
        dest.writeString(platformCode);
        dest.writeInt(videoType);
        dest.writeString(bizType);
        dest.writeString(studyTag);
        dest.writeString(srtUrl);
        dest.writeString(srtModifyTime);
        dest.writeString(srtDefaultState);
        dest.writeString(srtFlag);
        dest.writeString(waterMarkText);
        dest.writeInt(retryCount);
        // Each boolean is written as a single byte, 1 or 0, which the constructor reads back with
        // readByte.
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeByte((byte) (freeMode ? 1 : 0));
        dest.writeString(key);
        dest.writeInt(length);
        dest.writeString(playerConfig);
        dest.writeInt(displayMode);
        dest.writeInt(playMode);
        dest.writeInt(rating);
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeInt(playerMode);
        dest.writeString(statsFlag);
        dest.writeString(playLine);
        // Written last to match the constructor's read order.
        dest.writeString(id);
        dest.writeString(cwareName);
        dest.writeString(deviceId);
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<PlayerItem> CREATOR = new Creator<PlayerItem>() {
        @Override
        public PlayerItem createFromParcel(Parcel in) {
            return new PlayerItem(in);
        }

        @Override
        public PlayerItem[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new PlayerItem[size];
        }
    };

    /**
     * Declared after CREATOR but still instance fields, handled after playLine in both parcel
     * directions.
     */
    private String id;
    private String cwareName;
    private String deviceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
