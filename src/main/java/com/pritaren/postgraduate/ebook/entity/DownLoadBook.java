package com.pritaren.postgraduate.ebook.entity;

import com.obdera.downloader.base.DownloadInfo;

// Kept as a type of its own, not only a name for com.obdera.downloader.base.DownloadInfo: instanceof in
// src/main/java/com/pritaren/postgraduate/app/download/DownloadTypeResolver.java.
/**
 * A downloaded e-book: a download that DownloadTypeResolver files under type 2.
 */
public class DownLoadBook extends DownloadInfo {
}
