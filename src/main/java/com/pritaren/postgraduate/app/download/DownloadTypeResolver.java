/*
 * Maps a DownloadInfo to an integer category by its runtime class, checked in order: DownloadItem
 * gives 1, DownLoadBook gives 2 and BaseHandoutBean gives 4. Null or any other class gives 0.
 * DownloadDispatcher keys its task cache on this value.
 */
package com.pritaren.postgraduate.app.download;

import com.obdera.downloader.base.DownloadInfo;
import com.obdera.dldownload.download.DownloadItem;
import com.pritaren.postgraduate.ebook.entity.DownLoadBook;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;

public class DownloadTypeResolver {


    public static int resolveType(DownloadInfo downloadInfo) {

        if (downloadInfo != null) {
            if (downloadInfo instanceof DownloadItem) {
                return 1;
            } else if (downloadInfo instanceof DownLoadBook) {
                return 2;
            } else if (downloadInfo instanceof BaseHandoutBean) {
                return 4;
            }
        }

        return 0;
    }
}
