/*
 * Builds POST requests about courseware, study records and free videos and returns RxJava streams
 * of raw response strings for callers to parse. Three of them go through the shared
 * LivingRequestClient instance and the rest through this client's own postRaw. The chapter-list
 * and free-video requests add signing fields: a pkey encoded from the user name, uid, app version,
 * a formatted timestamp and two configured keys, sent along with that same timestamp. One
 * process-wide instance is obtained through getInstance.
 */
package com.pritaren.postgraduate.newplayer;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.newliving.net.LivingRequestClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Date;
import java.util.Random;
import java.util.WeakHashMap;

public class CwareApiService extends RequestClient {


    /**
     * The instance is created on first call through the holder class, whose initialization the JVM
     * performs once and thread-safely.
     */
    public static CwareApiService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Unlike the other requests, this one subscribes the given observer itself and returns
     * nothing, so results reach the caller only through that observer.
     */
    public void requestLastPlayList(String cwareID, String userID, Observer<String> observer) {
        WeakHashMap entrieMap = new WeakHashMap();
        entrieMap.put("cwareID", cwareID);
        entrieMap.put("userID", userID);
        LivingRequestClient.getInstance().postRaw(new RequestParams("+/dispatch/ts/studyInfo/getVideoLastPlayList",
                entrieMap)).subscribe(observer);;
    }

    // 课件相关

    public Observable<String> requestCwareVideoPath(String cwareId) {
        WeakHashMap entries = new WeakHashMap();
        entries.put("cwareID", cwareId);
        return LivingRequestClient.getInstance().postRaw(new RequestParams("+/dispatch/new/cware/getCwareVideoPathApp", entries));
    }

    public Observable<String> requestVideoEffectData(String cwareId) {
        WeakHashMap entries = new WeakHashMap();
        entries.put("cwareID", cwareId);
        return LivingRequestClient.getInstance().postRaw(new RequestParams("+/dispatch/videoEffectData", entries));
    }


    public Observable<String> requestChapterList(String uid, boolean isfree) {
        // The same systemTime string feeds pkey and is sent as time; computing it once keeps both
        // values identical even across a clock tick.
        String systemTime = AppStore.formatDate(new Date());
        String versionName = AppChannel.getVersionName(BaseApplication.appContext);
        String key = AppConfig.getInstance().getKey();
        String personal_key = AppManager.getInstance().getProperties().getProperty("PERSONAL_KEY3");
        String getType = isfree ? "" : "";
        // The signature input is, in this order, getType, the user name, uid, the version name,
        // the time, the config key and the PERSONAL_KEY3 property; changing the order or any value
        // changes pkey.
        String pkey = UtilFormatter.encode(getType + AppState.getUserName() + uid + "" + versionName + systemTime + key + personal_key);
        WeakHashMap entries = new WeakHashMap();
        entries.put("", uid);
        entries.put("freeOpenVersion", "");
        entries.put("getType", getType);
        entries.put("innerCwareID", "");
        entries.put("ltime", AppConfig.getInstance().getLtime());
        entries.put("pkey", pkey);
        entries.put("platformSource", "1");
        entries.put("time", systemTime);
        entries.put("username", AppState.getUserName());
        entries.put("version", versionName);
        entries.put("", "1");
        entries.put("isNew", "1");
        entries.put("videoType", "0");
        // A fresh random long on each call makes every request's parameter set differ.
        entries.put("random", String.valueOf(new Random().nextLong()));
        entries.put("userID", AppState.getUserId());
        entries.put("liveDownFlag", "1");
        entries.put("isSupportZip", "1");
        return postRaw(new RequestParams("+/dispatch/cware/app/video/chapter/list", entries));
    }

    /**
     * Sends the same three fields as addContentInform; the two differ only in endpoint.
     */
    public Observable<String> requestContentInform(String cwareId, String videoId) {
        WeakHashMap entries = new WeakHashMap();
        entries.put("userID", AppState.getUserId());
        entries.put("cwareID", cwareId);
        entries.put("videoID", videoId);
        return postRaw(new RequestParams("+/stat/new/cware/getContentInformApp", entries));
    }


    public Observable<String> addContentInform(String cwareId, String videoId) {
        WeakHashMap entries = new WeakHashMap();
        entries.put("userID", AppState.getUserId());
        entries.put("cwareID", cwareId);
        entries.put("videoID", videoId);
        return postRaw(new RequestParams("+/stat/new/cware/addContentInformApp", entries));
    }

    public Observable<String> requestCwareInstructions(String cwareId) {
        WeakHashMap entries = new WeakHashMap();
        entries.put("userID", AppState.getUserId());
        entries.put("cwareID", cwareId);
        return postRaw(new RequestParams("+/a-wx/t-cware/video/getCwareInstructions", entries));
    }

    public Observable<String> requestFreeVideoList(String cwareId, String pointID, String uid) {

        String systemTime = AppStore.formatDate(new Date());
        String versionName = AppChannel.getVersionName(BaseApplication.appContext);
        String key = AppConfig.getInstance().getKey();
        String personal_key = AppManager.getInstance().getProperties().getProperty("PERSONAL_KEY3");
        // Signed like requestChapterList over user name, uid, version, time and both keys, but the
        // getType sent below as GET_TYPE is not part of this signature input.
        String pkey = UtilFormatter.encode("" + AppState.getUserName() + uid + "" + versionName + systemTime + key + personal_key);
        WeakHashMap entries = new WeakHashMap();
        entries.put("", uid);
        entries.put("cwareID", cwareId);
        entries.put("videoID", pointID);
        entries.put("userID", AppState.getUserId());
        entries.put("username", AppState.getUserName());
        entries.put("videoType", "0");
        entries.put("time", systemTime);
        entries.put("appFlag", "1");
        entries.put("isSupportZip", "1");
        entries.put("ltime", AppConfig.getInstance().getLtime());
        entries.put("", AppConfig.getInstance().getExtraParam());
        entries.put("freeOpenVersion", "");
        // The site code and the app key from AppChannel are added here and not sent by
        // requestChapterList.
        entries.put("siteID", SiteCodeHelper.getSiteCode());
        entries.put("data_uid", AppState.getUserId());
        entries.put("version", versionName);
        entries.put("getType", GET_TYPE);
        entries.put("", "1");
        entries.put("pkey", pkey);
        entries.put("liveDownFlag", "1");
        entries.put("platformSource", "1");
        entries.put("appkey", AppChannel.getAppKey(BaseApplication.appContext));
        entries.put("AppPage", "");
        // startRequestTime comes from AppStore.getCurrentTime, separately from the formatted time
        // used in the signature.
        entries.put("startRequestTime", AppStore.getCurrentTime());
        return postRaw(new RequestParams("+/dispatch/video/free/getFreeVideoListByCwareID", entries));
    }

    /**
     * Holder class that keeps construction lazy until getInstance first touches it.
     */
    private static class SingletonHolder {
        private static final CwareApiService INSTANCE = new CwareApiService();
    }

    private static final String GET_TYPE = "1";

    /**
     * Private so that, outside this class, the single instance is only reachable through
     * getInstance.
     */
    private CwareApiService() {

    }
}
