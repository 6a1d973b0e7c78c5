/*
 * Deprecated activity that plays a live broadcast in an X5 web view. initView fills the broadcast
 * code and user fields from one of three sources, in order: a serialized WebCastBean extra, the
 * extras an in-app H5 page sends, or parameters parsed from a scheme URL. initListeners binds the
 * web view and progress bar. loadExtra then builds a signed URL from those fields and loads it, so
 * it must run after both of those methods.
 */
package com.pritaren.postgraduate.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.web.widget.X5WebView;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.consts.UrlDefine;
import com.obdera.webcast.md5.MD5;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.home.entity.WebCastBean;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

@Deprecated
public class LivingLoadActivity extends BaseModelActivity {
    /**
     * Broadcast code and user identity. They stay null if every source in initView fails, and
     * loadExtra still concatenates them into the URL.
     */
    private String zbCode, userId, userName, userTag;
    private boolean isInitialized = false;
    /**
     * 播放直播界面对应的webView
     */
    private X5WebView webView;
    private ProgressBar progressBar;
    private WebCastBean webCastBean;

    @Override
    public BaseTitleBarView createTitleWidget() {
        // createTitleBar returns null, so this screen supplies no title widget.
        return createTitleBar();
    }

    @Override
    protected void initParams() {
        isInitialized = false;
        // The layout must be set here, before initListeners looks up the web view and progress bar
        // by id.
        setContentView(R.layout.activity_living_load);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A bean takes priority; the user fields then come from AppState, not from the intent.
        webCastBean = (WebCastBean) getIntent().getSerializableExtra("webCastBean");
        String jsJumpFlag = getIntent().getStringExtra("jsJumpFlag");
        if (webCastBean != null) {
            zbCode = webCastBean.getZbCode();
            userId = AppState.getUserId();
            // The display name is preferred, and the account name is used only when the display
            // name is empty.
            if (!TextUtils.isEmpty(AppState.getDisplayName())) {
                userName = AppState.getDisplayName();
            } else {
                userName = AppState.getUserName();
            }
            userTag = AppState.getUserTag();
            Logger.info("LivingLoadActivity--->", "\u6b63\u5e38\u8fdb\u5165\u76f4\u64ad\uff0c\u63a5\u6536\u5230\u7684\u53c2\u6570\uff1ajumpZbCode\uff1a" + zbCode + ",jumpUserID:" + userId + ",jumpUserName:" + userName + "" + userTag);
            //App内部H5页面跳转到此界面
        } else if (!TextUtils.isEmpty(jsJumpFlag) && TextUtils.equals(jsJumpFlag, "gotoLivePlayer")) {
            zbCode = intent.getStringExtra("zbCode");
            userId = intent.getStringExtra("userID");
            userName = intent.getStringExtra("userName");
            userTag = intent.getStringExtra("");
            Logger.info("LivingLoadActivity--->", "App\u5185\u90e8H5\uff0c\u63a5\u6536\u5230\u7684\u53c2\u6570\uff1ajumpZbCode\uff1a" + zbCode + ",jumpUserID:" + userId + ",jumpUserName:" + userName + "" + userTag);
        } else {
            // Anything else is treated as an external link launched by a URL.
            parseSchemeUrl();
        }
    }

    /**
     * 从手机网页跳转到本直播页面时，解析scheme中的参数
     */
    private void parseSchemeUrl() {
        Intent intent = getIntent();
        String dataString = intent.getDataString();
        Logger.info("LivingLoadActivity--->", "\u4ece\u624b\u673a\u7f51\u9875\u8df3\u8f6c\u5230\u76f4\u64ad\u754c\u9762\u53c2\u6570\u6570\u636e\uff1a" + dataString);

        // The URL must contain the player scheme, or a toast is shown and all fields stay unset.
        if (TextUtils.isEmpty(dataString) || !dataString.contains("accmobile://gotoLivePlayer")) {
            DialogUtil2.showToast(this, "");
            Logger.info("", "\u8df3\u8f6c\u5230LivingLoadActivity\u754c\u9762\u6ca1\u6709\u4efb\u4f55\u53c2\u6570\u548c\u6570\u636e\u63a5\u6536\u5230\uff0cdataString\u4e3a\u7a7a\u6216\u8005null");
            return;
        }

        try {
            //采用?作为分隔符
            String[] spStarts = dataString.split("\\?");//防止抛异常
            //判断长度，小于2没参数
            if (spStarts.length < 2) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u622a\u53d6\uff1f\u65f6\u6570\u7ec4\u957f\u5ea6\u5c0f\u4e8e2\uff0c\u6ca1\u6709\u53c2\u6570");
                return;
            }

            //采用?分割后的后面的字符串
            String subStrings = spStarts[1];
            if (TextUtils.isEmpty(subStrings)) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u53c2\u6570\u6574\u4f53\u4e3a\u7a7a\u6216\u8005null");
                return;
            }

            //字符串subStrings继续用&分割
            String[] paramPairs = subStrings.split("&");

            //检查数组长度
            if (paramPairs.length < 4) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u7528&\u622a\u53d6\u5177\u4f53\u53c2\u6570\u65f6\uff0c\u6570\u7ec4\u957f\u5ea6\u5c0f\u4e8e4\uff0c\u53c2\u6570\u4e0d\u591f\u6216\u6ca1\u6709\u53c2\u6570");

                return;
            }

            //将参数用=分别摘取
            String[] spZbCode = paramPairs[0].split("=");
            String[] spUserName = paramPairs[1].split("=");
            String[] spUserID = paramPairs[2].split("=");
            String[] spUserTag = paramPairs[3].split("=");


            //经过=分割后的长度至少为2,防止传过来的数据为错误的格式
            if (spZbCode.length < 2) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u7528=\u5206\u522b\u622a\u53d6\u53c2\u6570\u65f6\uff0cspZbCode\u53c2\u6570\u4e0d\u591f\u6216\u8005\u6ca1\u6709\u53c2\u6570");
                return;
            }
            if (spUserID.length < 2) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u7528=\u5206\u522b\u622a\u53d6\u53c2\u6570\u65f6\uff0cspUserID\u53c2\u6570\u4e0d\u591f\u6216\u8005\u6ca1\u6709\u53c2\u6570");
                return;
            }
            if (spUserName.length < 2) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "\u7528=\u5206\u522b\u622a\u53d6\u53c2\u6570\u65f6\uff0cspUserName\u53c2\u6570\u4e0d\u591f\u6216\u8005\u6ca1\u6709\u53c2\u6570");
                return;
            }
            if (spUserTag.length < 2) {
                DialogUtil2.showToast(this, "");
                Logger.info("", "");
                return;
            }

            //成员变量赋值
            zbCode = spZbCode[1];
            userName = spUserName[1];
            userId = spUserID[1];
            userTag = spUserTag[1];

            Logger.info("LivingLoadActivity--->", "\u7f51\u9875\u8df3\u8f6cApp\u63a5\u6536\u5230\u7684\u53c2\u6570\uff1ajumpZbCode\uff1a" + zbCode + ",jumpUserID:" + userId + ",jumpUserName:" + userName + "" + userTag);

        } catch (Exception e) {
            // An exception is only printed; any field not yet assigned stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        webView = findViewById(R.id.xw_living_load);
        progressBar = findViewById(R.id.living_loading_progressBar);
        // The page progress runs from 0 to 100, and onProgressChanged never shows more than 90.
        progressBar.setMax(100);
    }

    @Override
    protected void loadExtra() {
        // Seconds since the epoch, cast to int, with the user tag appended: 1700000000123 ms and
        // tag "t1" give "1700000000t1".
        String commonSessID = (int) (System.currentTimeMillis() / 1000L) + "" + userTag;//时间戳的精准度为秒
        UtilFormatter.setSessionId(commonSessID);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is loaded in this same view, and returning true stops the
                // default handling.
                view.loadUrl(url);
                String cookieStr = CookieManager.getInstance().getCookie(url);
                // The cookie is stored in Global.JSESSIONID only for URLs on that one host.
                if (url.indexOf("m.chinatet.com") != -1) {// 只要访问m.chinatet.com的刷新其中cookie
                    Global.JSESSIONID = cookieStr;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Message 1002 goes to the handler two seconds after each page finishes.
                handler.sendEmptyMessageDelayed(1002, 2000);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress < 90) {
                    progressBar.setProgress(newProgress);
                } else {
                    // Any value of 90 or more shows as 90, so the bar never appears complete.
                    progressBar.setProgress(90);
                }
            }
        });

        String name = userName;
        String tag = userTag;

        // The live domain comes from the app properties and falls back to a fixed value when it is
        // empty.
        String domain = AppManager.getInstance().getProperties().getProperty("livedomain");
        if (AppPermission.isEmpty(domain)) {
            domain = "chinaacc";
        }
        final long time = new Date().getTime();
        String rand = "";
        // The key joins name, tag, domain and timestamp in that order, and MD5.Md5 with length 16
        // turns it into the signature sent as the key parameter.
        String key = name + tag + domain + rand + time;
        String mKey = MD5.Md5(key, 16);
        // The timestamp is appended to the userName value and the tag to the domain value, so the
        // server must split them out in that same order to check the key.
        String webURL = UrlDefine.gotoURL + "&userName=" + name + rand + time + "&domain=" + domain + rand + tag + "&key=" + mKey;
        //日志中不输出签名key
        String loggedURL = webURL.substring(0, webURL.lastIndexOf("&key=")) + "&key=***";

        Logger.debug("", loggedURL);
        Logger.info("---webURL==", loggedURL);
        webView.loadUrl(webURL);

    }

    /**
     * Receives the delayed 1002 messages from onPageFinished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is passed on as this activity's result code, and any result from a
        // child screen closes this screen.
        setResult(requestCode, null);
        finish();
    }

    public TitleBar createTitleBar() {
        return null;
    }
}
