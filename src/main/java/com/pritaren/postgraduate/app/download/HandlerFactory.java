/*
 * Returns a new FileDownloadHandler for a category code on each call. Code 1 gets
 * DownloadCompleteHandler and 4 gets HandoutExtractor. Every other value, including 2 and 0 from
 * DownloadTypeResolver, gets CommonFileRenamer.
 */
package com.pritaren.postgraduate.app.download;

import com.obdera.downloader.base.FileDownloadHandler;
import com.pritaren.postgraduate.app.download.common.CommonFileRenamer;
import com.pritaren.postgraduate.app.download.handout.HandoutExtractor;
import com.pritaren.postgraduate.app.download.postprocess.DownloadCompleteHandler;

public class HandlerFactory {

    public static FileDownloadHandler create(int type) {
        switch (type) {
            case 1:
                return new DownloadCompleteHandler();
            case 4:
                return new HandoutExtractor();
            default:
                return new CommonFileRenamer();
        }
    }

}
