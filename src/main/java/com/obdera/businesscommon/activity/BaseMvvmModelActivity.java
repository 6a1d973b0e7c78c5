/*
 * MVVM base screen on BaseMVVMActivity, typed by a data-binding class S and a view model T. After
 * super.onCreate it hides the action bar, styles the status bar, optionally starts crash
 * reporting, registers with the DLBaseApplication stack, loads the shared configuration and adds
 * hidden error and loading views to the inherited baseContent container. It then runs initParams,
 * initViews and initData, wires the title widget's back view to finish the activity, and calls
 * initListeners last. Display time is added to a total in AppPreferences on each pause, font scale
 * is pinned to 1.0, and onDestroy unregisters the activity before calling release.
 */
package com.obdera.businesscommon.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obdera.basemvvm.base.activity.BaseMVVMActivity;
import com.obdera.basemvvm.base.viewmodel.BaseViewModel;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.R;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.common.utils.CrashHandler;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.log.Logger;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

/**
 * 描述: mvvm activity基类：统一处理沉浸式状态栏、头部与底部区域
 */

public abstract class BaseMvvmModelActivity<S extends ViewDataBinding, T extends BaseViewModel<?>> extends BaseMVVMActivity<S, T> {

    /**
     * Set in onCreate before setupWidgets and the hooks run.
     */
    protected Properties config;
    /**
     * Set before super.onCreate and passed to the analytics calls; never cleared here.
     */
    protected Context context;
    /**
     * Never assigned in this class; a subclass hook must set it for the back-button wiring in
     * onCreate to happen.
     */
    protected BaseTitleBarView titleWidget;
    /**
     * Created by setupWidgets in onCreate before any init hook runs.
     */
    protected BaseErrorView headerWidget;
    protected BaseLoadingView footerWidget;

    /**
     * Overwritten with the running class's full name in each onCreate.
     */
    protected static String tag = "BaseMvvmModelActivity";
    protected final float barAlpha = 0.1f;
    private final float barOpaque = 1f;
    /**
     * applyImmersionBar reads this before any subclass hook runs, so a change must be made
     * earlier, for example in a field initializer.
     */
    protected boolean immersionEnabled = true;
    protected long pageStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        tag = this.getClass().getName();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Styling happens before the hooks, so clearing immersionEnabled inside a hook has no
        // effect on this first pass.
        applyImmersionBar();//处理沉浸栏
        if (isCrashReportEnabled()) {
            CrashHandler.init(this);
        }
        //注册Activity
        DLBaseApplication dlApplication = (DLBaseApplication) getApplication();
        // Registration requires the application to be a DLBaseApplication; otherwise the cast just
        // above throws ClassCastException.
        dlApplication.getActivityStack().addActivity(this);
        //取基础配置文件
        config = ConfigHolder.getInstance().getProperties();
        // Widgets are added first so initParams, initViews and initData can already show or hide
        // them.
        setupWidgets();
        initParams();
        initViews();
        initData();
        //顶部返回按钮点击关闭页面（标题栏由上面的初始化方法设置）
        if (titleWidget != null && titleWidget.getBackView() != null) {
            // Wired only when a hook assigned titleWidget and it has a back view; initListeners
            // runs afterwards, so a subclass can replace this listener there.
            titleWidget.getBackView().setOnClickListener(this::onBackClick);
        }
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((DLBaseApplication) getApplication()).getActivityStack().removeActivity(this);
        // release runs after super.onDestroy and after the activity is removed from the
        // application's stack.
        release();
    }

    /**
     * Appends the error view and then the loading view to baseContent, each hidden first; a null
     * factory result skips that view.
     */
    private void setupWidgets() {
        //初始化头部内容区域
        headerWidget = createHeaderWidget();
        if (headerWidget != null) {
            headerWidget.hide();
            baseContent.addView(headerWidget.getView());
        }
        //初使化底部内容区域
        footerWidget = createFooterWidget();
        if (footerWidget != null) {
            footerWidget.hide();
            baseContent.addView(footerWidget.getView());
        }
    }

    /**
     * Method-reference target for the title bar's back view.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 是否开启沉浸式模式
     *
     * @return true 开启沉浸模式
     */
    public boolean isImmersionEnabled() {
        return immersionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 沉浸-栏--统一处理
     */
    protected void applyImmersionBar() {
        if (!isImmersionEnabled()) {
            return;
        }
        // reset drops earlier settings, then applies a white status bar, dark text unless night
        // mode is on, and dark navigation icons.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.color_ffffff)
                .statusBarDarkFont(!DeviceUtil.isNightMode(this))
                .navigationBarDarkIcon(true, barAlpha)
                .init();
    }

    /**
     * Activity重新显示由此方法处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(tag, "重新显示");
        MobclickAgent.onResume(context);
        pageStartTime = System.currentTimeMillis();

    }

    /**
     * 暂停时，分析记录时长
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag, "暂停");
        MobclickAgent.onPause(context);
        long startTime = AppPreferences.getInstance().getStartTime();
        long currentTime = System.currentTimeMillis();
        // Whole seconds since onResume, truncated: resumed at 1,000 ms and paused at 4,500 ms
        // gives 3,500 / 1000 = 3, added to the stored total.
        long pageTime = (currentTime - pageStartTime) / 1000;
        startTime += pageTime;
        AppPreferences.getInstance().setStartTime(startTime);
        Logger.info(tag, "界面显示时长：" + pageTime + "秒");
    }


    /**
     * 配置变化时重新设置状态栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates only the font colour, without reset, when the activity handles the configuration
        // change itself.
        if (isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(!DeviceUtil.isNightMode(this))
                    .init();
        }
    }

    /**
     * 创建头部
     */
    public BaseErrorView createHeaderWidget() {
        // Default error view; override to change it, or return null to leave it out.
        return new ErrorView(this);
    }

    /**
     * 创建底部
     */
    public BaseLoadingView createFooterWidget() {
        return new LoadingView(this);
    }


    /**
     * 是否启用崩溃报告
     *
     * @return 默认启用，此方法可以被子类重写
     */
    public boolean isCrashReportEnabled() {
        return true;
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // Example: a system font scale of 1.15 makes this return resources rebuilt with
            // fontScale 1.0; at 1.0 the original resources are returned.
            if (res.getConfiguration().fontScale != 1.0f) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.fontScale = 1.0f;  //设置默认
                res = createConfigurationContext(newConfig).getResources();
            }
        }
        return res;
    }


    /**
     * Called from onDestroy once the activity has been removed from the application's stack.
     */
    protected abstract void release();

    /**
     * 监听相关事件
     */
    protected void initListeners() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化页面元素
     */
    protected abstract void initViews();

    /**
     * 取出当前Intent中的参数
     */
    protected abstract void initParams();
}
