/*
 * Hosts the course-selection home page as a web page inside an X5WebView, wrapped in a
 * pull-to-refresh layout, with customer-service and shopping-cart buttons on top. Everything is
 * built on the first lazy load: onLazyLoad registers with EventBus, then initViews sets up the
 * handler, refresh layout and web view, and loadData starts the first page load. Each load goes
 * through loadData, guarded by the refreshing flag. It ends in onLoadFinished, which is reached
 * from onPageFinished, from the offline path or from a 6-second timeout message. The page itself
 * turns pull-to-refresh on and off through the JavaScript bridge, and EventBus tags drive
 * cart-count updates, login changes and tab-reselect refreshes.
 */
package com.pritaren.postgraduate.home.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.fragment.BaseModelLazyFragment;
import com.obdera.baselib.util.VisibleRangeCountdown;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppHandler;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.obdera.web.client.WebLoadCallback;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.analytics.AnalyticsHelper;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选课界面首页的H5 Fragment
 */

public class MallHomeH5Fragment extends BaseModelLazyFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout; //刷新组件
    private X5WebView webView;//webView
    private LinearLayout serviceLayout;//客服
    private FrameLayout shoppingCartLayout;//购物车
    private TextView shoppingCountView;//购物车数量
    /**
     * Delays and cancels the what-codes below and routes every message it delivers to
     * handleTimerMessage, so both the bridge and the timeout reach the refresh layout through that
     * switch.
     */
    private AppHandler messageHandler;
    /**
     * These what-codes must stay distinct, because handleTimerMessage switches on them and
     * onFragmentDestroy cancels each one by code.
     */
    private final int MSG_TIMEOUT = 100;//WEB超时
    private final int MSG_SCROLL_ENABLE = 201;//可以下拉刷新
    private final int MSG_SCROLL_DISABLE = 202;//不可以下拉刷新
    /**
     * Rebuilt from the CHOOSE_COURSE_MAIN_URL config property on every online load, with
     * ?isFirst=1 appended only while the stored first-enter flag is set.
     */
    private String mainUrl;//主页待拼接的H5地址
    private VisibleRangeCountdown pageHelper;
    /**
     * Set true by onInvisible and false by onVisible; while it is true, checkVisibleState returns
     * without logging.
     */
    private boolean inForeground;//手机处于后台时不处理
    private boolean visible;//Fragment是否可见
    /**
     * True from loadData until onLoadFinished; any loadData call in that window, whether from
     * pull-to-refresh, retry or tab reselect, is dropped.
     */
    private boolean refreshing;//刷新锁
    /**
     * Kept in a field as the object registered under the name JavaScriptInterface, the name the
     * page's script calls.
     */
    private JsBridge jsInterface;//js交互

    public static MallHomeH5Fragment newInstance() {
        return new MallHomeH5Fragment();
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_mall_home_first_h5);
        // Registration comes before initViews, and bindClickListeners comes after it because it
        // needs serviceLayout and shoppingCartLayout, which initShoppingViews assigns.
        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();
    }

    //初始化视图
    private void initViews() {
        // Created first because loadData, called a few lines below, posts MSG_TIMEOUT through it.
        messageHandler = new AppHandler(msg -> {
            handleTimerMessage(msg);
            return false;
        });
        initRefreshLayout();
        initWebView();
        // loadData needs both refreshLayout and webView to be ready; the cart views are looked up
        // afterwards and their count is bound once they exist.
        loadData();
        initShoppingViews();
    }

    //创建标题栏
    @Override
    public BaseTitleBarView createTitleBar() {
        return buildTitleBar();
    }

    public TitleBar buildTitleBar() {
        return null;
    }

    //刷新组件
    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Load-more is switched off, so only pull-down refresh is offered; each pull calls
        // loadData, and the spinner is ended by onLoadFinished.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    //WEB组件
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The loading view stays up until progress reaches 80 or the page finishes, whichever
        // comes first.
        showLoadingView();
        webView = (X5WebView) findView(R.id.mall_home_first_detail);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(-1);//默认缓存模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//http的脚本不加载，图片照常
        }
        webView.setX5WebViewCallBack(new WebLoadCallback() {
            @Override
            public void onPageFinished(String url) {
                // Only a finished page ends the load; progress alone hides the loading view but
                // leaves the refreshing lock and the timeout in place.
                hideLoadingView();
                onLoadFinished();
            }

            @Override
            public void onProgressChanged(int newProgress) {
                Logger.debug("MallHomeFirstH5Fragment", "newProgress: " + newProgress);
                // At 80 or above, for example 85, the loading view is hidden before the page has
                // finished; at 79 it stays.
                if (newProgress >= 80) {
                    hideLoadingView();
                }
            }
        });
        jsInterface = new JsBridge(webView) {
            @JavascriptInterface
            public void scrollRefreshEnable(String scrollEnable) {
                Logger.debug("MallHomeFirstH5Fragment", "scrollRefreshEnable:" + scrollEnable);
                //scrollEnable 是否可以下拉刷新
                boolean enable = Boolean.parseBoolean(scrollEnable);
                if (enable) {
                    // The change is posted through messageHandler with a 200 ms delay instead of
                    // touching refreshLayout here, so handleTimerMessage applies it.
                    messageHandler.postMessageDelayed(MSG_SCROLL_ENABLE, 200);
                } else {
                    messageHandler.postMessageDelayed(MSG_SCROLL_DISABLE, 200);
                }
            }
        };
        // Script in the page reaches scrollRefreshEnable through the name JavaScriptInterface, so
        // renaming it breaks the page's calls.
        webView.addJavascriptInterface(jsInterface, "JavaScriptInterface");
        // Retry reloads only when a connection exists; offline it shows a toast and leaves the
        // error view up.
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCrash.isConnected(getActivity())) {
                    hideErrorView();
                    loadData();
                } else {
                    AppSync.showToast(getActivity(), R.string.net_error_msg);
                }
            }
        });
    }

    //初始化客服与购物车组件
    private void initShoppingViews() {
        serviceLayout = (LinearLayout) findView(R.id.server);
        shoppingCartLayout = (FrameLayout) findView(R.id.fl_shopping_car);
        shoppingCountView = (TextView) findView(R.id.tv_shopping_num);
        // The count is bound only if the layout contains the count view; the updateCount
        // subscriber uses the same guard.
        if (shoppingCountView != null) {
            MyInfoHelper.bindCountView(shoppingCountView);
        }
    }

    //加载主页待拼接的H5地址
    private void loadUrl() {
        // Offline, the error view is shown and onLoadFinished releases the lock at once, so the
        // spinner does not wait for the timeout.
        if (!AppCrash.isConnected(getActivity())) {
            showErrorView();
            onLoadFinished();
            return;
        }
        mainUrl = AppManager.getInstance().getConfig().getProperty("CHOOSE_COURSE_MAIN_URL");
        // The flag is cleared as soon as it is read, so only one online load gets the suffix; for
        // example, a base URL X loads once as X?isFirst=1 and as X afterwards.
        if (AppConfig.getInstance().isFirstEnter()) {
            mainUrl += "?isFirst=1";
            AppConfig.getInstance().setFirstEnter(false);
        }
        webView.loadPage(mainUrl);
    }

    //加载数据
    private void loadData() {
        // Drops the call while a load is pending; for example, pulling down twice within 6 seconds
        // starts only one page load.
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadUrl();
        // The cart count is refetched on every load, with no callback. The timeout below is posted
        // even when loadUrl already finished through its offline branch, so onLoadFinished then
        // runs again after 6000 ms.
        ShopCartUtils.fetchCartCount(null);
        //6秒后关闭下拉刷新
        messageHandler.postMessageDelayed(MSG_TIMEOUT, 6000);
    }

    //网络加载完成
    private void onLoadFinished() {
        // Each of its callers (the finished page, the offline branch and MSG_TIMEOUT) clears the
        // lock, stops the spinner, cancels the pending timeout and posts refresh_end, so it can
        // run more than once for one load.
        refreshing = false;
        refreshLayout.finishRefresh();
        messageHandler.cancelMessage(MSG_TIMEOUT);
        // Subscribers of the refresh_end tag receive a StringHolder carrying the same string.
        EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
    }

    //处理计时器
    private void handleTimerMessage(Message msg) {
        // Any other what-code passes through the switch with no effect.
        switch (msg.what) {
            case MSG_TIMEOUT:
                // 1.超时关闭刷新球
                onLoadFinished();
                break;
            case MSG_SCROLL_ENABLE:
                //可以下拉刷新
                refreshLayout.setEnableRefresh(true);
                break;
            case MSG_SCROLL_DISABLE:
                // 当不需要下拉的时候，刷新关闭
                refreshLayout.setEnableRefresh(false);
                break;
        }
    }

    private void bindClickListeners() {
        // Both clicks are handled by the fragment itself in onClick, which switches on the view
        // id.
        serviceLayout.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Matches the register call in onLazyLoad, so the subscriber methods stop receiving events
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        // The web view is stopped, destroyed and then nulled, so the tab-reselect handler's null
        // check skips scrolling afterwards.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // All three what-codes are cancelled so that no delayed message reaches handleTimerMessage
        // after teardown.
        if (messageHandler != null) {
            messageHandler.cancelMessage(MSG_TIMEOUT);
            messageHandler.cancelMessage(MSG_SCROLL_ENABLE);
            messageHandler.cancelMessage(MSG_SCROLL_DISABLE);
        }
        // The cancelled timeout no longer releases the lock, so a recreated view can load again.
        refreshing = false;
    }

    @Subscriber(tag = "hot_words")
    public void onEventMainThread(String request) {

    }

    /**
     * The int payload is not read; any updateCount event, including the value 1 posted on logout
     * below, rebinds the count view.
     */
    @Subscriber(tag = "updateCount")
    public void getMsg(int score) {
        if (shoppingCountView != null) {
            MyInfoHelper.bindCountView(shoppingCountView);
        }
    }

    @Subscriber(tag = "tag_login_and_logout")
    public void onEventMessageDate(boolean isLogin) {//登陆状态
        // Login refetches the cart count; logout posts 1 under updateCount, which reaches getMsg
        // here and any other subscriber of that tag.
        if (isLogin) {
            ShopCartUtils.fetchCartCount(null);
        } else {
            EventBus.getDefault().post(Integer.valueOf(1), "updateCount");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server://客服
                openChatService();
                break;
            case R.id.fl_shopping_car://购物车
                // The login source is recorded only while signed out. cachedParams is set
                // before the cart opens.
                if (!AppState.isLogin())
                    AppLifecycle.getInstance().setLoginSource("选课");
                ShopCartUtils.cachedParams = "xuankezhongxin";
                openShoppingCart();
                break;
        }
    }

    //开启购物车
    private void openShoppingCart() {
        // The source module is set before ShoppingCartActivity starts; openChatService sets its
        // own value in the same way.
        LoginState.setSourceModule("选课-购物车");
        ShoppingCartActivity.start(getActivity());
    }

    //在线客服
    private void openChatService() {
        // Nothing opens when the fragment has no activity.
        if (getActivity() != null) {
            LoginState.setSourceModule("选课-客服");
            if (getActivity() != null) {
                ChatWebActivity.start(getActivity());
            }
        }
    }

    //切换到本页时回到顶部并自动刷新
    @Subscriber(tag = "main_refresh")
    public void onEventMainThread(StringHolder value) {
        // Acts only on the tab_select value. The scroll is reset when the X5 extension exists and
        // the position is not 0, then autoRefresh fires onRefresh and so loadData, which the
        // refreshing lock may drop.
        if (value != null) {
            String result = value.getValue();
            if ("tab_select".equals(result)) {
                if (refreshLayout != null) {
                    if (webView != null) {
                        IX5WebViewExtension webViewExtension = webView.getX5WebViewExtension();
                        if (webViewExtension != null) {
                            int position = webViewExtension.getScrollY();
                            if (position != 0) {
                                webViewExtension.scrollTo(0, 0);
                            }
                        }
                    }
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    //Fragment可见状态变化
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The analytics event fires on every switch to visible, not only the first.
            AnalyticsHelper.reportEvent("entr_kjwapp_xuankeshouyepage", null);
        }
        visible = isVisibleToUser;
        checkVisibleState();
    }

    /**
     * Going to the background resets the lifecycle source to 0; coming back re-runs
     * checkVisibleState, which only logs.
     */
    @Subscriber(tag = "RUN_IN_BACKGROUND")
    private void runInBackground(boolean inBackground) {
        if (inBackground) {
            AppLifecycle.getInstance().setSource(0);
        } else {
            checkVisibleState();
        }
    }

    private void checkVisibleState() {
        // Logs the return to the foreground only when visible is true and inForeground is false.
        if (inForeground) {
            return;
        }
        if (visible) {
            Logger.info("MallHomeFirstH5Fragment", "judgeVisible: 选课首页--回到前台");
        }
    }

    @Override
    protected void onInvisible() {
        if (pageHelper != null) {
            pageHelper.stop();
        }
        inForeground = true;
    }

    @Override
    protected void onVisible() {
        if (pageHelper != null) {
            pageHelper.start();
        }
        inForeground = false;
    }
}
