/*
 * Fragment-capable base screen with the same wrapped layout, analytics and result forwarding as
 * the plain base activity, but a different startup order. onCreate first calls initPreData, then
 * optionally sets up the status bar, registers with the application's activity manager and loads
 * shared properties. It then calls initViews, initListeners, initData, initExtra and initBusiness
 * in that order. Both setContentView overloads install the base layout and hand the content view
 * to setupContent. Visible time is added to UsageTimeRecord on each pause, and initExtra and
 * releaseResources default to doing nothing.
 */
package com.obdera.baseui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.obdera.baseui.R;
import com.obdera.baseui.activity.widget.ErrorView;
import com.obdera.baseui.activity.widget.LoadingView;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.result.ActivityResultHandler;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.core.util.StatusBarUtil;
import com.obdera.dlconfig.dlutil.UsageTimeRecord;
import com.obdera.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

/**
 * 公共fragment界面
 */
@Deprecated
public abstract class BaseFragmentActivity extends FragmentActivity {
    /** 上下文内容 */
    protected Context context;
    /** 配置文件 */
    protected Properties properties;
    /** 加载视图 */
    protected LoadingView loadingView;
    /**  错误 视图 */
    protected ErrorView errorView;
    /** 标题视图 */
    protected TitleBar titleBar;

    /** 日志标志 */
    protected String tag = "BaseFragmentActivity";
    /**  记录重新显示时时间 */
    protected long resumeTime = 0;
    /** 标题容器 */
    private FrameLayout titleContainer;
    /**  内容容器 */
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before tag, context and properties are set, so an override sees the default tag and
        // a null context and properties.
        initPreData();
        tag = getClass().getName();
        context = this;
        // 若是使用默认的状态栏设置，那么初始化状态栏
        if (shouldInitStatusBar()) {
            // Runs before any views are created; subclasses opt out by returning false from
            // shouldInitStatusBar.
            StatusBarUtil.initStatusBar(this);
        }
        /** 应用程序 */
        DLBaseApplication application = (DLBaseApplication) getApplication();
        // The cast above requires the application to be a DLBaseApplication; any other type throws
        // ClassCastException before registration.
        application.getActivityManager().addActivity(this);
        /** 读取配置文件 */
        properties = ConfigHolder.getInstance().getProperties();
        /* 初始化界面元素 */
        initViews();
        /* 初始化事件 */
        initListeners();
        /** 初始化数据 */
        initData();
        /** 初始化附加数据 */
        initExtra();
        /** 初始化业务代码 */
        initBusiness();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout replaces the given id, whose layout is inflated with no parent and
        // passed to setupContent.
        super.setContentView(R.layout.activity_base);
        titleContainer = findViewById(R.id.base_title);
        contentContainer = findViewById(R.id.base_content);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(layoutResID, null);
        setupContent(view);
    }

    @Override
    public void setContentView(View view) {
        LayoutInflater inflater = getLayoutInflater();
        // The base layout is inflated here and set through the superclass View overload, which
        // does not re-enter this override.
        View parentView = inflater.inflate(R.layout.activity_base, null);
        super.setContentView(parentView);
        titleContainer = findViewById(R.id.base_title);
        contentContainer = findViewById(R.id.base_content);
        setupContent(view);
    }

    /**
     * 初始化内容视图
     *
     * @param view 内容view
     */
    protected void setupContent(View view) {
        // The factories run on each setContentView call and replace the fields. In the FrameLayout
        // the content goes first, then the error view, then the loading view, so the loading view
        // draws on top; each view is hidden before it is added.
        titleBar = newTitleBar();
        errorView = newErrorView();
        loadingView = newLoadingView();
        if (titleBar != null) {
            titleContainer.addView(titleBar.getView());
        }
        contentContainer.addView(view);
        if (errorView != null) {
            errorView.hide();
            contentContainer.addView(errorView.getView());
        }
        if (loadingView != null) {
            loadingView.hide();
            contentContainer.addView(loadingView.getView());
        }
    }

    /**
     * 创建标题栏
     */
    public abstract TitleBar newTitleBar();

    /**
     * 创建错误视图
     */
    public abstract ErrorView newErrorView();

    /**
     * 创建加载视图
     */
    public abstract LoadingView newLoadingView();

    /**
     * 是否要初始化状态栏，默认是初始化的
     */
    public boolean shouldInitStatusBar() {
        return true;
    }

    /**
     * 在组件初始化之前执行
     */
    protected abstract void initPreData();

    /***
     * 初始化界面元素
     */
    protected abstract void initViews();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     **/
    protected abstract void initData();

    /**
     * 初始化附加数据
     **/
    protected void initExtra() {
    }

    /**
     * 初始化业务
     */
    protected abstract void initBusiness();

    /**
     * 释放资源
     */
    protected void releaseResources() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(tag, "重新显示");
        // 用于统计，如果没有这些代码，则没有记录
        MobclickAgent.onResume(context);

        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(tag, "暂停");
        // 用于统计，如果没有这些代码，则没有记录
        MobclickAgent.onPause(context);

        long middleTime = UsageTimeRecord.getInstance().getUsageTime();
        long pauseTime = System.currentTimeMillis();
        // Whole seconds only: resumed at 5000 ms and paused at 9999 ms gives 4 seconds, and the
        // remainder is dropped.
        long showTime = (pauseTime - resumeTime) / 1000;
        middleTime += showTime;
        // Read, increased and written back, so the usage time accumulates across pauses.
        UsageTimeRecord.getInstance().setUsageTime(middleTime);
        Logger.i(tag, "界面显示时长：" + showTime + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before releaseResources, so overrides must not use the context field.
        context = null;
        /** 释放资源 */
        releaseResources();
        /** 应用程序 */
        DLBaseApplication application = (DLBaseApplication) getApplication();
        // Same cast as in onCreate, so registration and removal go through the same manager.
        application.getActivityManager().removeActivity(this);
        Logger.i(tag, "销毁");
    }

    /**
     * 统一在这里处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.handleResult(requestCode, resultCode, data);
    }
}
