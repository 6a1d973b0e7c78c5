/*
 * Builds a new DownloadNotifier for the given category on every call, so it never returns null.
 */
package com.pritaren.postgraduate.app.download;

public class TaskFactory {

    public static DownloadTask create(int dispatchType) {
        return new DownloadNotifier(dispatchType);
    }

}
