/*
 * Downloads one byte range of a file on its own thread and writes it into place in the target
 * file. The range comes from blockLength, the 1-based threadId and the bytes already downloaded,
 * is clipped to the controller's file size, and is requested with a Range header through a gateway
 * request built from the URL's base, path and query. The body is streamed into a RandomAccessFile
 * at rangeStart, and each chunk is reported to the DownloadController both as this thread's
 * running total and as an increment to the overall size. Callers read the outcome through
 * isFinished and isFailed.
 */
package com.obdera.e.download;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.e.url.UrlParser;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

/**
 * 负责每一个线程的连接和下载任务
 */
public class DownloadThread extends Thread {
    /**
     * 当前线程需要下载文件的起始位置
     */
    private long rangeStart;
    /**
     * 当前线程需要下载文件的结束位置
     */
    private long rangeEnd;
    /**
     * 当前线程id
     */
    private int threadId = -1;
    /**
     * 已完成当前线程的数据下载
     */
    private boolean finished = false;
    /**
     * 下载失败
     */
    private boolean failed = false;
    /**
     * 每个线程需要下载的数据长度
     */
    private long blockLength;
    /**
     * 已下载的长度;
     */
    private long downloadedLength;
    /**
     * 下载器
     */
    private DownloadController downloader;
    /**
     * 需要下载的url
     */
    private String url;
    /**
     * 保存下载文件的路径
     */
    private File file;

    @Override
    public void run() {
        // A block that is already fully downloaded starts no request.
        if (downloadedLength < blockLength) {
            download();
        }
    }

    public DownloadThread(DownloadController downloader, String downloadUrl, String fileSaveDir, String fileName, long blockLength,
                          long downloadedLength, int threadId) {
        this.downloader = downloader;
        this.url = downloadUrl;
        this.blockLength = blockLength;
        this.threadId = threadId;
        this.downloadedLength = downloadedLength;
        file = new File(fileSaveDir, fileName);
    }

    private Disposable disposable;

    /**
     * 强引用查询参数，保证queryMap中的键不被回收
     */
    private Map<String, ?> queryParams;

    private void download() {
        if (downloadedLength >= blockLength) {
            return;
        }
        // 计算每个线程需要下载的起始位置
        rangeStart = downloadedLength + blockLength * (threadId - 1);
        // With blockLength 1000 and threadId 2, 300 bytes already done gives rangeStart 300 + 1000
        // = 1300 and end 1999; threadId 1 covers bytes 0 to 999.
        long end = blockLength * threadId - 1;
        try {
            rangeEnd = end;
            // 修正Range下载
            if (rangeEnd > downloader.getFileSize() - 1) {
                // The last block can pass the file end: with a file size of 2500 and blockLength
                // 1000, thread 3 asks for 2000 to 2499 instead of 2000 to 2999.
                rangeEnd = downloader.getFileSize() - 1;
            }
            String baseUrl = UrlParser.getBaseUrl(url);
            String pathUrl = UrlParser.getRelativePath(url, baseUrl);
            // Keys in this WeakHashMap stay only while queryParams, filled on the next line, still
            // holds them.
            WeakHashMap<String, Object> queryMap = new WeakHashMap<>();
            queryParams = new HashMap<>(UrlParser.getQueryParams(url));
            queryMap.putAll(queryParams);
            Logger.verbose("BaseFile", "baseUrl: " + baseUrl);
            Logger.verbose("BaseFile", "pathUrl: " + pathUrl);
            Logger.verbose("BaseFile", "queryMap: " + queryMap.toString());
            // With an empty base URL the thread is marked failed and no request is made.
            if (TextUtils.isEmpty(baseUrl)) {
                failed = true;
                Logger.error("DownloadService", "线程id" + threadId + "，baseUrl is empty");
                return;
            }
            // The range covers rangeStart to rangeEnd inclusive, for example bytes=1300-1999 for
            // the thread above.
            WeakHashMap<String, Object> headers = buildHeaders(rangeStart, rangeEnd);
            GatewayRequest.newBuilder()
                    .baseUrl(baseUrl)
                    .path(pathUrl)
                    .params(queryMap)
                    .build()
                    .download(headers)
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            Logger.info("DownloadService", "线程id" + threadId + "，下载内容大小=" + body.contentLength()
                                    + " 需要下载大小=" + (rangeEnd - rangeStart));
                            // writeBody records the outcome in finished or failed.
                            writeBody(body);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or gateway errors only set failed; no retry happens here.
                            failed = true;
                            Logger.error("DownloadService", "线程id" + threadId + "，异常" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // Runs once subscribe returns or after an exception, disposing the subscription
            // captured in onSubscribe if it is still active.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 构造请求头
     */
    private WeakHashMap<String, Object> buildHeaders(long start, long end) {
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("Accept", "*/*");
        // 只接受identity编码
        headers.put("Accept-Encoding", "identity");
        headers.put("Accept-Language", "zh-CN");
        headers.put("Referer", url);
        headers.put("Charset", "UTF-8");
        // The HTTP Range end is inclusive, so start 0 and end 999 ask for exactly 1000 bytes.
        headers.put("Range", "bytes=" + start + "-" + end);
        headers.put("User-Agent", DeviceInfoHelper.getUserAgent(DLBaseApplication.appContext));
        headers.put("Connection", "Keep-Alive");
        return headers;
    }

    private void writeBody(ResponseBody body) {
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        try {
            // Only the parent directory is created here; the RandomAccessFile below creates the
            // file itself.
            if (!file.exists()) {
                //如果文件夹不存在则创建
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            is = body.byteStream();
            byte[] buffer = new byte[1024 * 100];
            // 将下载的开始位置传入给RandomAccessFile
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // rangeStart already includes the bytes downloaded earlier, so a resumed thread
            // continues after them instead of overwriting them.
            randomAccessFile.seek(rangeStart);
            int readLength = -1;
            while ((readLength = is.read(buffer, 0, buffer.length)) != -1) {
                // 如果下载停止，则跳出循环
                if (downloader.isStopped()) {
                    // A chunk read after stop is discarded, neither written nor counted, so
                    // progress matches the bytes on disk.
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    break;
                }
                randomAccessFile.write(buffer, 0, readLength);
                this.downloadedLength += readLength;
                // 实时更新下载进度
                downloader.updateThreadProgress(threadId, downloadedLength);
                downloader.appendDownloadedSize(readLength);
            }
            Logger.info("DownloadService", "线程id" + threadId + "，parseResponse已下载=" + downloadedLength);
            // Set whenever the loop ends without an exception, including a break because the
            // download was stopped.
            this.finished = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.failed = true;
            Logger.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            this.failed = true;
            Logger.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载是否完成
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 下载是否失败
     */
    public boolean isFailed() {
        return failed;
    }
}
