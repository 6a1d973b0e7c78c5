/*
 * Exposes native actions to page JavaScript: each @JavascriptInterface method either forwards its
 * name and string argument to JsMethodDispatcher or acts directly on the hosting view. An instance
 * holds either a plain WebView or an X5WebView, depending on which constructor built it, and the
 * direct actions check the plain view first, then the X5 one. Navigation calls are posted to the
 * view because JavaScript interface calls arrive on a WebView background thread, while loading and
 * history calls belong on the UI thread. Most methods that take a message drop null or empty input
 * before dispatching.
 */
package com.obdera.web.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obdera.web.X5JSWebActivity;
import com.obdera.web.bridge.JsMethodDispatcher;
import com.obdera.web.widget.X5WebView;

/**
 * JS调用类
 */
@SuppressWarnings("unused")
public abstract class JsBridge {

    private static final String TAG = "JsBridge";
    /**
     * Set only by the WebView constructor; it stays null when the bridge wraps an X5WebView, and
     * that null check is how the methods below tell the two hosts apart.
     */
    private WebView webView;
    /**
     * Set only by the X5WebView constructor; the share flag and both notification-permission
     * methods use only this view, so for a bridge built on a plain WebView they do nothing beyond
     * any dispatch.
     */
    private X5WebView x5WebView;

    /**
     * Because the class is abstract, these constructors are reached through a subclass; neither
     * rejects a null view, and a bridge built with null still dispatches but ignores every direct
     * view action.
     */
    public JsBridge(X5WebView x5WebView) {
        this.x5WebView = x5WebView;
    }

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    /*---------------------- 一些通用方法 ---------------------*/

    /**
     * 分享
     *
     * @param message 分享内容
     */
    @JavascriptInterface
    public void share(String message) {
        // The share flag is set on the X5 view before forwarding, so it is already set when the
        // dispatched share call is made; with a plain WebView only the dispatch happens, and the
        // message is forwarded even when null or empty.
        if (x5WebView != null) {
            x5WebView.setShareFlag(true);
        }
        JsMethodDispatcher.dispatch("share", message);
    }

    /**
     * 调用原生的登陆界面
     */
    @JavascriptInterface
    public final void callNativeLogin() {
        // Declared final, like the other final methods here, so subclasses cannot replace this
        // entry point, while non-final ones such as share may be overridden.
        String methodName = "callNativeLogin";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转直播间
     *
     * @param message coursewareID   课件ID
     */
    @JavascriptInterface
    public final void jumpLiveRoom(String message) {
        String methodName = "jumpLiveRoom";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 去到客服页面
     */
    @JavascriptInterface
    public final void goToCustomerService() {
        String methodName = "goToCustomerService";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    public final void reloadCurrentPage() {
        // The reload is posted rather than run here because this method is invoked on a JavaScript
        // binding thread, and WebView methods must run on the view's UI thread.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        } else if (x5WebView != null) {
            // Same posting for the X5 host; if neither view is set the call is ignored.
            x5WebView.post(new Runnable() {
                @Override
                public void run() {
                    x5WebView.reload();
                }
            });
        }
    }

    /**
     * 网页返回上一级
     */
    @JavascriptInterface
    public void gobackParentPage() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // When there is no history to go back to, the host Activity is finished
                    // instead, so going back from the first page closes the screen; if the view's
                    // context is not an Activity, nothing happens.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        Context context = webView.getContext();
                        if (context != null && context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                    }
                }
            });
        } else if (x5WebView != null) {
            x5WebView.post(new Runnable() {
                @Override
                public void run() {
                    if (x5WebView.canGoBack()) {
                        x5WebView.goBack();
                    } else {
                        Context context = x5WebView.getContext();
                        if (context != null && context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public final void closeCurrentPage() {
        // Finishes the host Activity found through the view's context; a non-Activity context
        // makes this a no-op.
        if (webView != null) {
            Context context = webView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity)context).finish();
            }
        } else if (x5WebView != null) {
            Context context = x5WebView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity)context).finish();
            }
        }
    }

    /*------------------- 以下是音频播放的一些方法 -------------------*/

    /**
     * 远程播放/下载音频点播资源
     *
     * @param message remoteJsonStr 课件的字符串
     */
    @JavascriptInterface
    public final void mobile_RemotePlay(String message) {
        // TextUtils.isEmpty is true for both null and "", so a page that sends no payload never
        // reaches the dispatcher; the same guard recurs in the media, cart, download and tracking
        // methods below.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "mobile_RemotePlay";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 远程播放/下载音频直播资源
     *
     * @param message remoteJsonStr 课件的字符串
     */
    @JavascriptInterface
    public final void mobile_RemoteLive(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "mobile_RemoteLive";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 远程播放/下载新版音频直播资源
     *
     * @param message remoteJsonStr 课件的字符串
     */
    @JavascriptInterface
    public final void mobileRemoteNewLive(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The dispatched name differs from the Java method name ("mobile_remote_new_live" versus
        // mobileRemoteNewLive), so code matching on the dispatched name must use the former.
        String methodName = "mobile_remote_new_live";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /*------------------- 以下是文档播放的一些方法 ------------------*/

    /**
     * 远程新版文档
     */
    @JavascriptInterface
    public final void mobile_RemoteNewPaper(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "mobile_RemoteNewPaper";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 远程文档
     *
     * @param message remoteJsonStr 课件的字符串
     */
    @JavascriptInterface
    public final void mobile_RemotePaper(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "mobile_RemotePaper";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /*----------------------- 以下是购物车部分方法 -----------------------*/

    /**
     * 购买课程成功的回调
     *
     * @param message cwareId:讲座id courseId：班级id
     */
    @JavascriptInterface
    public void appBuyCourseCallback(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "appBuyCourseCallback";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 添加购物车成功的回调
     */
    @JavascriptInterface
    public void appAddShoppingCartCallback(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "appAddShoppingCartCallback";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 添加所有到购物车
     */
    @JavascriptInterface
    public void appAddShopCartAllFunction(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "appAddShopCartAllFunction";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /*----------------------- 以下是分享网页部分方法 -----------------------*/
    /**
     * 分享
     */
    @JavascriptInterface
    public void OpenPhonePage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "OpenPhonePage";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImg(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "saveImg";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImgAlert(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Dispatches under the same "saveImg" name as saveImg, adding "1" as an extra argument;
        // that extra value is the only thing that separates this call from a plain saveImg at the
        // dispatcher.
        String methodName = "saveImg";
        JsMethodDispatcher.dispatch(methodName, message, "1");
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWeChat() {
        String methodName = "bindWeChat";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 埋点统计
     */
    @JavascriptInterface
    public void codeTrackWebProperties(String message) {
        // No empty check: the tracking payload is forwarded as is, including null or empty
        // strings, and the same holds for gotoPaySuccessPage, mobileOpenNewPage, joinQQGroup and
        // jumpDYCommentClass below.
        String methodName = "codeTrackWebProperties";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 跳转到支付成功页面
     */
    @JavascriptInterface
    public void gotoPaySuccessPage(String message) {
        String methodName = "gotoPaySuccessPage";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 打开新页面
     */
    @JavascriptInterface
    public void mobileOpenNewPage(String message) {
        String methodName = "mobileOpenNewPage";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 加群跳转
     */
    @JavascriptInterface
    public void joinQQGroup(String message) {
        String methodName = "joinQQGroup";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 通知权限获取
     */
    @JavascriptInterface
    public void fetchAppNotificationPermissions() {
        // Only an X5 host can answer; the enabled state is read from the view's context and sent
        // back to the page as "1" or "0", while a plain WebView host gets no reply.
        if (x5WebView != null) {
            boolean isEnable = WebStateHelper.isNotificationEnabled(x5WebView.getContext());
            WebStateHelper.sendNotificationStatus(x5WebView, isEnable ? "1" : "0");
        }
    }

    /**
     * 跳转通知权限设置页
     */
    @JavascriptInterface
    public void openAppNotificationPermissions() {
        if (x5WebView != null) {
            // After the settings screen is opened, a hosting X5JSWebActivity is flagged through
            // setNeedRestart(true); with any other context type the flag is skipped, though the
            // settings page is still opened.
            WebStateHelper.openNotificationSettings(x5WebView.getContext());
            if (x5WebView.getContext() instanceof X5JSWebActivity) {
                X5JSWebActivity activity = (X5JSWebActivity)x5WebView.getContext();
                activity.setNeedRestart(true);
            }
        }
    }

    /**
     * JS跳转通讯录界面
     */
    @JavascriptInterface
    public void goToPhoneBook() {
        String methodName = "goToPhoneBook";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转通到定位界面
     */
    @JavascriptInterface
    public void goToLocationAddress() {
        String methodName = "goToLocationAddress";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 下载讲义
     */
    @JavascriptInterface
    public void callHandoutDownload(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "callHandoutDownload";
        JsMethodDispatcher.dispatch(methodName, message);
    }

    /**
     * 评价课程
     */
    @JavascriptInterface
    public void callCourseAppraise(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "callCourseAppraise";
        JsMethodDispatcher.dispatch(methodName,message);
    }

    /**
     * 跳转到评论互动页面
     */
    @JavascriptInterface
    public void jumpDYCommentClass(String message) {
        String methodName = "jumpDYCommentClass";
        JsMethodDispatcher.dispatch(methodName,message);
    }

    /**
     * app端埋点
     */
    @JavascriptInterface
    public void jsMobileTrack(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "jsMobileTrack";
        JsMethodDispatcher.dispatch(methodName,message);
    }

    /**
     * 通知app刷新购物车数量
     */
    @JavascriptInterface
    public void shopCartNum(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "shopCartNum";
        JsMethodDispatcher.dispatch(methodName,message);
    }

    /**
     * Separate from mobileOpenNewPage: this one drops empty messages and dispatches under
     * "openNewPage".
     */
    @JavascriptInterface
    public void openNewPage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String methodName = "openNewPage";
        JsMethodDispatcher.dispatch(methodName,message);
    }

    /**
     * 免费视频播放
     */
    @JavascriptInterface
    public void freeVideoPlay(String message) {
        // Same empty-message rule as the others, written as a positive check instead of an early
        // return.
        if (!TextUtils.isEmpty(message)) {
            String methodName = "freeVideoPlay";
            JsMethodDispatcher.dispatch(methodName,message);
        }
    }

    /**
     * 跳转到用户信息
     */
    @JavascriptInterface
    public void openUserInfo() {
        // The account and book entry points from here on take no argument and dispatch only a
        // name.
        String methodName = "openUserInfo";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转到地址管理页面
     */
    @JavascriptInterface
    public void openAddress() {
        String methodName = "openAddress";
        JsMethodDispatcher.dispatch(methodName);
    }
    /**
     * 跳转到账户安全
     */
    @JavascriptInterface
    public void openAccountSecurity() {
        String methodName = "openAccountSecurity";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转到账户关联
     */
    @JavascriptInterface
    public void openAccountRelation() {
        String methodName = "openAccountRelation";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转到我的订单
     */
    @JavascriptInterface
    public void openMyOrder() {
        String methodName = "openMyOrder";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 跳转到我的收藏
     */
    @JavascriptInterface
    public void openMyCollect() {
        String methodName = "openMyCollect";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 图书扫码激活
     */
    @JavascriptInterface
    public void bookCodeScanningActivation() {
        String methodName = "bookCodeScanningActivation";
        JsMethodDispatcher.dispatch(methodName);
    }

    /**
     * 查看我的图书详情
     */
    @JavascriptInterface
    public void viewMyBookDetails() {
        String methodName = "viewMyBookDetails";
        JsMethodDispatcher.dispatch(methodName);
    }

}
