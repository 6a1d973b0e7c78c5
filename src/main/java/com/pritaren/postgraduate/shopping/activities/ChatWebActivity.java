/*
 * Shows the customer-service chat page in a WebView and links it to native voice recording, image
 * upload, dialing and back navigation. configWebView registers JsInterface under the name "app"
 * and loads a URL that buildChatUrl assembles, with a utype suffix chosen from the intent extras
 * or from an unread-count request. The page calls startRecord and stopRecord. A finished recording
 * is uploaded on a worker thread through AudioUploadHelper, which is handed uploadHandler.
 * dispatchMessage reads the "json" and "name" keys of each message and passes the JSON to the
 * page's appSendMsg. Picked or captured images come back through onActivityResult and are
 * compressed and uploaded the same way.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.thread.ThreadPoolManager;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.log.Logger;
import com.obdera.web.event.WebEventSender;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.IntentUtil;
import com.pritaren.postgraduate.faq.image.ImagePicker;
import com.pritaren.postgraduate.jpush.NotificationReminder;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.personal.bean.MessageUnredNum;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;
import com.pritaren.postgraduate.shopping.cart.SelectionListener;
import com.pritaren.postgraduate.shopping.conants.ChatUrlConfig;
import com.pritaren.postgraduate.shopping.conants.InternalStorageContentProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 客服
 */
public class ChatWebActivity extends BaseModelFragmentActivity {

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Intent extra "from". In loadWebUrl, "personal" (when frompage is also present) adds &utype=5
     * and "form_coursefree" adds UTYPE_PARAM to the chat URL.
     */
    private String from;
    private String fromPage;
    /**
     * When true, loadWebUrl first asks the server for unread counts and only then loads the page.
     */
    private boolean msgDetail;
    private LinearLayout errorLayout;
    private TextView errorMessage;
    private TextView errorRetry;

    private TitleBarView titleBar;

    /**
     * Session id, read once in initViews and put into every URL that buildChatUrl produces.
     */
    private String sid;

    // 图库拍照标识
    public static String TEMP_PHOTO_NAME = "temp_photo_chat.jpg";
    /**
     * Lies in the external cache when storage is mounted and in internal files otherwise;
     * takePhoto hands it to the camera through a FileProvider URI.
     */
    private File tempPhotoFile; // 拍照的文件
    private final String fileProviderSuffix = ".fileprovider";
    private ImagePicker imagePicker; // 图库
    /**
     * Passed to imagePicker in openImg; the cast to ArrayList holds because the field is created
     * as one.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Appended as it is, so it starts with & to continue the query that buildChatUrl builds.
     */
    public static String UTYPE_PARAM = "&utype=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the flag already holds false while the base class
        // creates the screen.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * From an Activity the chat starts for a result with request code 101, so the caller learns
     * when it closes; any other Context can only use a plain startActivity.
     */
    public static void launch(Context context, boolean msgDetail) {
        Intent intent = new Intent(context, ChatWebActivity.class);
        intent.putExtra("msg_detail", msgDetail);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 101);
        } else {
            context.startActivity(intent);
        }
    }

    public static void start(Context context) {
        // Opens without message-detail mode, so the chat URL loads at once with no unread-count
        // lookup.
        launch(context, false);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        // The same title bar is set up again in initViews and initWidgets, so it is kept in a
        // field.
        titleBar = new TitleBarView(this);
        return titleBar;
    }


    @Override
    protected void preInit() {
        setContentView(R.layout.activity_chat_layout);
    }

    @Override
    protected void initParams() {
        // Either extra may be absent; loadWebUrl checks both for null, but buildChatUrl appends
        // fromPage as it is, and StringBuffer writes the text null for a missing value.
        this.from = getIntent().getStringExtra("from");
        this.fromPage = getIntent().getStringExtra("frompage");
        this.msgDetail = getIntent().getBooleanExtra("msg_detail", false);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断SD卡是否挂载
            tempPhotoFile = new File(getApplication().getExternalCacheDir(), TEMP_PHOTO_NAME);
        } else {
            tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
        }
        // 图库
        imagePicker = new ImagePicker(this, null);
    }

    @Override
    protected void initViews() {
        progressBar = findViewById(R.id.web_progressBar);
        // An indeterminate spinner stays visible until onPageFinished hides it.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        errorLayout = findViewById(R.id.web_error_layout);
        errorMessage = findViewById(R.id.web_error_msg);
        errorRetry = findViewById(R.id.web_error_retry);
        webView = findViewById(R.id.base_web_wenView);
        this.sid = AppState.getSid();

        // The helper reports recording start and stop through onChanged, and that state is
        // forwarded to the page as startRecordTiming(true/false); onSuccess does nothing.
        chatMsgDataController = new AudioUploadHelper(this);
        chatMsgDataController.setListener(new SelectionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onChanged(boolean isStart) {
                notifyRecordTiming(isStart);
            }
        });
        webView.setVisibility(View.VISIBLE);
        titleBar.getTitleView().setText(R.string.online_service);
        // The text is cleared so that only the phone icon shows; initWidgets makes this button
        // dial.
        titleBar.getRightButton().setText("");

        Drawable rightDraw = context.getResources().getDrawable(R.drawable.navigationbar_phone_selector);
        // setCompoundDrawables draws a drawable using its bounds, so the bounds are set to its
        // minimum size first, or the icon would not appear.
        rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
        titleBar.getRightButton().setCompoundDrawables(null, null, rightDraw, null);

    }

    @Override
    protected void initListeners() {
        // Configuring the WebView also starts the first page load.
        configWebView();
    }

    @Override
    protected void initData() {
    }

    /******************************** 客服的WEB交互以及语音和图片的发送 ******************************************/
    public class JsInterface {

        JsInterface() {
        }

        @JavascriptInterface
        public void startRecord() {
            Logger.d(tag, "startRecord");
            PermissionDialogs.requestPermissionsWithTitle(ChatWebActivity.this, new PermissionCallback() {
                        @Override
                        public void havePermission() {
                            if (!chatMsgDataController.isRecording()) {
                                chatMsgDataController.startRecording();
                                Logger.d(tag, "startRecord chatMsgWebDataController.startRecord");
                            }
                        }

                        @Override
                        public void requestPermissionFail() {
                            Logger.d(tag, "startRecord requestPermissionFail");
                            showRecordFail();
                        }
                    }, getString(R.string.request_request_audio_hint),
                    getString(R.string.request_audio_hint), new String[]{Manifest.permission.RECORD_AUDIO});

        }

        @JavascriptInterface
        public void stopRecord(final String duration) {
            Logger.d(tag, "stopRecord");
            // The file name is taken before stopping so it is still known for the upload or the
            // deletion.
            recordedPath = chatMsgDataController.getFileName();
            if (chatMsgDataController.isRecording() && Integer.parseInt(duration) > 1) {
                chatMsgDataController.stopRecording();
                // 上传文件
                Logger.d(tag, "stopRecord upLoadFile");
                uploadAudio(duration, recordedPath);
            } else {
                chatMsgDataController.stopRecording();
                chatMsgDataController.deleteRecording(recordedPath);
            }
        }

        @JavascriptInterface
        public void openImg() {
            // Limits the picker to one image and passes the current selection list.
            imagePicker.setMaxCount(1);
            imagePicker.setSelectedPaths((ArrayList<String>) imagePaths);
        }

        @JavascriptInterface
        public void bigImg(String imgsrc) {
            Intent intent = new Intent(ChatWebActivity.this,ChatWebImgActivity.class);
            intent.putExtra("imgsrc",imgsrc);
            ChatWebActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void saveImgAlert(String imgsrc){
            if (TextUtils.isEmpty(imgsrc)) return;
            WebEventSender.send("saveImg",imgsrc,"1");
        }

        @JavascriptInterface
        public void saveImg(String imgsrc) {
            if (TextUtils.isEmpty(imgsrc)) return;
            WebEventSender.send("saveImg", imgsrc);
        }
    }

    /******************************** 客服的WEB交互以及语音和图片的发送 ******************************************/


    /******************************** web 客服界面的语音和拍照，图库图片上传 *******************************************************/

    /**
     * 音频文件处理
     */
    private AudioUploadHelper chatMsgDataController;

    /**
     * Recording parameters: microphone input, 44100 Hz, stereo, 16-bit PCM; BUFFER_SIZE starts at
     * 0.
     */
    public static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public static int SAMPLE_RATE = 44100;
    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static int BUFFER_SIZE = 0;

    /**
     * File name of the most recent recording, set in stopRecord.
     */
    private String recordedPath = "";


    /**
     * Every message is routed to dispatchMessage. showRecordFail also posts its toast through this
     * handler.
     */
    private final MessageDispatcher uploadHandler = new MessageDispatcher(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    dispatchMessage(msg);
                    return false;
                }
            });

    /**
     * 处理消息发送
     *
     * @param message 消息
     */
    private void dispatchMessage(Message message) {
        Bundle extras = message.getData();
        String json = extras.getString("json");
        String name = extras.getString("name");
        sendMsgToWeb(json, name);
    }

    /**
     * Runs on the UI thread because WebView calls must be made there. The JSON is placed inside a
     * single-quoted JavaScript string for appSendMsg. After that, the recording file called name
     * is deleted, if the controller still exists.
     */
    public void sendMsgToWeb(final String json, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:appSendMsg('" + json + "')");
                    if (name != null && chatMsgDataController != null) {
                        chatMsgDataController.deleteRecording(name);
                    }
                }
            }
        });
    }

    /**
     * Called from uploadImage's worker thread, so the showTip call is moved to the UI thread.
     */
    public void showSendingTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:showTip('" + "图片发送中" + "')");
                }
            }
        });
    }

    /**
     * 上传录音文件
     */
    private void uploadAudio(final String duration, final String fileName) {
        String serverUrl = ChatUrlConfig.getHost()
                + ConfigHolder.getInstance().getConfig()
                .getProperty("WEB_CHAT_AMR");

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("duration", duration);
                AudioUploadHelper.uploadAudio(serverUrl, map, chatMsgDataController.getRecordedPath(),
                        uploadHandler, fileName);

            }
        }).start();
    }

    /**
     * 上传图片
     * @param compressFilePath 压缩之后的路径
     * @param sourceFilePath 原先的路径
     */
    private void uploadPicture(final String compressFilePath, final String sourceFilePath) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String serverUrl = ChatUrlConfig.getHost()
                        + ConfigHolder.getInstance().getConfig()
                        .getProperty("WEB_CHAT_PIC");
                Map<String, String> map = new HashMap<>();
                map.put("img", "jpg");
                AudioUploadHelper.uploadPicture(serverUrl, map, compressFilePath,
                        uploadHandler, sourceFilePath);
            }
        });
    }

    /**
     * The bridge is registered before the first load so the page can find "app" as soon as it
     * runs. Form and password saving are off, and the app cache together with LOAD_NO_CACHE makes
     * every load come from the network.
     */
    private void configWebView() {

        JsInterface jsInterface = new JsInterface();
        webView.addJavascriptInterface(jsInterface, "app");

        // 获取设置
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        // 去除密码提示
        settings.setSavePassword(false);
        // 设置是否支持缩放
        settings.setSupportZoom(true);
        // 关闭本地缓存
        settings.setAppCacheEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(webViewClient);

        // Progress is only passed on to the base class; the spinner is hidden in onPageFinished
        // instead.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int newProgress) {
                super.onProgressChanged(webview, newProgress);
            }
        });
        loadWebUrl();

    }

    /**
     * With no network, the error view appears and its retry button calls this method again. In
     * message-detail mode the URL is chosen asynchronously. Otherwise, for example,
     * from="personal" with a frompage gives buildChatUrl()+"&utype=5", and from="form_coursefree"
     * gives buildChatUrl()+"&utype=1". Any other value adds nothing.
     */
    private void loadWebUrl() {
        if(NetworkUtil.isNetworkAvailable(context)){
            if (msgDetail) {
                loadUrlWithUnread();
            } else {
                String chatUrl = buildChatUrl();
                if (from != null && from.equals("personal") && fromPage != null) {
                    chatUrl += "&utype=5";
                } else if(from!=null && from.equals("form_coursefree")){
                    chatUrl += UTYPE_PARAM;
                }
                Logger.d(tag, "chatweb:" + chatUrl);
                webView.loadUrl(chatUrl);
            }
            // Called straight after starting the load; in message-detail mode it is called again
            // when the unread result arrives.
            showWebView();
        }else{
            showErrorView();
        }
    }

    /**
     * 带未读刷新
     */
    private void loadUrlWithUnread() {
        PersonalApi.getInstance().getUnreadMessageNum(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            @Override
            public void onError(Throwable e) {
                String url = buildChatUrl();
                webView.loadUrl(url);
                showWebView();
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(String t) {
                String chatUrl = buildChatUrl();
                try {
                    MessageUnredNum num =
                            JsonParser.getInstance().fromJson(MessageUnredNum.class, t);
                    if (num != null && num.getResult() != null) {
                        MessageUnredNum.Num result = num.getResult();
                        if (1 == result.getCode() && result.getKefuNum() > 0) {
                            chatUrl += UTYPE_PARAM;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                webView.loadUrl(chatUrl);
                showWebView();
            }
        });
    }


    /**
     * 构造客服的链接
     */
    private String buildChatUrl() {
        StringBuffer chatUrl = new StringBuffer(ChatUrlConfig.getHost());
        chatUrl.append("?from=ydkt&sid=").append(sid).append("&iconUrl=")
                .append(AppConfig.getInstance().getIconUrl(AppState.getUid()))
                .append("&frompage=").append(fromPage)
                .append("&appversion=").append(UserInfoUtil.getAppVersion(this))
                .append("&app=").append(UserInfoUtil.getAppId(this));
        return chatUrl.toString();
    }

    /**
     * shouldOverrideUrlLoading always returns true, so the WebView never navigates by itself. tel:
     * links go to the dialer. For outurl: links, String.replace removes every "outurl:" and the
     * rest opens externally. Pages on the chat host load here, and all other URLs open externally.
     * A failure such as no app for the intent is caught and printed.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ChatWebActivity.this.startActivity(intent);
                } else if (url.startsWith("outurl:")) {
                    String intentUrl = url.replace("outurl:", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(intentUrl));
                    startActivity(intent);
                } else if (isChatHost(url)) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Cancelling means a page with a certificate error is not loaded.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            if (handler != null) {
                handler.cancel();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }
    };

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Compares only host names, ignoring letter case. When the configured host has no parsable
     * host, it returns false, so every link then opens outside the app.
     */
    private boolean isChatHost(String url) {
        String host = Uri.parse(ChatUrlConfig.getHost()).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                String path = imagePicker.getCapturedPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                uploadImage(path);
                break;
            case 27:
                if (data == null) {
                    return;
                }
                ArrayList<String> paths = data.getStringArrayListExtra(Define.INTENT_PATH);
                if (ListUtil.isEmpty(paths)) {
                    return;
                }
                final String path1 = paths.get(0);
                if (TextUtils.isEmpty(path1)) {
                    return;
                }
                uploadImage(path1);
                break;
            default:
                break;

        }
    }

    /**
     * Compression writes to temp.jpg in the external cache, so each upload reuses that one file.
     * If compress returns false, the original path is uploaded instead. The tip is shown before
     * the upload starts.
     */
    private void uploadImage(final String path) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String uploadPath = getExternalCacheDir() + File.separator + "temp.jpg";
                if (!imagePicker.compress(path, uploadPath)) {
                    uploadPath = path;
                }
                showSendingTip();
                uploadPicture(uploadPath, tempPhotoFile.getAbsolutePath());
            }
        });
    }


    @Override
    protected void initWidgets() {
        titleBar.getLeftView().setOnClickListener(backClickListener);
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.dial(ChatWebActivity.this, getResources().getString(R.string.customer_phone_num3));
            }
        });

    }

    /**
     * Goes back one page while the WebView has history, and closes the screen only when there is
     * none.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 返回键退回
            if (webView.canGoBack()) {
                webView.goBack(); // 后退
                return true;
            } else {
                ChatWebActivity.this.finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When storage is mounted, the camera writes to tempPhotoFile through the authority package
     * name + ".fileprovider". Otherwise it writes to InternalStorageContentProvider's URI. The
     * request code is 9528, and any failure, such as no camera app, is logged.
     */
    public void takePhoto() {
        String storageState = Environment.getExternalStorageState();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                Uri imageUri = FileProvider.getUriForFile(this, this.getPackageName() + fileProviderSuffix, tempPhotoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        InternalStorageContentProvider.CONTENT_URI);
            }
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 9528);
        } catch (Exception ex) {
            Logger.e(tag, "cannot take picture", ex);
        }
    }


    /**
     * Hides the page and spinner; retry runs loadWebUrl again, which checks the network again.
     */
    private void showErrorView() {
        this.webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWebUrl();
            }
        });
    }

    /**
     * The spinner is shown again here and hidden by onPageFinished.
     */
    private void showWebView() {
        this.webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            try {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                clearWebViewCallback();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        chatMsgDataController = null;
        super.onDestroy();
    }

    /**
     * 清空Webview Callback函数
     */
    public void clearWebViewCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
                if (AppConfigBase.isDebug) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (AppConfigBase.isDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame")
                        .getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
                if (AppConfigBase.isDebug) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                if (AppConfigBase.isDebug) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (AppConfigBase.isDebug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The boolean is turned into the text true or false inside the script, for example
     * javascript:startRecordTiming(false).
     */
    private void notifyRecordTiming(final boolean start) {
        if (this.webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String postUrl = "javascript:startRecordTiming(" + start + ")";
                    webView.loadUrl(postUrl);
                    Logger.d(tag, postUrl);
                }
            });
        }
    }

    /**
     * Stops the page's timer first, then posts the toast through uploadHandler instead of showing
     * it directly.
     */
    private void showRecordFail() {
        notifyRecordTiming(false);
        uploadHandler.post(() -> ToastUtils.showShort(ChatWebActivity.this, R.string.live_audio_right_set_fail));
    }

    @Override
    public void finish() {
        EventBus.getDefault().post("", "tag_hvae_unread_refresh");
        if (!NotificationReminder.remindEnableNotification(this, () -> ChatWebActivity.this.superFinish())) {
            super.finish();
        }
    }

    /**
     * Calls the base finish directly, skipping this class's event and reminder so that they do not
     * run a second time.
     */
    private void superFinish() {
        super.finish();
    }
}
