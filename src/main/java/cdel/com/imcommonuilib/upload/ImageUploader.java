/*
 * Uploads a list of local images one at a time. For each path it first requests upload parameters
 * from a gateway endpoint, then hands them to FileUploader on a new thread. Each upload's success
 * triggers the next request, so uploads never overlap. Results are joined into one
 * comma-terminated string and delivered through the caller's callback once every path is done,
 * while progress goes to the dispatcher. setCallback must be called before start.
 */
package cdel.com.imcommonuilib.upload;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.GatewayRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    /**
     * Must hold at least one entry before start, which reads index 0.
     */
    private List<String> paths;
    /**
     * Number of finished uploads; it also serves as the index of the next path and is sent as arg1
     * in progress messages.
     */
    public int completedCount = 0;
    private Callback2<String> callback;
    /**
     * Gains one entry followed by a comma per upload, so two uploads returning a and b give
     * "a,b,".
     */
    private String resultHtml = "";
    private MessageDispatcher handler;
    private String currentPath;
    public int currentIndex;

    public ImageUploader(List<String> paths, MessageDispatcher handler, Context context) {
        this.paths = paths;
        this.handler = handler;
        completedCount = 0;
    }

    public void start() {
        currentPath = paths.get(0);
        // The manage API base URL comes from configuration, with a built-in default, and a freshly
        // signed parameter set is built for each request.
        postImage(com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("manageapi", "http://manage.mobile.school.example"),
                 "/analysisApi/activity/getUploadParam.shtm", SignatureBuilder.buildCommonParams());
    }

    public void setCallback(Callback2<String> callback) {
        this.callback = callback;
    }

    /**
     * When true, toImageTag returns the bare URL; when false, the default, it wraps the URL in an
     * img tag.
     */
    private boolean plainUrls;

    public void setPlainUrls(boolean plainUrls) {
        this.plainUrls = plainUrls;
    }

    // 请求上传参数，成功后在新线程中上传当前图片
    public void postImage(String url, String path, WeakHashMap<String, Object> params) {
        // The gateway call runs on an io thread and its result is observed on the main thread, so
        // handleResponse and onError run there. The file upload itself is then moved to its own
        // Thread because FileUploader blocks.
        GatewayRequest.newBuilder()
                .url(url)
                .path(path)
                .params(params)
                .build()
                .getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        final String response = (String) o;
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(String response) {
                        Log.e("ImageProvider", ">>>>>>>>>>>>>上传图片 response length = " + response.length());
                        final Map<String, String> map = new HashMap<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "1" counts as success; optString turns a numeric 1 into
                            // "1" as well. Any other value, or a missing field, fails the batch.
                            if ("1".equals(jsonObject.optString("code"))) {
                                // getJSONObject throws if picParam is absent, and the catch below
                                // turns that into onFailure.
                                JSONObject picParamJson = jsonObject.getJSONObject("picParam");
                                map.put("time", picParamJson.optString("time"));
                                map.put("origin", picParamJson.optString("origin"));
                                map.put("securecode", picParamJson.optString("securecode"));
                                map.put("fileServerUrl", picParamJson.optString("fileServerUrl"));
                                // map is new for each response and is handed to the upload thread,
                                // which removes fileServerUrl from it; currentPath is read at the
                                // moment the thread runs.
                                new Thread() {
                                    public void run() {
                                        FileUploader.upload(currentPath, map, progressListener, responseListener);
                                    }
                                }.start();
                            } else {
                                callback.onFailure();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }


                    }

                });
    }

    //文件上传结果回调
    private Callback2<String> responseListener = new Callback2<String>() {

        // Runs on the upload thread after each file. It appends the formatted result, then either
        // requests parameters for the next path or, once completedCount equals paths.size(),
        // reports the joined string. With three paths, the first two successes start the next
        // upload and the third delivers "u1,u2,u3,".
        @Override
        public void onSuccess(String result) {
            completedCount++;
            // toImageTag throws RuntimeException on a bad response; because this runs inside
            // FileUploader's try, that exception becomes a failure callback.
            String image = toImageTag(result);
            resultHtml = resultHtml + image + ",";
            if (completedCount < paths.size()) {
                currentPath = paths.get(completedCount);
                currentIndex = completedCount;
                // Called from the upload thread; the gateway request is still scheduled on io and
                // observed on the main thread.
                postImage(com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("manageapi", "http://manage.mobile.school.example"),
                        "/analysisApi/activity/getUploadParam.shtm", SignatureBuilder.buildCommonParams());
            }
            if (completedCount == paths.size()) {
                callback.onSuccess(resultHtml);
            }
        }

        @Override
        public void onFailure() {
            callback.onFailure();
        }
    };

    //图片上传进度回调
    private ProgressListener<Long> progressListener = new ProgressListener<Long>() {
        @Override
        public void onProgress(Long progress, int currentLength) {
            // Each tick sends a message with what 1235, the file's index in arg1 and the Long
            // percentage in obj. It runs on the upload thread and is skipped when no dispatcher
            // was given.
            Message message = new Message();
            message.arg1 = completedCount;
            message.obj = progress;
            message.what = 1235;
            if (handler != null) {
                handler.dispatch(message);
            }
        }
    };

    /**
     * Parses the upload response as a JSON array and takes url from its first object. In plain
     * mode the URL is returned unchanged; otherwise an empty URL throws and a non-empty one
     * becomes an img tag with that src. Malformed JSON, an empty array or a missing url key also
     * throw RuntimeException.
     */
    public String toImageTag(String json) {
        Log.e("ImageUploader", json);
        String url = null;
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jsonObject = array.getJSONObject(0);
            url = jsonObject.getString("url");
            if (!plainUrls) {
                if (url == null || StringUtils.isEmpty(url)) {
                    throw new RuntimeException("图片服务器返回数据异常");
                }
                url = "<img src=\"" + url + "" + "\"/>";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("图片服务器返回数据异常");
        }
        return url;
    }


}
