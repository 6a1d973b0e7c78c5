/*
 * A data holder for one entry of MultiRecordJsonBean's guidList, pairing a guid with a nested
 * StudyVideoJson whose videoStr list holds VideoStrItem records. Every field starts null and is
 * filled through setters.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * One packed upload: its guid and the videos it carries.
 */
public class GuidListItem {
    private String guid;
    private StudyVideoJson studyVideoJson;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public StudyVideoJson getStudyVideoJson() {
        return studyVideoJson;
    }

    public void setStudyVideoJson(StudyVideoJson studyVideoJson) {
        this.studyVideoJson = studyVideoJson;
    }

    /**
     * Adds one level of nesting: the videos are reached through getStudyVideoJson().getVideoStr(),
     * and either step may return null.
     */
    public static class StudyVideoJson {
        private List<VideoStrItem> videoStr;

        public List<VideoStrItem> getVideoStr() {
            return videoStr;
        }

        public void setVideoStr(List<VideoStrItem> videoStr) {
            this.videoStr = videoStr;
        }
    }
}
