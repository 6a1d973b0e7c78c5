/*
 * Runs the app's four-tab main screen: a pager whose tab views and fragments come from the inner
 * adapter, with tab icons replaced by bitmaps saved on the device when both states exist. Intent
 * extras ("target", "main_go_index", "from_tag", "web_cast_detail") choose the tab on launch and
 * on onNewIntent, and a handler message opens a stored calendar link afterwards. A second click on
 * the current tab swaps its icon for a refresh animation until the animation ends or a
 * "refresh_end" event stops it. EventBus handlers react to login, logout, unread counts and tab
 * switches. Registration happens in init and is undone in releaseMainResources, which runs on
 * destroy and also before a double-back exit.
 */
package com.pritaren.postgraduate.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.jpush.android.service.AlarmReceiver;

import com.obdera.businesscommon.helper.ApiCacheHelper;
import com.obdera.businesscommon.helper.AppExitHelper;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.widget.indicator.view.FixedIndicatorView;
import com.obdera.businesscommon.widget.indicator.view.IndicatorViewPager;
import com.obdera.businesscommon.widget.indicator.view.transition.OnTransitionTextListener;
import com.obdera.businesscommon.widget.indicator.viewpager.SViewPager;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.dlconfig.dlutil.crypto.EncryptUtil;
import com.obdera.dldownload.download.down.DownloadService;
import com.obdera.dlnet.core.request.report.LoginReportRequest;
import com.obdera.dlpaperlibrary.paper.PaperManager;
import com.obdera.dlpermison.permison.callback.TextClickListener;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlplayurllibrary.playurl.PlayUrlConfig;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.dlupdate.UpdateCallback;
import com.obdera.dlupdate.UpdateChecker;
import com.obdera.kt.router.Router;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;
import com.obdera.log.Logger;
import com.obdera.router.login.provider.IAutoLoginProvider;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.obdera.startup.service.UpLoadLogService;
import com.obdera.web.X5Initializer;
import com.pritaren.postgraduate.app.analytics.AnalyticsHelper;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppGlobals;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.config2.ScreenConfig;
import com.pritaren.postgraduate.app.tracker.HistoryTrackerManager;
import com.pritaren.postgraduate.jpush.JpushActionHandler;
import com.pritaren.postgraduate.jpush.PushRouter;
import com.pritaren.postgraduate.app.ui.widget.PhotoPopupWindow;
import com.pritaren.postgraduate.app.webbridge.CookieSyncHelper;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.DrawableUtil;
import com.pritaren.postgraduate.app.webbridge.PatchManager;
import com.pritaren.postgraduate.app.webbridge.StatusConverter;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.app.webbridge.UuidManager;
import com.pritaren.postgraduate.coursenew.fragment.StudyMainFragment;
import com.pritaren.postgraduate.coursenew.widget.ShadowLayout;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.obdera.dllogin.ui.PrivacyPolicyWebViewActivity;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.fragment.HomeStickFirstFragment;
import com.pritaren.postgraduate.home.fragment.MallHomeH5Fragment;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;
import com.pritaren.postgraduate.hlsplayer.helper.PlaybackTask;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.message.view.IndicatorWrapperRelativeLayout;
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper;
import com.pritaren.postgraduate.newliving.livelaunch.LiveStatusReporter;
import com.pritaren.postgraduate.personal.bean.MessageUnredNum;
import com.pritaren.postgraduate.personal.bean.SpecificType;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;
import com.pritaren.postgraduate.personal.fragment.MyFragment;
import com.pritaren.postgraduate.personal.helper.PushSettingHelper;
import com.pritaren.postgraduate.personal.view.LogUploadFloatWindow;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.webjumpapp.entity.WebJumpAppType;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
public class MainActivity extends BaseAppCompactActivity implements View.OnClickListener {

    public static boolean restartFlag = false;
    public static boolean debugFlag = false;

    /**
     * Callback that receives every touch event before normal dispatch. dispatchTouchEvent ignores
     * its boolean result, so a listener cannot consume or block an event.
     */
    public interface CouponsCenterTouchListener {
        boolean onTouch(MotionEvent event);
    }

    private final String readPhoneStateKey = MainActivity.class.getSimpleName() + android.Manifest.permission.READ_PHONE_STATE;
    private final String readExternalStorageKey = MainActivity.class.getSimpleName() + android.Manifest.permission.READ_EXTERNAL_STORAGE;


    private final int maxRetry = 15;
    private final int pollInterval = 2000;
    private final int timeout = 2000;
    /**
     * castDetailWhat (600) is the message code that makes the handler open webCastDetail through
     * CalendarHelper.
     */
    private final int shortDelay = 500, castDetailWhat = 600;
    private final int longDelay = 60000;
    private final int toastDelay = 10000;

    /**
     * Read from the launching intent in init. getFragmentForPage overwrites both fields from
     * AppConfig each time it builds a page.
     */
    private String secCategoryId;
    private String secCategoryName;

    private String pushAction;// 推送用action
    private String pushData;// 推送用data

    private ShadowLayout recommendLayout;
    private ImageView recommendCloseView;
    private TextView recommendOpenView;
    private RelativeLayout noLoginLayout;
    private TextView noLoginText;
    private final String[] requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    public FixedIndicatorView indicatorView;

    /**
     * Couples the indicator bar with the pager. Its current item is the page index checked before
     * every programmatic tab switch and inside handleBottomIconRefresh.
     */
    private IndicatorViewPager tabIndicatorHelper;
    /**
     * tabIconView is the icon of the tab item the click listener handled last, and startAnim spins
     * it. animatedIconView is the view whose animation started last, which stopAnim falls back to.
     */
    private ImageView tabIconView, animatedIconView;
    /**
     * Replaced on every startAnim call and set to null by stopAnim, so a non-null value means an
     * animation was created and not yet cancelled.
     */
    public Animation refreshAnim;
    public View emptyView;
    /**
     * Set true in onAnimationStart and false in onAnimationEnd. While it is true, the next tab
     * click only stops the animation and posts no refresh.
     */
    public boolean refreshing = false;
    /**
     * Icon shown before the refresh circle replaced it. It is captured at animation start so
     * stopAnim can put it back.
     */
    private Drawable originalIconDrawable;
    /**
     * Default selector icons, indexed by tab position 0 to 3. They are used whenever tabDrawables
     * has no downloaded drawable for that position.
     */
    private final int[] tabIconResIds = new int[]{com.pritaren.postgraduate.R.drawable.maintab_1_selector, com.pritaren.postgraduate.R.drawable.maintab_2_selector,
            com.pritaren.postgraduate.R.drawable.maintab_3_selector, com.pritaren.postgraduate.R.drawable.maintab_4_selector};
    /**
     * The array reference is final but its entries are not: checkLocalBottomImgAndName blanks the
     * title of each tab that has downloaded icons. The array's length of 4 sets the page count.
     */
    private final String[] tabTitles = new String[]{"首页", "选课", "学习", "我的"};
    /**
     * Index of the tab the click listener treats as current. A click on this index is a repeat
     * click that triggers a refresh.
     */
    private int currentTab = 0;
    /**
     * Keyed by tab position and filled only by checkLocalBottomImgAndName. tabDrawables holds the
     * selector built from both states, and tabBitmaps holds the selected bitmap whose size drives
     * calcIVSize.
     */
    private final Map<Integer, Drawable> tabDrawables = new HashMap();
    private final Map<Integer, Bitmap> tabBitmaps = new HashMap();
    private final Map<Integer, Object> tabObjects = new HashMap();
    /**
     * targetTab comes from the "target" extra and toTag from "to_tag". Both default to 0 when the
     * extra is missing.
     */
    private int targetTab = 0, toTag;
    /**
     * Last total written by getMesssageDate when the server returns code 1. getUnReadCount exposes
     * it.
     */
    private int unReadCount = 0;
    private int tabIconIndex;
    /**
     * True between onStop and the next onResume.
     */
    public boolean stopped = false;

    /**
     * References to the home tab's views (position 0) and the study tab's icon (position 2). They
     * are captured when getViewForTab builds those tabs, so they are null until then.
     */
    private RelativeLayout homeTabLayout;
    private LinearLayout homeTabRoot;
    private ImageView homeTabIcon;
    private ImageView studyTabIcon;

    /**
     * Reset to false whenever an animation starts. If it is true when the animation ends, the end
     * listener only clears the animation and skips restoring the icon and layout.
     */
    private boolean animationCancelled;


    /**
     * Receivers registered on this activity's context. localReceivers holds those registered
     * through LocalBroadcastManager. Both lists stay null below API 25 because initReceivers
     * returns before creating them.
     */
    private ArrayList<BroadcastReceiver> registeredReceivers;
    private ArrayList<BroadcastReceiver> localReceivers;

    private MainPagerAdapter2 pagerAdapter;

    /**
     * 启动MainActivity的公共方法
     *
     * @param target 目标tab参数
     */
    public static void startMainActivity(Context context, int target, int flags) {
        // addFlags keeps any flags already on the new intent. The "target" extra is read by init
        // on a fresh launch, or by onNewIntent when the activity already exists and the flags
        // route the intent to it.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("target", target);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Starts the caller's intent as it is, apart from the extra and the flags, so the component
     * the caller set is what opens. setFlags replaces every existing flag with NEW_TASK alone,
     * which lets a non-activity context start it.
     */
    public static void startMainActivity(Context context, int target, Intent intent) {
        intent.putExtra("target", target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动MainActivity的公共方法
     *
     * @param target 目标tab参数
     */
    public static void startMainActivity(Context context, int target) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("target", target);
        context.startActivity(intent);
    }

    /**
     * 启动MainActivity的公共方法
     *
     * @param target  目标tab参数
     * @param fromTag 来源页面
     * @param kickMsg 提示信息
     * @param flags   Intent标识
     */
    public static void startMainActivity(Context context, int target, int fromTag, String kickMsg, int flags) {
        // A null context is ignored silently. A fromTag of 12 is the value onNewIntent treats as a
        // forced logout; it shows kickMsg in the offline dialog.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("from_tag", fromTag);
        intent.putExtra("kick_msg", kickMsg);
        intent.addFlags(flags);
        context.startActivity(intent);
    }


    @Override
    protected void setContentView() {
        // Inflates the layout that findViews later searches by id.
        setContentView(com.pritaren.postgraduate.R.layout.activity_main);
        joinAd();
        UuidManager.fetchUuid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initQuestionLibExtraData();
        initIoThreadHand();
        // White status bar with dark icons. fitsSystemWindows keeps the content below the bar. The
        // 0.1f is the status bar alpha ImmersionBar applies where dark icons are not supported.
        ImmersionBar.with(this).reset().statusBarColor(com.pritaren.postgraduate.R.color.white_ffffff).fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).init();
        HistoryTrackerManager.trackUpload(1, null);
        initReceivers();
        // pressAgainExit sets appInitialized to true just before exiting. If the process survives
        // and this activity is created again, the entrance is reported once and the flag is
        // cleared, so a recreation from another cause does not report again.
        if (ModelApplication.appInitialized) {
            AnalyticsHelper.reportEntrance();
            ModelApplication.appInitialized = false;
        }
    }

    private void initQuestionLibExtraData() {
    }

    private void initIoThreadHand() {
        // Runs checkUpdate on an IO thread and delivers the result on the main thread. Only true
        // is ever emitted, so the result only drives a success log. An exception thrown inside
        // checkUpdate is routed by RxJava to onError, where it is only logged. The disposable is
        // handed to addDisposable.
        Observable.<Boolean>create(emitter -> {
            checkUpdate();
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean o) {
                        handleResult(o);
                    }

                    void handleResult(Boolean result) {
                        if (result) {
                            Logger.info("MainActivity", "主页面切换IO线程成功，以上方法开始执行");
                        } else {
                            Logger.warn("MainActivity", "主页面切换IO线程失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("MainActivity", "主页面IO线程执行任务失败，原因为：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Exceptions are printed and swallowed, which leaves registered whatever was registered before
     * the failure. A receiver registered on the activity context has to be unregistered before the
     * activity is destroyed, and unregisterReceivers does that.
     */
    private void initReceivers() {
        try {
            // 低版本系统不注册
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                return;
            }
            registeredReceivers = new ArrayList<>();
            localReceivers = new ArrayList<>();

            // 动态注册极光推送广播
            AlarmReceiver receiver = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.jiguang.user.service.action");
            registerReceiver(receiver, intentFilter);
            registeredReceivers.add(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each receiver is unregistered the way it was registered: local ones through
     * LocalBroadcastManager, the rest through the context. registeredReceivers is set to null
     * afterwards, so the second call made by onDestroy after pressAgainExit skips the loop. An
     * empty localReceivers list stays empty and is skipped by the isEmpty check.
     */
    private void unregisterReceivers() {
        try {
            if (!ListUtil.isEmpty(localReceivers)) {
                for (BroadcastReceiver receiver : localReceivers) {
                    if (receiver != null) {
                        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
                    }
                }
                localReceivers = null;
            }

            // Returns early when initReceivers never created the list, either on an old API level
            // or after an earlier call cleared it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || registeredReceivers == null) return;

            for (BroadcastReceiver receiver : registeredReceivers) {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            }
            registeredReceivers = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on an IO thread from initIoThreadHand. upgradeChecked is set before the network
     * check, so an offline first attempt is not retried while the flag stays true. The update
     * callbacks only log.
     */
    private void checkUpdate() {
        if (AppGlobals.upgradeChecked) {
            return;
        }
        AppGlobals.upgradeChecked = true;
        //检查提示升级
        UpdateChecker updateChecker = new UpdateChecker(this, "splash");
        if (NetworkUtil.isConnected(context)) {

            updateChecker.checkUpdate(new UpdateCallback() {
                @Override
                public void onNeedUpdate() {
                    Logger.verbose("MainActivity", "需要升级，走异步升级流程");
                }

                @Override
                public void onNoUpdate() {
                    Logger.verbose("MainActivity", "不需要升级");
                }

                @Override
                public void onIgnored() {
                    Logger.verbose("MainActivity", "免打扰升级已忽略");
                }
            });
        }
    }

    @Override
    protected void init() {
        // Missing int extras read as 0, so targetTab 0 means the home tab and toTag 0 means no
        // login jump.
        Intent intent = getIntent();
        if (intent != null) {
            targetTab = intent.getIntExtra("target", 0);
            toTag = intent.getIntExtra("to_tag", 0);
            secCategoryId = intent.getStringExtra("secCategoryID");// 学段id
            secCategoryName = intent.getStringExtra("secCategoryName");// 学段名称

            pushAction = intent.getStringExtra("jpush_action");
            pushData = intent.getStringExtra("jpush_data");
            webCastDetail = intent.getStringExtra("web_cast_detail");
            // A link that opened the program reaches its page as on a running main screen (onNewIntent).
            if (!TextUtils.isEmpty(webCastDetail)) {
                // The message is queued rather than handled inline, so the link opens after init
                // returns. The handler reads webCastDetail at that later point.
                handler.sendEmptyMessage(castDetailWhat);
            }
        }

        // Has to run before the adapter builds tab views in findViews, because getViewForTab reads
        // the drawables, bitmaps and blanked titles filled here.
        checkLocalBottomImgAndName();

        // releaseMainResources unregisters this subscription. It runs on destroy and also on a
        // double-back exit.
        EventBus.getDefault().register(this);
        // 下载离开app策略图
        downloadUnbindStrategy();
        initX5();
    }


    @Override
    protected void findViews() {
        emptyView = findViewById(com.pritaren.postgraduate.R.id.v_empty);
        indicatorView = findViewById(com.pritaren.postgraduate.R.id.tabmain_indicator);
        noLoginLayout = findViewById(com.pritaren.postgraduate.R.id.rl_no_login);
        noLoginText = findViewById(com.pritaren.postgraduate.R.id.tv_no_login);

        int mainColor = ContextCompat.getColor(this, com.pritaren.postgraduate.R.color.main_color);
        int textBlackColor = ContextCompat.getColor(this, com.pritaren.postgraduate.R.color.text_black3_color);
        // Tells the indicator which TextView to recolour on selection. Each tab view is the
        // IndicatorWrapperRelativeLayout built by getViewForTab, which stores its text view
        // through setTextView. The colours are main_color and text_black3_color.
        OnTransitionTextListener mainTextCustom = new OnTransitionTextListener() {

            @Override
            public TextView getTextView(View tabItemView, int position) {
                IndicatorWrapperRelativeLayout rootTab = (IndicatorWrapperRelativeLayout) tabItemView;
                return rootTab.getTextView();
            }
        };

        mainTextCustom.setColor(mainColor, textBlackColor);
        indicatorView.setOnTransitionListener(mainTextCustom);
        SViewPager viewPager = findViewById(com.pritaren.postgraduate.R.id.tabmain_viewPager);
        viewPager.setCanScroll(false);
        // 保留全部tab页面，切换时不重新加载
        viewPager.setOffscreenPageLimit(4);
        tabIndicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new MainPagerAdapter2(getSupportFragmentManager());
        tabIndicatorHelper.setAdapter(pagerAdapter);
        // Receives the new and previous page index. Leaving any page other than 0 or 3 posts
        // tag_change_main_tab_icon once. Leaving page 3 posts it once together with
        // refreshDouble11Entry. Leaving page 0 posts nothing. Every change also calls initOther.
        tabIndicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

            @Override
            public void onIndicatorPageChange(int tabIndex, int preIndex) {
                if (preIndex != 0 && preIndex != 3) {
                    EventBus.getDefault().post(0, "tag_change_main_tab_icon");
                }
                switch (preIndex) {
                    case 3:
                        EventBus.getDefault().post(0, "tag_change_main_tab_icon");
                        EventBus.getDefault().post(1, "refreshDouble11Entry");
                        break;

                    default:
                        break;
                }
                if (preIndex >= 0 && preIndex < tabTitles.length) {
                }
                initOther();
            }
        });
        // 点击当前tab时播放图标刷新动画
        indicatorView.setOnItemRefreshLisenter(new FixedIndicatorView.OnItemRefreshListener() {

            @Override
            public void onItemRefresh(View v, int position) {
                if (position == 2) {
                    // 点击学习时保存并上传看课记录
                    if (AppState.isLogin()) {
                        try {
                            // Saves the playback record, reports live status and uploads offline
                            // study timing. Any exception from these calls is logged, and the rest
                            // of the click still runs.
                            new PlaybackTask().execute(false);
                            LiveStatusReporter.reportStatus(false);
                            // 上传离线计时的流水
                            RecordClientManager.getInstance().immediatelyUploadStudyRecords(AppState.getUid(), new RecordLifecycle() {
                                // Both callbacks only write trace logs; nothing else depends on
                                // the upload's outcome.
                                @Override
                                public void start() {
                                    Logger.trace("MainActivity", "上传计时成功");
                                }

                                @Override
                                public void stop() {
                                    Logger.trace("MainActivity", "上传计时失败");
                                }
                            });
                        } catch (Exception e) {
                            Logger.warn("MainActivity", "保存看课流水失败");
                        }
                        // 非当前tab时发送刷课表事件
                        if (currentTab != position) {
                            EventBus.getDefault().post(0, "refresh_course_dialog");
                        }
                    }

                    // Posted on every click of tab 2, whether or not the user is logged in.
                    EventBus.getDefault().post(0, "refresh_study_left_top_view");
                }

                RelativeLayout rootLayout = (RelativeLayout) v;
                LinearLayout childLayout = (LinearLayout) rootLayout.getChildAt(0);
                RelativeLayout middleLayout = (RelativeLayout) childLayout.getChildAt(0);
                tabIconView = (ImageView) middleLayout.getChildAt(0);
                StringHolder stringHolder = new StringHolder();

                // A click during an animation only stops it and records the clicked tab. No
                // refresh event is posted, so a repeat click while the icon is spinning does not
                // refresh again.
                if (refreshing) {
                    stopAnim(currentTab);

                    if (currentTab != position) {
                        currentTab = position;
                    }
                    return;
                }
                // A click on a different tab only records it. Only a click on the tab that is
                // already current refreshes. For example, while on tab 1, clicking tab 1 sets
                // tab_select, spins the icon and posts main_refresh. Clicking tab 0 again posts
                // tab_home without spinning.
                if (currentTab != position) {
                    currentTab = position;
                } else {
                    switch (position) {
                        case 0:
                            stringHolder.setValue("tab_home");
                            break;
                        case 1:
                            handleBottomIconRefresh(stringHolder, 1, "tab_select");
                            break;
                        case 2:
                            EventBus.getDefault().post(0, "main_refresh_his");

                            handleBottomIconRefresh(stringHolder, 2, "tab_course");
                            break;
                        case 3:
                            // Tab 3 spins only when isLogin() is true.
                            if (AppState.isLogin()) {
                                handleBottomIconRefresh(stringHolder, 3, "tab_my");
                            }
                            break;
                    }
                    // The tab index is stored as the view's plain tag. startAnim keys its saved
                    // layout params by the view's own id, so the two tags do not collide.
                    tabIconView.setTag(position);
                    // Posted even when no case set a value, for example tab 3 while logged out.
                    EventBus.getDefault().post(stringHolder, "main_refresh");
                }
            }

        });
        // A targetTab of 5 only marks tab 2 as current without moving the pager. Values 1 to 3
        // move the pager without animation. Values above 3 other than 5 still become currentTab
        // while the pager stays put. A value of 0 stays on home and, when toTag is 1, opens login.
        if (targetTab != 0) {
            if (targetTab == 5) {
                currentTab = 2;
            } else {
                if (tabIndicatorHelper.getCurrentItem() != targetTab && targetTab <= 3) {
                    tabIndicatorHelper.setCurrentItem(targetTab, false);
                }
                currentTab = targetTab;
            }
        } else {
            // toTag为1时跳转登录
            if (toTag == 1) {
                LogoutHelper.startLoginActivity(this);
            }
        }

        // getString defaults to an empty string, so nothing happens when no status is stored.
        // DLLOG_UPLOAD or DLLOG_EXTEND_UPLOAD, in any letter case, enables the log-upload floating
        // window in that mode.
        String logStatus = PreferenceStore.getInstance().getString("open_Log_Status", "");

        if (logStatus.equalsIgnoreCase("DLLOG_UPLOAD")
                || logStatus.equalsIgnoreCase("DLLOG_EXTEND_UPLOAD")) {
            LogUploadFloatWindow.getInstance(this).setEnabled(true);
            LogUploadFloatWindow.getInstance(this).setUploadType(logStatus);
            LogUploadFloatWindow.getInstance(this).isShowing();
        }

    }

    /**
     * 处理底部tab图标动画刷新状态
     *
     * @param stringHolder
     * @param position
     * @param msg
     */
    private void handleBottomIconRefresh(StringHolder stringHolder, int position, String msg) {
        // Only spins when the pager already shows this position, so a click that has just changed
        // tabs does not spin, and msg is then left unset. tabIconView must already hold the
        // clicked icon, which onItemRefresh assigns just before. After the spin, the downloaded
        // drawable is restored if one exists; otherwise the default selector for the current item
        // is restored.
        if (tabIndicatorHelper.getCurrentItem() == position) {
            stringHolder.setValue(msg);
            Drawable tabDrawable = tabDrawables.get(position);
            if (tabDrawable != null) {
                //设置底部tab入参自定义动画
                startAnim(tabIconView, 0, tabDrawables.get(position), true);
            } else {
                int iconId = tabIconResIds[tabIndicatorHelper.getCurrentItem()];
                startAnim(tabIconView, iconId, null, false);
            }
        }
    }

    /**
     * 底部tab图标刷新动画
     */
    private void startAnim(ImageView iconView, int tabIconResId, Drawable drawable, boolean isBottomIcon) {
        // 刷新界面时的animation
        refreshAnim = AnimationUtils.loadAnimation(this, com.pritaren.postgraduate.R.anim.main_refresh_anim);
        // 是匀速转动动画
        refreshAnim.setInterpolator(new LinearInterpolator());
        // The start callback captures the icon to restore and shows refresh_circle_small. The end
        // callback puts back either the downloaded drawable (isBottomIcon) or the resource id,
        // restores the saved layout params and clears refreshing. Cancelling a started animation
        // also fires onAnimationEnd, so stopAnim relies on this listener.
        Animation.AnimationListener animLis = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCancelled) {
                    iconView.clearAnimation();
                    refreshing = false;
                    return;
                }
                // 隐藏刷新圈圈，恢复tab图标
                iconView.setImageDrawable(null);
                if (isBottomIcon) {
                    iconView.setImageDrawable(drawable);
                } else {
                    iconView.setImageResource(tabIconResId);
                }

                // Restores the size saved before the spin shrank the icon to a square.
                if (iconView.getTag(iconView.getId()) instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) iconView.getTag(iconView.getId());
                    iconView.setLayoutParams(temp);
                }

                iconView.clearAnimation();
                refreshing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Records which view and which icon to restore, so stopAnim can still repair the
                // view when refreshAnim is already null.
                animationCancelled = false;
                animatedIconView = iconView;
                if (isBottomIcon) {
                    originalIconDrawable = drawable;
                } else {
                    originalIconDrawable = getResources().getDrawable(tabIconResId);
                }
                // 把默认图片隐藏，显示刷新圈圈
                iconView.setImageDrawable(null);
                iconView.setImageDrawable(getResources().getDrawable(com.pritaren.postgraduate.R.drawable.refresh_circle_small));
                refreshing = true;
            }
        };
        refreshAnim.setAnimationListener(animLis);
        // The params are saved under the view's id only when no tag exists yet, so the stored
        // value is the icon's layout before any spin changed it.
        if (iconView.getTag(iconView.getId()) == null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            iconView.setTag(iconView.getId(), params);
        }
        // 默认旋转图片大小
        int width = DensityUtils.dp2px(context, 25.0f);
        if (iconView.getTag(iconView.getId()) instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) iconView.getTag(iconView.getId());
            width = Math.min(width, temp.height);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(params);
        iconView.startAnimation(refreshAnim);
    }

    /**
     * The argument is not used. When refreshAnim exists, cancelling it fires the end listener,
     * which restores the icon. Otherwise, a view that was animated earlier has its animation
     * cleared and the drawable captured at start put back.
     */
    private void stopAnim(int currentTab) {
        if (refreshAnim != null) {
            refreshAnim.cancel();
            refreshAnim = null;
        } else if (animatedIconView != null && originalIconDrawable != null) {
            animatedIconView.clearAnimation();
            animatedIconView.setImageDrawable(originalIconDrawable);
        }
    }

    @Override
    protected void setListeners() {
        noLoginText.setOnClickListener(this);
        // Shows an image popup anchored to the given view, over whichever activity AppLifecycle
        // reports as current, which need not be this one. A null view or an empty url is ignored.
        // runOnUiThread allows the callback to arrive on any thread.
        PaperManager.getInstance().setCallback((view, url) -> {
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            Activity mainActivity = AppLifecycle.currentActivity;
            // 当前Activity不可用时不弹出
            if (DialogUtil2.isContextInvalid(mainActivity)) {
                return;
            }
            mainActivity.runOnUiThread(() -> {
                new PhotoPopupWindow(mainActivity, view).loadImage(url).showAtAnchor();
            });

        });

    }

    @Override
    protected void updateUI() {
        // There are three outcomes. A saved value of "@" stores the current version and continues.
        // A non-empty current version that differs from the saved one shows the update dialog.
        // Anything else continues directly. An empty current version therefore never shows the
        // dialog.
        String sharedPrivacyPolicy = AppConfig.getInstance().getSavedPrivacyPolicy();
        String currentPrivacyPolicy = AppConfig.getInstance().getCurrentPrivacyPolicy();
        if ("@".equals(sharedPrivacyPolicy)) {
            updateNextStep(currentPrivacyPolicy);
            Logger.debug("MainActivity", "updateUI @");
        } else {
            if (!TextUtils.isEmpty(currentPrivacyPolicy) && !TextUtils.equals(currentPrivacyPolicy, sharedPrivacyPolicy)) {
                // 当前隐私政策与本地记录不一致时弹窗
                showPrivacyUpdateDialog(currentPrivacyPolicy);
                Logger.debug("MainActivity", "updateUI showPrivacyUpdateDialog");
            } else {
                initActivityAndAdvertise();
                Logger.debug("MainActivity", "updateUI initActivityAndAdvertise");
            }
        }

    }

    private void showPrivacyUpdateDialog(String currentPrivacyPolicy) {
        String content = getString(com.pritaren.postgraduate.R.string.privacy_policy_update_msg)
                .replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"));

        // Confirm and cancel both call updateNextStep. Dismissing the dialog still stores the
        // version, so the dialog does not come back for it, and start-up continues either way.
        PermissionDialogs.showPolicyUpdateDialog(this,
                getString(com.pritaren.postgraduate.R.string.privacy_policy_update_title),
                content,
                getString(com.pritaren.postgraduate.R.string.privacy_policy_update_btn_ok),
                new PermissionDialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        updateNextStep(currentPrivacyPolicy);
                    }

                    @Override
                    public void onCancel() {
                        updateNextStep(currentPrivacyPolicy);
                    }
                }, new TextClickListener() {
                    @Override
                    public void onTextClick(String url) {
                        if (!TextUtils.isEmpty(url)) {
                            //根据app服务端的url判断要显示的页面
                            boolean h5Flag = PrivacyPolicyH5DetailActivity.openIfPolicyUrl(context, url);
                            if (!h5Flag) {
                                //默认是在webview中打开
                                PrivacyPolicyWebViewActivity.start(MainActivity.this, url);
                            }
                        }
                    }
                });
    }

    /**
     * Saves the version before continuing, so the next updateUI compares against it. An empty
     * version is not saved.
     */
    private void updateNextStep(String currentPrivacyPolicy) {
        //保存当前最新的隐私政策key到本地
        if (!TextUtils.isEmpty(currentPrivacyPolicy)) {
            AppConfig.getInstance().savePrivacyPolicy(currentPrivacyPolicy);
        }
        initActivityAndAdvertise();

    }

    /**
     * The network steps are skipped when offline and are not retried here. firstOpenApp runs
     * either way.
     */
    private void initActivityAndAdvertise() {
        // 有网络时执行
        if (NetworkUtil.isConnected(this)) {
            getBottomImgFromNet();
            autoLogin();
        }
        firstOpenApp();
    }

    /**
     * app首次打开，激活操作
     */
    private void firstOpenApp() {
        // The first-open flag is cleared before any data is gathered, so activation is attempted
        // once even if a later step fails. The IMEI is encrypted only when one is available. When
        // no OAID is cached, UMConfigure.getOaid fetches it asynchronously, caches it and only
        // then passes it on.
        if (AppSettings.getInstance().isFirstOpenApp()) {
            AppSettings.getInstance().setFirstOpenApp(false);
            String encryptImei = "";
            String imei = DeviceInfoHelper.getImeiCached(this);
            if (!TextUtils.isEmpty(imei)) {
                encryptImei = EncryptUtil.encrypt(imei);
            }

            String oaid = DeviceInfoHelper.getOaid();
            String packageChannelName = DeviceInfoHelper.getInstallChannel(this);

            if (TextUtils.isEmpty(oaid)) {
                //缓存没有OAID 需要请求后再发包
                String finalEncryptImei = encryptImei;
                UMConfigure.getOaid(this, s -> {
                    DeviceInfoHelper.saveOaid(s);
                    uploadActiveApp(s, finalEncryptImei, packageChannelName);
                });
            } else {
                uploadActiveApp(oaid, encryptImei, packageChannelName);
            }


        }

        //上传版本信息
        uploadSystemInfo();
    }

    private void uploadActiveApp(String oaid, String encryptImei, String packageChannelName) {

    }

    public void joinAd() {

    }




    /**
     * 自动登录
     */
    private void autoLogin() {
        //免登录
        Object provider = Router.Companion.getInstance().build("/loginProvider/autoLoginProvider").navigation();
        if (provider instanceof IAutoLoginProvider) {
            IAutoLoginProvider autoLoginProvider = (IAutoLoginProvider) provider;
            autoLoginProvider.autoLogin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pritaren.postgraduate.R.id.tv_no_login:

                // The login source is recorded before the login screen starts.
                AppLifecycle.getInstance().setLoginSource("首页");
                LogoutHelper.startLoginActivity(this, -1, false);
                boolean homeForInner = false;
                if (pagerAdapter != null) {
                    homeForInner = pagerAdapter.getCurrentFragment() instanceof HomeStickFirstFragment;
                }

                //埋点：点击登录
                ILoginAnalysisProvider provider = (ILoginAnalysisProvider) Router.Companion.getInstance()
                        .build("/loginProvider/LoginAnalysisProvider").navigation();
                if (provider != null){
                    provider.trackLogin("首页-浮层登录");
                }

                break;
            case com.pritaren.postgraduate.R.id.iv_recommend_close:
                // Closing the tip saves the notify time through PushSettingHelper and hides the
                // tip.
                PushSettingHelper.saveNotifyTime();
                hideSpecificTip();
                break;
            case com.pritaren.postgraduate.R.id.tv_recommend_open:
                openSpecifiRecommend();
                break;

            default:
                break;
        }

    }

    /**
     * 处理未登录状态
     */
    public void handNoLogin() {
        // 根据登录状态决定是否显示未登录提示
        noLoginLayout.setVisibility(AppState.isLogin() ? View.GONE : View.VISIBLE);
        hideSpecificTip();
        if (AppState.isLogin()) {
            checkSpecifiyTip("");
        }
    }

    public void hideNoLogin() {
        // noLoginLayout is null until findViews runs, and login events may arrive before that.
        if (noLoginLayout != null) {
            noLoginLayout.setVisibility(View.GONE);
        }
    }

    // 刷新订阅消息提示框
    @Subscriber(tag = "refresh_specific")
    private void checkSpecifiyTip(String refresh) {
        // Also handles the EventBus tag refresh_specific; the argument is not used. The tip's
        // views are looked up and their click listeners attached only on the first show, which is
        // why hideSpecificTip checks recommendLayout for null.
        if (AppState.isLogin() && PushSettingHelper.isPushReminderDue()) {
            if (recommendLayout == null) {
                recommendLayout = findViewById(com.pritaren.postgraduate.R.id.rl_recommend);
                recommendCloseView = findViewById(com.pritaren.postgraduate.R.id.iv_recommend_close);
                recommendOpenView = findViewById(com.pritaren.postgraduate.R.id.tv_recommend_open);
                recommendCloseView.setOnClickListener(this);
                recommendOpenView.setOnClickListener(this);
            }
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            hideSpecificTip();
        }
    }

    public void hideSpecificTip() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    // 获取订阅状态
    private void getSpecifiRecommendStatus() {
        // Parses the server's recommendation setting and runs checkSpecifiyTip again, so the tip
        // matches the new state. Errors are ignored, which leaves the tip as it was.
        PersonalApi.getInstance().getRecommendSet(SpecificType.RECOMMEND_ALL.getValue(), new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String data) {
                handleResult(data);
            }

            void handleResult(String data) {
                PersonalApi.parseRecommendSet(data);
                checkSpecifiyTip("");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void openSpecifiRecommend() {
        // Offline, it only shows a toast and the tip stays. Online, the tip is hidden at once,
        // before the request completes. Success shows a toast and reads the status again, which
        // may show the tip again. Failure shows the exception's message.
        if (!NetworkUtil.isConnected(getApplicationContext())) {
            ToastUtils.showShort(getApplicationContext(), com.pritaren.postgraduate.R.string.please_online_fault);
            return;
        }
        // 将设置的值设置同步
        int status = StatusConverter.toStatus(true);
        PersonalApi.getInstance().updateRecommendSet(SpecificType.RECOMMEND_ALL.getValue(), status, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            void handleResult(String result) {
                ToastUtils.showShort(getApplicationContext(), com.pritaren.postgraduate.R.string.specifi_open_success);
                getSpecifiRecommendStatus();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        hideSpecificTip();
    }

    /**
     * 取出本地保存的底部栏图片
     */
    private void checkLocalBottomImgAndName() {
        // 检查本地是否存有下载的底tab栏图标
        for (int i = 0; i < tabTitles.length; i++) {
            // 取本地图片
            Bitmap localBottomImgSelected = ImageLoadHelper.loadBottomImage(this, i, false);
            // Both the selected and the normal bitmap must exist; if either is missing, the tab
            // keeps its default icon and title. When both exist, the selector's bounds take the
            // selected bitmap's size, and the title is blanked so that getViewForTab hides the
            // text and centres a larger icon.
            Bitmap localBottomImgNormal = ImageLoadHelper.loadBottomImage(this, i, true);
            if (localBottomImgSelected != null && localBottomImgNormal != null) {
                Drawable drawable = DrawableUtil.createSelector(localBottomImgSelected, localBottomImgNormal);
                if (drawable != null) {
                    int bottomImgWidth = localBottomImgSelected.getWidth();
                    int bottomImgHeigth = localBottomImgSelected.getHeight();
                    drawable.setBounds(0, 0, bottomImgWidth, bottomImgHeigth);
                    tabDrawables.put(i, drawable);
                    tabBitmaps.put(i, localBottomImgSelected);
                    // 当tabs背景图下发的不为空的时候,清空文字内容
                    tabTitles[i] = "";
                }

            }
        }

    }

    /**
     * Holds the latest web_cast_detail from init or onNewIntent. The handler reads it when the
     * castDetailWhat message arrives, so a newer intent replaces a link that has not been handled
     * yet.
     */
    private String webCastDetail;

    /**
     * Sizes a downloaded icon at half its pixels times density. Height is capped at standardHeight
     * dp, and a bitmap exactly 98px tall always gets a 50dp cap. Width is capped at a fifth of the
     * screen width, minus 60px for position 3. Example: density 3, 600x90 bitmap at position 3 on
     * a 1080px screen. The width is 900, which exceeds 216, so it becomes 216-60=156. The height
     * is 135, under the 90px cap? No: with standard 30 the cap is 90px, so the height becomes 90.
     */
    private void calcIVSize(Bitmap bitmap, ImageView ivTabMain, int standardHeight, int i) {
        float density = getResources().getDisplayMetrics().density;
        if (bitmap.getHeight() == 98) {
            standardHeight = 50;
        }
        int widthR = i == 3 ? 60 : 0;
        float ivNeedHeight = bitmap.getHeight() * density / 2;
        float ivNeedWidth = bitmap.getWidth() * density / 2;
        float standardHeightF = (standardHeight) * density;
        if (ivNeedHeight > standardHeightF) {
            ivNeedHeight = standardHeightF;
        } else {
            ivNeedHeight = bitmap.getHeight() * density / 2;
        }
        if (ivNeedWidth > ScreenUtils.getScreenWidth(this) / 5) {
            ivNeedWidth = ScreenUtils.getScreenWidth(this) / 5 - widthR;
        } else {
            ivNeedWidth = bitmap.getWidth() * density / 2;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ivNeedWidth, (int) ivNeedHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivTabMain.setLayoutParams(params);
    }

    /**
     * This release hook stops the download service. pressAgainExit stops it as well.
     */
    @Override
    protected void release() {
        // 退出时停止下载服务
        Intent serviceIntent = new Intent(MainActivity.this, DownloadService.class);
        stopService(serviceIntent);
    }

    /**
     * Switches tabs when the activity is already running. A target of 5 does nothing here. For 0,
     * 1 and 3, currentTab changes only when the pager actually moves. Any other value always
     * becomes currentTab, and 2 also posts tab_course even if the pager was already there. A
     * missing target reads as 0 and returns to home.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        int target = intent.getIntExtra("target", 0);

        switch (target) {
            case 5:

                break;

            case 0:
                if (tabIndicatorHelper.getCurrentItem() != target && target <= 3) {
                    tabIndicatorHelper.setCurrentItem(target, false);
                    currentTab = target;
                }
                break;
            case 1:
                if (tabIndicatorHelper.getCurrentItem() != target && target <= 3) {
                    tabIndicatorHelper.setCurrentItem(target, false);
                    currentTab = target;
                }
                break;
            default:
                if (tabIndicatorHelper.getCurrentItem() != target && target <= 3) {
                    tabIndicatorHelper.setCurrentItem(target, false);
                }
                if (target == 2) {
                    EventBus.getDefault().post(0, "tab_course");
                }
                currentTab = target;
                break;
            // Java matches case labels regardless of their order, so the default placed before
            // this case still catches only values with no case of their own.
            case 3:
                if (tabIndicatorHelper.getCurrentItem() != target && target <= 3) {
                    tabIndicatorHelper.setCurrentItem(target, false);
                    currentTab = target;
                }
                break;
        }
        // Overwritten even with null, so an intent without this extra clears a link that has not
        // been handled yet.
        webCastDetail = intent.getStringExtra("web_cast_detail");
        if (!TextUtils.isEmpty(webCastDetail)) {
            handler.sendEmptyMessage(castDetailWhat);
        }
        // Runs after the target switch, so when both extras are present the pager ends on
        // main_go_index.
        handleMainGoIndex(intent);
        try {
            // Posts loginOut, which clears session data in updateLoginOutStatus, and
            // tag_login_and_logout false, which posts a zero unread count through
            // onEventMessageDate. It then shows the logged-out overlay. Exceptions are printed and
            // swallowed.
            if (12 == intent.getIntExtra("from_tag", -1)) {
                LogoutHelper.showOfflineDialog(this, intent.getStringExtra("kick_msg"));
                EventBus.getDefault().post(getString(com.pritaren.postgraduate.R.string.setting_logout), "loginOut");
                EventBus.getDefault().post(false, "tag_login_and_logout");
                // 显示游客模式视图
                handNoLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleMainGoIndex(Intent intent) {
        int tagIndex = intent.getIntExtra("main_go_index", -1);
        // A value of -1 means the extra is absent. setIndex ignores any other value outside 0 to
        // 3.
        if (tagIndex != -1) {
            goIndex(tagIndex);
        }
    }

    /**
     * 再按一次退出程序
     */
    private void pressAgainExit() {

        // When ClickThrottle.isDoubleClick(3000) is true, services, the API cache, the log window,
        // the watchdog and this screen's resources are torn down before the app exits. Otherwise a
        // hint toast shows and PatchManager.applyPendingPatch runs.
        if (ClickThrottle.isDoubleClick(3000)) {
            ModelApplication.appInitialized = true;
            Intent serviceIntent = new Intent(this, DownloadService.class);
            stopService(serviceIntent);
            Intent uploadServiceIntent = new Intent(this, UpLoadLogService.class);
            stopService(uploadServiceIntent);
            // 清除接口缓存文件
            ApiCacheHelper.clearCache();

            //退出前，释放日志上传悬浮框，避免内存泄露
            if (LogUploadFloatWindow.getInstance(this).isEnabled()) {
                LogUploadFloatWindow.getInstance(this).dismissWindow();
                LogUploadFloatWindow.getInstance(this).release();
            }

            LogoutHelper.stopWatchDog();
            // The destroy cleanup runs here before exitApp, so each of its steps has to
            // tolerate running a second time when the system destroys the activity.
            releaseMainResources();
            AppExitHelper.exitApp(this);
        } else {
            ToastUtils.showShort(ModelApplication.getContext(), com.pritaren.postgraduate.R.string.click_back_button);
            PatchManager.applyPendingPatch();
        }
    }

    // 按两次退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default back handling never finishes this activity; only
        // the double-press path exits. setKeyBack(false) is written on every back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConfig.getInstance().setKeyBack(false);
            pressAgainExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        ScreenConfig.getInstance().updateNetworkType(this);
        // A push's jump state (JpushActionHandler): the cart (6001), or the order, checked first (7001).
        WebJumpAppType jump = WebJumpAppType.getInstance();
        // The flag is cleared before acting, so each jump fires once. Any other port only clears
        // the flag.
        if (jump.isJumpFlag()) {
            jump.setJumpFlag(false);
            if (jump.getJumpPort() == 6001) {
                ShoppingCartActivity.start(this);
            } else if (jump.getJumpPort() == 7001) {
                JpushActionHandler.checkUnpaidOrder(this, jump.getJumpQuery());
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the activity's context is still usable for
        // unregistering receivers.
        releaseMainResources();
        super.onDestroy();

    }

    /**
     * Sets the main page flag to "0" and removes every pending handler message, so a queued
     * calendar-link message never runs after teardown. Each step is reached twice when a
     * double-back exit is followed by the system destroying the activity.
     */
    private void releaseMainResources() {
        DownloadManager2.getInstance().release(false);
        EventBus.getDefault().unregister(this);
        AppConfig.getInstance().setMainPageFlag("0");
        unregisterReceivers();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logger.release();
    }

    @Subscriber(tag = "refresh_end")
    public void onEventMainThread(StringHolder stringHolder) {
        // Only a holder whose value is refresh_end stops the animation; other values on this tag
        // are ignored.
        if ("refresh_end".equals(stringHolder.getValue())) {
            stopAnim(currentTab);
        }
    }

    /**
     * 接收登陆事件获取未读数等信息
     */
    @Subscriber(tag = "tag_login_and_logout")
    public void onEventMessageDate(boolean value) {
        // true fetches the unread count, tags the logger with the user and hides the overlay.
        // false posts 0 on tag_hvae_unread_main_tab; unReadCount itself is left unchanged.
        if (value) {
            getMesssageDate();
            Logger.setUid(AppState.getUid());
            Logger.setUserName(AppState.getDeviceName());
            hideNoLogin();
        } else {
            EventBus.getDefault().post(0, "tag_hvae_unread_main_tab");
        }

    }

    @Subscriber(tag = "tag_hvae_unread_refresh")
    public void refreshUnread(String s) {
        // The argument is not used; any post on this tag triggers a fresh fetch.
        getMesssageDate();
    }

    private void getMesssageDate() {
        // Fetches only when isLogin() is true and a network is up. The count changes only
        // when the result code is 1, and parse errors are swallowed.
        if (AppState.isLogin()) {
            // 如果有网络的情况下获取未读消息数量
            if (NetworkUtil.isConnected(getApplicationContext())) {
                PersonalApi.getInstance().getUnreadMessageNum(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String data) {
                        handleResult(data);
                    }

                    void handleResult(String data) {
                        try {
                            MessageUnredNum msg = JsonParser2.getInstance().fromJson(MessageUnredNum.class, data);
                            if (null != msg && null != msg.getResult()) {
                                MessageUnredNum.Num number = msg.getResult();
                                if (1 == number.getCode()) {
                                    // This is the only place unReadCount is written, so
                                    // getUnReadCount returns the last successful total.
                                    unReadCount = number.getTotalNum();
                                    EventBus.getDefault().post(unReadCount, "tag_hvae_unread_main_tab");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * 切换tab
     */
    public void setIndex(int position) {
        // Calls made before findViews (null indicatorView) and out-of-range positions are ignored.
        // For example, 4 is rejected because tabTitles has four entries, 0 to 3. The indicator and
        // the pager are both set without page animation, and currentTab follows.
        if (indicatorView != null && tabTitles != null && position >= 0 && position < tabTitles.length) {
            indicatorView.setCurrentItem(position);
            tabIndicatorHelper.setCurrentItem(position, false);
            currentTab = position;
        }
    }

    /**
     * 切换到指定tab
     */
    @Subscriber(tag = "main_go_index")
    public void goIndex(int position) {
        // Also handles main_go_index posts on EventBus, with the same bounds check.
        setIndex(position);
    }

    public int getTabHomeIndex() {
        int hotTabIndex = 0;

        if (indicatorView != null) {
            // Returns 0 before findViews has created the indicator.
            hotTabIndex = indicatorView.getCurrentItem();
        }
        return hotTabIndex;
    }

    /**
     * 接收替换底部图片事件
     */
    @Subscriber(tag = "tag_change_main_tab_icon")
    public void changeTabHomeImage(int position) {
    }

    public void changeTabHomeImage() {
        changeTabHomeImage(tabIconIndex);

    }

    /**
     * 下载离开app图片策略
     */
    private void downloadUnbindStrategy() {
        // 离开app策略图加载
        String unbindStrategyUrl = "https://static.example/images/zhuanti/jiebang/appImg.png";
        // 策略图存放路径
        String saveImagePath = ModelApplication.getContext().getFilesDir().getAbsolutePath();
        // Called from every init, so each launch asks ImageLoadHelper to save the image again as
        // unbindStrategy.png in the app's internal files directory.
        ImageLoadHelper.saveImage(context, unbindStrategyUrl, saveImagePath,
                "unbindStrategy.png");
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    @Subscriber(tag = "login_success")
    public void updateLoginSuccessStatus(String loginType) {
        String loginToken = AppState.getUid();
        PlayUrlConfig.getInstance().sessionId = AppConfig.getInstance().getSessionId();
        LogoutHelper.syncStudyRecords(loginToken, ModelApplication.appContext);
        CookieSyncHelper.syncCookies(ModelApplication.appContext);
        // A login type of "1" sets the analytics flag to true. Any other value, including an empty
        // one, sets it to false.
        AnalyticsManager.getInstance().setUserInfo(loginToken, !TextUtils.isEmpty(loginType) && "1".equals(loginType));
        new LoginReportRequest(loginToken, "1", ModelApplication.appContext);
        // IM starts after login with the user's id, so that its screens find the chat kit started and logged in.
        TimLibApplication.getInstance().initTimLib(ModelApplication.appContext, UserInfoUtil.getAppVersion(ModelApplication.appContext));
        ImUtilManger.getInstance().setUid(loginToken);
        ImUtilManger.getInstance().setImApiListener(new ImHostListener());
        TUIKit.login(loginToken, AppState.getSid(), null);
        // The push alias and tags are bound for the user who logged in (bindPushAccount skips an empty id).
        PushRouter.bindPushAccount(loginToken);
    }

    @Subscriber(tag = "loginOut")
    public void updateLoginOutStatus(String msg) {
        // The message is not used; the session is cleared on any post to this tag.
        LogoutHelper.clearSessionData();
    }


    /**
     * Supplies both the tab views and the fragments. The page count comes from tabTitles.length
     * (4), and every position-indexed array and map in the activity must agree with it.
     */
    public class MainPagerAdapter2 extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private boolean reloadAll = false;
        private final LayoutInflater inflater;

        public MainPagerAdapter2(FragmentManager fm) {
            super(fm);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getItemPosition(Object object) {
            // 如果有变化就全刷新，否则按默认处理
            if (reloadAll) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // With a title, the text shows, a downloaded icon is capped at 30dp and the block
            // aligns to the bottom centre. With the title blanked by checkLocalBottomImgAndName,
            // the text is hidden, the icon cap is 50dp and the block is centred. Default icons
            // keep the layout's own size.
            IndicatorWrapperRelativeLayout rootLayout = (IndicatorWrapperRelativeLayout) inflater
                    .inflate(com.pritaren.postgraduate.R.layout.main_tab_message_viewgroup, container, false);
            LinearLayout middleLayout = rootLayout.findViewById(com.pritaren.postgraduate.R.id.ll_root_layout);
            TextView tvMessage = rootLayout.findViewById(com.pritaren.postgraduate.R.id.tv_message);
            ImageView ivTabMain = rootLayout.findViewById(com.pritaren.postgraduate.R.id.iv_tabmain);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap bitmap;
            if (!StringUtils.isEmpty(tabTitles[position])) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(tabTitles[position]);
                if (tabBitmaps.get(position) != null) {
                    bitmap = tabBitmaps.get(position);
                    calcIVSize(bitmap, ivTabMain, 30, position);
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                middleLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                middleLayout.setLayoutParams(layoutParams);
                if (tabBitmaps.get(position) != null) {
                    bitmap = tabBitmaps.get(position);
                    calcIVSize(bitmap, ivTabMain, 50, position);
                }
                tvMessage.setVisibility(View.GONE);
            }

            ivTabMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (tabDrawables.get(position) != null) {
                ivTabMain.setImageDrawable(tabDrawables.get(position));
            } else {
                ivTabMain.setImageResource(tabIconResIds[position]);
            }
            // Gives the transition listener the text view it recolours for this tab.
            rootLayout.setTextView(tvMessage);
            // Keeps the views of the home and study tabs. Because the views are rebuilt here,
            // these references always point to the latest build.
            if (position == 0) {
                homeTabLayout = rootLayout;
                homeTabRoot = middleLayout;
                homeTabIcon = ivTabMain;
            } else if (position == 2) {
                studyTabIcon = ivTabMain;
            }
            return rootLayout;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Builds one fragment per position; the default branch returns null for any position
            // above 3. The category fields are refreshed from AppConfig on each call.
            Fragment result = null;
            Bundle bundle = new Bundle();
            secCategoryId = AppConfig.getInstance().getSecCategoryId();
            secCategoryName = AppConfig.getInstance().getSecCategoryName();

            bundle.putString("secCategoryID", secCategoryId);
            bundle.putString("secCategoryName", secCategoryName);

            switch (position) {
                case 0:
                    result = new HomeStickFirstFragment<>();
                    break;
                case 1:
                    result = MallHomeH5Fragment.newInstance();
                    break;
                case 2:
                    StudyMainFragment<?> studyMainFragment = new StudyMainFragment();
                    result = studyMainFragment;
                    // The study page is created visible to the user and in tutorship mode.
                    result.setUserVisibleHint(true);
                    ((StudyMainFragment) result).setTutorshipMode(true);
                    break;
                case 3:
                    result = new MyFragment();
                    break;
                default:
                    break;
            }

            return result;
        }

    }


    private void checkUploadInfo() {

    }


    private void getBottomImgFromNet() {

    }


    /**
     * 快手激活码上传
     */
    private void kuaiShouActivation(String imei) {
    }

    private void initOther() {
        ((ModelApplication) ModelApplication.getInstance()).checkInitUmeng();
    }

    /**
     * 初始化腾讯X5内核
     */
    private void initX5() {
        // An exception from X5Initializer is printed and logged, and the screen continues without
        // it. Both callbacks only log.
        try {
            X5Initializer.initX5(ModelApplication.getInstance(), new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean success) {
                    Logger.debug("MainActivity", "X5 onViewInitFinished:" + success);
                }

                @Override
                public void onCoreInitFinished() {
                    Logger.debug("MainActivity", "X5 init finish");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("MainActivity", e.toString());
        }
    }

    /**
     * A listener added twice is called twice per event, and each unregister call removes only one
     * occurrence.
     */
    private final List<CouponsCenterTouchListener> touchListeners = new ArrayList<>();

    public void registerCouponsCenterOnTouchListener(CouponsCenterTouchListener listener) {
        touchListeners.add(listener);
    }

    public void unregisterCouponsCenterOnTouchListener(CouponsCenterTouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see every event first, including events the views later consume. Their return
        // values are ignored, and super's result decides dispatch.
        if (touchListeners.size() > 0) {
            for (CouponsCenterTouchListener listener : touchListeners) {
                if (listener != null) {
                    listener.onTouch(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscriber(tag = "refresh_shop_cart_num")
    private void updateShopCartNum(String event) {
        //刷新购物车小红点
        ShopCartUtils.refreshCartCount();
    }


    // 上报手机版本和手机型号
    private void uploadSystemInfo() {
        // Runs only for logged-in users. phoneInfo joins system version and model with "_"; for
        // example, version 13 and model M1 give "13_M1". The stored value changes only in
        // onUploaded, so an unchanged device skips the upload and a failed upload is tried again
        // on the next start.
        if (!AppState.isLogin()) {
            return;
        }
        final String phoneInfo = UserInfoUtil.getSystemVersion(context) + "_" + UserInfoUtil.getPhoneModel(context);
        if (AppSettings.getInstance().getPhoneVersion().equals(phoneInfo)) {
            return;
        }
        Logger.setUserName(AppState.getDeviceName());
        Logger.setUid(AppState.getUid());
        // 如果日志没上传过直接上传,上传过就不上传了
        new LogUploader(MainActivity.this).uploadWithCallback("phoneVersion", "", "", new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onUploaded(File file, String pre) {
                AppSettings.getInstance().setPhoneVersion(phoneInfo);
            }
        });


    }


    private void jpushAction() {
    }



    private final MessageDispatcher handler = new MessageDispatcher(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Code 109 calls jpushAction. castDetailWhat opens webCastDetail through
            // CalendarHelper if a link is still set at that point. Returning false follows
            // Handler.Callback's contract of leaving the message marked as not handled.
            switch (msg.what) {
                case 109:
                    jpushAction();
                    break;
                case castDetailWhat:
                    if (!TextUtils.isEmpty(webCastDetail)) {
                        CalendarHelper.handleCalendarLink(MainActivity.this, webCastDetail);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });


}
