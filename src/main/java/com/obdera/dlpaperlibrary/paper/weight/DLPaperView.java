/*
 * A WebView that shows a handout page and keeps it in step with a player. It loads a blank asset
 * page when built. Content set before that page finishes is held as pending and pushed by
 * onPageFinished; later content is pushed at once. In both cases the saved scroll position and
 * expand-all state are restored 400 ms later. Player time passes through updateTime into highlight
 * JSON sent with setDIV. The page calls back through JsBridge to fetch content, seek the player,
 * open images and save its scroll position, and reader settings are read from and saved to the
 * shared PaperSettings instance.
 */
package com.obdera.dlpaperlibrary.paper.weight;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.crypto.CodecUtil;
import com.obdera.dlpaperlibrary.paper.PaperManager;
import com.obdera.dlpaperlibrary.paper.PaperSettings;
import com.obdera.dlpaperlibrary.paper.PaperUtils;
import com.obdera.dlpaperlibrary.paper.contract.PaperSettingListener;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlpaperlibrary.paper.model.PaperContent;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlpaperlibrary.paper.parser.PaperParser;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Locale;

public class DLPaperView extends WebView implements PaperViewContract {

    /**
     * When true, syncPlayer ignores clicks on timed sections instead of seeking the player.
     */
    private boolean interceptClick;
    private List<TimedNode> timedNodes;
    private String content;
    private ClickPaperListener clickPaperListener;
    /**
     * Last JSON sent with setDIV; updateTime sends nothing when new data equals it, unless
     * forceRefresh is set.
     */
    private String lastSentData;
    // 是否强制刷新进度
    private boolean forceRefresh = false;
    // 页面是否已经加载完成
    private boolean pageLoaded = false;
    // 是否等待刷新内容,当页面加载完成之前设置内容时使用
    private boolean pendingContent = false;
    private WebLoadListener webLoadListener;
    private String imagePath;
    private boolean hasAnswer = false;
    private PaperSettingListener settingListener;
    /**
     * Shared object from PaperSettings.getInstance(), holding font size, eye mode, day/night and
     * expand-all state.
     */
    private PaperSettings paperApi;
    /**
     * Scroll saving and restoring run only when recordKey is non-empty; scrollPosition is the
     * value handed to the page's scrollWindow.
     */
    private String recordKey;
    private String scrollPosition;
    private String recordCourseId;
    private String recordVideoId;
    /**
     * Bit flags: bit 0 (value 1) allows day/night switching and bit 1 (value 2) allows font size
     * changes. For example, 3 allows both and 2 allows only font size.
     */
    private int supportOperation;

    public DLPaperView(Context context) {
        super(context);
        initWebView();
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setClickPaperListener(ClickPaperListener listener) {
        this.clickPaperListener = listener;
    }

    public void setOnWebLoadListener(WebLoadListener listener) {
        this.webLoadListener = listener;
    }

    public void setInterceptClick(boolean interceptClick) {
        this.interceptClick = interceptClick;
    }

    public void setSupportOperation(int supportOperation) {
        this.supportOperation = supportOperation;
    }

    /**
     * Clients and the JS bridge are set before the blank page is loaded, so they handle that first
     * load and its onPageFinished.
     */
    protected void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持通过js方式打开多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持DOM storage API
        webSettings.setDomStorageEnabled(true);
        setVerticalScrollbarOverlay(true);
        webSettings.setSupportZoom(true);
        setWebChromeClient(new PaperChromeClient());
        setWebViewClient(new PaperWebViewClient());
        addJavascriptInterface(new JsBridge(), "");
        loadUrl("file:///android_asset/dl_player_blank.html");
        // 除滚动条的空白部分为透明色
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        paperApi = PaperSettings.getInstance();

    }

    // 传递页面内容
    @Override
    public void setContent(String content) {
        // The raw value is stored first, so null or empty content still replaces old content. Only
        // non-empty content is parsed, which swaps in the rewritten HTML and records hasAnswer.
        this.content = content;

        if (!TextUtils.isEmpty(content)) {
            PaperContent paperContent = PaperParser.parse("", content);
            this.content = paperContent.getText();
            this.hasAnswer = paperContent.getHasAnswer();
            if (webLoadListener != null) {
                webLoadListener.onContentParsed(paperContent);
            }
        }

        // Until pageLoaded, the push is deferred: pendingContent makes onPageFinished run the same
        // setContent call and restore steps.
        if (pageLoaded) {
            loadUrl("javascript:setContent()");
            // After 400 ms the saved scroll position is restored. Expand-all is reapplied only
            // when the content has answers and the settings say all answers were open.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToSavedPosition();
                    boolean allAnswer = paperApi.isAllAnswer();
                    if (hasAnswer && allAnswer) {
                        spreadAll();
                    }
                }
            }, 400);
        } else {
            pendingContent = true;
        }
    }

    @Override
    public void setTimedNodes(List<TimedNode> nodes) {
        this.timedNodes = nodes;
    }

    @Override
    public void updateTime(long time) {
        // Without nodes there is nothing to highlight, so times are ignored until setTimedNodes is
        // called.
        if (timedNodes == null) {
            return;
        }

        // The index comes from PaperUtils using the time alone. The JSON is rebuilt on every tick
        // but sent only when it differs from lastSentData or a refresh was forced.
        int curIndex = PaperUtils.getIndexByTime(time);
        String newData = PaperUtils.buildNodesJson(timedNodes, curIndex);

        if (StringUtils.isNotEmpty(newData)) {
            if (forceRefresh || !newData.equals(lastSentData)) {
                // forceRefresh is one-shot: the send it triggers clears it.
                forceRefresh = false;
                this.lastSentData = newData;
                // The JSON is escaped because it is placed inside a single-quoted JS string in a
                // javascript: URL.
                loadUrl("javascript:setDIV('" + escapeJsString(lastSentData) + "')");
            }
        }
    }

    // 传递提示到子页面
    @Override
    public void setPageMessage(String pageMsg) {
        if (!StringUtils.isEmpty(pageMsg)) {
            setPageMsg(pageMsg);
        }
    }

    @Override
    public void reset() {
        // Clears the data and the click listener but leaves pageLoaded, hasAnswer, pendingContent
        // and settings as they are. Nothing is sent to the page here.
        timedNodes = null;
        content = "";
        lastSentData = "";
        clickPaperListener = null;
    }

    @Override
    public void setImagePath(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }
        // "/img/" is appended, so "/sdcard/course" becomes "/sdcard/course/img/". Null or empty
        // input keeps the previous path.
        this.imagePath = imagePath + "/img/";
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(String colorText) {
        loadUrl("javascript:setTextColor('" + escapeJsString(colorText) + "')");
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(String colorText) {
        loadUrl("javascript:setBackgroundColor('" + escapeJsString(colorText) + "')");
    }

    /**
     * 设置日间或夜间样式
     */
    public void setStyleType(boolean isDate) {
        // Requires bit 0 of supportOperation; without it neither the page style nor the saved
        // day/night tag changes.
        if ((supportOperation & 1) != 1) {
            return;
        }
        if (isDate) {
            setStyleDay();
        } else {
            setStyleNight();
        }
        if (paperApi != null) {
            paperApi.setDayNightTag(isDate);
        }
    }

    /**
     * Maps 0, 1 and 2 to the white, green and yellow eye-protection styles. Any other value shows
     * white on the page but is still saved as the eye mode tag. The background color is then
     * reapplied from the settings.
     */
    public void setStyleType(int typeMode) {
        if (paperApi != null) {
            String setViewProtectEyeDiv = "protectEyePatternWhite";
            switch (typeMode) {
                case 0:
                    setViewProtectEyeDiv = "protectEyePatternWhite";
                    break;
                case 1:
                    setViewProtectEyeDiv = "protectEyePatternGreen";
                    break;
                case 2:
                    setViewProtectEyeDiv = "protectEyePatternYellow";
                    break;
                default:
                    break;
            }
            paperApi.setEyeModeTag(typeMode);
            loadUrl("javascript:setProtectEyeStyle('" + setViewProtectEyeDiv + "')");
            setBackgroundColor(paperApi.getEyeModeBackgroundColor());
        }
    }

    /**
     * day mode style
     */
    private void setStyleDay() {
        String setViewDay = "setStyleDay()";
        loadUrl("javascript:" + setViewDay);
    }

    /**
     * 传递提示到子页面
     */
    public void setPageMsg(String pageMsg) {
        loadUrl("javascript:setPageMsg('" + escapeJsString(pageMsg) + "')");
    }

    /**
     * 转义为js单引号字符串字面量内容
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c == '%' || c == '\u2028' || c == '\u2029' || c == 0x7f) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * night mode style
     */
    private void setStyleNight() {
        String setViewNight = "setStyleNight()";
        loadUrl("javascript:" + setViewNight);
    }

    /**
     * 设置文字大小
     */
    private void setPaperFontSize(int fontSize) {
        // The size is sent as a quoted string; the only caller passes 18 or a value already
        // clamped to 13–23.
        loadUrl("javascript:setTextSize('" + fontSize + "')");
    }

    // 全部展开
    public void spreadAll() {
        // Saving the expand-all state lets later content and isAutoSpread follow it; the listener
        // is told first, then the page.
        if (settingListener != null) {
            settingListener.onSpreadChanged(true);
        }
        paperApi.setAllAnswer(true);
        loadUrl("javascript:spreadAll()");
    }

    public void spreadAll2() {
        spreadAll();
    }

    public void unSpreadAll2() {
        unSpreadAll();
    }

    // 全部收起
    public void unSpreadAll() {
        if (settingListener != null) {
            settingListener.onSpreadChanged(false);
        }
        paperApi.setAllAnswer(false);
        loadUrl("javascript:unSpreadAll()");
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(int fontSize) {
        // Requires bit 1 of supportOperation; without it the page is set to size 18, and the saved
        // size and listener are left untouched.
        if ((supportOperation & (1 << 1)) != (1 << 1)) {
            // 非法操作
            setPaperFontSize(18);
            return;
        }
        // Clamped to 13–23 before applying, saving and notifying; for example, 30 becomes 23 and
        // 10 becomes 13.
        if (fontSize > 23) {
            fontSize = 23;
        } else if (fontSize < 13) {
            fontSize = 13;
        }
        // 设置页面的字体大小
        setPaperFontSize(fontSize);
        if (paperApi != null) {
            paperApi.setFontSize(fontSize);
        }
        if (settingListener != null) {
            settingListener.onFontSizeChanged(fontSize);
        }
    }

    private void scrollToSavedPosition() {
        // Needs both a record key and a position; the position is escaped like any other value
        // placed in a JS string.
        if (!TextUtils.isEmpty(recordKey) && (!TextUtils.isEmpty(scrollPosition))) {
            loadUrl("javascript:scrollWindow('" + escapeJsString(scrollPosition) + "')");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(recordKey)) {
            // Runs the page's getScrollWindow script; JsBridge.getScrollWindow saves a position
            // under recordKey with the course and video ids.
            loadUrl("javascript:getScrollWindow()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageLoaded) {
            // Looper.getQueue needs API 23, so older versions restore nothing here. The idle
            // handler scrolls once the main thread is idle, and returning false removes it after
            // one run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        scrollToSavedPosition();
                        return false;
                    }
                });
            }
        }
    }

    public void setDlPaperSettingListener(PaperSettingListener listener) {
        this.settingListener = listener;
    }

    public boolean isAutoSpread() {
        if (paperApi != null) {
            return paperApi.isAllAnswer();
        }

        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 与js交互的接口
     */
    class JsBridge {

        @JavascriptInterface
        public String unescape(String str) {
            // Decodes with CodecUtil; any exception is printed, and the page gets an empty string.
            try {
                return CodecUtil.decode(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String getContent() {
            // Gives the page the current content encoded with CodecUtil, or an empty string when
            // there is none.
            if (StringUtils.isEmpty(content)) {
                return "";
            }
            return CodecUtil.encode(content);
        }

        @JavascriptInterface
        public void syncPlayer(String nodeName) {
            // Ignored while interceptClick is set or when the listener or nodes are missing.
            // Otherwise the node name maps to an index and then to a player position through
            // PaperUtils.
            if (interceptClick) {
                return;
            }

            if (clickPaperListener != null && timedNodes != null) {
                int index = PaperUtils.findNodeIndex(timedNodes, nodeName);
                clickPaperListener.onPositionSelected(PaperUtils.getPositionByIndex(index));
            }
        }

        @JavascriptInterface
        public String getPath() {
            return imagePath;
        }

        @JavascriptInterface
        public void openImg(String url) {
            // Forwards to the callback registered on PaperManager, if any, passing this view.
            if (PaperManager.getInstance().callback != null) {
                PaperManager.getInstance().callback.openImg(DLPaperView.this, url);
            }
        }

        @JavascriptInterface
        public void getScrollWindow(String savePosition) {
            // String.valueOf turns a null from the page into the text "null" before saving.
            StudyRecordDbManager.getInstance().savePagerRecord(recordKey, String.valueOf(savePosition), recordCourseId,
                    recordVideoId);
        }
    }

    final class PaperChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Each alert is confirmed at once and true returned, so no dialog is shown and the
            // page script goes on.
            result.confirm();
            return true;
        }
    }

    class PaperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished load reapplies the saved font size, eye mode and background before any
            // pending content is pushed.
            super.onPageFinished(view, url);
            if (paperApi != null) {
                setFontSize(paperApi.getFontSize());// 字体大小
                setStyleType(paperApi.getEyeModeTag());// 护眼模式
                setBackgroundColor(paperApi.getEyeModeBackgroundColor());
            }

            if (pendingContent) {
                loadUrl("javascript:setContent()");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToSavedPosition();
                        if (hasAnswer && paperApi.isAllAnswer()) {
                            spreadAll();
                        }
                    }
                }, 400);
            }

            // Set after the pending push, so content set from now on goes straight to the page.
            pageLoaded = true;
        }

        // 拦截url
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With a WebLoadListener, it alone decides whether a URL is intercepted; otherwise the
            // default handling applies.
            if (webLoadListener != null) {
                boolean filter = webLoadListener.shouldInterceptUrl(url);
                return filter;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
