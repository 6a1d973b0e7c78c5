/*
 * Uploads files in two stages: it first asks a gateway for upload parameters, which are a file
 * server URL plus time, origin and securecode values. It then hands those to UploadFileUtil for
 * each file. Each upload path validates the gateway reply with checkServerParamBean and builds the
 * shared form fields with getServerParamsHashMap. Uploads emit UploadResult items that may not yet
 * be finished. The URL variants skip items until one is finished and turn an error flag into
 * onError. The multi-file variants zip one upload stream per file into an array in argument order.
 */
package com.obdera.dluploadfile;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlnet.doorman.DoormanCrypto;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class DLUpload implements IDLFileUpload {

    @Override
    public Observable<UploadParamBean> getUploadParam() {
        // The failure is returned as an error Observable rather than thrown, so subscribers see it
        // through onError and no request is made.
        if (!NetworkUtil.isNetworkAvailable(DLBaseApplication.appContext)) {
            return Observable.error(new Exception("getUploadParam: net not detectAvailable"));
        }
        // 上传参数的 MAP
        WeakHashMap<String, Object> maps = new WeakHashMap<>();
        // 平台ID
        String platformSource = "1";
        // 当前系统时间
        String time = DateFormats.format(new Date());
        // 非固定
        String version = Config.NetConfig.VER_NAME;
        // 密钥校验字段：platformSource + version + time + 密钥 拼接后取哈希
        String pkey = DigestUtil.hash(platformSource + version + time + "PKEY_SECRET");
        // time and pkey are computed when this method is called, not when the Observable is
        // subscribed, so a late subscription still sends the earlier time. The keys are string
        // literals, which stay strongly reachable, so the WeakHashMap keeps these entries.
        maps.put("platformSource", platformSource);
        maps.put("time", time);
        maps.put("version", version);
        maps.put("pkey", pkey);
        // observeDirect emits the raw response string, which map decrypts with DoormanCrypto and
        // then parses. subscribeOn(io) moves the request off the subscribing thread.
        return GatewayRequest.newBuilder().setPath("/doorman/op")
                .setApiPath(Config.NetConfig.GET_UPLOAD_PARAM).setParams(maps).build().observeDirect()
                .map(new Function<String, UploadParamBean>() {
                    @Override
                    public UploadParamBean apply(String s) throws Exception {
                        // A decrypt or parse failure thrown here reaches the subscriber as
                        // onError.
                        return JsonParser2.getInstance().fromJson(UploadParamBean.class, DoormanCrypto.decrypt(s));
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UploadResult> uploadFile(File file) {
        return uploadFile("", file);
    }

    @Override
    public Observable<String> uploadResultForUrl(File file) {
        return uploadResultForUrl("", file);
    }

    @Override
    public Observable<UploadResult> uploadFile(final String fileTag, final File file) {
        // observeOn(io) runs the flatMap, and so the start of the upload, on the io scheduler
        // after the gateway replies.
        return getUploadParam().observeOn(Schedulers.io()).flatMap(new Function<UploadParamBean, Observable<UploadResult>>() {
            @Override
            public Observable<UploadResult> apply(UploadParamBean uploadParamBean) throws Exception {
                // If the check fails, flatMap turns the throw into onError and the upload is never
                // started.
                checkServerParamBean(uploadParamBean);
                UploadParamBean.ParamBean serverBean = uploadParamBean.getParamBean();
                return UploadFileUtil.upload(serverBean.getFileServerUrl(), getServerParamsHashMap(serverBean), file, fileTag);
            }
        }).map(new Function<UploadResult, UploadResult>() {
            @Override
            public UploadResult apply(UploadResult uploadResult) throws Exception {
                // A null or error-flagged result becomes onError carrying the result's message;
                // every other result, finished or not, passes through unchanged.
                if (uploadResult == null) {
                    throw new Exception("unknown error");
                } else {
                    if (uploadResult.isError()) {
                        throw new Exception(uploadResult.getErrorMsg());
                    }
                }
                return uploadResult;
            }
        });
    }

    @Override
    public Observable<String> uploadResultForUrl(String fileTag, File file) {
        // skipWhile drops results until the first finished one. After that it stops calling the
        // predicate, so any later items are also mapped to their URL.
        return uploadFile(fileTag, file).skipWhile(getPredicate()).map(new Function<UploadResult, String>() {
            @Override
            public String apply(UploadResult uploadResult) throws Exception {
                return uploadResult.getFileUrl();
            }
        });
    }

    @Override
    public Observable<UploadResult[]> uploadFiles(File... files) {
        return uploadFiles("", files);
    }

    @Override
    public Observable<UploadResult[]> uploadFiles(final String fileTag, final File... files) {
        // One gateway call serves every file: the URL and the form map are built once and shared
        // by all per-file uploads.
        return getUploadParam().observeOn(Schedulers.io()).flatMap(new Function<UploadParamBean, Observable<UploadResult[]>>() {
            @Override
            public Observable<UploadResult[]> apply(UploadParamBean uploadParamBean) throws Exception {
                checkServerParamBean(uploadParamBean);
                UploadParamBean.ParamBean serverBean = uploadParamBean.getParamBean();
                String fileServerUrl = serverBean.getFileServerUrl();
                HashMap<String, String> serverParamsHashMap = getServerParamsHashMap(serverBean);
                List<Observable<UploadResult>> apis = new ArrayList<>();
                for (File file : files) {
                    // Unlike uploadFile, an error-flagged result is not turned into onError here,
                    // so the caller must check isError on each array element.
                    apis.add(UploadFileUtil.upload(fileServerUrl, serverParamsHashMap, file, fileTag).map(getMapper(file)));
                }
                // zip pairs items by index and emits only once every upload has emitted its nth
                // item. For files a and b, where a emits 3 items and b emits 2, two arrays come
                // out, and the second pairs a's second item with b's second. With no files, zip
                // completes without emitting.
                return Observable.zip(apis, new Function<Object[], UploadResult[]>() {
                    @Override
                    public UploadResult[] apply(Object[] objects) throws Exception {
                        int len = objects.length;
                        UploadResult[] uploadResults = new UploadResult[len];
                        for (int i = 0; i < len; i++) {
                            uploadResults[i] = (UploadResult) objects[i];
                        }
                        return uploadResults;
                    }
                });
            }
        });
    }

    /**
     * Replaces a null result with an error result tagged with the file name, so zip still gets an
     * element from that file's stream.
     */
    private Function<UploadResult, UploadResult> getMapper(final File file) {
        return new Function<UploadResult, UploadResult>() {
            @Override
            public UploadResult apply(UploadResult uploadResult) throws Exception {
                if (uploadResult == null) {
                    uploadResult = new UploadResult();
                    uploadResult.setTag(file.getName());
                    uploadResult.setError(true);
                    uploadResult.setErrorMsg("uploadResult == null");
                }
                return uploadResult;
            }
        };
    }

    @Override
    public Observable<String[]> uploadResultForUrls(File... files) {
        return uploadResultForUrls("", files);
    }

    @Override
    public Observable<String[]> uploadResultForUrls(final String fileTag, final File... files) {
        // Each per-file stream runs through getMapper and then getPredicate, so an error result
        // from any file fails the whole zip. Each stream contributes only from its first finished
        // result on. For files a and b that each emit one finished result, exactly one String[] of
        // two URLs is emitted.
        return getUploadParam().observeOn(Schedulers.io()).flatMap(new Function<UploadParamBean, Observable<String[]>>() {
            @Override
            public Observable<String[]> apply(UploadParamBean uploadParamBean) throws Exception {
                checkServerParamBean(uploadParamBean);
                UploadParamBean.ParamBean serverBean = uploadParamBean.getParamBean();
                String fileServerUrl = serverBean.getFileServerUrl();
                HashMap<String, String> serverParamsHashMap = getServerParamsHashMap(serverBean);
                List<Observable<UploadResult>> apis = new ArrayList<>();
                for (File file : files) {
                    apis.add(UploadFileUtil.upload(fileServerUrl, serverParamsHashMap, file, fileTag).map(getMapper(file)).skipWhile(getPredicate()));
                }
                return Observable.zip(apis, new Function<Object[], String[]>() {
                    @Override
                    public String[] apply(Object[] objects) throws Exception {
                        int len = objects.length;
                        String[] uploadResults = new String[len];
                        for (int i = 0; i < len; i++) {
                            // Every element comes from an Observable<UploadResult>, so the cast
                            // holds. Index i matches the i-th file passed in.
                            uploadResults[i] = ((UploadResult) objects[i]).getFileUrl();
                        }
                        return uploadResults;
                    }
                });
            }
        });
    }

    /**
     * Throwing from test makes skipWhile signal onError with the result's message. Returning true
     * skips the item while the upload is unfinished. Errors are only checked until the first
     * finished item, because skipWhile stops testing after that.
     */
    private Predicate<UploadResult> getPredicate() {
        return new Predicate<UploadResult>() {
            @Override
            public boolean test(UploadResult uploadResult) throws Exception {
                if (uploadResult.isError()) {
                    throw new Exception(uploadResult.getErrorMsg());
                }
                return !uploadResult.isFinished();
            }
        };
    }

    /**
     * Throws when the bean is null, when its code is not CODE_SUCCESS (1), or when it has no
     * ParamBean. Every caller runs this inside flatMap, so the throw becomes onError.
     */
    private void checkServerParamBean(UploadParamBean uploadParamBean) throws Exception {
        if (uploadParamBean == null || uploadParamBean.getCode() != Config.NetConfig.CODE_SUCCESS || uploadParamBean.getParamBean() == null) {
            throw new Exception("get uploadParam error");
        }
    }

    /**
     * 上传服务器的公共参数
     */
    private HashMap<String, String> getServerParamsHashMap(UploadParamBean.ParamBean serverParamBean) {
        // Values are taken straight from the gateway's ParamBean. In the multi-file methods this
        // one map instance is passed to every file's upload.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("time", serverParamBean.getTime());
        params.put("origin", serverParamBean.getOrigin());
        params.put("securecode", serverParamBean.getSecurecode());
        return params;
    }

    /**
     * This repeats the request from getUploadParam but has no subscribeOn, so that request runs on
     * the subscribing thread. The upload goes through uploadFile with the suffix rather
     * than upload with a tag.
     */
    public Observable<String> uploadFileResultForUrl(final String suffix, final File file) {
        // There is no observeOn either, so the flatMap and the upload start on whichever thread
        // delivers the gateway response. As in getUploadParam, time and pkey are fixed when this
        // method is called.
        if (!NetworkUtil.isNetworkAvailable(DLBaseApplication.appContext)) {
            return Observable.error(new Exception("getUploadParam: net not detectAvailable"));
        }
        // 上传参数的 MAP
        WeakHashMap<String, Object> maps = new WeakHashMap<>();
        // 平台ID
        String platformSource = "1";
        // 当前系统时间
        String time = DateFormats.format(new Date());
        // 非固定
        String version = Config.NetConfig.VER_NAME;
        // 密钥校验字段：platformSource + version + time + 密钥 拼接后取哈希
        String pkey = DigestUtil.hash(platformSource + version + time + "PKEY_SECRET");
        maps.put("platformSource", platformSource);
        maps.put("time", time);
        maps.put("version", version);
        maps.put("pkey", pkey);
        return GatewayRequest.newBuilder().setPath("/doorman/op")
                .setApiPath(Config.NetConfig.GET_UPLOAD_PARAM).setParams(maps).build().observeDirect()
                .map(new Function<String, UploadParamBean>() {
                    @Override
                    public UploadParamBean apply(String s) throws Exception {
                        return JsonParser2.getInstance().fromJson(UploadParamBean.class, DoormanCrypto.decrypt(s));
                    }
                }).flatMap(new Function<UploadParamBean, Observable<UploadResult>>() {
                    @Override
                    public Observable<UploadResult> apply(UploadParamBean uploadParamBean) throws Exception {
                        checkServerParamBean(uploadParamBean);
                        UploadParamBean.ParamBean serverBean = uploadParamBean.getParamBean();
                        // The fourth argument is the suffix, passed to uploadFile rather than to
                        // the tagged upload used elsewhere in this class.
                        return UploadFileUtil.uploadFile(serverBean.getFileServerUrl(), getServerParamsHashMap(serverBean), file, suffix);
                    }
                }).map(new Function<UploadResult, UploadResult>() {
                    @Override
                    public UploadResult apply(UploadResult uploadResult) throws Exception {
                        if (uploadResult == null) {
                            throw new Exception("unknown error");
                        } else {
                            if (uploadResult.isError()) {
                                throw new Exception(uploadResult.getErrorMsg());
                            }
                        }
                        return uploadResult;
                    }
                }).skipWhile(getPredicate()).map(new Function<UploadResult, String>() {
                    @Override
                    public String apply(UploadResult uploadResult) throws Exception {
                        return uploadResult.getFileUrl();
                    }
                });
    }

}
