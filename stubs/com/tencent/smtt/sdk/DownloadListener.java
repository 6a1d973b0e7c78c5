// Stand-in for the TBS X5 SDK (com.tencent.smtt): told when a page link is a download.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
