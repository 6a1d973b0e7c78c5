package com.obdera.dlrecordlibrary.studyrecord.common;

import io.reactivex.l;

/**
 * Single-method contract; the result carries the record as a String.
 */
public interface RecordRequester {
    l<String> requestRecord(boolean shouldFetch, String myParam);
}
