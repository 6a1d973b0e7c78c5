/*
 * Carries the replay details of one course video as a tree: top-level status fields, the last
 * stopping point and a RoomBean, which holds three credential beans, CcBean, PolyvBean and
 * LivePlusBean. Every class in the tree implements Serializable, so Java serialization can write
 * the whole object; adding a field whose type is not Serializable would make that throw
 * NotSerializableException. No class declares a serialVersionUID, so the default is computed from
 * the class shape and changes when fields change, making older serialized copies unreadable.
 * Values are plain strings or beans with no checks.
 */
package com.pritaren.postgraduate.newliving.entity;

import java.io.Serializable;

/**
 * The replay of a course video: its platform, the login data of each platform and where the user stopped last.
 */
public class RePlayInfo implements Serializable {
    /**
     * Status number of the reply; 0 if never set, and no meaning of its values is defined here.
     */
    private int code;
    private String msg;
    /**
     * Separate from code; nothing here keeps the two consistent, so a caller may see one without
     * the other.
     */
    private boolean success;
    /**
     * Kept as a string; whoever seeks to this point must parse it and handle null or an empty
     * value.
     */
    private String lastTimePoint;
    /**
     * Null until set; callers that reach the nested beans through room must check each level for
     * null.
     */
    private RoomBean room;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLastTimePoint() {
        return lastTimePoint;
    }

    public void setLastTimePoint(String lastTimePoint) {
        this.lastTimePoint = lastTimePoint;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * Describes the session and holds one bean per player service; nothing here decides which of
     * cc, polyv or livePlusBean is filled, so any of them may be null.
     */
    public static class RoomBean implements Serializable {
        private String cover;
        /**
         * A string rather than a boolean; its accepted values are not defined here.
         */
        private String hasPaper;
        /**
         * Start and end times are kept as text, with no format check and no check that one
         * precedes the other.
         */
        private String endTime;
        private String intro;
        private String name;
        /**
         * Room-level platform code; PolyvBean has its own platformCode field, and the two are
         * stored independently with nothing keeping them equal.
         */
        private String platformCode;
        private String startTime;
        private String syllabus;
        private String teacherIntro;
        private String teacherName;
        /**
         * Kept as a single string; any splitting into separate ids is left to callers.
         */
        private String groupids;
        private CcBean cc;
        private PolyvBean polyv;
        /**
         * Its accessors are getLivePlusBean and setLivePlusBean, not named like getCc and
         * getPolyv, which matters to any code that maps properties by accessor name.
         */
        private LivePlusBean livePlusBean;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHasPaper() {
            return hasPaper;
        }

        public void setHasPaper(String hasPaper) {
            this.hasPaper = hasPaper;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSyllabus() {
            return syllabus;
        }

        public void setSyllabus(String syllabus) {
            this.syllabus = syllabus;
        }

        public String getTeacherIntro() {
            return teacherIntro;
        }

        public void setTeacherIntro(String teacherIntro) {
            this.teacherIntro = teacherIntro;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getGroupids() {
            return groupids;
        }

        public void setGroupids(String groupids) {
            this.groupids = groupids;
        }

        public CcBean getCc() {
            return cc;
        }

        public void setCc(CcBean cc) {
            this.cc = cc;
        }

        public PolyvBean getPolyv() {
            return polyv;
        }

        public void setPolyv(PolyvBean polyv) {
            this.polyv = polyv;
        }

        public LivePlusBean getLivePlusBean() {
            return livePlusBean;
        }

        public void setLivePlusBean(LivePlusBean livePlusBean) {
            this.livePlusBean = livePlusBean;
        }

        /**
         * Login data for the cc player: room, user, viewer token and custom user-agent, with
         * liveID and recordID kept in separate fields that may each be null.
         */
        public static class CcBean implements Serializable {
            private String authType;
            private String roomID;
            private String userID;
            private String viewerCustomUA;
            /**
             * Held as plain text in a Serializable bean, so it is written out with the rest of the
             * object whenever the object is serialized.
             */
            private String viewerToken;
            private String liveID;
            private String recordID;

            public String getAuthType() {
                return authType;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public String getRoomID() {
                return roomID;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }

            public String getUserID() {
                return userID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getViewerCustomUA() {
                return viewerCustomUA;
            }

            public void setViewerCustomUA(String viewerCustomUA) {
                this.viewerCustomUA = viewerCustomUA;
            }

            public String getViewerToken() {
                return viewerToken;
            }

            public void setViewerToken(String viewerToken) {
                this.viewerToken = viewerToken;
            }

            public String getLiveID() {
                return liveID;
            }

            public void setLiveID(String liveID) {
                this.liveID = liveID;
            }

            public String getRecordID() {
                return recordID;
            }

            public void setRecordID(String recordID) {
                this.recordID = recordID;
            }
        }

        /**
         * Login data for the polyv player, with one unprefixed set of app id, secret, channel and
         * user, and a parallel playback-prefixed set plus playbackVideoId; the two sets are
         * independent and either may be null.
         */
        public static class PolyvBean implements Serializable {
            private String appId;
            /**
             * The field and its accessors use the spelling appSecert, while the playback field
             * uses playbackAppSecret; renaming either changes the property names seen by code that
             * maps by accessor.
             */
            private String appSecert;
            private String channelId;
            private String platformCode;
            private String userId;
            private String playbackAppId;
            private String playbackAppSecret;
            private String playbackChannelId;
            private String playbackUserId;
            private String playbackVideoId;
            /**
             * All lower case, unlike viewerCustomUA in CcBean; the accessors keep this casing.
             */
            private String viewercustomua;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppSecert() {
                return appSecert;
            }

            public void setAppSecert(String appSecert) {
                this.appSecert = appSecert;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getPlatformCode() {
                return platformCode;
            }

            public void setPlatformCode(String platformCode) {
                this.platformCode = platformCode;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getPlaybackAppId() {
                return playbackAppId;
            }

            public void setPlaybackAppId(String playbackAppId) {
                this.playbackAppId = playbackAppId;
            }

            public String getPlaybackAppSecret() {
                return playbackAppSecret;
            }

            public void setPlaybackAppSecret(String playbackAppSecret) {
                this.playbackAppSecret = playbackAppSecret;
            }

            public String getPlaybackChannelId() {
                return playbackChannelId;
            }

            public void setPlaybackChannelId(String playbackChannelId) {
                this.playbackChannelId = playbackChannelId;
            }

            public String getPlaybackUserId() {
                return playbackUserId;
            }

            public void setPlaybackUserId(String playbackUserId) {
                this.playbackUserId = playbackUserId;
            }

            public String getPlaybackVideoId() {
                return playbackVideoId;
            }

            public void setPlaybackVideoId(String playbackVideoId) {
                this.playbackVideoId = playbackVideoId;
            }

            public String getViewercustomua() {
                return viewercustomua;
            }

            public void setViewercustomua(String viewercustomua) {
                this.viewercustomua = viewercustomua;
            }
        }

        /**
         * Login data for the third service: access id and key, the user's id, name and nick name,
         * the room and a replayId.
         */
        public static class LivePlusBean implements Serializable {
            private String accessId;
            private String accessKey;
            private String userID;
            private String userName;
            private String roomID;
            private String nickName;
            /**
             * Stored separately from roomID, and nothing here requires either of them to be set.
             */
            private String replayId;

            public String getAccessId() {
                return accessId;
            }

            public void setAccessId(String accessId) {
                this.accessId = accessId;
            }

            public String getAccessKey() {
                return accessKey;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public String getUserID() {
                return userID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRoomID() {
                return roomID;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getReplayId() {
                return replayId;
            }

            public void setReplayId(String replayId) {
                this.replayId = replayId;
            }
        }
    }
}
