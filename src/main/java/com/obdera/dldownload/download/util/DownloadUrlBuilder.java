/*
 * Turns a DownloadItem's audio or video links into the final URL handed to the downloader.
 * getDownloadUrl picks a strategy from DownloadConfig: whether zipped packages are skipped first
 * and whether the HD or the normal variant is tried first, falling back through pickVideoUrl and
 * pickVideoHDUrl to the per-variant getters. Plain links go through buildResourceUrl, which
 * rewrites the host and adds the sid, while zip links only get "?sid=" appended. The video getters
 * also record on the item which definition was chosen, and getDownloadUrl finally adds a random
 * query value.
 */
package com.obdera.dldownload.download.util;

import com.obdera.dldownload.download.DownloadConfig;

import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dldownload.download.DownloadItem;
import com.pritaren.postgraduate.app.download.DownloadManager2;

import java.util.Random;

/**
 * 用来准备准确的下载文件地址
 */
public class DownloadUrlBuilder {

    /**
     * 一个辅助方法用来把无用的 http 地址替换成可用的地址
     *
     * @param url 文件路径
     */
    public static String buildResourceUrl(String url, String sid) {
        if (url.startsWith("http")) {
            if (url.startsWith("http://v")) {
                url = url.replaceFirst("http://v.media.example:8080",
                        "http://res.media.example");
            }
        } else {
            if (url.startsWith("rtsp://real")) {
                url = url.replaceFirst("rtsp://real", "http://res");
            } else {
                // Avoids a double slash: "/a.mp3" and "a.mp3" both end up as host + "/a.mp3".
                if (url.startsWith("/")) {
                    url = "http://res.media.example" + url;
                } else {
                    url = "http://res.media.example/" + url;
                }
            }
        }

        // sid joins an existing query with "&", else starts one; e.g. "h/a.mp3" with sid "s1"
        // gives "h/a.mp3?sid=s1".
        if (StringUtils.isNotEmpty(sid)) {
            if (url.contains("?")) {
                url = url + "&sid=" + sid;
            } else {
                url = url + "?sid=" + sid;
            }
        }
        return url;
    }

    /**
     * 得到音频文件或音频打包文件地址
     */
    protected static String getAudioUrlOrZip(DownloadItem downloadDetail,
                                             String sid) {
        String playUrl;
        // A zip audio URL wins over the plain one and is used as given, with only "?sid=" plus sid
        // added and no host rewriting.
        if (StringUtils.isEmpty(downloadDetail
                .getZipAudioUrl())) {
            playUrl = downloadDetail.getAudioUrl();
            if (StringUtils.isNotEmpty(playUrl)) {
                playUrl = buildResourceUrl(playUrl, sid);
            }
        } else {
            playUrl = downloadDetail.getZipAudioUrl()
                    + "?sid=" + sid;
        }
        return playUrl;
    }

    protected static String getPlainAudioUrl(DownloadItem downloadDetail,
                                             String sid) {
        String playUrl;
        playUrl = downloadDetail.getAudioUrl();
        if (StringUtils.isNotEmpty(playUrl)) {
            playUrl = buildResourceUrl(playUrl, sid);
            return playUrl;
        }
        return "";
    }

    /**
     * 得到视频原始文件地址
     */
    protected static String getPlainVideoUrl(DownloadItem downloadDetail,
                                             String sid) {
        String playUrl;
        playUrl = downloadDetail.getVideoUrl();
        if (StringUtils.isNotEmpty(playUrl)) {
            playUrl = buildResourceUrl(playUrl, sid);
            // Definition type is set only when this link exists, so under fallback the getter that
            // actually supplies the URL decides it: 0 here, 1 for the HD getters.
            downloadDetail.setDefinitionType(0);
        }
        return playUrl;
    }

    /**
     * 得到视频原始打包地址
     */
    protected static String getZipVideoUrl(DownloadItem downloadDetail,
                                           String sid) {
        String playUrl;
        playUrl = downloadDetail.getZipVideoUrl();
        if (StringUtils.isNotEmpty(playUrl)) {
            playUrl = playUrl + "?sid=" + sid;
            downloadDetail.setDefinitionType(0);
        }
        return playUrl;
    }

    /**
     * 得到视频高清打包地址
     */
    protected static String getZipVideoHDUrl(DownloadItem downloadDetail,
                                             String sid) {
        String playUrl;
        playUrl = downloadDetail.getZipVideoHDUrl();
        if (StringUtils.isNotEmpty(playUrl)) {
            playUrl = playUrl + "?sid=" + sid;
            downloadDetail.setDefinitionType(1);
        }
        return playUrl;
    }

    /**
     * 得到视频高清原文件地址
     */
    protected static String getPlainVideoHDUrl(DownloadItem downloadDetail,
                                               String sid) {
        String playUrl;
        playUrl = downloadDetail.getVideoHDUrl();
        if (StringUtils.isNotEmpty(playUrl)) {
            playUrl = buildResourceUrl(playUrl, sid);
            downloadDetail.setDefinitionType(1);
        }
        return playUrl;
    }

    /**
     * 在不同模式下会选择不同策略得到视频地址
     *
     * @param type 1: 音频，0: 视频
     */
    public static String getDownloadUrl(DownloadItem downloadDetail,
                                        int type, String sid) {
        String downloadUrl = "";
        if (downloadDetail == null) {
            return downloadUrl;
        }
        if (DownloadConfig.getInstance().isNoZipMode()) {

            // type 1 is audio, 0 video; any other value leaves the URL empty. Audio has no HD
            // variant, so only the zip-or-plain choice applies.
            if (type == 1) {
                downloadUrl = getPlainAudioUrl(downloadDetail, sid);
            } else if (type == 0) {
                // When isLowBandwidthMode is true the HD picker is tried first, else the normal
                // one; e.g. with zip mode and bandwidth "0" the order is zip, plain, zip HD, plain
                // HD.
                if (isLowBandwidthMode()) {
                    downloadUrl = pickVideoHDUrl(downloadDetail, sid, true);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = pickVideoUrl(downloadDetail, sid, true);
                    }
                } else {
                    downloadUrl = pickVideoUrl(downloadDetail, sid, true);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = pickVideoHDUrl(downloadDetail, sid, true);
                    }
                }
            }

        } else {
            if (type == 1) {
                downloadUrl = getAudioUrlOrZip(downloadDetail, sid);
            } else if (type == 0) {
                if (isLowBandwidthMode()) {
                    downloadUrl = pickVideoHDUrl(downloadDetail, sid, false);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = pickVideoUrl(downloadDetail, sid, false);
                    }
                } else {
                    downloadUrl = pickVideoUrl(downloadDetail, sid, false);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadUrl = pickVideoHDUrl(downloadDetail, sid, false);
                    }
                }
            }

        }
        // A fresh random long is added to each non-empty URL, joined with "&" if a query exists;
        // e.g. "u?sid=s1" becomes "u?sid=s1&random=42". A null from the getters is turned into "".
        if (!StringUtils.isEmpty(downloadUrl)) {
            if (downloadUrl.contains("?")) {
                downloadUrl = downloadUrl
                        + "&random="
                        + String.valueOf(new Random()
                        .nextLong());
            } else {
                downloadUrl = downloadUrl
                        + "?random="
                        + String.valueOf(new Random()
                        .nextLong());
            }
        } else {
            downloadUrl = "";
        }

        return downloadUrl;
    }

    private static String pickVideoUrl(DownloadItem downloadDetail, String sid, boolean noZip) {
        String downloadUrl;
        // noZip decides whether the plain file or the zip package is tried first; the other is the
        // fallback.
        if (noZip) {
            downloadUrl = getPlainVideoUrl(downloadDetail, sid);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = getZipVideoUrl(downloadDetail, sid);
            }
        } else {
            downloadUrl = getZipVideoUrl(downloadDetail, sid);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = getPlainVideoUrl(downloadDetail, sid);
            }
        }

        return downloadUrl;
    }

    private static String pickVideoHDUrl(DownloadItem downloadDetail, String sid, boolean noZip) {
        String downloadUrl;
        if (noZip) {
            downloadUrl = getPlainVideoHDUrl(downloadDetail, sid);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = getZipVideoHDUrl(downloadDetail, sid);
            }
        } else {
            downloadUrl = getZipVideoHDUrl(downloadDetail, sid);
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = getPlainVideoHDUrl(downloadDetail, sid);
            }
        }

        return downloadUrl;
    }

    /**
     * Same answer as isLowBandwidthMode, which also decides HD-first ordering in getDownloadUrl.
     */
    public static boolean isHighDefinition() {
        return isLowBandwidthMode();
    }

    public static boolean isLowBandwidthMode() {
        String bandwidth = DownloadConfig.getInstance().getBandwidthMode();
        // Only the values "1" and "2" count; null or any other string gives false.
        return String.valueOf(1).equals(bandwidth)
                || String.valueOf(2).equals(bandwidth);

    }
}
