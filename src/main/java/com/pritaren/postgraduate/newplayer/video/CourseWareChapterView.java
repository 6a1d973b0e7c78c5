/*
 * Builds the chapter panel of the course-ware player: a layout with a tab bar, a pager, a loading
 * view, a customer-service button and a free-buy entry. Setup runs only when the context is a
 * CourseWareActivity: views are found first, then a CourseWareHelper is created, which copies the
 * public view fields and fills the tabs. Clicks and LoginPrompt callbacks either post an
 * "open_shopping" event on EventBus, open the chat page or start login. Resume and pause from the
 * host are forwarded to the helper. With any other host, nothing is inflated and every field that
 * setup would fill stays null.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdera.log.Logger;
import com.obdera.framework.helper.AppRouter;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.hlsplayer.adapter.PlayerTabPagerAdapter;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.fragment.PlayerChapterFragment;
import com.pritaren.postgraduate.hlsplayer.helper.LoginPrompt;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.newplayer.entity.UpgradeButton;
import com.pritaren.postgraduate.newplayer.video.free.OnChoiceListener;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.google.android.material.tabs.TabLayout;

import org.simple.eventbus.EventBus;

public class CourseWareChapterView extends RelativeLayout
        implements View.OnClickListener, LoginPrompt.PromptCallback {

    private final String logTag = "CourseWareChapterView";
    public Context context;
    public FragmentManager fragmentManager;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PartLoadingView loadingView;
    public LoginPrompt playerPresenter;
    private LinearLayout freeBuyLayout;
    private ImageView kefuButton;
    private TextView tipsText;
    private LinearLayout tipsLayout;
    protected CourseWareHelper helper;
    protected final String chapterTag;
    public PlayerTabPagerAdapter pagerAdapter;
    private Cware cware;
    private String extraId;

    public View lineView;
    public View divisionView;
    private OnChoiceListener freeTabCallback;


    public CourseWareChapterView(Context context, FragmentManager fragmentManager,
                                 String chapterTag, String extraId) {
        super(context);
        this.chapterTag = chapterTag;
        this.extraId = extraId;
        // Only a CourseWareActivity host gets the inflated layout; otherwise context,
        // fragmentManager and helper stay null, so onClick, notifyResume, notifyPause and
        // refreshChapters all return early.
        if (context instanceof CourseWareActivity) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            View.inflate(context, R.layout.hls_chapter_layout, this);
            initialize();
        } else {
            Logger.e(logTag, "CourseWareChapterView: context must be CourseWareActivity");
        }
    }

    /**
     * The listener is read each time a tab choice is forwarded, so it may be set after
     * construction; until then, choices are dropped.
     */
    public void setFreeTabInterceptCallback(OnChoiceListener listener) {
        this.freeTabCallback = listener;
    }

    /**
     * Order matters: findViews must run before CourseWareHelper is built, because the helper
     * copies the view fields once in its constructor and would otherwise hold nulls.
     */
    private void initialize() {
        findViews();
        cware = CoursePlayerController.getInstance().getCware();
        setViewVisible(kefuButton, !AppState.isFirstLaunch());
        refreshCware();
        setOnClick(kefuButton, freeBuyLayout);
        playerPresenter = new LoginPrompt(context, this);
        helper = new CourseWareHelper(this, chapterTag, cware.getCwareID());
        // The free-tab forwarding is wired only when this is not the first launch, which matches
        // the helper, which only redirects tab choices in that case.
        if (!AppState.isFirstLaunch()) {
            helper.setFreeTabCallback(new OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                       if (freeTabCallback != null) {
                           freeTabCallback.onChoice(position);
                       }
                }
            });
        }
    }

    private void refreshCware() {
        if (cware != null) {
            cware.getTy();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    /**
     * The loading view is made visible here and stays so until CourseWareHelper.setupTabs hides
     * it; the free-course layout is hidden on first launch.
     */
    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.chapter_tab);
        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        loadingView = (PartLoadingView) findViewById(R.id.loadingView);
        kefuButton = (ImageView) findViewById(R.id.iv_btn_kefu);
        tipsText = (TextView) findViewById(R.id.chapter_tips_tv);
        tipsLayout = (LinearLayout) findViewById(R.id.chapter_tips_ll);
        divisionView = findViewById(R.id.view_division);
        lineView = findViewById(R.id.view_line);
        loadingView.setVisibility(View.VISIBLE);
        LinearLayout freeLayout = (LinearLayout) findViewById(R.id.free_course_layout);
        freeLayout.setVisibility(AppState.isFirstLaunch() ? GONE : VISIBLE);
        freeBuyLayout = (LinearLayout) findViewById(R.id.free_buy_recommend);
    }

    /**
     * 设置事件
     */
    private void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 控制View的显示
     *
     * @param view     需要控制的view
     * @param isVisibe 是否显示
     */
    private void setViewVisible(View view, boolean isVisibe) {
        view.setVisibility(isVisibe ? VISIBLE : GONE);
    }

    public void setUpgrade(UpgradeButton.Upgrade upgrade) {
    }

    /**
     * Clicks are ignored when there is no CourseWareActivity context, or when
     * AppRouter.isFastClick(1000) reports a repeat inside its one-second window.
     */
    @Override
    public void onClick(View v) {
        if (null == context) {
            Logger.d(logTag, "CourseWareChapterView mContext is null");
            return;
        }
        // 快速点击屏蔽
        if (AppRouter.isFastClick(1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.free_buy_recommend:
                // The free-buy entry posts the value false under the tag "open_shopping", the same
                // event that onPurchase sends.
                EventBus.getDefault().post(false, "open_shopping");
                break;
            case R.id.iv_btn_kefu:
                ChatWebActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPurchase(Context context) {
        EventBus.getDefault().post(false, "open_shopping");
    }

    @Override
    public void onLogin(Context context) {
        LogoutHelper.startLoginActivity(context);
    }

    /**
     * The helper is null when the host was not a CourseWareActivity. Otherwise the handout's
     * eye-protection style is reapplied on resume.
     */
    public void notifyResume() {
        if (helper == null) {
            return;
        }
        helper.refreshPaperStyle();
    }

    /**
     * Pause is forwarded to CourseWareHelper.release under the same null guard.
     */
    public void notifyPause() {
        if (helper == null) {
            return;
        }
        helper.release();
    }

    /**
     * Reloads the chapter list of every chapter fragment already added. Without a fragment
     * manager (a host other than CourseWareActivity) this does nothing.
     */
    public void refreshChapters() {
        if (fragmentManager == null) {
            return;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof PlayerChapterFragment && fragment.isAdded()) {
                ((PlayerChapterFragment) fragment).loadChapters(false);
            }
        }
    }
}
