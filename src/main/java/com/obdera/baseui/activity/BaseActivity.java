/*
 * Base screen that runs a fixed startup and teardown sequence for subclasses. onCreate registers
 * the activity with the application's activity manager when the application is a DLBaseApplication
 * and loads shared properties. It then calls initComponents, initViews, initListeners, initData
 * and initExtra in that order. setContentView wraps the subclass layout in a base layout with a
 * title container and a content container, stacking hidden error and loading views over the
 * content. onResume and onPause report to MobclickAgent and add the visible seconds to
 * AppRunRecord; onDestroy calls releaseResources and unregisters, and every activity result is
 * forwarded to ActivityResultHandler.
 */
package com.obdera.baseui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.baseui.R;
import com.obdera.baseui.activity.widget.ErrorView;
import com.obdera.baseui.activity.widget.LoadingView;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.apprun.AppRunRecord;
import com.obdera.businesscommon.helper.result.ActivityResultHandler;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ConfigHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

/**
 * 公共类activity
 */
@Deprecated
public abstract class BaseActivity extends Activity {
    /**
     * 配置文件
     */
    protected Properties properties;
    /**
     * 错误视图
     */
    protected ErrorView errorView;
    /**
     * 标题
     */
    protected TitleBar titleBar;
    /**
     * 加载视图
     */
    protected LoadingView loadingView;

    /**
     * 标题容器
     */
    private FrameLayout titleContainer;
    /**
     * 内容容器
     */
    private FrameLayout contentContainer;
    /**
     * 当前Activity
     */
    protected BaseActivity activity;
    /**
     * 日志标志
     */
    protected String tag = "BaseActivity";
    /**
     * 记录重新显示时时间
     */
    protected long resumeTime = 0;
    private boolean logLifecycle = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getName();
        activity = this;
        // Sampled once here, and this flag gates every lifecycle log line, so a later change in
        // what shouldLogLifecycle returns is not seen.
        logLifecycle = shouldLogLifecycle();
        // 对象要统一管理
        Application application = getApplication();
        // Applications of other types skip registration; onDestroy uses the same check, so add and
        // remove stay paired.
        if (application instanceof DLBaseApplication) {
            ((DLBaseApplication) application).getActivityManager().addActivity(this);
        }
        /** 读取配置文件 */
        properties = ConfigHolder.getInstance().getProperties();
        /*初始化各大组件*/
        initComponents();
        /* 初始化界面元素 */
        initViews();
        /* 初始化事件 */
        initListeners();
        /** 初始化数据 */
        initData();
        /* 扩展方法 */
        initExtra();
        if (logLifecycle) Logger.i(tag, "创建");
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is installed in place of the given id, and this must happen before the
        // container lookups; the id itself is inflated into the content container by setupContent.
        super.setContentView(R.layout.activity_base);
        titleContainer = findViewById(R.id.base_title);
        contentContainer = findViewById(R.id.base_content);
        setupContent(layoutResID);
    }

    /**
     * 初始化内容视图
     *
     * @param layoutResID 内容布局id
     */
    protected void setupContent(int layoutResID) {
        // The factories run on every setContentView call and overwrite the fields; a factory may
        // return null to leave that view out.
        titleBar = newTitleBar();
        errorView = newErrorView();
        loadingView = newLoadingView();
        if (titleBar != null) {
            titleContainer.addView(titleBar.getView());
        }
        View view = getLayoutInflater().inflate(layoutResID, null);
        // Later children of a FrameLayout draw on top, so the order is content, then error, then
        // loading, with the loading view uppermost.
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
     * 是否需要记录activity声明周期
     */
    public boolean shouldLogLifecycle() {
        return true;
    }

    /**
     * 初始化组建
     */
    protected abstract void initComponents();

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
     * 扩展初始化方法
     */
    protected abstract void initExtra();

    /**
     * 释放资源
     */
    protected abstract void releaseResources();

    @Override
    protected void onResume() {
        super.onResume();
        if (logLifecycle) Logger.i(tag, "重新显示");
        // 用于统计，如果没有这些代码，则没有记录
        MobclickAgent.onResume(activity);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logLifecycle) Logger.i(tag, "暂停");

        // 用于统计，如果没有这些代码，则没有记录
        MobclickAgent.onPause(activity);
        AppRunRecord appRunRecord = AppRunRecord.getInstance();
        long middleTime = appRunRecord.getStartTime();
        long pauseTime = System.currentTimeMillis();
        // Integer division truncates: resumed at 10000 ms and paused at 12750 ms gives 2 seconds,
        // and the 750 ms remainder is dropped.
        long showTime = (pauseTime - resumeTime) / 1000;
        middleTime += showTime;
        // The stored value is read, increased by the visible seconds and written back, so it
        // accumulates across pauses.
        appRunRecord.setStartTime(middleTime);
        if (logLifecycle) Logger.i(tag, "界面显示时长：" + showTime + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before releaseResources runs, so overrides must not rely on the activity field.
        activity = null;
        /*释放资源*/
        releaseResources();
        Application application = getApplication();
        if (application instanceof DLBaseApplication) {
            ((DLBaseApplication) application).getActivityManager().removeActivity(this);
        }
        if (logLifecycle) Logger.i(tag, "销毁");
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
