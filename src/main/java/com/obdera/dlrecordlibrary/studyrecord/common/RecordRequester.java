/*
 * Contract for fetching a record as an RxJava Observable of String, given a fetch flag and a
 * parameter.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import io.reactivex.Observable;

public interface RecordRequester {
    Observable<String> requestRecord(boolean shouldFetch, String myParam);
}
