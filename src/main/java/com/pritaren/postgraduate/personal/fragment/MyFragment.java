/*
 * Builds the personal home tab: it inflates the layout, registers with EventBus, wires the rows to
 * onClick and loads the user's home info, which onResponse shows in personaInfoView before it
 * posts "refresh_end". EventBus tags drive later reloads: tab refresh, login, logout, entry
 * visibility, deferred user-data refresh and push status. Registration in onCreateView is paired
 * with unregistration in onDestroy, so events reach the fragment only between those calls. On
 * resume the tab shows either a nickname-entry view or the main scroll view, depending on whether
 * a nickname is stored. Most rows check AppState.isLogin() and open the login page when it is
 * false.
 */
package com.pritaren.postgraduate.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dlnet.base.request.callback.ResponseListener;
import com.obdera.dlnet.base.request.callback.ResponseResult;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.gate.GateCallback;
import com.pritaren.postgraduate.app.gate.GateManager;
import com.pritaren.postgraduate.app.gate.LoginGateImpl;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.coursenew.helper.CourseNavigator;
import com.pritaren.postgraduate.jpush.PushPreferences;
import com.pritaren.postgraduate.jpush.PushRouter;
import com.pritaren.postgraduate.personal.activity.FeedBackFixActivity;
import com.pritaren.postgraduate.personal.activity.SafeActivity;
import com.pritaren.postgraduate.personal.activity.SettingMainActivity;
import com.pritaren.postgraduate.personal.bean.MyHomeInfo;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.pritaren.postgraduate.personal.url.PersonalUrlFactory;
import com.pritaren.postgraduate.personal.url.PersonalUrlType;
import com.pritaren.postgraduate.personal.view.MyPersonaInfoView;
import com.pritaren.postgraduate.personal.view.PersonNickNameView;
import com.pritaren.postgraduate.shopping.activities.AddressListActivity;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.MyOrderListActivity;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 ****************************************************************************
 * <b>Title</b>: MyFragment
 * <p>
 * <b>Description</b>:我的页面
 * </p>
 ****************************************************************************
 */
public class MyFragment extends BaseModelFragment implements View.OnClickListener, ResponseListener {

    /**
     * LOG_TAG:TAG
     */
    public static final String LOG_TAG = "MyFragment";

    RelativeLayout downloadLayout;

    LinearLayout downloadBottomLayout;

    RelativeLayout recordLayout;

    RelativeLayout orderLayout;

    RelativeLayout addressLayout;

    RelativeLayout double11Layout;

    RelativeLayout securityLayout;

    RelativeLayout feedbackLayout;
    private RelativeLayout kfLayout;
    RelativeLayout setLayout;
    private MyHomeInfo myHomeInfo;
    LinearLayout rootLayout;
    ScrollView scrollView;
    LinearLayout nicknameLayout;
    private TextView phoneText;
    PersonNickNameView nickNameView;
    /**
     * Tracks the latest setUserVisibleHint value, so refreshUserData can tell whether to act now
     * or defer.
     */
    private boolean isVisibleToUser;
    /**
     * Set when a user-data refresh arrives while the tab is hidden. setUserVisibleHint consumes it
     * on the next visible hint.
     */
    private boolean pendingUserDataRefresh;
    MyPersonaInfoView personaInfoView;
    private TextView depositRemainText;
    private TextView activityTitleText;
    private ImageView activityImage;
    private boolean hasRefreshed = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * jpushChangeStatus schedules message 7 here, so the alias work runs on that thread after the
     * delay.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    hasRefreshed = true;
                    break;
                case 7:
                    // The push preference is read when the delayed message runs, not when the
                    // event arrived, so the last toggle within the delay wins.
                    if (PushPreferences.getInstance().isPushOpen()) {
                        PushRouter.setAlias(AppState.getUid());
                    } else {
                        PushRouter.deleteAlias();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The flag is cleared before the request. Repeated visible hints therefore issue one
        // request per deferred refresh, not one per hint.
        if (isVisibleToUser && pendingUserDataRefresh) {
            pendingUserDataRefresh = false;
            requestUserInfo();
        }
    }

    @Subscriber(tag = "main_refresh")
    public void onEventMainThread(StringHolder event) {
        // Several tabs share the "main_refresh" tag; only the value "tab_my" belongs to this
        // fragment.
        if ("tab_my".equals(event.getValue())) {
            // Without a network no request is made, so "refresh_end" is posted at once to stop the
            // pull-to-refresh indicator. With a network, onResponse posts it after the load ends.
            if (AppCrash.isNetworkAvailable(getActivity())) {
                Log.d(LOG_TAG, "onEventMainThread: getEvent test ");
                loadData();
                // Same domain and login check as in initViews.
                if (BaseApplication.domain.equals("@school.example") && AppState.isLogin()) {
                    requestUserInfo();
                }
                //实时更新双11
                EventBus.getDefault().post(1, "refreshDouble11Entry");
            } else {
                EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
            }
        }
    }

    @Subscriber(tag = "login_success")
    public void onEventMainThread(String event) {
        // The persona view is refreshed even when offline, so the header changes on login whether
        // or not the reload below runs.
        personaInfoView.refreshUser();
        if (AppState.isLogin() && AppCrash.isNetworkAvailable(getActivity())) {
            loadData();
            requestUserInfo();
            // Posts an empty string on "EVENT_HAVE_PAY_COURSE" for its subscribers; this fragment
            // does not handle that tag.
            EventBus.getDefault().post("", "EVENT_HAVE_PAY_COURSE");
            EventBus.getDefault().post(1, "refreshDouble11Entry");
        }
    }

    @Subscriber(tag = "loginOut")
    public void onEventLogout(String event) {
        // On logout only the header and the entry visibility update; myHomeInfo keeps the last
        // loaded value.
        personaInfoView.refreshUser();
        EventBus.getDefault().post(1, "refreshDouble11Entry");
    }

    @Subscriber(tag = "refreshDouble11Entry")
    public void onEventMainThread(int flag) {
        // This handler only ever hides the entry. It stays GONE unless the user is logged in and
        // MainActivity.debugFlag is true; otherwise its visibility is left as it was.
        if (!AppState.isLogin() || !MainActivity.debugFlag) {
            double11Layout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // These lookups must run after setContentView in onCreateView, since findViewById searches
        // the inflated layout; bindListeners relies on the fields set here.
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_personal_download);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_personal_record);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_personal_order);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_mine_address);
        double11Layout = (RelativeLayout) findViewById(R.id.rl_my_double11);
        activityImage = (ImageView) findViewById(R.id.activity_image);
        activityTitleText = (TextView) findViewById(R.id.activity_title);
        depositRemainText = (TextView) findViewById(R.id.deposit_remain_entry);
        securityLayout = (RelativeLayout) findViewById(R.id.rl_personal_security);
        kfLayout = (RelativeLayout) findViewById(R.id.rl_personal_kf);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_personal_feedback);
        setLayout = (RelativeLayout) findViewById(R.id.rl_personal_set);
        rootLayout = (LinearLayout) findViewById(R.id.ll_personal_root);
        scrollView = (ScrollView) findViewById(R.id.sv_personal_root);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_personal_nickname);
        downloadBottomLayout = (LinearLayout) findViewById(R.id.downloadBottomLayout);
        personaInfoView = (MyPersonaInfoView) findViewById(R.id.piv_personal_content);
        DLLinearLayoutManager linearLayoutManager = new DLLinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(0);
        // mTitleBar comes from the base fragment; both side buttons are hidden for this tab.
        mTitleBar.getTitleLeft().setVisibility(View.GONE);//标题栏设置为不显示
        mTitleBar.getTitleRight().setVisibility(View.GONE);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        if (BaseApplication.domain.equals("@school.example") && AppState.isLogin()) {
            requestUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.isLogin()) {
            // The nickname check needs login, because a logged-out user has no nickname to fill
            // in.
            updateNickNameView();
        }
        // Runs on every resume, logged in or not, so the header follows login state changes made
        // on other screens.
        personaInfoView.refreshUser();
    }

    /**
     * BindListener:bind事件监听
     */
    private void bindListeners() {
        // Every row, plus the persona header, routes to this fragment's onClick, which tells them
        // apart by view id.
        recordLayout.setOnClickListener(this);
        personaInfoView.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        kfLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        double11Layout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
    }
    @Override
    public void onDestroy() {
        // Pairs with register in onCreateView. Without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 1.显示出来"我"的样式
     * 2.昵称为空的时候，显示填写昵称的样式
     * 3.通过AppState.getNickName();获取昵称
     */
    private void updateNickNameView() {
        // With an empty nickname the scroll view gives way to the nickname layout. Otherwise the
        // scroll view shows and the nickname layout hides.
        String nickName = AppState.getNickName();
        String sex = AppState.getSex();
        if (!AppPermission.isNotEmpty(nickName)) {
            scrollView.setVisibility(View.GONE);
            nicknameLayout.setVisibility(View.VISIBLE);
            // The entry view is built once and reused on later resumes. Without the null check
            // each resume would add another child to nicknameLayout.
            if (null == nickNameView) {
                nickNameView = new PersonNickNameView(getActivity());
                nickNameView.setLayoutParams(new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.MATCH_PARENT));
                nicknameLayout.addView(nickNameView);
            }
            nickNameView.setNickName(nickName);
            nickNameView.setSex(sex);
            nickNameView.setVisibility(View.VISIBLE);
            // A new listener replaces the old one each time. On submit it hides the entry view,
            // refreshes the header and restores the scroll view.
            nickNameView.setViewSubmit(new PersonNickNameView.SubmitListener() {
                @Override
                public void onSubmit() {
                    nickNameView.setVisibility(View.GONE);
                    personaInfoView.refreshUser();
                    scrollView.setVisibility(View.VISIBLE);
                    nicknameLayout.setVisibility(View.GONE);
                }
            });
        } else {
            scrollView.setVisibility(View.VISIBLE);
            nicknameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * onCreateView:重载BaseModelFragment的OnCreateView方法方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initViews looks up views, and listeners bind
        // to the fields initViews fills. loadData runs last, because onResponse writes into
        // personaInfoView.
        setContentView(R.layout.fragment_my_layout);
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
        loadData();

    }


    /**
     * The user's home info (MYINFO_URL): its one MyHomeInfo, or none when the answer is not code 1, reaches onResponse,
     * which also ends a pull-to-refresh.
     */
    private void loadData() {
        PersonalUrlType type = PersonalUrlType.MYINFO_URL;
        // The current uid is set on the MYINFO_URL value right before buildUrl, so each load uses
        // the uid at call time.
        type.addParam("uid", AppState.getUid());
        new NetworkProvider(0, PersonalUrlFactory.getInstance().buildUrl(type), null) {
            @Override
            public void parseResult(String response) {
                // The list is empty unless the JSON "code" field is "1". Example: {"code":"0"}
                // leaves it empty, so onResponse keeps the previous myHomeInfo.
                List<MyHomeInfo> list = new java.util.ArrayList<>();
                try {
                    if ("1".equals(new org.json.JSONObject(response).optString("code"))) {
                        list.add(new com.google.gson.Gson().fromJson(response, MyHomeInfo.class));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "home info: " + e);
                }
                onResponse(new ResponseResult<>(new ResponseData<>(true, list, "")));
            }

            @Override
            public void handleError(String error) {
                // A network error reaches onResponse with null data. No fields change, but
                // "refresh_end" is still posted.
                onResponse(new ResponseResult<>(new ResponseData<>(false, null, error)));
            }
        }.load();
    }

    /**
     * onClick:view  点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_personal_download:
                if (!AppState.isLogin()) {
                    MyInfoHelper.openLoginPage(getContext());
                }
                break;
            case R.id.rl_personal_record:
                // The router lookup can return null, in which case tracking is skipped. Tracking
                // runs before the login check, so logged-in and logged-out taps are both counted.
                ILoginAnalysisProvider loginAnalysis = (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                if (loginAnalysis != null) {
                    loginAnalysis.trackLogin("我的-听课记录");
                }
                if (AppState.isLogin()) {
                    CourseNavigator.openCourseRecord(getContext(), "");
                } else {
                    MyInfoHelper.openLoginPage(getContext());
                }
                break;
            case R.id.rl_personal_feedback:
                // The source module is set before the gate runs. setCallback and setGate are
                // chained on the shared GateManager before proceed, and the feedback page opens
                // from onComplete.
                LoginState.setSourceModule("我的-戳我吐槽");
                GateManager.getInstance()
                        .setCallback(new GateCallback() {
                            @Override
                            public void onComplete() {
                                FeedBackFixActivity.start(getActivity(), "");
                            }
                        })
                        .setGate(new LoginGateImpl(getActivity()))
                        .proceed();
                break;
            case R.id.rl_personal_order:
                if (AppState.isLogin()) {
                    MyOrderListActivity.start(getContext());
                } else {
                    MyInfoHelper.openLoginPage(getContext());
                }
                break;
            case R.id.rl_mine_address:
                if (AppState.isLogin()) {
                    // Logged-out users go to the login page instead of the address list.
                    AddressListActivity.launchForType(getContext(), 4);
                } else {
                    MyInfoHelper.openLoginPage(getContext());
                }
                break;
            case R.id.rl_personal_kf://客服
                // getActivity() is null once the fragment is detached; the chat page needs an
                // activity to start from.
                if (getActivity() != null) {
                    ChatWebActivity.start(getActivity());
                }
                break;
            case R.id.rl_personal_security:
                if (AppState.isLogin()) {
                    Intent intent = new Intent(getActivity(), SafeActivity.class);
                    getContext().startActivity(intent);
                } else {
                    // Unlike the other rows, the security row shows a tip before opening the login
                    // page.
                    showLoginTips();
                }
                break;
            case R.id.rl_personal_set:
                // Settings opens whether or not the user is logged in; only the tracking call can
                // be skipped.
                ILoginAnalysisProvider loginAnalysis1 = (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                if (loginAnalysis1 != null) {
                    loginAnalysis1.trackLogin("我的-设置");
                }
                Intent intent = new Intent(getActivity(), SettingMainActivity.class);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showLoginTips() {
        // Shows the "not logged in" tip, then opens the login page.
        AppSync.showTips(getActivity(), R.string.login_un_error_tips);
        MyInfoHelper.openLoginPage(getContext());
    }


    @Override
    public void onResponse(ResponseResult result) {
        if (result.getData() != null) {
            List list = result.getData();
            if (list != null && list.size() > 0) {
                myHomeInfo = (MyHomeInfo) list.get(0);
                // The grade name is saved only when the header view exists, so both updates happen
                // together or not at all.
                if (personaInfoView != null) {
                    personaInfoView.setViewData(myHomeInfo);
                    AppConfig.getInstance().setGradeName(myHomeInfo.getGradeName());
                }

            }

        }
        //下拉刷新结束
        EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
    }


    @Subscriber(tag = "eventBusRefreshMyFragmentUserData")
    private void refreshUserData(int code) {
        // While the tab is hidden the request is deferred to the next visible hint instead of
        // being sent now.
        if (isVisibleToUser) {
            requestUserInfo();
        } else {
            pendingUserDataRefresh = true;
        }
    }

    private void requestUserInfo() {

    }

    @Subscriber(tag = "EVENT_JPUSH_STATUS")
    public void jpushChangeStatus(Boolean flag) {
        // Removing any pending message 7 before scheduling a new one merges bursts. Example: three
        // status events within 2 s lead to a single alias update 2 s after the last one.
        mHandler.removeMessages(7);
        mHandler.sendEmptyMessageDelayed(7, 2000L);
    }
}
