/*
 * Declares the hooks BaseHistoryTracker calls: buildKey when caching, saveToDb when flushing, and
 * upload when an upload task runs.
 */
package com.pritaren.postgraduate.app.tracker;

import com.pritaren.postgraduate.coursenew.data.upload.UploadRequest;

public interface HistoryStore {
    //数据缓存与keywithdb 转换
    Object buildKey(Object obj);

    //缓存数据入库
    void saveToDb();

    //数据上传服务器
    void upload(UploadRequest.UploadCallback callback);
}
