/*
 * Sends logs to the doorman gateway. Short content goes through upload or uploadLog as a signed
 * parameter map built by buildParams. Files are first uploaded by DLUpload, and the URL it returns
 * is then posted as log content. uploadAllLogs first merges each subdirectory of the log root into
 * one file and uploads those. Every entry point checks the network first, and results are observed
 * on the main thread.
 */
package com.obdera.log.upload;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.base.util.IoUtils;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.log.Logger;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlnet.doorman.DoormanCrypto;
import com.obdera.dluploadfile.DLUpload;
import com.obdera.log.config.LogConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LogUploader {

    private final String tag = "LogUploader";
    /**
     * Number of file uploads started by uploadFileAsync that have not yet finished, errored or
     * been disposed.
     */
    private AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Keeps the application context instead of the one passed in, so an uploader created from an
     * Activity does not hold that Activity.
     */
    private Context context;

    public LogUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Without network this returns Observable.error at once and sends nothing, so the caller sees
     * the failure only when it subscribes.
     */
    public Observable<String> upload(String content, String type, String logType) {
        if (!NetworkUtil.detectAvailable(context)) {
            return Observable.error(
                    new Exception("LogUploaderuploadLog: !NetUtil.detectAvailable"));
        }
        WeakHashMap<String, Object> param = buildParams(content, type, logType);

        // The request runs on Schedulers.io(), and results are delivered on the main thread.
        return GatewayRequest.newBuilder()
                .url("/doorman/op")
                .action("+/log/insertLogGateway")
                .params(param)
                .keys(new String[0])
                .build()
                .execute()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 日志上传到网关
     *
     * @param content  日志内容
     * @param type     类型，为空时为"2"
     * @param logType  日志类型，为空时为"o"
     * @param callback 回调
     */
    /** {@link #uploadLog} under the name MainActivity calls. */
    public void uploadWithCallback(String content, String type, String logType, final UploadCallback callback) {
        uploadLog(content, type, logType, callback);
    }

    /**
     * Callback form of upload. Without network only onError is called, with no onStart. Otherwise
     * onStart runs on subscribe, and onUploaded gets a null file and the decrypted gateway
     * response.
     */
    public void uploadLog(String content, String type, String logType, final UploadCallback callback) {
        if (!NetworkUtil.detectAvailable(context)) {
            if (callback != null) {
                callback.onError(new Throwable("LogUploaderuploadLog: !NetUtil.detectAvailable"));
            }
            return;
        }
        WeakHashMap<String, Object> param = buildParams(content, type, logType);

        GatewayRequest.newBuilder()
                .url("/doorman/op")
                .action("+/log/insertLogGateway")
                .params(param)
                .keys(new String[0])
                .build()
                .execute()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResult((String) object);
                    }

                    void handleResult(String result) {
                        if (callback != null) {
                            // The gateway response is passed through DoormanCrypto.decrypt before
                            // it reaches the callback.
                            callback.onUploaded(null, DoormanCrypto.decrypt(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An empty type becomes "2" and an empty logType becomes "o". The defaulted type is the value
     * that is both sent and signed.
     */
    private WeakHashMap<String, Object> buildParams(String content, String type, String logType) {
        String logTypeOrDefault = TextUtils.isEmpty(logType) ? "o" : logType;
        String typeOrDefault = TextUtils.isEmpty(type) ? "2" : type;

        WeakHashMap<String, Object> param = new WeakHashMap<>();

        // The time is formatted once, so the sent "time" and the time inside pkey are the same
        // string; two format calls could differ across a second boundary.
        String time = DateFormats.format(new Date());
        param.put("phoneType", LogConstants.phoneType);
        param.put("systemVersion", LogConstants.systemVersion);
        param.put("clientVersion", UserInfoUtil.getVersionName(context));
        param.put("appkey", UserInfoUtil.getAppKey(context));
        param.put("deviceid", UserInfoUtil.getDeviceId(context));
        param.put("type", typeOrDefault);
        param.put("content", content);
        param.put("time", time);//当前时间
        param.put("versionname", UserInfoUtil.getVersionName(context));
        param.put("logType", logTypeOrDefault);
        // 应用标识
        param.put("appFlag", "1");
        // userID and username are added only when Logger has them, so an upload with no user omits
        // both keys.
        if (!TextUtils.isEmpty(Logger.getUserId())) {
            param.put("userID", Logger.getUserId());
        }
        if (!TextUtils.isEmpty(Logger.getUserName())) {
            param.put("username", Logger.getUserName());
        }
        // pkey signs device id, app key, the defaulted type, the same time string and a constant,
        // so changing any of these params means changing the signature input too.
        String pKey = DigestUtil.sign(UserInfoUtil.getDeviceId(context) + UserInfoUtil.getAppKey(context) + typeOrDefault + time + "YOUR_LOG_SALT");
        param.put("pkey", pKey);
        return param;
    }

    /**
     * 上传日志目录下的文件
     *
     * @param isRefresh 是否为刷新调用（为 true 时先保存日志，上传类型为"1"，否则为"2"）
     */
    public void uploadLogFiles(final boolean isRefresh, final UploadCallback callback) {
        if (!NetworkUtil.detectAvailable(context)) {
            if (callback != null) {
                callback.onError(new Throwable("LogUploaderuploadLog: !NetUtil.detectAvailable"));
            }
            return;
        }

        // saveLog runs before the directory is listed, so the refreshed log is written in time to
        // be picked up.
        if (isRefresh) {
            Logger.saveLog();
        }

        String logPath = Logger.getLogPath();
        File file = new File(logPath);
        if (!file.exists()) {//文件根路径是否存在
            if (callback != null) {
                callback.onError(new FileNotFoundException("LogUploaderlogPath: " + logPath));
            }
            return;
        }

        // listFiles gives null when the path is not a directory or cannot be read; that case and
        // an empty directory end silently with no callback.
        final File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        uploadFiles(files, isRefresh, callback);
    }

    private void uploadFiles(File[] files, boolean isRefresh, UploadCallback callback) {
        for (File aFile : files) {

            // Subdirectories, files that have vanished and zero-length files are skipped.
            if (!aFile.exists()
                    || !aFile.isFile()
                    || aFile.length() == 0) {
                continue;
            }
            uploadFileAsync(aFile, callback, isRefresh);
        }
    }

    /**
     * Java原生实现文件合并
     *
     * @param files 需要被合并上传的文件
     * @param dir   合并后的文件夹路径
     * @param name  合并后的文件名
     * @return 合并后的文件
     */
    private Observable<File> mergeFiles(final File[] files, final String dir, final String name) {
        // Copies every file except the target into dir + name and deletes the sources once all are
        // copied. With dir "/logs/x/" and name "x" the target is "/logs/x/x". An exception before
        // deletion leaves the sources in place.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File mergeFile = new File(dir + name);
                FileOutputStream fileOutputStream = null;
                FileChannel inputChannel = null;
                try {
                    // Append mode keeps content already in the merged file, e.g. from an earlier
                    // run whose upload failed.
                    fileOutputStream = new FileOutputStream(mergeFile, true);
                    FileChannel outputChannel = fileOutputStream.getChannel();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].equals(mergeFile)) {
                            continue;
                        }
                        inputChannel = new FileInputStream(files[i]).getChannel();
                        // Writing at the output's current size appends: a 100-byte target plus a
                        // 40-byte source ends at 140 bytes.
                        outputChannel.transferFrom(inputChannel, outputChannel.size(), inputChannel.size());//合并
                        inputChannel.close();
                    }
                    outputChannel.close();
                    for (int i = 0; i < files.length; i++) {//清理合并完成的源文件
                        if (!files[i].equals(mergeFile)) {
                            files[i].delete();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } finally {
                    IoUtils.closeQuietly(inputChannel);
                    IoUtils.closeQuietly(fileOutputStream);
                }
                // After onError the emitter reports itself disposed, so these checks keep onNext
                // and onComplete from following an error.
                if (!emitter.isDisposed()) {
                    emitter.onNext(mergeFile);
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 文件上传
     *
     * @param toUpLoadFile 要上传的文件
     * @param isRefresh    是否为刷新调用
     * @param logType      日志类型, e.g. "d"
     * @return 网关返回结果
     */
    private Observable<String> uploadFile(final File toUpLoadFile, final boolean isRefresh, final String logType) {

        // DLUpload stores the file with a ".txt" suffix and emits its URL. That URL becomes the
        // content of a gateway log entry, typed "1" for a refresh and "2" otherwise.
        return new DLUpload().uploadFileResultForUrl(".txt", toUpLoadFile).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String urlPath) throws Exception {
                return uploadToGateway(urlPath);
            }

            ObservableSource<String> uploadToGateway(String urlPath) throws Exception {
                // A null URL is turned into an error, so nothing is posted and the file is kept.
                if (urlPath == null) {
                    throw new Exception();
                }

                String type;
                if (isRefresh) {
                    type = "1";
                } else {
                    type = "2";
                }
                return upload(urlPath, type, logType);
            }
        }).doOnNext(new Consumer<String>() {//上传后删除源文件
            @Override
            public void accept(String urlPath) throws Exception {
                if (toUpLoadFile != null) {
                    toUpLoadFile.delete();
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param toUpLoadFile 待上传文件
     * @param callback     上传回调
     * @param isRefresh    是否为刷新调用
     */
    public void uploadFileAsync(final File toUpLoadFile, final UploadCallback callback,
                                boolean isRefresh) {
        // The count rises before subscribing and falls in doFinally, which also runs on error or
        // disposal, so it does not drift on failures.
        pendingCount.getAndIncrement();
        uploadFile(toUpLoadFile, isRefresh, "d")
                .subscribeOn(Schedulers.computation())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        pendingCount.getAndDecrement();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleUploaded((String) object);
                    }

                    void handleUploaded(String urlPath) {
                        if (callback != null) {
                            callback.onUploaded(toUpLoadFile, urlPath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 将日志根目录下每个子目录中的文件合并后上传
     *
     * @param callback 回调
     */
    public void uploadAllLogs(final UploadCallback callback) {
        // Merges the regular files of each subdirectory of the log root into one file named after
        // that subdirectory and uploads it with the subdirectory name as logType. For example,
        // root/x/a and root/x/b become root/x/x and are uploaded with logType "x". The callback
        // gets one onStart, then either onError or a final onUploaded.
        if (!NetworkUtil.detectAvailable(context)) {
            if (callback != null) {
                callback.onError(new Throwable("LogUploaderuploadLog: !NetUtil.detectAvailable"));
            }
            return;
        }
        // Buffered log entries are flushed first so they are on disk before the directories are
        // listed.
        Logger.flush();

        String logPath = Logger.getLogPath();
        File file = new File(logPath);
        if (!file.exists()) {//文件根路径是否存在
            if (callback != null) {
                callback.onError(new FileNotFoundException("LogUploaderlogPath: " + logPath));
            }
            return;
        }

        final File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        if (files == null || files.length == 0) {
            return;
        }

        // The filter drops vanished directories and those with no regular files, so no empty
        // merged file is uploaded.
        Observable.fromArray(files)
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File dir) throws Exception {
                        if (dir != null && dir.exists()) {
                            File[] logs = dir.listFiles(new FileFilter() {
                                @Override
                                public boolean accept(File file) {
                                    return file.isFile();
                                }
                            });
                            return logs != null && logs.length > 0;
                        }
                        return false;
                    }
                })
                .flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File dir) throws Exception {
                        // The listing includes any merged file left by an earlier run; mergeFiles
                        // skips it as a source and appends the new content to it.
                        return mergeFiles(dir.listFiles(), dir.getPath() + File.separator, dir.getName());
                    }
                })
                .flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        // The merged file's parent is its subdirectory, whose name becomes the
                        // logType; isRefresh true makes the gateway type "1".
                        return uploadFile(file, true, file.getParentFile().getName());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResult((String) object);
                    }

                    void handleResult(String result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Per-file responses are ignored, and only completion calls onUploaded,
                        // with both arguments null. Because flatMap stops at the first error, one
                        // failed directory ends the run through onError.
                        if (callback != null) {
                            callback.onUploaded(null, null);
                        }
                    }
                });
    }
}
