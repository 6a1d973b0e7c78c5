/*
 * Routes start, pause and stop calls for a DownloadInfo to a DownloadTask picked by category.
 * DownloadTypeResolver turns the item's class into an int. The first call for each int builds a
 * task through TaskFactory and caches it in a SparseArray, and later calls reuse it. releaseAll
 * releases every cached task and empties the cache, so the next call builds a fresh one.
 */
package com.pritaren.postgraduate.app.download;

import android.util.SparseArray;

import com.obdera.downloader.base.DownloadInfo;

public class DownloadDispatcher {

    private SparseArray<DownloadTask> handlers = new SparseArray<>();

    /**
     * Lazily fills the cache. For example, a DownloadItem resolves to 1, so the first call stores
     * a task under key 1 and later calls return it. A null or unrecognised info resolves to 0 and
     * still gets a task.
     */
    private DownloadTask getHandler(DownloadInfo downloadInfo) {
        int type = DownloadTypeResolver.resolveType(downloadInfo);
        DownloadTask handler = handlers.get(type);
        if (handlers.get(type) == null) {
            handler = TaskFactory.create(type);
            if (handler != null) {
                handlers.put(type, handler);
            }
        }
        return handler;
    }

    public void releaseAll() {
        DownloadTask handler;
        for (int i = 0; i < handlers.size(); i++) {
            handler = handlers.valueAt(i);
            if (handler != null) {
                handler.release();
            }
        }
        handlers.clear();
    }

    public void start(DownloadInfo downloadInfo) {
        DownloadTask handler = getHandler(downloadInfo);
        if (handler != null) {
            handler.start(downloadInfo);
        }
    }

    public void startWithFlag(DownloadInfo downloadInfo, final int flag) {
        DownloadTask handler = getHandler(downloadInfo);
        if (handler != null) {
            handler.startWithFlag(downloadInfo, flag);
        }
    }

    public void pause(DownloadInfo downloadInfo) {
        DownloadTask handler = getHandler(downloadInfo);
        if (handler != null) {
            handler.pause(downloadInfo);
        }
    }

    public void stop(DownloadInfo downloadInfo) {
        DownloadTask handler = getHandler(downloadInfo);
        if (handler != null) {
            handler.stop(downloadInfo);
        }
    }


}
