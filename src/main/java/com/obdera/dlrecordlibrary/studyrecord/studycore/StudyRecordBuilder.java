package com.obdera.dlrecordlibrary.studyrecord.studycore;

/**
 * The study recorder's builder under another name (see StudyRecorderBuilder).
 */
public class StudyRecordBuilder extends StudyRecorderBuilder {

    public StudyRecordBuilder(int businessType) {
        super(businessType);
    }

    public PlayerEventListener build(boolean recordEnabled) {
        return create(recordEnabled);
    }
}
