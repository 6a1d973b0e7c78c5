/*
 * Runs the app's startup work once per process on a background thread: key, time and token
 * requests, component data loading, posting SDK setup to the main thread, fetching server switches
 * and uploading logs. The switch reply is handled on the main thread, where each key it knows
 * updates shared singletons such as AppConfig, AppSettings, Logger and BizPlayerSettings, or
 * starts a log or track upload. launch only starts a thread, and a static flag makes every later
 * thread return without work.
 */
package com.pritaren.postgraduate.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.obdera.businesscommon.app.ComponentApplication;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dllivesdk.DLLiveEngine;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.dlnet.doorman.PublicKeyRequest;
import com.obdera.dlnet.doorman.ServiceTimeRequest;
import com.obdera.dlnet.request.ResponseSubscriber;
import com.obdera.log.Logger;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadVideoTrackBean;
import com.obdera.dlrecordlibrary.studyrecord.common.upload.VideoTrackUploader;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;
import com.obdera.webview.WebViewHelper;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.SplashActivity;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.AppSwitchListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppInitThread extends Thread {

    /**
     * Set by the first thread to reach run. Any thread that finds it true returns before doing any
     * work. volatile makes that write visible to threads started later.
     */
    private static volatile boolean started;

    /**
     * 启动初始化线程
     */
    public static void launch(Context context) {
        // Each call starts a new thread, and only the first one to run does the work.
        new AppInitThread().start();
    }

    @Override
    public void run() {
        super.run();

        if (started) return;
        started = true;

        Logger.debug("AppService", "run");

        initAll();
    }

    /**
     * Steps run in this order on the background thread. The calls posted to the main Looper and
     * the switch request only begin here and may finish after initAll has returned, so later steps
     * here do not see their effects.
     */
    private void initAll() {
        // Runs first, so the key, time and token requests are issued before any component loads
        // data.
        initNetwork();
        initModules();
        initUtils(ModelApplication.getApp());
        initServices();
        initRouter();
        // Utils creates a stub Activity, which needs a Looper: it is set up on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Utils.init(ModelApplication.getApp()));
        initDownload();
        initLiveSdk();
        fetchSwitches();
        uploadLogs();
    }

    private void initModules() {
        // The application context must be a ModelApplication, or the cast throws
        // ClassCastException and ends the thread. Components load in list order on this thread,
        // and a null or empty list skips the loop.
        ArrayList<ComponentApplication> list = ((ModelApplication) ModelApplication.appContext).getComponents();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (ComponentApplication widget : list) {
            widget.loadData();
        }

    }

    /**
     * 初始化直播sdk
     */
    private void initLiveSdk() {
        // Posted to the main Looper, so the live SDK is set up on the main thread, not on this
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DLLiveEngine.getInstance().initLiveSDK(ModelApplication.getApp(),false);
            }
        });
    }

    /**
     * 上传日志
     */
    private void uploadLogs() {
        // Results are only logged: the path of each uploaded file at info level, and the failure
        // message on error. onStart does nothing.
        new LogUploader(ModelApplication.getApp()).uploadLogFiles(false, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUploaded(File file, String key) {
                Logger.info(ModelApplication.class.getName(), file.getAbsolutePath() + " is upload");
            }

            @Override
            public void onError(Throwable e) {
                Logger.info(ModelApplication.class.getName(), " upload log failure : " + e.getMessage());
            }
        });
    }

    private void initDownload() {
        com.obdera.dldownload.download.down.DownloadConfig.setLaunchActivity(SplashActivity.class);
    }

    private void initNetwork() {
        // When offline, all three requests are skipped, and this class does not retry them.
        if (!NetworkUtil.isNetworkAvailable(ModelApplication.getApp())) {
            return;
        }
        new PublicKeyRequest().request();
        new ServiceTimeRequest().request(null, null, null);
        Logger.debug("TAG", ">>getPublicKey");

        // An anonymous subclass whose only reaction to token success is a debug log. requestToken
        // starts the request.
        new com.obdera.dlnet.UserTokenApi() {

            @Override
            public void onTokenSuccess(String response) {
                Logger.debug("TAG", "onTokenSuccess");
            }
        }.requestToken();
    }

    /**
     * 请求开关接口
     */
    private void fetchSwitches() {
        // As in initNetwork, this returns at once when offline, so no switch is applied for this
        // run and the values already held stay.
        if (!NetworkUtil.isNetworkAvailable(ModelApplication.getApp())) {
            return;
        }

        // The request runs on the IO scheduler and its reply is handled on the main thread, so
        // every setter below is called on the main thread.
        HomeClient.getInstance()
                  .checkAppUpgrade()
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ResponseSubscriber() {

                      @Override
                      public void handleResponse(String result) {

                          // Any exception from parsing or from any case below lands in the catch
                          // at the end. That ends the loop, so all remaining switches are skipped.
                          try {
                              if (TextUtils.isEmpty(result))
                                  return;
                              Logger.debug("AppService", "getSwitch onNext");
                              // The gateway's reply holds the switch list in its "result", as its other readers take it.
                              AppSwitchListBean switchListBean = JsonParser.getInstance().parse(AppSwitchListBean.class, new org.json.JSONObject(result).optString("result"));

                              if (switchListBean == null || ListUtil.isEmpty(switchListBean.getAppSwitchList())) {
                                  return;
                              }
                              for (AppSwitchListBean.AppSwitchBean appSwitchBean : switchListBean.getAppSwitchList()) {
                                  if (appSwitchBean == null) continue;

                                  // Keys not listed fall through and are ignored. A null key makes
                                  // the string switch throw NullPointerException, which ends the
                                  // loop through the catch.
                                  switch (appSwitchBean.getSwitchKey()) {
                                      case "logExtend":
                                          // The value "1", or any value containing "9.0.0", turns
                                          // log extension and upload on. Otherwise upload stays on
                                          // only if the stored open_Log_Status matches one of the
                                          // two names, ignoring case; for example, a stored
                                          // "dllog_upload" keeps it on. A null value throws at
                                          // contains and stops the loop.
                                          if ("1".equals(appSwitchBean.getSwitchValue()) ||
                                              appSwitchBean.getSwitchValue().contains("9.0.0")) {
                                              AppConfig.getInstance().setLogExtend(true);
                                              Logger.setUploadEnabled(true);
                                          } else {
                                              AppConfig.getInstance().setLogExtend(false);
                                              String status = PreferenceStore.getInstance().getString("open_Log_Status", "");
                                              if (!"DLLOG_EXTEND_UPLOAD".equalsIgnoreCase(status) &&
                                                  !"DLLOG_UPLOAD".equalsIgnoreCase(status)) {
                                                  Logger.setUploadEnabled(false);
                                              } else {
                                                  Logger.setUploadEnabled(true);
                                              }
                                          }
                                          break;
                                      case "trackingStatus":
                                          String switchValue = appSwitchBean.getSwitchValue();
                                          // Any value other than "1", null included, means off.
                                          // AppState and the analytics report flag are written
                                          // only when this differs from the current analytics
                                          // state, so "1" while already enabled changes nothing.
                                          boolean trackingStatus = "1".equals(switchValue);
                                          if (trackingStatus != AnalyticsManager.getInstance().isEnabled()) {
                                              AppState.setTrackingEnabled(trackingStatus);
                                              AnalyticsManager.getInstance().setReportEnabled(trackingStatus);
                                          }
                                          break;
                                      case "getUploadCount":
                                          // Falls back to 3 when the value is empty or has a
                                          // non-digit character. For example, "5" gives 5, and
                                          // "-1" gives 3 because the minus sign fails
                                          // isDigitsOnly. A digit string too long for an int makes
                                          // parseInt throw into the catch.
                                          int uploadCount = 3;
                                          if (!TextUtils.isEmpty(appSwitchBean.getSwitchValue()) && TextUtils.isDigitsOnly(appSwitchBean.getSwitchValue())) {
                                              uploadCount = Integer.parseInt(appSwitchBean.getSwitchValue());
                                          }
                                          BizPlayerSettings.getInstance().setUploadCount(uploadCount);
                                          break;
                                      case "privacyStatus":
                                          // privacyStatus and flutterBookStore pass the raw value
                                          // on without any check.
                                          AppConfig.getInstance().setPrivacyStatus(appSwitchBean.getSwitchValue());
                                          break;
                                      case "flutterBookStore":
                                          AppConfig.getInstance().setFlutterBookStore(appSwitchBean.getSwitchValue());
                                          break;
                                      //部分用户新版本转换旧版
                                      case "studyNewVersionToOld":
                                          // Only "1" turns these flags on, and any other value,
                                          // null included, turns them off.
                                          AppConfig.getInstance().setStudyNewVersionToOld("1".equals(appSwitchBean.getSwitchValue()));
                                          break;
                                      //部分用户旧版本转换新版
                                      case "studyOldVersionToNew":
                                          AppConfig.getInstance().setStudyOldVersionToNew("1".equals(appSwitchBean.getSwitchValue()));
                                          break;
                                      //是否上传全部日志到后台
                                      case "uploadLogExtendUid":
                                          String uploadLogUid = appSwitchBean.getSwitchValue();
                                          // Only when the value equals the current uid is upload
                                          // forced on, tagged with the uid and device name, and
                                          // all logs are uploaded. Otherwise upload falls back to
                                          // AppConfig's setting. Both this key and logExtend set
                                          // Logger upload, so whichever comes later in the list
                                          // decides the final state.
                                          if (!TextUtils.isEmpty(uploadLogUid) && uploadLogUid.equals(AppState.getUid())) {
                                              Logger.setUploadEnabled(true);
                                              Logger.setUid(AppState.getUid());
                                              Logger.setDeviceName(AppState.getDeviceName());
                                              new LogUploader(ModelApplication.getApp()).uploadAllLogs(null);
                                          } else {
                                              Logger.setUploadEnabled(AppConfig.getInstance().isLogUploadEnabled());
                                          }
                                          break;
                                      case "smartOtherModelTime":
                                          AppConfig.getInstance().setSmartOtherModelTime("1".equals(appSwitchBean.getSwitchValue()));
                                          break;
                                      //服务器返回的 debugModePassword
                                      case "debugModePassword":
                                          // String.valueOf turns a null value into the text "null"
                                          // rather than passing null on.
                                          AppConfig.getInstance().setDebugModePassword(String.valueOf(appSwitchBean.getSwitchValue()));
                                          break;
                                      case "isOpenGateway":
                                          // The raw string value goes to GatewayConfig unparsed.
                                          GatewayConfig.setGatewayOpen(appSwitchBean.getSwitchValue());
                                          break;
                                      case "timingUploadFrequency":
                                          // An empty or non-digit value leaves the stored
                                          // frequency unchanged, unlike getUploadCount, which
                                          // resets to its default.
                                          if (!TextUtils.isEmpty(appSwitchBean.getSwitchValue()) && TextUtils.isDigitsOnly(appSwitchBean.getSwitchValue())) {
                                              AppConfig.getInstance().setTimingUploadFrequency(Integer.parseInt(appSwitchBean.getSwitchValue()));
                                          }
                                          break;
                                      case "bizVideoPlayErrorStrategy":
                                          // Uses the same digit check, so any other value keeps
                                          // the previous strategy.
                                          if (!TextUtils.isEmpty(appSwitchBean.getSwitchValue()) && TextUtils.isDigitsOnly(appSwitchBean.getSwitchValue())) {
                                              AppConfig.getInstance().setVideoPlayErrorStrategy(Integer.parseInt(appSwitchBean.getSwitchValue()));
                                          }
                                          break;
                                      //是否使用webview缓存
                                      case "useWebCache":
                                          // Only the number 1 turns the helper's cache flag on. A
                                          // value of "1" then calls enableWebCache, and any other
                                          // digit value logs the cache version instead.
                                          if (!TextUtils.isEmpty(appSwitchBean.getSwitchValue()) && TextUtils.isDigitsOnly(appSwitchBean.getSwitchValue())) {
                                              WebViewHelper.setWebCacheEnabled(ModelApplication.getApp(), Integer.parseInt(appSwitchBean.getSwitchValue()) == 1);
                                              Logger.debug("AppService", "useWebCache: " + appSwitchBean.getSwitchValue());
                                              if (appSwitchBean.getSwitchValue().equals("1")) {
                                                  enableWebCache();
                                              } else {
                                                  WebViewHelper.logWebCacheVersion(ModelApplication.getApp());
                                              }
                                          }
                                          break;
                                      case "studyGuide":
                                          // Reads the string value, not switchValue, and an empty
                                          // one skips this case.
                                          String switchStringValue = appSwitchBean.getSwitchStringValue();
                                          if (TextUtils.isEmpty(switchStringValue)) {
                                              break;
                                          }
                                          // A trailing comma is added so every id, the last
                                          // included, is matched between commas. For example,
                                          // "12,34" becomes "12,34," and uid 34 is found.
                                          if (!",".equalsIgnoreCase(switchStringValue.substring(switchStringValue.length() - 1))) {
                                              switchStringValue += ",";
                                          }
                                          int uid = UserInfoUtil.getUid(ModelApplication.getApp());
                                          // The leading comma pairs with the trailing one so that
                                          // only whole ids match: uid 3 is not found in ",13,34,".
                                          // When the uid is absent, a stored id of 0 leaves
                                          // storage alone, and any other stored id that differs is
                                          // replaced by the uid. For example, list "12,34", uid 56
                                          // and stored 12 store 56. A uid in the list changes
                                          // nothing.
                                          if (!("," + switchStringValue).contains("," + uid + ",")) {
                                              int lastStudyId = AppSettings.getInstance().getFirstShowCourseDetail();
                                              if (lastStudyId == 0) {
                                                  break;
                                              }
                                              if (uid != lastStudyId) {
                                                  // 如果不相同，把uid存起来
                                                  AppSettings.getInstance().setFirstShowCourseDetail(uid);
                                              }
                                          }
                                          break;
                                      case "lawsStoreUrl":
                                          // Only a non-empty string value replaces the stored URL,
                                          // so an empty one keeps the old URL.
                                          String lawsStoreUrl = appSwitchBean.getSwitchStringValue();
                                          if (!TextUtils.isEmpty(lawsStoreUrl)) {
                                              AppSettings.getInstance().setLawsStoreUrl(lawsStoreUrl);
                                          }
                                          break;
                                      case "selectCourseH5":
                                          String switchCourse = appSwitchBean.getSwitchValue();
                                          // Only "1" turns the H5 course selection on, and any
                                          // other value, null included, turns it off.
                                          AppSettings.getInstance().setAppSwitchSelectCourseH5("1".equals(switchCourse));
                                          break;
                                      case "uploadVideoTrack":
                                          //上传指定uid学员的视频轨迹
                                          String trackUid = appSwitchBean.getSwitchValue();
                                          // Tracks are sent only when the switch value equals the
                                          // current user id. trackNum stays 10 unless the
                                          // string value is all digits.
                                          if (!TextUtils.isEmpty(trackUid) && trackUid.equals(AppState.getUid())) {
                                              int trackNum = 10;
                                              String num = appSwitchBean.getSwitchStringValue();
                                              if(!TextUtils.isEmpty(num)&&TextUtils.isDigitsOnly(num)){
                                                  trackNum = Integer.parseInt(num);
                                              }
                                              // The number of tracks asked for comes from
                                              // trackNum. An empty result leads only to a log
                                              // line.
                                              List<UploadVideoTrackBean> uploadVideoTrackBeans = VideoTrackUploader.queryUploadTracks(trackNum);
                                              if(!ListUtil.isEmpty(uploadVideoTrackBeans)){
                                                  StringBuilder stringBuffer = new StringBuilder();
                                                  for (UploadVideoTrackBean uploadVideoTrackBean: uploadVideoTrackBeans ) {
                                                      // Each track becomes one block of uid, upload time
                                                      // and data, joined by <br> tags and ended with
                                                      // <br><br> to separate it from the next block.
                                                      stringBuffer.append("uid："+uploadVideoTrackBean.getUid()+"<br>"+" uploadTrackTime："+uploadVideoTrackBean.getUploadTrackTime()+"<br> uploadTrackData："+uploadVideoTrackBean.getUploadTrackData()+"<br><br>") ;
                                                  }

                                                 if( !TextUtils.isEmpty(stringBuffer.toString())){
                                                     // Logger is tagged with the uid and device name
                                                     // before the upload is created.
                                                     Logger.setUid(AppState.getUid());
                                                     Logger.setDeviceName(AppState.getDeviceName());
                                                     new LogUploader(ModelApplication.getApp()).upload(stringBuffer.toString(), "", "v0")
                                                             .subscribe(new Observer<String>() {
                                                                 @Override
                                                                 public void onSubscribe(Disposable d) {
                                                                     Logger.log("AppService","上传视频轨迹开始");
                                                                 }

                                                                 @Override
                                                                 public void onNext(String value) {
                                                                     // After a reply, as many stored tracks are deleted
                                                                     // as were queried; for example, 7 queried tracks
                                                                     // lead to deleteUploadTrack(7). On error nothing is
                                                                     // deleted.
                                                                     onUploadDone(value);
                                                                 }

                                                                 @Override
                                                                 public void onError(Throwable e) {
                                                                    Logger.log("AppService","上传视频轨迹报错");
                                                                 }

                                                                 @Override
                                                                 public void onComplete() {

                                                                 }

                                                                 public void onUploadDone(String value) {
                                                                     Logger.log("AppService","上传视频轨迹完成");
                                                                     if (!ListUtil.isEmpty(uploadVideoTrackBeans)) {
                                                                         VideoTrackUploader.deleteUploadTrack(uploadVideoTrackBeans.size());
                                                                     }
                                                                 }
                                                             });

                                                 }
                                              }else{
                                                  Logger.log("AppService","该学员还没有看课数据") ;
                                              }

                                          }else{
                                              Logger.log("AppService","上传指定uid学员的视频轨迹已关闭") ;
                                          }

                                          break;
                                      case "viewGrayType":
                                          // The raw value is stored as is.
                                          AppSettings.getInstance().setViewGrayType(appSwitchBean.getSwitchValue());
                                          break;
                                  }

                              }
                          } catch (Exception e) {
                              // Failures are only printed, and switches applied before the failure
                              // stay applied.
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          // A failed request is only logged, so no switch changes.
                          Logger.error("AppService", "getSwitch " + e.getMessage());
                      }
                  });
    }

    private void enableWebCache() {

    }

    private void initUtils(Context context) {

    }

    private void initServices() {
    }

    private void initRouter() {
    }
}
