/*
 * Holds a platform-change room message as a list m of entries. Each entry pairs an int command c
 * with a PlatformData d that names the target roomId, courseCode and url.
 */
package com.obdera.dllivesdk.entry;

import java.util.List;

/**
 * The room message that moves the class to another platform (command 12).
 */
public class DLChangePlatformMsg {
    /**
     * Null until set; an empty list carries no entry and so no target room.
     */
    private List<PlatformMessage> m;

    public List<PlatformMessage> getM() {
        return m;
    }

    public void setM(List<PlatformMessage> m) {
        this.m = m;
    }

    public static class PlatformMessage {
        /**
         * An int, so a message with no c reads 0.
         */
        private int c;
        private PlatformData d;

        public int getC() {
            return c;
        }

        public void setC(int c) {
            this.c = c;
        }

        public PlatformData getD() {
            return d;
        }

        public void setD(PlatformData d) {
            this.d = d;
        }

        public static class PlatformData {
            /**
             * A long, so room ids beyond the int range still fit.
             */
            private long roomId;
            private String courseCode;
            private String url;

            public long getRoomId() {
                return roomId;
            }

            public void setRoomId(long roomId) {
                this.roomId = roomId;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public void setCourseCode(String courseCode) {
                this.courseCode = courseCode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
