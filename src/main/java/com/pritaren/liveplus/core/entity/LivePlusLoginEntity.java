/*
 * Carries the classroom login answer: a code and message around a nested Data with everything the
 * login returns. Data mixes session values kept as Strings, flags and counts kept as primitives, a
 * room object and two lists. One list holds earlier IM messages and reuses LivePlusIMMessage; the
 * other holds streams. Each Streams entry holds a type and up to three addresses for the same
 * stream. All members are plain fields with no checks between them, so any may be missing
 * independently.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * The answer of the liveplus classroom login.
 */
public class LivePlusLoginEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is null until set, and getData returns the field as it is, so a caller should check it
     * before reading any login value.
     */
    public static class Data {
        private String sid;
        private String userSig;
        private String token;
        private String appSdkId;
        /**
         * ban and supportRTCConnect are primitive booleans, so a Data that never sets them reads
         * false for both.
         */
        private boolean ban;
        /**
         * userCount and peerBaseNum read 0 when never set; nothing here adds them together or
         * checks that they are non-negative.
         */
        private int userCount;
        private int peerBaseNum;
        private boolean supportRTCConnect;
        private String cameraState;
        private String liveKey;
        private String classStatus;
        /**
         * pauseTime is a long, so it can hold values past the int range; this class does not fix
         * its unit.
         */
        private long pauseTime;
        private String sendMsgAll;
        private LivePlusRoomEntity roomInfo;
        /**
         * notifyText reuses LivePlusIMMessage, so each entry has the same envelope and body as a
         * live IM message. The list is stored and returned without a copy and is null, not empty,
         * when never set.
         */
        private List<LivePlusIMMessage> notifyText;
        private List<Streams> streams;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAppSdkId() {
            return appSdkId;
        }

        public void setAppSdkId(String appSdkId) {
            this.appSdkId = appSdkId;
        }

        public boolean isBan() {
            return ban;
        }

        public void setBan(boolean ban) {
            this.ban = ban;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getPeerBaseNum() {
            return peerBaseNum;
        }

        public void setPeerBaseNum(int peerBaseNum) {
            this.peerBaseNum = peerBaseNum;
        }

        public boolean isSupportRTCConnect() {
            return supportRTCConnect;
        }

        public void setSupportRTCConnect(boolean supportRTCConnect) {
            this.supportRTCConnect = supportRTCConnect;
        }

        public String getCameraState() {
            return cameraState;
        }

        public void setCameraState(String cameraState) {
            this.cameraState = cameraState;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public void setLiveKey(String liveKey) {
            this.liveKey = liveKey;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(String classStatus) {
            this.classStatus = classStatus;
        }

        public long getPauseTime() {
            return pauseTime;
        }

        public void setPauseTime(long pauseTime) {
            this.pauseTime = pauseTime;
        }

        public String getSendMsgAll() {
            return sendMsgAll;
        }

        public void setSendMsgAll(String sendMsgAll) {
            this.sendMsgAll = sendMsgAll;
        }

        public LivePlusRoomEntity getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(LivePlusRoomEntity roomInfo) {
            this.roomInfo = roomInfo;
        }

        public List<LivePlusIMMessage> getNotifyText() {
            return notifyText;
        }

        public void setNotifyText(List<LivePlusIMMessage> notifyText) {
            this.notifyText = notifyText;
        }

        public List<Streams> getStreams() {
            return streams;
        }

        public void setStreams(List<Streams> streams) {
            this.streams = streams;
        }

        /**
         * Streams keeps three address fields for one stream. Each is set on its own, so a caller
         * that wants a particular one must check it for null itself.
         */
        public static class Streams {
            /**
             * streamType is free text; nothing here limits it to known values.
             */
            private String streamType;
            private String streamUrl;
            private String streamUrlStandard;
            private String streamUrlLow;

            public String getStreamType() {
                return streamType;
            }

            public void setStreamType(String streamType) {
                this.streamType = streamType;
            }

            public String getStreamUrl() {
                return streamUrl;
            }

            public void setStreamUrl(String streamUrl) {
                this.streamUrl = streamUrl;
            }

            public String getStreamUrlStandard() {
                return streamUrlStandard;
            }

            public void setStreamUrlStandard(String streamUrlStandard) {
                this.streamUrlStandard = streamUrlStandard;
            }

            public String getStreamUrlLow() {
                return streamUrlLow;
            }

            public void setStreamUrlLow(String streamUrlLow) {
                this.streamUrlLow = streamUrlLow;
            }
        }
    }
}
