package com.obdera.dbcopy.task;

/** The end of a file copy. */
public interface FileCopyCallback {
    void onSuccess();

    void onFailure();
}
