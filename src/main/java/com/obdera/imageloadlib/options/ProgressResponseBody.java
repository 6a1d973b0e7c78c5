/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress as a percentage. The
 * listener comes from ProgressListeners.listenerMap, looked up by URL. Every read goes through one
 * cached ProgressSource. It keeps a running byte total and turns it into a percentage of
 * contentLength. A callback fires only when that whole-number percentage changes.
 */
package com.obdera.imageloadlib.options;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.obdera.imageloadlib.util.DebugLogger;
import com.obdera.imageloadlib.listener.DownloadProgressListener;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 封包
 */
public class ProgressResponseBody extends ResponseBody{

    private ResponseBody responseBody;
    private DownloadProgressListener progressListener;
    // 包装完成的BufferedSource
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // The lookup happens once, so a listener registered for this URL after construction is
        // never called, and no registration leaves it null.
        this.progressListener = ProgressListeners.listenerMap.get(url);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built once and reused, because a second wrapper would start its own byte
        // count from zero over the same stream.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        // 当前读取字节数
        long bytesRead = 0L;

        /**
         * Starting at 0 means reads that still round down to 0% produce no callback.
         */
        int lastProgress = 0;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesReadOnce = super.read(sink, byteCount);
            long totalBytesLength = ProgressResponseBody.this.responseBody.contentLength();
            // -1 marks end of stream, so the count snaps to the full length when it is known. For
            // example, 500 of 2000 bytes gives 25.
            bytesRead = (bytesReadOnce == -1) ? (totalBytesLength < 0 ? bytesRead : totalBytesLength) : bytesRead + bytesReadOnce;
            // With an unknown (-1) or zero length, progress holds its previous value, so no
            // callback fires at all.
            int progress = totalBytesLength > 0 ? (int) (bytesRead * 100.0f / totalBytesLength) : lastProgress;

            DebugLogger.log("ProgressResponseBody", "download progress is " + progress);

            if (progressListener != null && progress != lastProgress) {
                progressListener.onProgress(progress);
            }
            // Once the full length has been counted, the listener is dropped, so later reads on
            // this body send no more callbacks.
            if (progressListener != null && bytesRead == totalBytesLength) {
                progressListener = null;
            }
            lastProgress = progress;
            return bytesReadOnce;
        }
    }
}
