/*
 * Downloads one URL into saveDirectory/fileName on a background thread and turns the elapsed time
 * into a single value for a ProgressListener. start checks the URL and prepares the directory.
 * RequestThread then builds the request with the copied headers and enqueues it on a shared
 * OkHttpClient. The response callback copies the body to the file and measures the time taken.
 * Results reach listeners only through handler, created in the constructor on the main looper:
 * message 16386 signals completion, and message 262163 carries an error text for the
 * StatusListener.
 */
package com.obdera.e.speeddownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.base.util.IoUtils;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.downloader.R;
import com.obdera.log.Logger;
import com.obdera.net.http.ssl.SslConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpeedDownloader {
    private String url;
    private String saveDirectory;
    private String fileName;
    private Map<String, String> headers;
    private MessageDispatcher handler;
    protected ProgressListener progressListener;
    protected StatusListener messageListener;
    private boolean cancelled = false;
    private static OkHttpClient client;
    /**
     * 总用时
     */
    private int totalTime = 1;

    /**
     * Lazily builds one client shared by every SpeedDownloader, with 30-second connect, read and
     * write timeouts and the socket factory, trust manager and hostname verifier from SslConfig.
     */
    public static OkHttpClient createClient() {
        if (client == null) {
            synchronized (OkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager())
                            .hostnameVerifier(SslConfig.getHostnameVerifier()).build();
                }
            }
        }
        return client;
    }

    public SpeedDownloader(String url, String saveDirectory, String fileName, Map<String, String> headers) {
        this.url = url;
        this.saveDirectory = saveDirectory;
        this.fileName = fileName;
        // Headers are copied only when there is at least one; otherwise the field stays null and
        // no extra headers are added.
        if (headers != null && !headers.isEmpty()) {
            this.headers = new HashMap<>();
            this.headers.putAll(headers);
        }
        // Created here so that sendError and the completion message have a handler before start is
        // called.
        initHandler();
    }

    public void start() {
        if (StringUtils.isEmpty(url)) {
            sendError(ResUtils.getString(R.string.download_url_empty));
            return;
        }
        File f = new File(saveDirectory);
        // A plain file occupying the directory path is deleted so the directory can be created in
        // its place.
        if (f.exists() && f.isFile()) {
            f.delete();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        // mkdirs can fail without throwing, so existence is checked again before any request
        // starts.
        if (!f.exists()) {
            sendError(ResUtils.getString(R.string.download_folder_create_fail));
            return;
        }
        RequestThread requestThread = new RequestThread();
        requestThread.start();
    }

    class RequestThread extends Thread {
        @Override
        public void run() {
            if (cancelled)
                return;
            // Taken before the request is built, so totalTime covers connecting, transferring and
            // writing the file.
            final long startTime = System.currentTimeMillis();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            final Request request = builder.build();
            //获取client对象
            OkHttpClient client = createClient();
            //创建Call
            Call call = client.newCall(request);
            //加入队列 异步操作
            call.enqueue(new Callback() {
                //请求失败执行的方法

                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(e.getMessage());
                }

                //请求成功执行的方法
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。

                        byte[] buffer = new byte[1024 * 1];
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            String path = saveDirectory + File.separator + fileName;
                            File file = new File(path);
                            // Any earlier file with the same name is removed so the new body
                            // starts from an empty file.
                            if (file.exists()) {
                                FileUtil2.deleteFile(path);
                            }
                            is = response.body().byteStream();
                            response.body().contentLength();
                            fos = new FileOutputStream(file);
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }

                            fos.flush();
                            // Clamped to at least 1 ms, which caps the value computed in
                            // handleMessage at 10000.
                            totalTime = (int) Math.max(1, System.currentTimeMillis() - startTime);
                            //下载完成且文件不为空时通知进度
                            if (!cancelled && handler != null && file.exists() && file.length() > 0) {
                                handler.sendMessage(handler.obtainMessage(16386));
                            } else {
                                // A cancelled run, or a missing or empty file, is reported with
                                // the download_fail_size string.
                                sendError(ResUtils.getString(R.string.download_fail_size));
                            }

                        } catch (Exception e) {
                            sendError(e.getMessage());
                        } finally {
                            IoUtils.closeQuietly(is);
                            IoUtils.closeQuietly(fos);
                        }
                    } else {//回调方法执行在子线程
                        // A status outside 200 to 299 reports the response description as the
                        // error and closes the response.
                        sendError(response.toString());
                        response.close();
                    }
                }
            });
        }
    }

    private void initHandler() {
        this.handler = new MessageDispatcher(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                // 16386：下载完成，回调进度
                if (what == 16386) {
                    if (progressListener != null) {
                        // Works out to 10000 / totalTime: 2000 ms gives 5 and 50 ms gives 200, so
                        // a faster download gives a larger value, not a percentage capped at 100.
                        float per = 100f / ((float) totalTime / 100);
                        progressListener.onProgress((int) per);
                        Logger.info("SpeedDownloader", "总用时：" + totalTime);
                    }
                    return true;
                } else if (what == 262163) {
                    // 262163：状态消息
                    String msgText = msg.obj instanceof String ? (String) msg.obj : "";
                    if (messageListener != null) {
                        messageListener.onMessage(msgText);
                    }
                    return true;
                }
                // Other codes return false and are left unhandled by this callback.
                return false;
            }

        });
    }

    private void sendError(String result) {
        if (handler != null) {
            // Every error, whatever its source, reaches the StatusListener as message 262163
            // through the handler's looper.
            Message msg = handler.obtainMessage();
            msg.what = 262163;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStatusListener(StatusListener messageListener) {
        this.messageListener = messageListener;
    }
}
