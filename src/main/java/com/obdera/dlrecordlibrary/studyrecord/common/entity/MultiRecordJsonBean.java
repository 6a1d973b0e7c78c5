/*
 * The top-level holder, whose only field is the list of GuidListItem entries; the list is null
 * until it is set, not empty.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * The upload JSON of study records (STUDY_RECORD_TMP.uploadJson).
 */
public class MultiRecordJsonBean {
    private List<GuidListItem> guidList;

    public List<GuidListItem> getGuidList() {
        return guidList;
    }

    public void setGuidList(List<GuidListItem> guidList) {
        this.guidList = guidList;
    }
}
