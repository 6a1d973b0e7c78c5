package com.obdera.dlrecordlibrary.studyrecord.studycore;

import com.obdera.dlrecordlibrary.studyrecord.common.PlayRecordPositionListener;

/**
 * Builds the study recorder for a business type (200 course videos, 100 others).
 */
public class StudyRecorderBuilder {

    protected final int businessType;

    public StudyRecorderBuilder(int businessType) {
        this.businessType = businessType;
    }

    /** With ignore on (free videos), the recorder only keeps the item and records no time. */
    public PlayerEventListener create(boolean ignore) {
        return new PlayRecordPositionListener(ignore);
    }
}
