/*
 * Hosts a web feedback page in an X5 web view and answers the page's file-upload requests with a
 * photo from the app's image picker. When the page asks for a file, the handler stores whichever
 * callback form the web view supplied and gives the picker a one-image limit. A camera or gallery
 * result arrives in onActivityResult, deliverFileUri turns the path into a Uri for the stored
 * callback, and then the callback is cleared. A cancel in the picker answers the stored callbacks
 * with null instead. setupWebView must run before any file request, because it creates the picker
 * that both paths use.
 */
package com.pritaren.postgraduate.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.client.JsPromptCallback;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.faq.image.ImagePicker;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackFixActivity extends X5JSWebActivity {


    /**
     * Source tag sent in the page URL. getUrl reads it from the "from" extra and uses "ydkt" when
     * that extra is missing or empty.
     */
    private String fromSource;

    private JsPromptCallback fileChooserHandler;

    /**
     * Pending callbacks for the web view's two file-chooser forms, single Uri and Uri array. Each
     * is set when the page asks for a file and set back to null once answered, so a later result
     * cannot reach a request that is already finished.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    private ImagePicker photoPicker;
    /**
     * Passed to the picker as its current selection. The raw ArrayList cast in goBackOrFinish
     * holds because this field starts as an ArrayList.
     */
    private List<String> selectedImagePaths = new ArrayList<>();

    /**
     * Appended to the package name to form the FileProvider authority used in deliverFileUri. That
     * authority has to match a provider declared for the app.
     */
    private final String fileProviderSuffix = ".fileprovider";

    public FeedBackFixActivity() {
        // Both chooser entry points store their callback and return true, so the web view treats
        // the request as handled and waits for the value sent later from deliverFileUri or from
        // the cancel listener.
        fileChooserHandler = new JsPromptCallback() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageArray = valueCallback;
                goBackOrFinish();
                return true;
            }

            @Override
            public boolean openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                goBackOrFinish();
                return true;
            }
        };
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        // The title bar comes from handleChromeBack, which returns null here. A subclass can
        // override that method to supply a bar.
        return handleChromeBack();
    }

    public TitleBar handleChromeBack() {
        return null;
    }

    /**
     * Does nothing when the context is null. The from value travels as the "from" extra, and
     * getUrl reads it back.
     */
    public static void start(Context activity, String from) {
        if (activity != null) {
            Intent intent = new Intent(activity, FeedBackFixActivity.class);
            intent.putExtra("from", from);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupWebView() {
        // Registers the chooser handler built in the constructor, then creates the picker that
        // goBackOrFinish and onActivityResult depend on.
        setJsCallback(fileChooserHandler);

        photoPicker = new ImagePicker(this, null);
        photoPicker.setCancelListener(new ImagePicker.OnCancelListener() {
            @Override
            public void onCancel() {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        });
    }

    @Override
    protected String getJsInterfaceName() {
        return null;
    }

    @Override
    protected String getUrl() {
        Intent intent = getIntent();
        // If the intent is null, fromSource keeps its previous value, and string concatenation
        // writes a null field as the text "null".
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "ydkt";
            }
        }

        // The page receives the source, session id, device id, app version, app name and device
        // model as query parameters.
        return "https://m.app.example/zhuanti/fankui/index.shtml"
                + "?from=" + fromSource
                + "&sid=" + AppState.getSessionId()
                + "&deviceID=" + AppChannel.getDeviceId(this)
                + "&appversion=" + AppChannel.getAppVersion(this)
                + "&app=" + AppChannel.getAppName(this)
                + "&phoneModel=" + Build.MODEL;
    }

    /**
     * Limits the picker to one image and passes it the current selection. The picker's outcome is
     * handled in onActivityResult under request codes 1 and 27, or in the cancel listener.
     */
    public void goBackOrFinish() {
        photoPicker.setMaxCount(1);
        photoPicker.setSelected((ArrayList) selectedImagePaths);
    }

    @Override
    protected String getFileAcceptType() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handle = false;
        // 1 为拍照返回，27 为图库选择返回
        switch (requestCode) {
            case 1:
            case 27:
                // 无论成功失败, 都需要处理未完成的h5端的要求
                if (resultCode == Activity.RESULT_OK) {
                    // 选择照片成功
                    handle = true;
                    switch (requestCode) {
                        case 1:
                            // 交给H5处理
                            deliverFileUri(photoPicker.getCameraPath());
                            break;
                        case 27:
                            // Only the first path is used. If AppDownloader.isEmpty judges the
                            // list empty, the path stays null and deliverFileUri turns that into a
                            // null answer.
                            List<String> paths = data.getStringArrayListExtra(Define.INTENT_PATH);
                            String selectedImagePath = null;
                            if (!AppDownloader.isEmpty(paths)) {
                                selectedImagePath = paths.get(0);
                            }
                            deliverFileUri(selectedImagePath);
                            break;
                    }
                } else {
                    // 未选择照片
                    handle = true;
                    // An empty path yields a null Uri, so the pending request is answered with no
                    // file.
                    deliverFileUri("");
                }
                break;
        }

        if (!handle) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void deliverFileUri(String path) {
        // Stays null when the path is empty, when it names no existing file, or when Uri.fromFile
        // throws.
        Uri uploadUri = null;
        LogUtil.debug("FeedBackFixActivity", "uplpoadReal path:" + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uploadUri = FileProvider.getUriForFile(BaseApplication.instance,
                            BaseApplication.instance.getPackageName() + fileProviderSuffix,
                            file);
                } else {
                    try {
                        uploadUri = Uri.fromFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Only one pending form is answered, and the single-Uri form is checked first. The array
        // form gets null rather than an empty array when there is no file. For example, path ""
        // gives uploadUri null, which becomes onReceiveValue(null).
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uploadUri);
            uploadMessage = null;
        } else if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(uploadUri == null ? null : new Uri[] {uploadUri});
            uploadMessageArray = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
