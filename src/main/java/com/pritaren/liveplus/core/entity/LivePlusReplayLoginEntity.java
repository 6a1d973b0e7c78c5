/*
 * Carries the replay login answer: a code and message around a DataDTO that holds a token and a
 * list of videos. Each ListDTO entry describes one video by its type, format, address and further
 * ids, with an encrypt field beside them.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * The answer of the liveplus replay login: the token and the replay's videos.
 */
public class LivePlusReplayLoginEntity {
    private int code;
    private String msg;
    /**
     * Null until set, and getData returns it as it is, so a caller must check it before reading
     * the token or the list.
     */
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String token;
        /**
         * The list is stored and returned without a copy and is null rather than empty when never
         * set.
         */
        private List<ListDTO> list;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {
            /**
             * videoType, appId and encrypt are primitive ints that read 0 when never set, so a
             * stored 0 cannot be told apart from a missing value.
             */
            private int videoType;
            private String videoFormat;
            /**
             * videoUrl, vodId and psign are separate Strings; any of them may be null
             * independently of the others.
             */
            private String videoUrl;
            private int appId;
            private int encrypt;
            private String vodId;
            private String psign;

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public String getVideoFormat() {
                return videoFormat;
            }

            public void setVideoFormat(String videoFormat) {
                this.videoFormat = videoFormat;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getAppId() {
                return appId;
            }

            public void setAppId(int appId) {
                this.appId = appId;
            }

            public int getEncrypt() {
                return encrypt;
            }

            public void setEncrypt(int encrypt) {
                this.encrypt = encrypt;
            }

            public String getVodId() {
                return vodId;
            }

            public void setVodId(String vodId) {
                this.vodId = vodId;
            }

            public String getPsign() {
                return psign;
            }

            public void setPsign(String psign) {
                this.psign = psign;
            }
        }
    }
}
