/*
 * Shows the detail page of one live broadcast: a web view loads an HTML detail page for the live
 * id, and a footer of buttons switches among live, replay and follow, buy, make and remind views
 * driven by the broadcast bean. initView takes the id from a push payload, from intent extras, or
 * from a numeric last URI path segment. loadExtra calls reloadLiveData, which loads the page and,
 * when online and logged in, requests the live detail; that response replaces liveBean, sets a
 * first button state, then fetchPlayFlag asks for the current play flag and updatePlayState picks
 * the final buttons. Click handlers check login and send follow, remind, cart, replay and
 * live-room requests whose callbacks update liveBean and redraw the buttons. The event bus
 * registration made in initView is undone in onDestroy.
 */
package com.pritaren.postgraduate.home.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushInfo;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.JsonPostRequest;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppRouter;
import com.obdera.framework.helper.AppStore;
import com.obdera.framework.helper.AppSync;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;
import com.obdera.startup.loading.LoadingUtil;
import com.obdera.web.widget.X5WebView;
import com.obdera.webview.WebViewHelper;
import com.obdera.webview.client.PageCallback;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.widget.WebTitleBar;
import com.pritaren.postgraduate.app.webbridge.ApiHelper;
import com.pritaren.postgraduate.common.widget.CustomDialog;
import com.pritaren.postgraduate.home.net.config.LiveRequest;
import com.pritaren.postgraduate.home.api.request.LiveRequestHelper;
import com.pritaren.postgraduate.home.api.task.LiveStateRequest;
import com.pritaren.postgraduate.home.entity.LiveState;
import com.pritaren.postgraduate.home.entity.WebCastBean;
import com.pritaren.postgraduate.home.utils.DateHelper;
import com.pritaren.postgraduate.home.widget.LoadingDialog2;
import com.pritaren.postgraduate.jpush.JpushActionHandler;
import com.pritaren.postgraduate.jpush.NotificationReminder;
import com.pritaren.postgraduate.newliving.calendar.CalendarEvent;
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback2;
import com.pritaren.postgraduate.newliving.entity.LivingBaseBean;
import com.pritaren.postgraduate.newliving.entity.LivingBean;
import com.pritaren.postgraduate.newliving.entity.LivingDetailBean;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayEntryLauncher;
import com.pritaren.postgraduate.newliving.net.ApiClient;
import com.pritaren.postgraduate.newplayer.video.free.FreePlayerActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.bean.MobileCartBean;
import com.pritaren.postgraduate.shopping.data.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 直播详情
 */
public class WebcastDetailActivity<S> extends BaseModelActivity implements View.OnClickListener {

    /**
     * Public and static; this class only clears it, to an empty string, in onDestroy.
     */
    public static String currentLiveTag;
    /**
     * Values of liveBean.getPlayFlag(); flags 3 and 4 are compared as bare literals in
     * updatePlayState and requestLiveDetail.
     */
    private static final int playFlagLiving = 1;
    private static final int playFlagEnded = 2;
    /**
     * Button states kept in buttonState; stateError matches no case in refreshButtons, so it hides
     * the five footer views and leaves the follow button and divider as they were.
     */
    private static final int stateError = -1;
    private static final int stateLiving = 1;
    private static final int stateEnded = 2;
    private static final int stateFollow = 3;
    private static final int stateMake = 4;
    private static final int stateBuy = 5;
    private static final int stateRemind = 6;
    /**
     * followButton is the R.id.rightView view and is only made visible in the follow state; the
     * other buttons are hidden or shown by refreshButtons.
     */
    private TextView followButton, buyButton, remindButton, livingButton, makeButton, replayButton;
    private LinearLayout replayLayout;
    private View dividerView;
    private X5WebView webView;
    private boolean firstLoad = true;
    /**
     * Written by setState and read only by refreshButtons, so a setState alone does not redraw
     * until the next refreshButtons call.
     */
    private int buttonState;
    /**
     * URL of the detail page built by loadLiveDetail; stays null if the page was never loaded
     * online, and is handed to the free player as "webUrl".
     */
    private String detailHtml;
    private ReplayEntryLauncher replayPresenter;
    private LiveEntryLauncher livePresenter;
    private ShoppingRequest cartPresenter;
    private WebCastBean liveBean;
    private boolean fromPush;
    private LoadingDialog2 loadingDialog;
    /**
     * Set true at the start of requestLiveDetail and never reset, so updatePlayState asks for the
     * detail at most once on its own.
     */
    private boolean detailRequested;
    private String courseTitle;
    private int liveId;
    /**
     * Last play-flag response; the replay click needs it for the video id and refuses to start
     * while it is still null.
     */
    private LiveState liveState;
    /**
     * One-shot flag so the footer widget is released only once, whichever page callback arrives
     * first.
     */
    private boolean pageReady;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createHeaderBar();
    }

    /**
     * The id must parse as an int, e.g. "456" becomes the extra "zbid" = 456; a non-numeric id
     * throws inside the try and nothing is started. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the page.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, WebcastDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.putExtra("zbid", Integer.valueOf(Integer.parseInt(id)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************************** 初始化 *******************************************************/

    @Override
    protected void initParams() {
        // Inflates the layout whose views initListeners later looks up by id.
        setContentView(R.layout.activity_webcast_detail_layout);
    }

    /**
     * Resolves liveId, fromPush, liveBean and courseTitle from the launching intent, registers for
     * events, and creates the live and replay launchers.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            PushInfo info = PushManager.getInstance().parseNotificationIntent(this, intent);
            // For a read push, the data holds JSON with a "msg" object whose "zbId" is a
            // string. If parsing fails, liveId stays at its default but fromPush is still true.
            if (info.isRead()) {
                String msg = info.getData();
                try {
                    JSONObject msgObject = new JSONObject(msg);
                    JSONObject log = msgObject.getJSONObject("msg");
                    liveId = Integer.parseInt(log.getString("zbId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fromPush = true;
            } else {
                // Without a read push, a serialized WebCastBean under "webCastBean" supplies the
                // id, and its course name fills courseTitle only when "webTitle" was empty.
                // Without a bean, the "zbid" extra written by launch is used, defaulting to 0.
                fromPush = JpushActionHandler.isFromJpush(intent);
                liveBean = (WebCastBean) intent.getSerializableExtra("webCastBean");
                courseTitle = intent.getStringExtra("webTitle");
                if (liveBean != null) {
                    liveId = liveBean.getId();
                    if (!TextUtils.isEmpty(liveBean.getCourseName()) &&
                            TextUtils.isEmpty(courseTitle)) {
                        courseTitle = liveBean.getCourseName();
                    }
                } else {
                    liveId = intent.getIntExtra("zbid", 0);
                }
            }
        }
        // Needed for the "login_success" subscriber below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        livePresenter = new LiveEntryLauncher<>();
        replayPresenter = new ReplayEntryLauncher<>();
        // A numeric last path segment overrides any id from push or extras, e.g. a URI ending in
        // "/456" gives liveId 456. isDigitsOnly rejects signs and empty text, and a digit string
        // too large for an int makes parseInt throw, which is caught and leaves liveId unchanged.
        try {
            Uri uri = getIntent().getData();
            if (uri != null && !TextUtils.isEmpty(uri.getLastPathSegment()) &&
                    TextUtils.isDigitsOnly(uri.getLastPathSegment())) { //是数字
                liveId = Integer.parseInt(uri.getLastPathSegment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title bar: its right view, used as the refresh text, is made visible, and its
     * close view finishes the activity.
     */
    public TitleBar createHeaderBar() {
        WebTitleBar titleWidget = new WebTitleBar(this);
        titleWidget.getRightView().setVisibility(View.VISIBLE);
        titleWidget.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleWidget;
    }

    /**
     * Despite the name, mostly sets up the web view and looks up the footer views; the click
     * listeners themselves are attached in initData.
     */
    @Override
    protected void initListeners() {
        webView = (X5WebView) findViewById(R.id.detail);
        footerWidget.show();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // Cache mode is chosen once here: online pages load normally, offline ones come from cache
        // even when stale, and later network changes do not switch it.
        if (AppCrash.isNetworkAvailable(this)) { //有网
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0); // 允许混合内容
        }
        // WebPageListener feeds page-finished and progress events to onPageReady.
        WebViewHelper.setupWebClients(this, webView, new WebPageListener());
        titleWidget.getTitleView().setText(R.string.webcast_title);
        titleWidget.getRightText().setText(R.string.refresh);
        replayButton = (TextView) findViewById(R.id.tv_living_replay);
        followButton = (TextView) findViewById(R.id.rightView);
        dividerView = findViewById(R.id.divider_line);
        buyButton = (TextView) findViewById(R.id.tv_webcast_buy);
        livingButton = (TextView) findViewById(R.id.tv_webcast_living);
        makeButton = (TextView) findViewById(R.id.tv_webcast_make);
        remindButton = (TextView) findViewById(R.id.tv_webcast_remind);
        replayLayout = (LinearLayout) findViewById(R.id.ll_webast_replay);
    }

    @Override
    protected void initData() {
        replayButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        livingButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        titleWidget.getLeftButton().setOnClickListener(this);
        // Refresh and retry go through different paths: refresh checks the bean, retry reloads
        // everything.
        titleWidget.getRightText().setOnClickListener(this::onRefreshClick);
        contentWidget.setRetryListener(this::onRetryClick);
    }

    /**
     * With no bean yet the whole detail is fetched; with a bean only the play flag is re-fetched,
     * with a loading dialog.
     */
    private void onRefreshClick(View view) {
        if (liveBean == null) {
            requestLiveDetail(liveId);
        } else {
            fetchPlayFlag(true);
        }
    }

    private void onRetryClick(View v) {
        reloadLiveData();
    }

    /**
     * 重新加载数据
     */
    private void reloadLiveData() {
        // The page loads on every reload. The detail request also runs only when the network is up
        // and AppState.isLogin() is true.
        loadLiveDetail();
        // When offline, loadLiveDetail has already restored the widgets, so only the toast is left
        // to show.
        if (!AppCrash.isNetworkAvailable(this)) {
            AppSync.showToast(this, R.string.global_no_internet);
        } else if (AppState.isLogin()) {
            requestLiveDetail(liveId);
        }
    }

    /**
     * Re-reads the play flag of the current bean and always finishes in updatePlayState, which
     * also closes the dialog that createNew shows. It does nothing without a bean.
     */
    private void fetchPlayFlag(boolean createNew) {
        if (liveBean == null) {
            return;
        }
        if (createNew) {
            showLoading(getString(R.string.refresh_living_content));
        }
        // The id parameter is added to the request type just before the URL is built from it.
        RequestType request = LiveRequest.GET_ZB_PLAYFLAG;
        request.addParam("zbID", Integer.toString(liveBean.getId()));
		String url = new LiveRequestHelper().buildUrl(request);
		LiveStateRequest liveStateRequest = new LiveStateRequest(url, new LiveStateRequest.LiveStateCallback() {

			@Override
			public void onSuccess(LiveState liveState) {
				// Kept for the replay click, which needs the video id from it.
				WebcastDetailActivity.this.liveState = liveState;
				// A flag such as "2" is stored on the bean and the bean is posted under
				// "refrse_zbplay" for other subscribers; an empty flag leaves the bean's previous
				// playFlag in place but the buttons are still recomputed.
				if (!TextUtils.isEmpty(WebcastDetailActivity.this.liveState.getPlagFlag())) {
					int playFlag = Integer.parseInt(WebcastDetailActivity.this.liveState.getPlagFlag());
					liveBean.setPlayFlag(playFlag);
					EventBus.getDefault().post(liveBean, "refrse_zbplay");
				}
				updatePlayState();
			}

			@Override
			public void onError(String message) {
				// On error the buttons are still recomputed from the bean as it stands.
				AppSync.showMessage(activity, message);
				updatePlayState();
			}
		});
		liveStateRequest.execute();
    }

    @Override
    protected void loadExtra() {
        // Starts the first load of page and detail.
        reloadLiveData();
    }

    /**
     * Offline, only the widgets are restored and no page is loaded. Online, the id comes from the
     * bean if there is one, else from liveId; e.g. liveId 456 without a bean gives id "456" in the
     * detail URL.
     */
    private void loadLiveDetail() {
        if (!AppCrash.isNetworkAvailable(this)) {
            resumeWidgets();
        } else {
            refreshHeader();
            int id = liveBean == null ? liveId : liveBean.getId();
            RequestType request = LiveRequest.GET_LIVEDETAIL;
            request.addParam("id", String.valueOf(id));
            detailHtml = LiveRequestHelper.getInstance().buildUrl(request);
            webView.loadPage(detailHtml);
        }
    }

    /**
     * Maps the bean to one button state. Free or bought (isFree or isSale equal to 1): flag 1
     * gives living; flag 2 gives remind when AppState.isLogin() is true, else living; flag 3
     * gives follow when it is true, else ended; flag 4 gives make. Any other flag leaves the
     * buttons as they were. Other beans give living, or buy plus a purchase check.
     */
    private void updatePlayState() {
        // Closing the dialog first means both callbacks of fetchPlayFlag end the refresh spinner,
        // even when liveBean is null.
        dismissLoading();
        if (liveBean == null) return;
        if (liveBean.getIsFree() == 1 || liveBean.getIsSale() == 1) { //免费或已购买
            int playFlag = liveBean.getPlayFlag();
            if (playFlag == playFlagLiving) {
                applyState(stateLiving);
                // With flag 1 and no zbCode, which the live-room request needs, the detail is
                // fetched once while logged in to fill it in.
                if (TextUtils.isEmpty(liveBean.getZbCode())) {
                    if (AppState.isLogin() && !detailRequested) requestLiveDetail(liveBean.getId());
                }
            } else if (playFlag == playFlagEnded) {
                if (AppState.isLogin()) {
                    applyState(stateRemind);
                    // The detail is fetched once so the remind button can reflect the server's
                    // remind value.
                    if (!detailRequested) requestLiveDetail(liveBean.getId());
                } else {
                    applyState(stateLiving);
                }
            } else if (playFlag == 3) {
                if (AppState.isLogin()) {
                    applyState(stateFollow);
                    // Follow status is fetched only when it is unknown (empty); fetchFollowStatus
                    // redraws when it answers.
                    if (TextUtils.isEmpty(liveBean.getIsFollow())) fetchFollowStatus();
                } else {
                    applyState(stateEnded);
                }
            } else if (playFlag == 4) {
                applyState(stateMake);
            }
        } else { //付费
            if (!AppState.isLogin()) {
                applyState(stateLiving);
            } else {
                applyState(stateBuy);
                // Paid course: buy shows first, then checkIsBuy asks the server; if it reports
                // bought, isSale becomes 1 and this method runs again through the free-or-bought
                // branch.
                checkIsBuy(liveBean.getSelcourseId(), Integer.toString(liveBean.getId()));
            }
        }
    }

    /**
     * On a "login_success" event the detail is requested again for liveId, so the buttons can
     * follow the logged-in user's data.
     */
    @Subscriber(tag = "login_success")
    private void login(String msg) {
        requestLiveDetail(liveId);
    }

    /**
     * Stores the state and redraws in one step.
     */
    private void applyState(int liveState) {
        setState(liveState);
        refreshButtons();
    }

    /**
     * Changes only the stored state; callers must call refreshButtons for it to show.
     */
    public void setState(int state) {
        buttonState = state;
    }

    /**
     * Hides the five footer views first, so each state shows just its own; the follow button and
     * divider change only in the ended and follow states. The follow, buy and remind cases read
     * liveBean, so it must be set before they are drawn.
     */
    private void refreshButtons() {
        livingButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        makeButton.setVisibility(View.GONE);
        remindButton.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        switch (buttonState) {
            case stateLiving:
                livingButton.setVisibility(View.VISIBLE);
                break;
            case stateEnded:
                replayLayout.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            case stateFollow:
                // Only "1" counts as followed; "2", an empty string or any other value shows the
                // add-follow text.
                if ("1".equals(liveBean.getIsFollow())) {
                    followButton.setText(R.string.living_fllow_cancel);
                } else {
                    followButton.setText(R.string.living_fllow_add);
                }
                replayLayout.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                break;
            case stateMake:
                makeButton.setVisibility(View.VISIBLE);
                break;
            case stateBuy:
                buyButton.setVisibility(View.VISIBLE);
                // The bean's price is formatted into the buy label.
                buyButton.setText(getString(R.string.living_buy, liveBean.getPrice()));
                break;
            case stateRemind:
                // Remind 1 shows the cancel text, marks isFollow "1" and posts a LivingBean with
                // status 1 under "EVENT_NEED_REFRESH_LIVE_COURSE"; any other value shows the add
                // text, sets "2" and posts status 2. The post repeats on every redraw in this
                // state.
                if (liveBean.getRemind() == 1) {
                    remindButton.setText(R.string.living_remind_cancel);
                    liveBean.setIsFollow("1");
                    LivingBean houseUpBean = new LivingBean();
                    houseUpBean.setId(liveId);
                    houseUpBean.setStatus(1);
                    EventBus.getDefault().post(houseUpBean, "EVENT_NEED_REFRESH_LIVE_COURSE");
                } else {
                    remindButton.setText(R.string.living_remind_add);
                    liveBean.setIsFollow("2");
                    LivingBean houseUpBean = new LivingBean();
                    houseUpBean.setId(liveId);
                    houseUpBean.setStatus(2);
                    EventBus.getDefault().post(houseUpBean, "EVENT_NEED_REFRESH_LIVE_COURSE");
                }
                remindButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before any case runs.
        if (AppRouter.isFastClick()) return; //快速点击拦截
        switch (v.getId()) {
            case R.id.bar_left_btn:
                finish();
                break;
            case R.id.rightView: //关注
                // checkLoggedIn returns true after showing the login dialog when logged out, so
                // each gated case stops here.
                if (checkLoggedIn()) return;
                if (liveBean != null) {
                    // false means a success is just toasted, with no remind request after it.
                    toggleFollow(false);
                }
                break;
            case R.id.tv_living_replay: //回看
                if (checkLoggedIn()) return;
                // The replay video id comes from the play-flag response, so replay cannot start
                // before fetchPlayFlag has succeeded.
                if (liveState == null) {
                    AppSync.showToast(ModelApplication.getAppContext(), R.string.living_replay_state_error);
                    return;
                }
                // The shared replay record drops its previous video and courseware before new
                // replay info is requested.
                RePlayStudyRecordInfo.getInstence().setVideo(null);
                RePlayStudyRecordInfo.getInstence().setCware(null);
                // When the replay info is ready, fetchLivingDetail refreshes the bean and opens
                // the free player.
                replayPresenter.requestReplayInfo(this, liveState.getVID(), new LiveEnterCallback2() {
                    @Override
                    public void onReady() {
                        fetchLivingDetail();
                    }
                });
                break;
            case R.id.tv_webcast_buy: //购买
                if (checkLoggedIn()) return;
                addToCart();
                break;
            case R.id.tv_webcast_living: //直播中的界面
                if (checkLoggedIn()) return;
                if (liveBean != null) {
                    // Asks for the room list using the bean's zbCode and room number plus a
                    // comma-separated list of accepted provider keys; a ready room starts live
                    // loading, and the fallback opens the broadcast through openWebCast instead.
                    livePresenter.requestLiveClassList(AppLifecycle.currentActivity,
                            liveBean.getZbCode(), liveBean.getRoomNum(), "cc,polyv,liveplus", new LiveEnterCallback() {
                                @Override
                                public void onRoomReady(String encrypted, NewLiveClassInfo.RoomBean university) {
                                    super.onRoomReady(encrypted, university);
                                    livePresenter.startLiveLoading(encrypted, university, AppLifecycle.currentActivity);
                                }

                                @Override
                                public void onFallback() {
                                    super.onFallback();
                                    livePresenter.openWebCast(AppLifecycle.currentActivity, liveBean);
                                }
                            });
                } else {
                    AppSync.showToast(this, R.string.living_state_error);
                }
                break;
            case R.id.tv_webcast_remind:
                if (checkLoggedIn()) return;
                // true means a successful follow toggle goes on to add or cancel the reminder.
                toggleFollow(true);
                break;
        }
    }

    /**
     * Opens the preview player with the bean's title, mobile video URL, courseware and video ids
     * and the detail page URL; without a bean it only toasts.
     */
    private void openFreePlayer() {
        if (liveBean == null) {
            AppSync.showToast(this, R.string.missing_param);
            return;
        }
        Intent intent = new Intent(this, FreePlayerActivity.class);
        intent.putExtra("title", liveBean.getCourseName());
        intent.putExtra("url", liveBean.getMobileVideoUrl());
        intent.putExtra("webUrl", detailHtml);
        intent.putExtra("from", FreePlayerActivity.previewMode);
        intent.putExtra("cwareId", liveBean.getCwareId());
        intent.putExtra("videoId", liveBean.getCwVideoId());
        startActivity(intent);
    }

    /**
     * Offline, or with no bean, the player opens with what is already known, and openFreePlayer
     * toasts if the bean is missing. Online, the bean is first refreshed from the detail request,
     * then the player opens.
     */
    private void fetchLivingDetail() {
        if (!AppCrash.isNetworkAvailable(this) || liveBean == null) {
            openFreePlayer();
        } else {
            ApiClient.getInstance().getLivingDetail(liveBean.getId(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(String t) {
                    Logger.print(tag, "getLivingDetail onNext:" + t);
                    try {
                        LivingDetailBean bean = JsonParser2.getInstance().fromJson(LivingDetailBean.class, t);
                        // A body lacking a result or its info changes nothing and opens no player;
                        // only a parse exception switches to the error state.
                        if (bean != null && bean.getResult() != null && bean.getResult().getInfo() != null) {
                            applyLivingDetail(bean);
                            openFreePlayer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        applyState(stateError);
                        AppSync.showToast(ModelApplication.getAppContext(), R.string.error_data);
                    }
                }

                // Replaces the bean but keeps the old course name when the new one is empty, e.g.
                // old "Math" plus new "" gives "Math".
                private void applyLivingDetail(LivingDetailBean b) {
                    String courseName = liveBean != null ? liveBean.getCourseName() : "";
                    liveBean = b.getResult().getInfo();
                    liveBean.setCourseName(!TextUtils.isEmpty(liveBean.getCourseName()) ?
                            liveBean.getCourseName() : courseName);
                }

                @Override
                public void onError(Throwable e) {
                    AppSync.showToast(ModelApplication.getAppContext(), R.string.error_data);
                    applyState(stateError);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Returns false, letting the caller proceed, only when AppState.isLogin() is true.
     * Otherwise it shows the login dialog and returns true.
     */
    private boolean checkLoggedIn() {
        if (AppState.isLogin()) {
            return false;
        } else {
            showLoginDialog();
            return true;
        }
    }

    /**
     * Asks whether the user bought this course. isSale is first set to 2, and only isBuy 1 sets it
     * back to 1 and reruns updatePlayState. A missing isBuy reads as 0 through optInt and leaves
     * the buy button. Request failures are only logged.
     */
    private void checkIsBuy(String selcourseId, String zbid) {
        if (AppCrash.isNetworkAvailable(this)) {
            RequestType request = LiveRequest.GET_ISBUYZBCOURSE;
            request.addParam("selcourseId", selcourseId);
            request.addParam("zbID", zbid);
            String url = LiveRequestHelper.getInstance().buildUrl(request);
            JsonGetRequest jsonGetRequest = new JsonGetRequest(url);
            BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonGetRequest, new BaseTask() {
                @Override
                public void onSubscribe(Disposable b) {
                    addDisposable(b);
                }

                @Override
                public void handleResponse(String result) {
                    liveBean.setIsSale(2);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            if (ApiHelper.isResultSuccess(result)) {
                                JSONObject object = new JSONObject(result);
                                int isBuy = object.optInt("isBuy"); // 1 表示已购买 2 表示没购买
                                if (isBuy == 1) {
                                    liveBean.setIsSale(isBuy);
                                    updatePlayState();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    Logger.error(tag, ex.getMessage());
                }
            });
        } else {
            AppSync.showToast(this, R.string.global_no_internet);
        }
    }

    /**
     * Sends a signed follow or unfollow for the bean's id, decided by its current isFollow. On
     * success isFollow flips and the buttons redraw; userClick true chains to addRemind or
     * cancelRemind for the current user, false just toasts.
     */
    private void toggleFollow(boolean userClick) {
        if (!AppCrash.isNetworkAvailable(this)) {
            AppSync.showMessage(ModelApplication.getAppContext(), R.string.global_no_internet);
            return;
        }
        String url = LiveRequestHelper.getInstance().buildSignedUrl(LiveRequest.GET_FOLLOWANDCANCELZBCOURSE);
        JsonPostRequest request = new JsonPostRequest(url) {
            @Override
            public Map<String, String> buildParams() {
                // Built when the request is sent: a bean already following ("1") sends type "2" to
                // cancel, any other value sends "1" to follow.
                String type = "1";
                if ("1".equals(liveBean.getIsFollow())) {
                    type = "2";
                }
                return buildFollowParams(String.valueOf(liveBean.getId()), type);
            }
        };
        BaseVolleyApplication.getInstance().addToRequestQueueRx(request, new BaseTask() {
            @Override
            public void onSubscribe(Disposable b) {
                addDisposable(b);
            }

            @Override
            public void handleResponse(String result) {
                if (ApiHelper.isResultSuccess(result)) {
                    if ("1".equals(liveBean.getIsFollow())) {
                        liveBean.setIsFollow("2");
                        // 取消成功 判断是由订阅/关注界面的取消进入
                        if (userClick) {
                            // The cancel path comes from the remind button, so the reminder is
                            // cancelled as well.
                            cancelRemind(AppState.getUid(), liveBean.getId());
                        } else {
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_fllow_cancel_success);
                        }
                    } else {
                        liveBean.setIsFollow("1");
                        if (userClick) {
                            addRemind(AppState.getUid(), liveBean.getId());
                        } else {
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_fllow_add_success);
                        }
                    }
                    refreshButtons();
                } else {
                    // isFollow is unchanged on failure, so showFollowError names the action that
                    // was tried.
                    showFollowError();
                }
            }

            @Override
            public void onError(Throwable ex) {
                showFollowError();
            }
        });
    }

    /**
     * Reads only the new URI's numeric last segment into liveId; nothing here reloads the page or
     * the detail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.getLastPathSegment()) &&
                    TextUtils.isDigitsOnly(uri.getLastPathSegment())) { //是数字
                liveId = Integer.parseInt(uri.getLastPathSegment());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a calendar event for the broadcast once the user grants permission, and does nothing
     * without a bean or without both start and end times. Denial does nothing, and any exception
     * is caught.
     */
    private void addToCalendar() {
        try {
            if (liveBean == null ||
                    TextUtils.isEmpty(liveBean.getStarttime()) ||
                    TextUtils.isEmpty(liveBean.getEndtime())) return;
            // The query text such as "zbId=456&type=2" is UTF-8 encoded and Base64 encoded before
            // it is appended to the event URL.
            String params = CalendarHelper.encodeUtf8Base64("zbId=" + liveId + "&type=2");
            String url = "http://m.edu.example/OtherItem/apph5/app-v815-callback/?parameter=" + params;
            // Uses courseTitle when set, else a fixed name; start and end are parsed with the
            // "yyyy-MM-dd HH:mm:ss" pattern into milliseconds.
            CalendarEvent event = new CalendarEvent(!TextUtils.isEmpty(courseTitle) ? courseTitle :
                    "示例网校", url, DateHelper.parseToMillis(liveBean.getStarttime(), "yyyy-MM-dd HH:mm:ss"),
                    DateHelper.parseToMillis(liveBean.getEndtime(), "yyyy-MM-dd HH:mm:ss"), 5, null);
            CalendarHelper helper = new CalendarHelper();
            helper.addEventWithPrompt(this, false, new CalendarHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    if (helper != null) helper.insertEvent(WebcastDetailActivity.this, event);
                }

                @Override
                public void onDenied() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the message from the current isFollow: "1" means the cancel failed, anything else
     * means the follow failed.
     */
    private void showFollowError() {
        if ("1".equals(liveBean.getIsFollow())) {
            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_fllow_cancel_fail);
        } else {
            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_fllow_add_fail);
        }
    }

    /**
     * Builds the POST form for toggleFollow. The "pkey" parameter carries the signature, not the
     * client key itself.
     */
    private HashMap<String, String> buildFollowParams(String zbid, String followType) {
        HashMap<String, String> params = new HashMap<>();
        String ltime = AppConfig.getInstance().getLtime();
        String version = AppChannel.getAppVersion(activity);
        String time = AppStore.formatDate(new Date());
        String pkey = AppConfig.getInstance().getClientKey();
        String userid = AppState.getUid();
        // The signature hashes userid, id, follow type, the platform value "1", version, time,
        // client key and a config property, in that order; the same time string goes into the
        // form, so both sides can match, and changing any part or the order changes the signature.
        String sign = UtilFormatter.sign(userid + zbid + followType + "1" + version + time + pkey +
                AppManager.getInstance().getConfig().getProperty("PERSONAL_KEY3"));
        params.put("id", zbid);
        params.put("isFollow", followType);
        params.put("userid", userid);
        params.put("ltime", ltime);
        params.put("platformSource", "1");
        params.put("version", version);
        params.put("time", time);
        params.put("pkey", sign);
        return params;
    }

    /**
     * Fills an unknown follow status, then redraws. Success stores the server's isFollow, which is
     * an empty string if absent; a non-success result, a parse failure or a request error all
     * store "2", shown as not followed.
     */
    private void fetchFollowStatus() {
        RequestType request = LiveRequest.GET_ISFOLLOW;
        request.addParam("id", Integer.toString(liveBean.getId()));
        String requestUrl = LiveRequestHelper.getInstance().buildUrl(request);
        JsonGetRequest getRequest = new JsonGetRequest(requestUrl);
        BaseApplication.getInstance().addToRequestQueueRx(getRequest, new BaseTask() {
            @Override
            public void onSubscribe(Disposable b) {
                addDisposable(b);
            }

            @Override
            public void handleResponse(String result) {
                try {
                    if (ApiHelper.isResultSuccess(result)) {
                        JSONObject object = new JSONObject(result);
                        String isFollow = object.optString("isFollow");
                        liveBean.setIsFollow(isFollow);
                    } else {
                        liveBean.setIsFollow("2");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveBean.setIsFollow("2");
                }
                refreshButtons();
            }

            @Override
            public void onError(Throwable ex) {
                liveBean.setIsFollow("2");
                refreshButtons();
            }
        });
    }

    /**
     * Confirm dismisses the dialog, records the login source and routes to the login screen;
     * cancel only dismisses. Errors from dismiss are caught.
     */
    private void showLoginDialog() {
        final CustomDialog builder = new CustomDialog(this);
        builder.show();
        builder.setTitle(getString(R.string.login_title));
        builder.setConfirmText(getString(R.string.login_now));
        builder.setConfirmTextColor(getResources().getColor(R.color.main_color));
        builder.setCancelText(getString(R.string.dialog_default_cancel));
        builder.setCancelTextColor(getResources().getColor(R.color.text_black1_color));
        builder.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    builder.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppLifecycle.getInstance().setLoginSource("直播");
                Router.Companion.getInstance().build("/login/LoginEntryActivity").navigate();
            }
        });
        builder.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    builder.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Touching outside does not dismiss the dialog.
        builder.setCanceledOnTouchOutside(false);
    }

    /**
     * Generates a cart order for the bean's course and opens the cart on success. liveBean must be
     * set, which holds while the buy button is visible because only the buy state shows it.
     */
    private void addToCart() {
        LoadingUtil.showLoading(this, getString(R.string.generate_order_ing));
        // The request object is created once and reused; its parameters are written again before
        // each execute.
        if (cartPresenter == null) {
            cartPresenter = new ShoppingRequest<>(ShoppingApi.SHOPPING_GET_MOBILE_CART, new BuildListener() {
                @Override
                public void onBuildResult(BuildResult result) {
                    LoadingUtil.dismissLoading(WebcastDetailActivity.this);
                    // A result with code "1" on the first item opens the cart; another code shows
                    // its message; an empty or missing list shows a data error; a failed result
                    // only closes the loading view.
                    if (result.getSuccess()) {
                        List<MobileCartBean> data = result.getData();
                        if (data != null && data.size() > 0) {
                            MobileCartBean cartBean = data.get(0);
                            if (cartBean == null) {
                                AppSync.showToast(WebcastDetailActivity.this, R.string.error_data);
                                return;
                            }
                            if ("1".equals(cartBean.getCode())) {
                                ShoppingCartActivity.start(WebcastDetailActivity.this);
                            } else {
                                AppSync.showToast(ModelApplication.getAppContext(), cartBean.getMsg());
                            }
                        } else {
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.error_data);
                        }
                    }
                }
            });
        }
        cartPresenter.getRequest().addParam("productids", "");
        cartPresenter.getRequest().addParam("selectCourse", liveBean.getSelcourseId());
        cartPresenter.getRequest().addParam("isCart", "0");
        cartPresenter.getRequest().addParam("isProductNum", "0");
        cartPresenter.execute();
    }

    /**
     * The dialog is created lazily and only while the activity is alive; if the activity is
     * finishing before one exists, nothing shows.
     */
    public void showLoading(String message) {
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(activity);
            }
        }
        // Any dialog already showing is closed first so the new message replaces it.
        dismissLoading();
        if (loadingDialog != null)
            loadingDialog.setMessage(message).setHorizontal(false).show();
    }

    /**
     * Exceptions from dismiss are caught, so a dialog whose window is gone does not crash the
     * caller.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the web view, the footer widget and the event bus registration and clears
     * currentLiveTag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentLiveTag = "";
        if (webView != null) {
            // The web view is detached from its parent before it is destroyed, then the reference
            // is dropped.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (footerWidget != null) {
            footerWidget.release();
            footerWidget = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the full detail for an id and replaces liveBean. Its first mapping ignores login: 1
     * gives living, 2 remind, 3 ended and 4 make, and fetchPlayFlag(false) then refines the state
     * through updatePlayState. A body lacking a result or its info changes nothing.
     */
    private void requestLiveDetail(int id) {
        // Set before the call, so updatePlayState does not start a second request while this one
        // is running.
        detailRequested = true;
        ApiClient.getInstance().getLivingDetail(id, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                Logger.print(tag, "getLivingDetail onNext:" + t);
                try {
                    LivingDetailBean bean = JsonParser2.getInstance().fromJson(LivingDetailBean.class, t);
                    if (bean != null && bean.getResult() != null && bean.getResult().getInfo() != null) {
                        liveBean = bean.getResult().getInfo();
                        if (firstLoad) firstLoad = false;
                        if (playFlagLiving == liveBean.getPlayFlag()) {
                            applyState(stateLiving);
                        } else if (playFlagEnded == liveBean.getPlayFlag()) {
                            applyState(stateRemind);
                        } else if (3 == liveBean.getPlayFlag()) {
                            applyState(stateEnded);
                        } else if (4 == liveBean.getPlayFlag()) {
                            applyState(stateMake);
                        }
                        // false means no loading dialog for this follow-up request.
                        fetchPlayFlag(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    applyState(stateError);
                    AppSync.showToast(ModelApplication.getAppContext(), R.string.error_data);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppSync.showToast(ModelApplication.getAppContext(), R.string.error_data);
                applyState(stateError);
                // the page's error view (its retry reloads) in place of the loading view
                contentWidget.setErrorText(getString(R.string.error_data));
                resumeWidgets();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Subscribes the user to the broadcast reminder. On status "1", remind becomes 1, the buttons
     * redraw with the cancel text, and a calendar event may be added. Another status shows the
     * server's message or a generic failure.
     */
    private void addRemind(String userid, int id) {
        // The state changes before the request so the redraw on success lands in the remind view.
        setState(stateRemind);
        ApiClient.getInstance().addLivingRemind(userid, id,
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String t) {
                        Logger.print(tag, "getLivingRemindAdd onNext:" + t);
                        try {
                            LivingBaseBean bean = JsonParser2.getInstance().fromJson(LivingBaseBean.class, t);
                            if (bean != null && bean.getResult() != null) {
                                LivingBaseBean.Bean reminder = bean.getResult();
                                if ("1".equals(reminder.getStatus())) {
                                    AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_add_sucess);
                                    liveBean.setRemind(1);
                                    refreshButtons();
                                    // 订阅成功检查系统设置
                                    if (!isNotificationEnabled()) {
                                        // Runs only when isNotificationEnabled returned false.
                                        addToCalendar();
                                    }
                                } else if (reminder.getMsg() != null) {
                                    AppSync.showToast(ModelApplication.getAppContext(), reminder.getMsg());
                                } else {
                                    AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_add_fail);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_add_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_add_fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns NotificationReminder.isContextGone for this activity; addRemind adds a calendar
     * event only when it is false.
     */
    private boolean isNotificationEnabled() {
        return NotificationReminder.isContextGone(this);
    }

    /**
     * Mirror of addRemind: status "1" sets remind to 2 and redraws with the add text, while other
     * answers show the server's message or a generic failure.
     */
    private void cancelRemind(String userid, int id) {
        setState(stateRemind);
        ApiClient.getInstance().cancelLivingRemind(userid, id,
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String t) {
                        Logger.print(tag, "getLivingRemindCancel onNext:" + t);
                        try {
                            LivingBaseBean bean = JsonParser2.getInstance().fromJson(LivingBaseBean.class, t);
                            if (bean != null && bean.getResult() != null) {
                                LivingBaseBean.Bean reminder = bean.getResult();
                                if ("1".equals(reminder.getStatus())) {
                                    AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_cancel_sucess);
                                    liveBean.setRemind(2);
                                    refreshButtons();
                                } else if (reminder.getMsg() != null) {
                                    AppSync.showToast(ModelApplication.getAppContext(), reminder.getMsg());
                                } else {
                                    AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_cancel_fail);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_cancel_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppSync.showToast(ModelApplication.getAppContext(), R.string.living_remind_cancel_fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * After finishing, fromPush, which the read-push path in initView always sets, is passed to
     * the push handler's splash check.
     */
    @Override
    public void finish() {
        super.finish();
        JpushActionHandler.launchSplashIfFirst(this, fromPush);
    }

    /**
     * Only request code 1 is handled: each result code from 2 to 5 shows its own fixed short
     * message, and other codes show nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                AppSync.showMessage(this, "你被请出了该教室!!!", Toast.LENGTH_SHORT);
            } else if (resultCode == 3) {
                AppSync.showMessage(this, "你的帐户在其他地方登录!!!", Toast.LENGTH_SHORT);
            } else if (resultCode == 4) {
                AppSync.showMessage(this, "请求异常!!!", Toast.LENGTH_SHORT);
            } else if (resultCode == 5) {
                AppSync.showMessage(this, "长连接连接异常!!!", Toast.LENGTH_SHORT);
            }
        }
    }

    // 页面加载完成
    private void onPageReady() {
        // Either callback may arrive first; the flag makes the footer release happen once.
        if (!pageReady) {
            pageReady = true;
            if (footerWidget != null) footerWidget.release();
        }
    }

    /**
     * Receives web page events from the web view set up in initListeners.
     */
    class WebPageListener implements PageCallback {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(tag, "onPageFinished: " + pageReady);
            onPageReady();
        }

        @Override
        public void onProgressChanged(int newProgress) {
            // Progress above 10, e.g. 11, already counts as ready, so the footer can be released
            // before the page finishes.
            if (!pageReady && newProgress > 10) onPageReady();
        }
    }
}
