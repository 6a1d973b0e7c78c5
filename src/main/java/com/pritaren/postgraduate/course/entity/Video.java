/*
 * Holds the data for one course video, used for both downloading and playback. Download
 * bookkeeping, including the videoID, cwareID and needQueue values read here, comes from
 * DownloadItem. The ChapterSection methods getSectionTitle and getPlayerItem are answered from the
 * PlayerItem attached through setPlayerItem. Nearly all members store and return values unchanged;
 * only setCaptionUrlTime changes its input. equals treats two Videos as the same item when their
 * inherited video and courseware IDs match. No call order is needed, but getSectionTitle returns
 * an empty name until a PlayerItem has been set.
 */
package com.pritaren.postgraduate.course.entity;

import android.text.TextUtils;

import com.obdera.dlbizplayer.video.chapter.ChapterSection;
import com.obdera.dldownload.download.DownloadItem;
import com.obdera.dlplayer.domain.PlayerItem;

/**
 * 视频实体类（视频下载+播放通用）
 */

public class Video extends DownloadItem implements ChapterSection {


    private static final long serialVersionUID = 1L;
    private String updateTime;
    private String downloadUpdateTime;//上次下载更新时间
    private int length;
    private int lastPosition;
    private boolean isChecked;
    private String playUrl;
    private String demotype;
    private boolean isLastPlay;
    private boolean hasPlay = false;
    private String videoOrder;
    /**
     * videoType, modTime, pointid, pointname and title start as empty strings, so their getters
     * return "" rather than null unless a setter is passed null; the other reference fields start
     * as null.
     */
    private String videoType = "";
    private String modTime = "";
    private String pointid = "";
    private String pointname = "";
    private String title = "";
    private String pointTime;
    private String pointTimeEnd;
    private String innerCwareID;//业务ID
    private String smallListID;
    private String isProxy;
    private boolean isFreeVideo = false;
    private String BackType;//课程回放字段
    private String vID;//课程回放id
    private String roomNum;//直播间房号
    private String liveDownUrl;//直播下载地址
    private String progress;
    private boolean isShow;
    private String platformCode;//直播平台
    private String captionUrl;
    private String captionUrlTime;
    private String captionUrlStatus;
    /**
     * Player-side item for this video; it stays null until setPlayerItem is called, and
     * getSectionTitle depends on it for the chapter name.
     */
    private PlayerItem playerItem;
    private String notification;//公告
    private String tipsTime;
    private String isNew;//是否最新课程
    private String progressShow;//学习进度
    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getLiveDownUrl() {
        return liveDownUrl;
    }

    public void setLiveDownUrl(String liveDownUrl) {
        this.liveDownUrl = liveDownUrl;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBackType() {
        return BackType;
    }

    public void setBackType(String backType) {
        BackType = backType;
    }

    public String getvID() {
        return vID;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }

    /**
     * Returns the stored string as it is, not a boolean, so callers must compare its text
     * themselves.
     */
    public String isProxy() {
        return isProxy;
    }

    public void setProxy(String proxy) {
        isProxy = proxy;
    }

    public boolean isFreeVideo() {
        return isFreeVideo;
    }

    public void setFreeVideo(boolean freeVideo) {
        isFreeVideo = freeVideo;
    }

    public String getDownloadUpdateTime() {
        return downloadUpdateTime;
    }

    public void setDownloadUpdateTime(String downloadUpdateTime) {
        this.downloadUpdateTime = downloadUpdateTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(String videoOrder) {
        this.videoOrder = videoOrder;
    }

    public boolean isLastPlay() {
        return isLastPlay;
    }

    public void setLastPlay(boolean lastPlay) {
        isLastPlay = lastPlay;
    }

    public boolean isHasPlay() {
        return hasPlay;
    }

    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }

    public String getDemotype() {
        return demotype;
    }

    public void setDemotype(String demotype) {
        this.demotype = demotype;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPointid() {
        return pointid;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public String getPointname() {
        return pointname;
    }

    public void setPointname(String pointname) {
        this.pointname = pointname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getPointTimeEnd() {
        return pointTimeEnd;
    }

    public void setPointTimeEnd(String pointTimeEnd) {
        this.pointTimeEnd = pointTimeEnd;
    }

    public String getInnerCwareID() {
        return innerCwareID;
    }

    public void setInnerCwareID(String innerCwareID) {
        this.innerCwareID = innerCwareID;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public String getCaptionUrlTime() {
        return captionUrlTime;
    }

    /**
     * A non-empty string made only of digits is parsed as a long and rounded down to a whole
     * multiple of 1000; for example "1700000123456" becomes "1700000123000" and "999" becomes "0".
     * Any other value is stored unchanged, including null, "" and text containing non-digits such
     * as "-5" or "12.5". A digit string too long for a long makes parseLong throw
     * NumberFormatException, and the field then keeps its old value.
     */
    public void setCaptionUrlTime(String captionUrlTime) {
        // 纯数字时间戳截断到整秒
        this.captionUrlTime = !TextUtils.isEmpty(captionUrlTime) && TextUtils.isDigitsOnly(captionUrlTime)
                ? String.valueOf(Long.parseLong(captionUrlTime) / 1000L * 1000L) : captionUrlTime;
    }

    public String getCaptionUrlStatus() {
        return captionUrlStatus;
    }

    public void setCaptionUrlStatus(String captionUrlStatus) {
        this.captionUrlStatus = captionUrlStatus;
    }


    /**
     * Prints this class's fields plus the inherited needQueue flag read through isNeedQueue();
     * playerItem is printed with its own toString, and any null field appears as "null".
     */
    @Override
    public String toString() {
        return "Video{" +
                "lastPosition=" + lastPosition +
                ", updateTime='" + updateTime + '\'' +
                ", downloadUpdateTime='" + downloadUpdateTime + '\'' +
                ", length=" + length +
                ", playUrl='" + playUrl + '\'' +
                ", demotype='" + demotype + '\'' +
                ", isChecked=" + isChecked +
                ", isLastPlay=" + isLastPlay +
                ", hasPlay=" + hasPlay +
                ", videoOrder='" + videoOrder + '\'' +
                ", videoType='" + videoType + '\'' +
                ", modTime='" + modTime + '\'' +
                ", pointid='" + pointid + '\'' +
                ", pointname='" + pointname + '\'' +
                ", title='" + title + '\'' +
                ", pointTime='" + pointTime + '\'' +
                ", pointTimeEnd='" + pointTimeEnd + '\'' +
                ", innerCwareID='" + innerCwareID + '\'' +
                ", smallListID='" + smallListID + '\'' +
                ", isProxy=" + isProxy +
                ", isFreeVideo=" + isFreeVideo +
                ", BackType='" + BackType + '\'' +
                ", vID='" + vID + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", liveDownUrl='" + liveDownUrl + '\'' +
                ", progress='" + progress + '\'' +
                ", isShow=" + isShow +
                ", needQueue=" + isNeedQueue() +
                ", platformCode='" + platformCode + '\'' +
                ", captionUrl='" + captionUrl + '\'' +
                ", captionUrlTime='" + captionUrlTime + '\'' +
                ", captionUrlStatus='" + captionUrlStatus + '\'' +
                ", playerItem=" + playerItem +
                ", notification" + notification +
                ", isNew" + isNew +
                ", tipsTime" + tipsTime +
                '}';
    }

    /**
     * Uses the chapter name of the attached PlayerItem, or an empty string when no PlayerItem is
     * set, so the result is never null unless getChapterName itself returns null.
     */
    @Override
    public String getSectionTitle() {
        return playerItem != null ? playerItem.getChapterName() : "";
    }

    /**
     * Returns the object stored by setPlayerItem, so changes made to it are seen by every holder
     * of this Video.
     */
    @Override
    public PlayerItem getPlayerItem() {
        return playerItem;
    }

    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    /**
     * Only the videoID and cwareID from DownloadItem decide equality; all fields declared in this
     * class, such as title or lastPosition, are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // instanceof also accepts subclasses of Video, and any non-Video object falls through to
        // false.
        if (obj instanceof Video) {
            Video other = (Video) obj;
            // 如果两个对象的的cwareID和videoID都一样的话则认为两个对象相同
            if (!TextUtils.isEmpty(other.getVideoID())
                    && !TextUtils.isEmpty(other.getCwareID())
                    && other.getVideoID().equals(this.getVideoID())
                    && other.getCwareID().equals(this.getCwareID())) {
                // Example: two Videos that both have videoID "v1" and cwareID "c1" are equal even
                // when their titles or play URLs differ. If the other Video's videoID or cwareID
                // is null or "", the result is false, so two separate Videos without IDs are never
                // equal, although a Video is still equal to itself.
                return true;
            }
        }
        // Reached for non-Video objects and for Videos whose IDs are empty or do not match this
        // one's.
        return false;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getTipsTime() {
        return tipsTime;
    }

    public void setTipsTime(String tipsTime) {
        this.tipsTime = tipsTime;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * Progress text is stored as given and is not derived from progress or lastPosition.
     */
    public String getProgressShow() {
        return progressShow;
    }

    public void setProgressShow(String progressShow) {
        this.progressShow = progressShow;
    }
}
