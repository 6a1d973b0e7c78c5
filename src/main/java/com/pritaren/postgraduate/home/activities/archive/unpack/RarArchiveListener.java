/*
 * Callbacks an extractor reports through: start, per-entry progress, error, finish.
 */
package com.pritaren.postgraduate.home.activities.archive.unpack;

public interface RarArchiveListener {
    void onStart();
    void onProgress(int current,int total);
    void onError(Exception e);
    void onFinish();
}
