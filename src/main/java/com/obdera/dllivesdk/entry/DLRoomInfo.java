/*
 * Mutable bean for a room's details: its identifiers, platform and group, title and description,
 * and flags for whether a PDF document and chat are available. Every field starts as null or false
 * and is set one at a time through its setter, so readers must handle fields that were never
 * filled in.
 */
package com.obdera.dllivesdk.entry;

public class DLRoomInfo {
  /**
   * Kept apart from liveRoomId; nothing in this class ties the two identifiers together or checks
   * that either is set.
   */
  private String sdkRoomId;

  private String platformCode;

  private String groupId;

  private String roomTitle;

  private String infoDesc;

  /**
   * Because the fields carry an is prefix, the accessors come out as isHasPdf/setHasPdf and
   * isHasChat/setHasChat, and the setters assign the fields without this.
   */
  private boolean isHasPdf;
  private boolean isHasChat;

  private String liveRoomId;

  public String getSdkRoomId() {
    return sdkRoomId;
  }

  public void setSdkRoomId(String sdkRoomId) {
    this.sdkRoomId = sdkRoomId;
  }

  public String getPlatformCode() {
    return platformCode;
  }

  public void setPlatformCode(String platformCode) {
    this.platformCode = platformCode;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getRoomTitle() {
    return roomTitle;
  }

  public void setRoomTitle(String roomTitle) {
    this.roomTitle = roomTitle;
  }

  public String getInfoDesc() {
    return infoDesc;
  }

  public void setInfoDesc(String infoDesc) {
    this.infoDesc = infoDesc;
  }

  public boolean isHasPdf() {
    return isHasPdf;
  }

  public void setHasPdf(boolean hasPdf) {
    isHasPdf = hasPdf;
  }

  public boolean isHasChat() {
    return isHasChat;
  }

  public void setHasChat(boolean hasChat) {
    isHasChat = hasChat;
  }

  public String getLiveRoomId() {
    return liveRoomId;
  }

  public void setLiveRoomId(String liveRoomId) {
    this.liveRoomId = liveRoomId;
  }
}
