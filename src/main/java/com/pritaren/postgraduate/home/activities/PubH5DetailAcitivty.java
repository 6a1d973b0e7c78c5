/*
 * An activity that shows either a remote page or a wrapped HTML fragment in a WebView and gives
 * page JavaScript native hooks. The static open overloads check their input and pack it into
 * Intent extras. buildTitleBar reads those extras, or parsed push-notification data, into the
 * fields that getUrl, setupWebView and onCreate use. The JsBridge built in initWebView sends page
 * calls to payment, image picking, sharing, course playback and logout. Results go back to the
 * page as javascript: URLs. Every exit goes through finish, which may first show a notification
 * reminder; finishAndNotify then hands isFromPush and url to JpushActionHandler before the
 * activity really finishes.
 */
package com.pritaren.postgraduate.home.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.WidgetItem;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushInfo;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.i.wxpay.WxPayTask;
import com.obdera.i.wxpay.WxTaskCallback;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginOutProvider;
import com.obdera.startup.loading.LoadingUtil;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.util.JsBridge;
import com.obdera.web.util.NotificationUtil;
import com.obdera.web.util.UrlHandler;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.app.webbridge.ClickThrottle;
import com.pritaren.postgraduate.app.webbridge.ImageResponseParser;
import com.pritaren.postgraduate.app.webbridge.ShareHelper;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import cdel.com.imcommonuilib.upload.Callback2;
import cdel.com.imcommonuilib.upload.ImageUploader;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.home.utils.StringTrimUtils;
import com.pritaren.postgraduate.jpush.JpushActionHandler;
import com.pritaren.postgraduate.jpush.NotificationReminder;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayLoader;
import com.pritaren.postgraduate.personal.helper.UserImageManager;
import com.pritaren.postgraduate.shopping.view.ImagePickerDialog;
import com.pritaren.postgraduate.webjumpapp.util.WebJumpLoader;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：H5详情页面
 */
public class PubH5DetailAcitivty extends X5JSWebActivity {

    /**
     * Filled by the ARouter helper from the "url" extra, then overwritten in buildTitleBar from
     * the Intent or push data and trimmed there; getUrl returns it and the keep-sign-in checks
     * search it.
     */
    @Autowired
    protected String url;

    /**
     * Decides whether buildTitleBar attaches a share listener; forced to false on the keep-sign-in
     * page even if the caller asked for sharing.
     */
    private boolean hasShare;
    private String title;
    private String displayTitle;
    private String thumbnail;
    /**
     * Caller tag; the value "massageNotifyCenter" makes getPageTitle return an empty title.
     */
    private String from;
    /**
     * An HTML fragment shown instead of a URL; open accepts an invalid url when this is non-empty,
     * and onCreate loads it through wrapHtml.
     */
    private String tableHtml;
    private boolean submitArticleDone;
    private boolean articleSubmitted;
    /**
     * Camera output target set by createPhotoFile; it keeps its old value when storage is not
     * mounted.
     */
    private File photoFile;
    /**
     * True when the page came from a push; it blanks the page title and is passed to
     * launchSplashForUrl on exit.
     */
    private boolean isFromPush;

    private boolean exitAfterCallback;
    /**
     * At most one dialog is kept: showProgress cancels any existing one before creating a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Only one receiver stays registered at a time: startWXPay unregisters the previous one before
     * registering a new one, and onDestroy releases the last.
     */
    private WxPayResultReceiver payResultReceiver;

    public final String targetKey = "target";
    /**
     * Matched by substring, so any URL containing this path counts as the keep-sign-in page; it
     * disables sharing and changes onRestart.
     */
    public final String keepSignInUrl = "OtherItem/apph5/keepSignIn7.8.8/index.shtml";
    private final String logTag = PubH5DetailAcitivty.class.getSimpleName();
    /**
     * Appended to the package name to form the FileProvider authority used by takePhoto.
     */
    private final String fileProviderSuffix = ".fileprovider";
    /**
     * Set when the bridge opens the notification settings screen and cleared on the next onResume.
     */
    private boolean notificationPermissionRequested;


    /**
     * The shorter overloads pass empty strings and false for the options they omit, ending in the
     * eight-argument form.
     */
    public static void open(Context context, String url) {
        open(context, url, "", "", "", false, false);
    }

    public static void open(Context context, String url, String title, boolean hasShare) {
        open(context, url, title, "", "", hasShare, false);
    }

    public static void open(Context context, String url, String title, boolean hasShare, boolean isFromJpush) {
        open(context, url, title, "", "", hasShare, isFromJpush);
    }

    public static void open(Context context, String url, String title, String thumbnail, String from, boolean hasShare, boolean isFromJpush) {
        open(context, url, title, thumbnail, from, hasShare, isFromJpush, "");
    }

    public static void open(Context context, String url, String title, String thumbnail, String from, boolean hasShare, boolean isFromJpush, String tableHtml) {
        // With no context there is nothing to start from, so the error toast uses the application
        // context.
        if (context == null) {
            ToastUtils.showShort(ModelApplication.appContext, R.string.server_error);
            return;
        }

        // The launch is rejected only when both sources are missing: for example, url "" with a
        // non-empty tableHtml passes, while url "" with tableHtml "" shows urlErrorTip.
        if (!StringUtils.isUrl(url) && TextUtils.isEmpty(tableHtml)) {
            ToastUtils.showShort(context, R.string.urlErrorTip);
            return;
        }

        // These keys are read back by buildTitleBar ("url", "title", "from", "thumbnail",
        // "hasShare", "table_html"), so renaming one here means renaming it there too.
        Intent intent = new Intent(context, PubH5DetailAcitivty.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("hasShare", hasShare);
        intent.putExtra("is_jpush", isFromJpush);
        intent.putExtra("table_html", tableHtml);

        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        initWebView();
        // Navigation decisions are handed to WebJumpLoader, and its boolean becomes the override
        // result for each URL the page tries to open.
        setUrlHandler(new UrlHandler() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                return WebJumpLoader.loadUrlIfValid(view, url);
            }
        });
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return buildTitleBar();
    }

    /**
     * Parses the launch data into fields before building the bar. The push path and the extras
     * path are exclusive: the push path sets only title, url and isFromPush, so hasShare,
     * thumbnail, from and tableHtml keep their defaults.
     */
    public TitleBar buildTitleBar() {
        Intent intent = getIntent();
        if (intent != null) {
            PushInfo info = PushManager.getInstance().parseNotificationIntent(this, intent);
            if (info.isRead()) {
                title = info.getTitle();

                try {
                    // The push payload is JSON with "url" and "pushID"; buildPushUrl combines
                    // them. If the JSON fails to parse, url keeps its injected value and
                    // isFromPush stays false.
                    JSONObject obj = new JSONObject(info.getData());
                    url = obj.optString("url");

                    String pushId = obj.optString("pushID");
                    url = JpushActionHandler.buildPushUrl(url, pushId);
                    isFromPush = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                title = intent.getStringExtra("title");
                hasShare = getIntent().getBooleanExtra("hasShare", false);
                thumbnail = getIntent().getStringExtra("thumbnail");
                from = getIntent().getStringExtra("from");
                url = getIntent().getStringExtra("url");
                tableHtml = getIntent().getStringExtra("table_html");

                // Push origin is decided by JpushActionHandler from the Intent.
                isFromPush = JpushActionHandler.isFromJpush(intent);
            }

            displayTitle = title;
            afterIntentParsed();
        }

        // finish() here is the overridden one, so the reminder and splash logic run; the method
        // still goes on to build and return a title bar.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(tableHtml)) {
            finish();
        }

        // Trimming happens after the emptiness check, so a url of only spaces passes that check.
        url = StringTrimUtils.trimString(url);

        WebTitleBar titleBar = new WebTitleBar(this);
        if (url != null && url.contains(keepSignInUrl)) {
            hasShare = false;
            onSignInPageReady();
        }


        titleBar.closeView.setOnClickListener((View.OnClickListener) view -> PubH5DetailAcitivty.this.finish());
        // The listener is attached only if sharing was enabled at build time, and the click checks
        // hasShare again.
        if (hasShare) {
            titleBar.setShareListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PubH5DetailAcitivty.this.hasShare) {
                        PubH5DetailAcitivty.this.requestShareDesc();
                    }
                }
            });
        }
        return titleBar;
    }

    @Override
    protected void setupWebView() {
        // titleBar is the bar this class built in buildTitleBar; its left view steps back through
        // web history before closing, unlike the close view, which always finishes.
        titleBar.getTitleView().setText(title);
        titleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PubH5DetailAcitivty.this.goBackOrFinish();
            }
        });
    }

    protected String getPageTitle() {
        // Push pages and pages opened from the notify center get an empty title; everything else
        // uses the caller's title.
        if (isFromPush || "massageNotifyCenter".equals(from)) {
            return "";
        }
        return title;
    }

    @Override
    protected String getUrl() {
        return this.url;
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected String getJsInterfaceName() {
        // Must match the window.JavaScriptInterface object that the share-description script
        // calls.
        return "JavaScriptInterface";
    }

    /**
     * The Bundle is ignored; a plain reload is done, for example when submitExam receives
     * EVENT_SUBMIT_EXAM.
     */
    public void reloadWebView(Bundle arguments) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the keep-sign-in page reloads it if the user is logged in, otherwise closes
        // it.
        if (url.contains(keepSignInUrl)) {
            if (AppState.isLogin()) {
                if (webView != null) {
                    webView.reload();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches clear the flag, so it is reset on the first resume after the settings
        // screen, whatever the permission state.
        if (notificationPermissionRequested && NotificationUtil.isNotificationEnabled(this)) {
            notificationPermissionRequested = false;
        } else if (notificationPermissionRequested) {
            notificationPermissionRequested = false;
        }
    }

    /**
     * Injects a script that takes the content of the page's meta "description" tag, falls back to
     * "keywords" when that is empty, and sends the text back through getContent. getContent then
     * runs shareContent on the UI thread. Nothing happens without a url or a WebView.
     */
    private void requestShareDesc() {
        if (url != null && url.length() != 0 && webView != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("javascript:");
            buffer.append("(function()");
            buffer.append("{");
            buffer.append("var meta = document.getElementsByTagName(\"meta\");");
            buffer.append("var share_desc = '';");
            buffer.append("for(i in meta){ if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"description\"){  share_desc = meta[i].content; }}");
            buffer.append("if (share_desc == null || share_desc == undefined || share_desc == '') { var meta = document.getElementsByTagName(\"meta\");");
            buffer.append("for(i in meta){ if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"keywords\"){  share_desc = meta[i].content; }}}");
            buffer.append(" window.JavaScriptInterface.getContent(share_desc);");
            buffer.append("})()");
            webView.loadJavascript(buffer.toString());
        }
    }

    private final String shareDescScript = "javascript:(" +
            "function(){" +
            "var meta = document.getElementsByTagName(\"meta\");" +
            "var share_desc = '';" +
            "for(i in meta){ if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"description\"){  share_desc = meta[i].content; }}" +
            "if (share_desc == null || share_desc == undefined || share_desc == '') {" +
            " var meta = document.getElementsByTagName(\"meta\");" +
            "for(i in meta){ if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"keywords\"){  share_desc = meta[i].content; }}}" +
            " window.JavaScriptInterface.getContent(share_desc);" +
            "})()";

    /**
     * Builds and shows the share message. The title is the page title, or the app name when the
     * page has none. For the free-course title, the thumbnail comes from config key
     * FREE_CLASS_SHARE_IMAGE_URL and the WebView's current URL is shared instead of the launch
     * url.
     */
    private void shareContent(String content) {
        if (webView == null) {
            return;
        }

        ShareMessage message = new ShareMessage();
        message.setContent(content);
        if (TextUtils.isEmpty(webView.getTitle())) {
            message.setTitle(getString(R.string.app_name));
        } else {
            message.setTitle(webView.getTitle());
        }

        if (TextUtils.equals(getString(R.string.free_course), title)) {
            thumbnail=ConfigHolder.getInstance().getString("FREE_CLASS_SHARE_IMAGE_URL");
            message.setUrl(webView.getUrl());
        }else {
            message.setUrl(url);
        }
        // The literal string "null" is treated as missing, so no thumbnail is set in that case.
        if (!StringUtils.isEmpty(thumbnail) && !"null".equals(thumbnail)) {
            message.setThumbUrl(thumbnail);
        }
        
        ShareHelper.showShareDialog(this, message, "share_web");
        
        /** 标记页面已分享*/
        if(null !=webView ){
            // Marks the page as shared once the dialog has been requested.
            webView.setShareFlag(true);
        }
    }

    @Subscriber(tag = "logout")
    public void logout(String str) {
        AppState.setMajorName("");
        Object provider = Router.Companion.getInstance().build("/loginProvider/loginOutProvider").navigate();
        if (provider instanceof ILoginOutProvider) {
            ((ILoginOutProvider) provider).logout();
        }
    }

    private void initWebView() {
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // them all.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The bridge methods below are called from page JavaScript and may run off the UI thread,
        // which is why the methods that touch views post their work with runOnUiThread.
        jsBridge = new JsBridge(webView) {
            //退出登录の操作
            @JavascriptInterface
            public void webLogout(String op) {
                // Only the exact op "accountLogout" triggers a logout; any other value is ignored.
                if ("accountLogout".equals(op)) {
                    EventBus.getDefault().post(op, "logout");
                }
            }

            @JavascriptInterface
            public void startWXPay(String params) {
                // A second call within 3000 ms of the previous one is dropped, so a double tap
                // starts only one payment.
                if (ClickThrottle.isFastClick(3000)) {
                    return;
                }

                try {
                    if (!TextUtils.isEmpty(params)) {
                        // Expects JSON with "bankId" and "totalFee"; missing keys become empty
                        // strings via optString, and bad JSON is only printed.
                        JSONObject object = new JSONObject(params);
                        String bankId = object.optString("bankId");
                        String totalFee = object.optString("totalFee");

                        // The filter action is the package name plus ".action.WXPayResult", the
                        // same string WxPayResultReceiver checks. The old receiver is removed
                        // first so that no two receivers handle one result.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(getPackageName() + ".action.WXPayResult");
                        if (payResultReceiver != null) {
                            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payResultReceiver);
                        }
                        payResultReceiver = new WxPayResultReceiver();
                        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(payResultReceiver, filter);


                        // Keys read from the configuration properties; the request URL is
                        // jijiaoapi and WX_PAY_REQUEST_JIJIAO joined with no separator.
                        String wxAppId = ConfigHolder.getInstance().getProperties().getProperty("wxappid");

                        String jijiaoApi = ConfigHolder.getInstance().getProperties().getProperty("jijiaoapi");
                        String wxPayRequestJijiao = ConfigHolder.getInstance().getProperties().getProperty("WX_PAY_REQUEST_JIJIAO");
                        String jijiaoApiKey = ConfigHolder.getInstance().getProperties().getProperty("JIJIAOAPI_KEY");


                        // The callback ties the progress dialog to the task: shown when onWxReady
                        // fires, dismissed on onWxPayFinished; the receiver may also dismiss it
                        // when the result broadcast arrives.
                        new WxPayTask(getApplicationContext(), wxAppId, new WxTaskCallback() {
                            @Override
                            public void onWxReady() {
                                showProgress(getResources().getString(R.string.global_loading));
                            }

                            @Override
                            public void onWxPayFinished() {
                                dismissProgress();
                            }
                        }).execute(jijiaoApi + wxPayRequestJijiao, jijiaoApiKey, bankId, totalFee, "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            @JavascriptInterface
            public void fetchAppNotificationPermissions() {
                super.fetchAppNotificationPermissions();
                NotificationUtil.isNotificationEnabled(ModelApplication.appContext);
            }

            @Override
            @JavascriptInterface
            public void openAppNotificationPermissions() {
                // Opens the system notification settings and sets the flag that onResume clears;
                // any exception is only printed.
                try {
                    PermissionDialogs.openNotificationSetting(PubH5DetailAcitivty.this);
                    setNeedRestart(true);
                    notificationPermissionRequested = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void startPractice(String params) {
            }

            @JavascriptInterface
            public void submitArticleSuccess() {
                // Only records the flag; nothing else reads submitArticleDone.
                submitArticleDone = true;
            }

            @JavascriptInterface
            public void appAddInfoCallback() {
                // Goes through the overridden finish, so a notification reminder may appear before
                // the page closes.
                finish();
            }

            @JavascriptInterface
            public void callAppNativeImagePicker() {
                // The dialog must be shown on the UI thread. Camera and album results come back to
                // onActivityResult under ImagePickerDialog's request codes.
                runOnUiThread(() -> new ImagePickerDialog(PubH5DetailAcitivty.this).show());
            }

            @JavascriptInterface
            public void getContent(String content) {
                // A null description becomes an empty string, so shareContent always gets a
                // non-null content.
                final String html = (content == null) ? "" : content;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareContent(html);
                    }
                });
            }

            @JavascriptInterface
            public void jxjySelectCourseSuccess() {
                // Steps back in web history when possible, otherwise closes the page.
                runOnUiThread(() -> goBackOrFinish());
            }

            @JavascriptInterface
            public void jumpMyTask() {
            }

            @JavascriptInterface
            public void gotoStaticDetailData(String params) {
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject obj = new JSONObject(params);
                        String year = obj.optString("year");
                        String eduSubjectId = obj.optString("eduSubjectId");
                        String courseEduId = obj.optString("courseEduId");
                        String courseId = obj.optString("courseID");
                        String chapterId = obj.optString("classID");
                        String startDate = obj.optString("statdate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @JavascriptInterface
            public void mobileAuditionPlay(String paramsJson) {//试听跳过直接开启播放
                // Logs the raw parameters, then opens the trial course directly from cwID,
                // cwareID, cwareEduID, videoID and CwareSubjectID.
                Logger.logEvent(logTag, paramsJson);
                if (!TextUtils.isEmpty(paramsJson)) {
                    try {
                        JSONObject object = new JSONObject(paramsJson);
                        String cwareId = object.optString("cwareID");
                        String videoId = object.optString("videoID");
                        videoId = StringUtils.filterNull(videoId);//去除null字符串
                        String CwareEduID = object.optString("cwareEduID");
                        String cwId = object.optString("cwID");
                        String cwareSubjectId = object.optString("CwareSubjectID");
                        /** 进入试听课程*/
                        CourseWareLauncher.startCourseWareByCwId(PubH5DetailAcitivty.this, cwId, cwareId, CwareEduID, videoId, cwareSubjectId,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @JavascriptInterface
            public void OpenGoldShop(String params) {
            }

            @JavascriptInterface
            public void mobile_RemotePlayDemo(String paramsJson) {//试听跳过直接开启播放
                // Stores the Cware and a free Video in the RePlayStudyRecordInfo singleton before
                // starting ReplayLoader on the UI thread, so the loader can find them.
                Logger.logEvent(logTag, paramsJson);
                if (!TextUtils.isEmpty(paramsJson)) {
                    try {
                        JSONObject object = new JSONObject(paramsJson);
                        final String cwareId = object.optString("cwareID");
                        final String videoId = object.optString("videoID");
                        String CwareEduID = object.optString("cwareEduID");
                        final String cwId = object.optString("cwID");
                        final String vId = object.optString("vID");
                        Cware cware = new Cware();
                        cware.setCwareID(cwareId);
                        cware.setCwID(cwId);

                        Video video = new Video();
                        video.setvID(vId);
                        video.setVideoID(videoId);
                        video.setFreeVideo(true);

                        RePlayStudyRecordInfo.getInstence().setCware(cware);
                        RePlayStudyRecordInfo.getInstence().setVideo(video);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ReplayLoader replayLoader = new ReplayLoader(PubH5DetailAcitivty.this);
                                replayLoader.requestReplay(cwareId, videoId, vId);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void showProgress(String text) {
        // Cancels any existing dialog first, so repeated calls never stack dialogs.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = WidgetItem.createProgressDialog(this, text);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void goBackOrFinish() {
        // Web history is used only when there is a url; a page showing tableHtml always finishes,
        // and finishing goes through the reminder logic.
        if (!TextUtils.isEmpty(url) && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((BaseApplication) getApplication()).getActivityManager().register(this);
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscriber methods for "logout", "login_success" and
        // "EVENT_SUBMIT_EXAM" receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // tableHtml is filled only in buildTitleBar, so the fragment is loaded here only if that
        // ran during super.onCreate. The null base URL means the fragment has no page origin.
        if (!TextUtils.isEmpty(tableHtml)) {
            String desc = wrapHtml(tableHtml, "");
            webView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
        }

    }

    private String wrapHtml(String html, String textColor) {
        // An empty color falls back to #666666. For example, wrapHtml("<p>a</p>", "") gives a page
        // whose body uses color #666666, a fixed viewport scale and forced word breaks.
        if (StringUtils.isEmpty(textColor)) {
            textColor = "#666666";
        }
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style type=\"text/css\">"
                + "body{word-wrap:break-word; word-break:break-all; font-family:Arial; color: " + textColor + ";}"
                + "</style></head><body>" + html
                + "</body></html>";
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and startWXPay registered before the base teardown; the WebView
        // is only hidden here.
        EventBus.getDefault().unregister(this);
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
        ((BaseApplication) getApplication()).getActivityManager().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. The camera case re-resolves the same per-user
        // file path that createPhotoFile used for the capture, because the camera result carries
        // no path.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ImagePickerDialog.REQUEST_CAMERA://拍照
                uploadImage(UserImageManager.getInstance().resolveImageFile(AppState.getUid(), this).toString());
                break;
            case ImagePickerDialog.REQUEST_ALBUM: {
                //获取用户选中的图片路径
                String path = getImagePath(data);
                if (!TextUtils.isEmpty(path)) {
                    uploadImage(path);
                }
                break;
            }
        }
    }

    private File createPhotoFile() {
        String externalStorageState = Environment.getExternalStorageState();
        // Without mounted storage the field is not updated, so the previous photoFile, possibly
        // null, is returned; takePhoto treats null as no SD card.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            photoFile = new File(UserImageManager.getInstance().resolveImageFile(AppState.getUid(), this).toString());
        }
        return photoFile;
    }

    private void uploadImage(String tempImagePath) {
        try {
            // Fails fast with a toast when offline, before any loading indicator is shown.
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtils.showResourceQuick(getApplicationContext(), R.string.global_no_internet, Toast.LENGTH_LONG);
                return;
            }
            LoadingUtil.showLoading(this, "正在上传图片...");
            List<String> uploadImagePaths = new ArrayList<>();
            uploadImagePaths.add(tempImagePath);
            ImageUploader uploadTask = new ImageUploader(uploadImagePaths, null, PubH5DetailAcitivty.this);
            uploadTask.setCallback(new Callback2<String>() {
                @Override
                public void onSuccess(String response) {
                    LoadingUtil.dismissLoading(PubH5DetailAcitivty.this);
                    ArrayList<String> imageInfoList = ImageResponseParser.parseImageList(response);

                    // Only a response that parses to exactly one entry is handed to the page
                    // through appImageData; zero or several entries only dismiss the loading
                    // indicator.
                    if (imageInfoList != null && imageInfoList.size() == 1) {
                        Log.d(logTag, "successCallback: response == " + imageInfoList.get(0));
                        if (webView != null) {
                            webView.loadUrl("javascript:appImageData('" + imageInfoList.get(0) + "')");
                        }
                    }
                }

                @Override
                public void onFailure() {
                    Log.d(logTag, "failCallback: ");
                    LoadingUtil.dismissLoading(PubH5DetailAcitivty.this);
                }
            });
            uploadTask.start();
        } catch (Exception e) {
            LoadingUtil.dismissLoading(PubH5DetailAcitivty.this);
            LogUtil.The6thFileErrorV587(logTag, e.toString());
        }
    }

    public void takePhoto() {
        String status = Environment.getExternalStorageState();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                File file = createPhotoFile();
                if (file == null) {
                    ToastUtils.showShort(BaseApplication.appContext, R.string.request_install_sdcard);
                    return;
                }

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + fileProviderSuffix, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, ImagePickerDialog.REQUEST_CAMERA);
            }
        } catch (Exception e) {

            Log.d(logTag, "cannot take picture", e);
        }
    }

    /**
     * Looks up the picked image's file path through the MediaStore DATA column of the first row; a
     * null Intent gives "".
     */
    private String getImagePath(Intent dataIntent) {

        if (dataIntent == null) {
            return "";
        }
        String imagePath = "";
        Uri selectedImage = dataIntent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(column_index);
        return imagePath;
    }


    @Subscriber(tag = "login_success")
    public void loginSuccess(String msg) {
        onSignInPageReady();
    }

    @Subscriber(tag = "EVENT_SUBMIT_EXAM")
    public void submitExam(String action) {
        reloadWebView(new Bundle());
    }

    @Override
    public void finish() {

        // Inside this branch exitAfterCallback is false, so the inner test is simply whether
        // remindEnableNotification returned false. When it returns true, a reminder is showing and
        // finishing waits for the callback. When it returns false, the page finishes now. The else
        // branch does the same with the second callback.
        if (!exitAfterCallback && articleSubmitted) {
            if (!(!exitAfterCallback && NotificationReminder.remindEnableNotification(this, () -> finishAfterFirstCheck()))) {
                finishAndNotify();
            }
        }
        //其他
        else if (!NotificationReminder.remindEnableNotification(this, () -> finishAfterSecondCheck())) {
            finishAndNotify();
        }
    }

    private void finishAfterSecondCheck() {
        finishAndNotify();
    }

    private void finishAfterFirstCheck() {
        finishAndNotify();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page at once through finish, skipping web history, unlike the
        // title bar's left view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The only path that actually finishes: it lets JpushActionHandler act on isFromPush and url,
     * then calls the base finish.
     */
    private void finishAndNotify() {
        JpushActionHandler.launchSplashForUrl(this, isFromPush, url);
        super.finish();
    }

    private void afterIntentParsed() {

    }

    /**
     * Handles the payment result broadcast. A true "WXPayResult" calls appPayOverRedirect in the
     * page; false shows buy_pay_error. The receiver then unregisters itself, so it handles a
     * single result per payment start.
     */
    class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(getPackageName() + ".action.WXPayResult")) {
                boolean result = intent.getBooleanExtra("WXPayResult", false);
                dismissProgress();
                if (result) {
                    webView.loadUrl("javascript:appPayOverRedirect()");
                } else {
                    dismissProgress();
                    ToastUtils.showLong(getApplicationContext(), getResources().getString(R.string.buy_pay_error), Toast.LENGTH_LONG);
                }
                if (payResultReceiver != null) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payResultReceiver);
                }
            }

        }
    }

    private void onSignInPageReady() {

    }

}
