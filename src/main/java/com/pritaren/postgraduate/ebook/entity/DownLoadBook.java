package com.pritaren.postgraduate.ebook.entity;

import com.obdera.downloader.base.DownloadInfo;

/**
 * A downloaded e-book: a download that DownloadTypeResolver files under type 2.
 */
public class DownLoadBook extends DownloadInfo {
}
