/*
 * Downloads the handout for one video into saveDir as paper.xml and timepoint.xml and reports the
 * outcome through DownloadCallback. Constructing the object starts the work: requestPaper sends a
 * signed GET to the courseapi host, and dispatchPaperResponse parses the reply on an io thread.
 * Code "1" localizes the handout images and writes both files. Code "2" switches to the classapi
 * host, where downloadFromClassApi saves the HTML through savePaperHtml and then requestTimePoints
 * fetches the time points separately. Every stage reads the same normalized fields set in the
 * constructor.
 */
package com.pritaren.postgraduate.course.download;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.InputStreamRequest;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.common.SessionPrefs;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppConfigurator;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppNotifier;
import com.obdera.framework.helper.AppStore;
import com.obdera.framework.helper.AppTimer;
import com.obdera.player.config.paper.LegacyPaperPage;
import com.obdera.player.config.paper.PaperXmlCodec;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.hlsplayer.helper.HtmlImageCacher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讲义下载
 */
public class HandoutDownloader {

    /**
     * onFailure gets either an exception or Volley error text, or a string resource such as
     * not_net or handout_download_fail. Calls made from the parsing stages run on a background io
     * thread.
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    private Context context;
    private String pathUrl;
    private String saveDir;
    private String cwareId;
    private String videoId;
    private DownloadCallback listener;

    /**
     * There is no separate start method: the constructor normalizes every string argument and then
     * issues the first request, so each new instance triggers a download. Fields must be assigned
     * before requestPaper runs because every later stage reads them.
     */
    public HandoutDownloader(Context context, String pathUrl, String cwareId,
                             String videoId, String saveDir, DownloadCallback listener) {
        this.context = context;
        this.pathUrl = StringUtils.normalize(pathUrl);
        this.cwareId = StringUtils.normalize(cwareId);
        this.videoId = StringUtils.normalize(videoId);
        this.saveDir = StringUtils.normalize(saveDir);
        this.listener = listener;
        requestPaper();
    }

    private void requestPaper() {
        Logger.info("DownloadPaper", "");
        // When offline, the caller gets not_net at once on the constructing thread and no request
        // is queued.
        if (!AppCrash.isNetworkAvailable(context)) {
            if (null != listener) {
                listener.onFailure(ResourceUtils.getString(R.string.not_net));
            }
            return;
        }
        String videoID = StringUtils.formatId(videoId);
        String cwareID = cwareId;
        String time = AppStore.formatTime(new Date());
        String version = AppChannel.getVersionName(context);
        String platformSource ="1";
        String ltime = SessionPrefs.getInstance().getLongtime();
        String token=SessionPrefs.getInstance().getToken();
        String key = AppManager.getInstance().getConfig("PERSONAL_KEY3");
        // The signature is a digest of videoID, pathUrl, platformSource, time, version, token and
        // the configured key concatenated in that order. Changing any of these values, or their
        // order, changes pkey. cwareID and ltime are sent but not signed, and the token and key
        // are signed but not sent.
        String pkey = UtilFormatter.digest(videoID + pathUrl + platformSource + time + version +
                token + key);
        Map<String, String> params = new HashMap();
        params.put("cwareID", cwareID);
        params.put("ltime", ltime);
        params.put("pkey", pkey);
        params.put("platformSource", platformSource);
        params.put("time", time);
        params.put("version", version);
        params.put("videoID", videoID);
        // pathurl is sent only when non-empty, but pathUrl always takes part in the digest above.
        if (!TextUtils.isEmpty(pathUrl)) {
            params.put("pathurl", pathUrl);
        }
        String baseUrl = AppManager.getInstance().getConfig("courseapi");
        String url = baseUrl + "/mapi/versionm/aspware/getKcjy";
        String finalUrl = StringUtils.buildUrl(url, params);
        JsonGetRequest paperRequest = new JsonGetRequest(finalUrl);
        BaseVolleyApplication.getInstance().addToRequestQueueRx(paperRequest,new BaseTask(){

            @Override
            public void handleResponse(String s) {
                // An empty body ends the attempt here without calling the listener.
                if (TextUtils.isEmpty(s)){
                    return;
                }
                // The string's bytes are wrapped so the XML parser can read the body as a stream;
                // getBytes uses the platform default charset.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(s.getBytes());
                dispatchPaperResponse(inputStream);
            }

            @Override
            public void onError(Throwable e) {
                // The failing URL is logged with the error, and an exception without a message
                // falls back to handout_download_fail.
                Logger.warn("DownloadPaper", e.getMessage());
                Logger.warn("DownloadPaper", "" + finalUrl);
                String msg = e.getMessage();
                if (TextUtils.isEmpty(msg)){
                    msg = ResourceUtils.getString(R.string.handout_download_fail);
                }
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }
        });

    }

    /**
     * Parsing and branching run on an io thread. Any exception thrown inside subscribe, including
     * a ClassCastException when "code" is not a String, goes to the error consumer and becomes
     * handout_download_fail.
     */
    private void dispatchPaperResponse(final InputStream inputStream) {
        if (null != inputStream) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    Map<String, Object> map = PaperXmlCodec.parsePaper(inputStream);
                    String code = (String) map.get("code");
                    if ("1".equals(code)) {
                        // The "paper" value is handed to HtmlImageCacher as the source, and the
                        // time list is held until the HTML has been saved.
                        final List list = (List) map.get("timelist");
                        final String imagePaths = (String) map.get("paper");
                        // The directory is created before the image cacher is given saveDir as its
                        // destination.
                        if (!FileUtil2.exists(saveDir)) {
                            FileUtil2.mkdirs(saveDir);
                        }
                        HtmlImageCacher.localizeHtmlImages(context, imagePaths, saveDir, new HtmlImageCacher.HtmlImageCallback() {
                            @Override
                            public void onSuccess(HashMap<String, Object> resultMap) {
                                String html = (String) resultMap.get("html");
                                String notifierInfo = AppNotifier.getImei(context);
                                // paper.xml is written with AppNotifier.getImei(context) as the
                                // third argument, as in savePaperHtml, whereas saveTimePoints
                                // passes null for timepoint.xml.
                                FileUtil2.write(saveDir + File.separator + "paper.xml", html, notifierInfo);
                                String timepoint_path = saveDir + File.separator + "timepoint.xml";
                                File timepoint_file = new File(timepoint_path);
                                // Time nodes are saved after paper.xml and before onSuccess, so
                                // the callback on this path follows both writes.
                                PaperXmlCodec.saveTimeNodes(list, timepoint_file);
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (listener != null) {
                                    listener.onFailure(msg);
                                }
                            }
                        });
                    } else if ("2".equals(code)) {
                        // code=2：改用 classapi 旧接口下载
                        downloadFromClassApi();
                    } else {
                        // Any other code, including a missing one, is reported as
                        // handout_download_fail.
                        Logger.warn("DownloadPaper", "讲义下载失败");
                        if (listener != null) {
                            listener.onFailure(ResourceUtils.getString(R.string.handout_download_fail));
                        }
                    }
                    // The value is emitted whatever branch ran and does not wait for the image
                    // caching callback; the subscriber below ignores it and serves only to start
                    // the work.
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe(result -> {
            }, e -> {
                // Fires for exceptions thrown during parsing, not for failures reported by
                // HtmlImageCacher, which use its own onFailure.
                if (listener != null) {
                    listener.onFailure(ResourceUtils.getString(R.string.handout_download_fail));
                }
            });
        } else {
            // A null stream fails immediately with handout_download_fail.
            if (listener != null) {
                listener.onFailure(ResourceUtils.getString(R.string.handout_download_fail));
            }
        }
    }


    /**
     * Fallback for code "2". Unlike requestPaper it returns silently when offline, and its Pkey is
     * a keyDigest of the timestamp alone.
     */
    private void downloadFromClassApi() {
        Logger.info("DownloadPaper", "");
        if (!AppCrash.isNetworkAvailable(context)) {
            return;
        }
        Map<String, String> params = new HashMap();
        String time = AppStore.formatTime(new Date());
        String pkey = UtilFormatter.keyDigest("" + time);
        params.put("Pkey", pkey);
        params.put("Ptime", time);
        params.put("", StringUtils.formatId(videoId));
        params.put("pathurl", pathUrl);
        // This host comes from getProperties().getProperty("classapi"), while requestPaper reads
        // courseapi through getConfig.
        final String baseUrl = AppManager.getInstance().getProperties().getProperty("classapi");
        String url = baseUrl + "/wangxiao/api/getKcjy.ashx";
        final String finalUrl = StringUtils.buildUrl(url, params);
        InputStreamRequest streamRequest = new InputStreamRequest(Request.Method.GET, finalUrl,
                new Response.Listener<InputStream>() {
                    @Override
                    public void onResponse(InputStream response) {
                        onStream(response);
                    }

                    public void onStream(InputStream inputStream) {
                        savePaperHtml(inputStream);
                        // savePaperHtml only schedules its parse on an io thread and returns, so
                        // the time-point request is queued before paper.xml is written.
                        requestTimePoints();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("DownloadPaper", error.toString());
                Logger.error("DownloadPaper", "" + finalUrl);
                // The Volley error's toString text, not a string resource, goes to the caller.
                if (listener != null) {
                    listener.onFailure(error.toString());
                }
            }
        });
        BaseApplication.getInstance().addToRequestQueue(streamRequest);
    }

    /**
     * No listener call is made from this request, so timepoint.xml may be written after onSuccess
     * has already fired from savePaperHtml, and its errors are only logged.
     */
    private void requestTimePoints() {
        Logger.info("DownloadPaper", "请求旧时间点");
        if (!AppCrash.isNetworkAvailable(context)) {
            return;
        }
        Map<String, String> params = new HashMap();
        String time = AppStore.formatTime(new Date());
        String pkey = UtilFormatter.keyDigest("" + time);
        params.put("Pkey", pkey);
        params.put("Ptime", time);
        params.put("", StringUtils.formatId(videoId));
        params.put("pathurl", pathUrl);
        final String baseUrl = AppManager.getInstance().getProperties().getProperty("classapi");
        String url = baseUrl + "/wangxiao/api/getTime.ashx";
        final String finalUrl = StringUtils.buildUrl(url, params);
        // Uses the same parameters and signing as downloadFromClassApi; only the endpoint path
        // differs.
        InputStreamRequest request = new InputStreamRequest(finalUrl,
                new Response.Listener<InputStream>() {
                    @Override
                    public void onResponse(InputStream response) {
                        onStream(response);
                    }

                    public void onStream(InputStream inputStream) {
                        saveTimePoints(inputStream);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("DownloadPaper", error.toString());
                Logger.error("DownloadPaper", "" + finalUrl);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    private void saveTimePoints(final InputStream inputStream) {
        if (null != inputStream) {
            String content;
            try {
                // The whole stream is read into memory before writing. On IOException nothing is
                // written and the caller is not told.
                content = AppConfigurator.readString(inputStream);
            } catch (java.io.IOException e) {
                Logger.error("DownloadPaper", e.toString());
                return;
            }
            // The content is written as received, with no parsing or image localization.
            FileUtil2.write(saveDir + File.separator + "timepoint.xml", content, null);
        }
    }

    /**
     * Parses the legacy page on an io thread, with image URLs based on the imageapi property. Each
     * time entry is copied into AppTimer, then paper.xml is written and onSuccess is called. A
     * null parse result reports handout_download_fail.
     */
    private void savePaperHtml(final InputStream inputStream) {
        if (null != inputStream) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    String baseUrl = AppManager.getInstance().getProperties().getProperty("imageapi");
                    HashMap<String, Object> resultMap = LegacyPaperPage.parse(AppConfigurator.readString(inputStream),
                            pathUrl, saveDir, baseUrl);
                    if (null != resultMap) {
                        String html = (String) resultMap.get("html");
                        // If the "map" entry is absent, entrySet throws and the failure reaches
                        // onError below.
                        HashMap<String, String> timelist = (HashMap<String, String>) resultMap.get("map");
                        for (Map.Entry<String, String> entry : timelist.entrySet()) {
                            // Entries go into AppTimer one by one, so keys already there are
                            // replaced by the values from this handout.
                            AppTimer.put(entry.getKey(), entry.getValue());
                        }
                        if (!FileUtil2.exists(saveDir)) {
                            FileUtil2.mkdirs(saveDir);
                        }
                        FileUtil2.write(saveDir + File.separator + "paper.xml", html, AppNotifier.getImei(context));
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(ResourceUtils.getString(R.string.handout_download_fail));
                        }
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Boolean>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Boolean boolValue) {
                            // Success is only logged here because onSuccess was already called
                            // inside subscribe.
                            getOldPaperResponseSuccess(boolValue);
                        }

                        public void getOldPaperResponseSuccess(Boolean result) {
                            Logger.debug("DownloadPaper", "getOldPaperResponseSuccess onNext 讲义下载成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error("DownloadPaper", "getOldPaperResponseSuccess 讲义下载失败");
                            if (listener != null) {
                                // The exception message is passed on as is, without the
                                // handout_download_fail fallback used elsewhere.
                                listener.onFailure(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
