/*
 * Logs into the replay backend, picks the HLS replay entry from the response and keeps its
 * playback details in one shared instance, and also unzips recorded replay archives.
 * getLivePlusPlayBack must finish successfully before getVideoUrl, getAppId, getEncrypt, getFileId
 * and getpSign return that replay's values. Until then they hold Java defaults, so pSign is null.
 * Both getLivePlusPlayBack and setLocalReplayParam write the room id, and introduceUrl builds its
 * link from it. Unzipping runs either on the caller's thread or on an RxJava io thread, with
 * results sent to the main thread and each in-flight subscription tracked in a
 * CompositeDisposable.
 */
package com.pritaren.liveplus.core.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;
import com.pritaren.liveplus.core.entity.LivePlusReplayInfo;
import com.pritaren.liveplus.core.entity.LivePlusReplayLoginEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.replay.OnReplayUnZipCallback;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.util.THQSUtil;
import com.pritaren.liveplus.util.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 功能描述：同屏回放业务类
 */
public class DLLivePlusReplayManager {

    /**
     * Compared with equals against each entry's video format, so only the exact lowercase string
     * "hls" matches.
     */
    private String VIDEO_SUFFIX_HLS = "hls"; //hls格式

    /**
     * Created lazily by getInstance, so every caller reads and writes the same replay fields.
     */
    private static DLLivePlusReplayManager instance;

    /**
     * The fields from here to pSign are written only by a successful login response. A failed or
     * non-success response leaves the previous replay's values in place.
     */
    private String videoUrl; // 视频地址
    private int appId; // 视频appid
    private String fileId; // 视频id
    private int encrypt; // 视频加密标记
    private String pSign; // 视频签名
    /**
     * Set by both getLivePlusPlayBack and setLocalReplayParam; introduceUrl appends it to the
     * room-info URL.
     */
    private String roomID;
    private String replayTitle;

    private DLLivePlusReplayManager() {
    }

    /**
     * 单例
     */
    public static DLLivePlusReplayManager getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both saw null from building two instances.
        if (instance == null) {
            synchronized (DLLivePlusICManager.class) {
                if (instance == null) {
                    instance = new DLLivePlusReplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取回放播放所需信息，登录获取
     *
     * @param context
     * @param replayInfo           同屏回放登录传参实体类
     * @param onLivePlusResultCallback 数据请求结果监听
     */
    public void getLivePlusPlayBack(final Context context, LivePlusReplayInfo replayInfo, final OnLivePlusResultCallback<String> onLivePlusResultCallback) {
        // Returns without calling the callback, so a caller passing null gets no success or error
        // notification.
        if (context == null || replayInfo == null) {
            return;
        }
        // Stored before the request is sent, so introduceUrl points at this room even if the login
        // later fails.
        roomID = replayInfo.getRoomID();
        // Credentials and ids go into an ordered map that THQSUtil.bodyAllBuzParam turns into the
        // BUZ_PARAMS value. Device and platform fields sit directly in signParams beside it.
        Map<String, String> buzParamsMap = new LinkedHashMap<>();
        WeakHashMap<String, Object> signParams = new WeakHashMap<>();
        signParams.put(LivePlusConstants.PLATFORM, LivePlusConstants.ANDROID);
        signParams.put(LivePlusConstants.OS, Build.VERSION.RELEASE);
        signParams.put(LivePlusConstants.DEVICE, Build.BRAND + Build.MODEL);
        signParams.put(LivePlusConstants.VERSION, UserInfoUtil.getAppVersion(context));
        // The boolean flag is sent as the integer 1 or 0.
        int supportEncrypt = replayInfo.isSupportEncrypt() ? 1 : 0;
        signParams.put(LivePlusConstants.SUPPORT_ENCRYPT, supportEncrypt);
        buzParamsMap.put(LivePlusConstants.BUZ_ACCESS_ID, replayInfo.getAccessId());
        buzParamsMap.put(LivePlusConstants.BUZ_ACCESS_KEY, replayInfo.getAccessKey());
        buzParamsMap.put(LivePlusConstants.USER_ID, replayInfo.getUserID());
        buzParamsMap.put(LivePlusConstants.BUZ_ROOM_ID, replayInfo.getRoomID());
        buzParamsMap.put(LivePlusConstants.BUZ_REPLAY_ID, replayInfo.getReplayId());
        LinkedHashMap<String, String> params = THQSUtil.bodyAllBuzParam(buzParamsMap);
        // If bodyAllBuzParam returns null, the request is sent without any BUZ_PARAMS entry.
        if (params != null) {
            signParams.put(LivePlusConstants.BUZ_PARAMS, params);
        }
        LivePlusClient.getInstance().postLivePlayBackLogin(signParams, new ClientResultCallback() {
            @Override
            public void httpSuccess(String result) {
                LivePlusReplayLoginEntity entity;
                try {
                    // Any exception in this block, from parsing or from reading a null data
                    // object, goes to the catch. It is reported as HTTP_ERROR_CODE with the
                    // exception message, and then the method returns.
                    entity = JsonParser2.getInstance()
                            .fromJson(LivePlusReplayLoginEntity.class, result);
                    if (entity != null) {
                        // Only a success code resets the video fields and stores the token; other
                        // codes leave both untouched.
                        if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                            List<LivePlusReplayLoginEntity.DataDTO.ListDTO> replayInfos = entity.getData().getList();
                            // Cleared before the scan, so a response with no matching entry can't
                            // leave values from the previous replay behind.
                            videoUrl = null;
                            appId = 0;
                            encrypt = 0;
                            fileId = null;
                            pSign = "";
                            if (!ListUtil.isEmpty(replayInfos)) {
                                // The loop never breaks, so when several entries are type 0 with
                                // hls format the last one wins. If none match, the video fields
                                // stay cleared.
                                for (LivePlusReplayLoginEntity.DataDTO.ListDTO replayInfo : replayInfos) {
                                    //是回放类型中的hls方式
                                    if (replayInfo.getVideoType() == 0 && VIDEO_SUFFIX_HLS.equals(replayInfo.getVideoFormat())) {
                                        // Example: for entries (type 1, hls), (type 0, mp4), (type
                                        // 0, hls), only the third passes the test and its values
                                        // are stored.
                                        videoUrl = replayInfo.getVideoUrl();
                                        appId = replayInfo.getAppId();
                                        encrypt = replayInfo.getEncrypt();
                                        fileId = replayInfo.getVodId();
                                        // An encrypt value other than 0 or 1 leaves pSign empty.
                                        if (encrypt == 0) { // 不加密，把psign清空
                                            // Empty rather than null, so after a matching entry
                                            // callers of getpSign can test the value with isEmpty.
                                            pSign = "";
                                        } else if (encrypt == 1) { // 加密，提取出PSign
                                            // With encrypt 1 but a missing signature, pSign falls
                                            // back to an empty string.
                                            if (!TextUtils.isEmpty(replayInfo.getPsign())) {
                                                pSign = replayInfo.getPsign();
                                            } else {
                                                pSign = "";
                                            }
                                        }
                                    }
                                }
                            }
                            // 保存token
                            AuthTokenUtil.setToken(entity.getData().getToken());
                        }
                    }
                } catch (Exception parserError) {
                    // On a parse failure no video field has been touched, so values from an
                    // earlier replay remain.
                    parserError.printStackTrace();
                    onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, parserError.getMessage());
                    return;
                }
                // The callbacks run outside the parse's try, after the token is saved.
                if (entity == null) {
                    // A null entity means the parser returned nothing without throwing; the raw
                    // response body becomes the error message.
                    onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, result);
                } else if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                    onLivePlusResultCallback.onSuccess(LivePlusCode.SUCCESS_CODE, result);
                } else {
                    // The server's own code is passed on as the error code, with the raw body.
                    onLivePlusResultCallback.onError(entity.getCode(), result);
                }
            }

            @Override
            public void httpError(String errorMsg) {
                onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, errorMsg);
            }
        });
    }

    /**
     * 本地回放数据
     *
     * @param replayInfo
     */
    public void setLocalReplayParam(LivePlusReplayInfo replayInfo) {
        // Only the room id is replaced; the video fields keep whatever the last login stored.
        // replayInfo must be non-null.
        this.roomID = replayInfo.getRoomID();
    }

    public String introduceUrl() {
        // For example, room "123" gives LIVE_ROOM_INfO_URL followed by "123". If no room was ever
        // set, Java string concatenation appends "null".
        return UrlConstants.LIVE_ROOM_INfO_URL + roomID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getAppId() {
        return appId;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public String getFileId() {
        return fileId;
    }

    public String getpSign() {
        return pSign;
    }

    /**
     * Both view checks return a constant false, whatever replay is loaded.
     */
    public boolean hasPdfView() {
        return false;
    }

    public boolean hasChatView() {
        return false;
    }


    /**
     * 同步阻塞解压
     *
     * @param zipPath
     * @param folderPath
     * @return
     */
    public LivePlusRecordUnzipBean unZipVideoByStreamSync(String zipPath, String folderPath) throws Exception {
        // Blocks the calling thread for the whole extraction and lets any ZipUtils exception
        // propagate, so on Android it belongs off the main thread.
        LinkedList<String> fileList = ZipUtils.unZipByStream(zipPath, folderPath);
        return new LivePlusRecordUnzipBean(fileList);
    }


    /**
     * 同步阻塞解压
     *
     * @param zipPath
     * @param folderPath
     * @return
     */
    public LivePlusRecordUnzipBean unZipVideoByFileSync(String zipPath, String folderPath) throws Exception {
        // Same as the stream variant, but extracts through ZipUtils.unZipByFile.
        LinkedList<String> fileList = ZipUtils.unZipByFile(zipPath, folderPath);
        return new LivePlusRecordUnzipBean(fileList);
    }


    /**
     * Created by the first async unzip's onSubscribe. It holds one disposable per in-flight unzip,
     * and each is removed when that unzip completes or fails.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 异步非阻塞解压
     *
     * @param zipPath
     * @param folderPath
     * @param callback return 解压后的文件列表
     */
    public void unZipVideoByFileAsync(final String zipPath, final String folderPath, final OnReplayUnZipCallback callback) {
        // Passing true makes unZipAsync call ZipUtils.unZipByFile.
        unZipAsync(true, zipPath, folderPath, callback);
    }

    /**
     * 异步非阻塞解压
     *
     * @param zipPath
     * @param folderPath
     * @param callback   return 解压后的文件列表
     */
    public void unZipVideoByStreamAsync(final String zipPath, final String folderPath, final OnReplayUnZipCallback callback) {
        // Passing false makes unZipAsync call ZipUtils.unZipByStream.
        unZipAsync(false, zipPath, folderPath, callback);
    }

    /**
     * 解压
     *
     * @param isZipByFile true 表示通过文件解压，false，指定流解压
     * @param zipPath     文件路径
     * @param folderPath  解压到指定文件夹
     * @param callback    监听
     */
    private void unZipAsync(final boolean isZipByFile, final String zipPath, final String folderPath, final OnReplayUnZipCallback callback) {
        // The unzip inside subscribe runs on an io thread. Its exceptions are caught and emitted
        // as onError, so they reach callback.onFail on the main thread rather than being thrown.
        Observable.create(new ObservableOnSubscribe<LivePlusRecordUnzipBean>() {
            @Override
            public void subscribe(ObservableEmitter<LivePlusRecordUnzipBean> emitter) {
                try {
                    LinkedList<String> linkedList =
                            isZipByFile ? ZipUtils.unZipByFile(zipPath, folderPath) :
                                    ZipUtils.unZipByStream(zipPath, folderPath);
                    LivePlusRecordUnzipBean livePlusRecordUnzipBean = new LivePlusRecordUnzipBean(linkedList);
                    // Emits exactly one result and then completes; onComplete then removes this
                    // subscription from the container.
                    emitter.onNext(livePlusRecordUnzipBean);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LivePlusRecordUnzipBean>() {
                    // Kept per subscription so onError and onComplete remove only their own entry
                    // from the shared container.
                    Disposable disposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (compositeDisposable == null) {
                            compositeDisposable = new CompositeDisposable();
                        }
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(LivePlusRecordUnzipBean unzipBean) {
                        if (unzipBean != null) {
                            callback.onSuccess(unzipBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage can be null, so onFail may receive null.
                        if (callback != null) {
                            callback.onFail(e.getMessage());
                        }
                        if (disposable != null && compositeDisposable != null) {
                            // delete removes the entry without disposing it; the stream has
                            // already ended, so removal only stops the container from growing.
                            compositeDisposable.delete(disposable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && compositeDisposable != null) {
                            compositeDisposable.delete(disposable);
                        }
                    }
                });
    }
}
