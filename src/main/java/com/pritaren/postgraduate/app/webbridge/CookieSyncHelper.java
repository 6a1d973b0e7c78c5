/*
 * Pushes the signed-in session into the WebView cookie store, and clears it on sign-out, by
 * loading server pages in throwaway X5WebView instances. syncCookies starts a login page load and
 * an add-cookie page load, both carrying the device name, uid and sid from AppState. clearCookies
 * starts a logout page load and a clear-cookie page load. Each load is asynchronous, and neither
 * waits for the other. The login and logout loads save the resulting cookie string to
 * AppPreferences when their page finishes, and only the login path then notifies LoginStateHelper.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.util.Log;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommonui.core.login.LoginStateHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.app.config.AppState;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Cookie 同步管理类
 */
public class CookieSyncHelper {

    /**
     * 同步 Cookie 到 WebView
     */
    public static void syncCookies(Context context) {
        if (context == null) {
            return;
        }
        
        // Both loads are only started here. Their pages can finish in either order, and this
        // method returns before either one does.
        syncLoginCookie(context);
        syncAddCookie(context);
    }

    /**
     * 清除 Cookie
     */
    public static void clearCookies(Context context) {
        if (context == null) {
            return;
        }
        
        // As in syncCookies, the logout and clear loads are started back to back, and nothing
        // orders their completion.
        syncLogoutCookie(context);
        clearCookieStore(context);
    }

    /**
     * 同步登录 Cookie
     */
    private static void syncLoginCookie(Context context) {
        // A new WebView is made on each call and is never added to a layout. It exists only to
        // send the request and feed the shared CookieManager.
        X5WebView webView = new X5WebView(context);
        String cookieUrl = ConfigHolder.getInstance().getValue("lawapi");
        // The base address is the "lawapi" value from ConfigHolder. The query is built by plain
        // concatenation of the AppState values.
        String url = cookieUrl + "/m_member/member/loginDispose.shtm?username=" 
                + AppState.getDeviceName() 
                + "&ssouid=" + AppState.getUid() 
                + "&sid=" + AppState.getSid() 
                + "&gotoURL=http://m.learning-portal.example/";
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this WebView from following any navigation the page starts,
                // so work ends on the first page loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                // Here url is the page that finished, which shadows the request URL built above.
                // The cookies read are the ones CookieManager holds for that page.
                String cookieStr = cookieManager.getCookie(url);
                AppPreferences.getInstance().setCookies(cookieStr);
                // The listener is told only after the cookie string has been stored, so it can
                // read the stored cookies.
                LoginStateHelper.onCookieSynced();
            }
        });
        
        try {
            webView.loadUrl(url);
            Log.d("X5WebView", "setMCookie: ");
            // The reload event is posted as soon as the load starts, not from onPageFinished.
            // Subscribers may therefore reload before the login cookie exists.
            EventBus.getDefault().post("RELOAD_WEBVIEW", "RELOAD_WEBVIEW");
        } catch (Exception e) {
            // Any failure from loadUrl or the post is printed and dropped, and no cookie is saved.
            e.printStackTrace();
        }
    }

    /**
     * 同步添加 Cookie
     */
    private static void syncAddCookie(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", AppState.getSid());
        params.put("ssouid", AppState.getUid());
        params.put("username", AppState.getDeviceName());
        // StringUtils here is the imported dlconfig class, not this package's StringUtils, which
        // has no buildUrl. The sid, ssouid and username values go in as query parameters.
        String url = StringUtils.buildUrl("https://sale.shop-portal.example/newweb/portal/mobile/addCookie.shtm", params);
        
        X5WebView webView = new X5WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing is read back here. Any cookies the response sets simply land in the
                // shared CookieManager.
                super.onPageFinished(view, url);
            }
        });
        
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步登出 Cookie
     */
    private static void syncLogoutCookie(Context context) {
        X5WebView webView = new X5WebView(context);
        String cookieUrl = ConfigHolder.getInstance().getValue("lawapi");
        String url = cookieUrl + "/m_member/mycenter/logout.shtm";
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(url);
                // Stores whatever cookies remain for the logout page. Unlike the login path, no
                // login-state callback follows.
                AppPreferences.getInstance().setCookies(cookieStr);
            }
        });
        
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除 Cookie 存储
     */
    private static void clearCookieStore(Context context) {
        X5WebView webView = new X5WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        
        try {
            // No CookieManager call removes cookies locally in this class. Clearing relies only on
            // what this page's response does.
            webView.loadUrl("https://sale.shop-portal.example/newweb/portal/mobile/clearCookie.shtm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
