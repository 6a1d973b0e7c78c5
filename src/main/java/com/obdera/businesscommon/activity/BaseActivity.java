/*
 * Base screen that registers itself with the application's activity stack, loads the shared
 * configuration and then runs the subclass hooks initParams, initView, initListeners, initData and
 * loadExtra in that order from onCreate. Its setContentView swaps the given layout for a common
 * frame, with the subclass-built title bar on top and the page, error view and loading view
 * stacked in one content area. Between onResume and onPause it measures how long the page was
 * shown and adds the whole seconds to a running total kept by AppRunRecord. onDestroy calls
 * release and then unregisters the activity.
 */
package com.obdera.businesscommon.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.R;
import com.obdera.businesscommon.apprun.AppRunRecord;
import com.obdera.businesscommon.helper.result.ActivityResultHandler;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled from ConfigHolder in onCreate before any subclass hook runs, so hooks can read it but
     * field initializers cannot.
     */
    protected Properties config;
    /**
     * The three widget fields stay null until setContentView(int) calls setupWidgets; a factory
     * returning null leaves that area empty, and every method that touches a widget checks for
     * null.
     */
    protected BaseTitleBarView titleWidget;
    protected BaseErrorView contentWidget;
    protected BaseLoadingView footerWidget;
    private FrameLayout titleContainer;
    private FrameLayout contentContainer;

    /**
     * Replaced by the concrete class's full name in onCreate and used as the tag for every
     * lifecycle log line.
     */
    protected String tag = "BaseActivity";
    /**
     * Self reference passed to the analytics calls; it is cleared in onDestroy before release
     * runs, so release must not rely on it.
     */
    protected BaseActivity activity;
    /**
     * Wall-clock milliseconds of the last onResume, subtracted in onPause to get the display time.
     */
    protected long pageStartTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getName();
        // Any AppCompat action bar is hidden so only the title widget placed by setupWidgets shows
        // at the top.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        activity = this;
        isActionBarEnabled();

        //注册Activity
        Application application = getApplication();
        // Registration happens only for a DLBaseApplication, matching the same check in onDestroy.
        if (application instanceof DLBaseApplication) {
            DLBaseApplication dlApplication = (DLBaseApplication) application;
            dlApplication.getActivityStack().addActivity(this);
        }
        //取基础配置文件
        config = ConfigHolder.getInstance().getProperties();
        // The hooks run in this fixed order after config is set; the widget fields are non-null in
        // a hook only once an earlier step has called setContentView.
        initParams();
        initView();
        initListeners();
        initData();
        loadExtra();
        //记录日志
        Logger.info(tag, "创建");
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout does not become the window content; the shared frame does, and the
        // passed layout is placed inside its content area.
        super.setContentView(R.layout.business_common_base_activity);

        //找到顶部TitleBar容器
        titleContainer = findViewById(R.id.base_title);

        //找到中间内容区域
        contentContainer = findViewById(R.id.base_content);

        // Widgets are created here, so each setContentView call builds new widget instances.
        setupWidgets(layoutResID);

    }

    /**
     * In the content FrameLayout later children draw on top: the page goes first, then the error
     * view, then the loading view; both widgets are hidden as they are added so the page shows
     * first.
     */
    protected void setupWidgets(int layoutResID) {
        //初始化顶部TitleBar
        titleWidget = createTitleWidget();
        //初始化头部内容区域
        contentWidget = createHeaderWidget();
        //初使化底部内容区域
        footerWidget = createFooterWidget();

        if (titleWidget != null) {
            titleContainer.addView(titleWidget.getView());
        }

        //加载这个界面的布局资源文件
        View child = getLayoutInflater().inflate(layoutResID, null);
        contentContainer.addView(child);

        if (contentWidget != null) {
            contentWidget.hide();
            contentContainer.addView(contentWidget.getView());
        }

        if (footerWidget != null) {
            footerWidget.hide();
            contentContainer.addView(footerWidget.getView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(tag, "重新显示");
        MobclickAgent.onResume(activity);
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag, "暂停");
        MobclickAgent.onPause(activity);
        // Read-modify-write of the shared total: the stored value plus this page's seconds is
        // written back.
        long startTime = AppRunRecord.getInstance().getStartTime();
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. resumed at 10,000 ms and paused at
        // 12,900 ms gives 2,900 / 1000 = 2.
        long pageTime = (currentTime - pageStartTime) / 1000;
        startTime += pageTime;
        AppRunRecord.getInstance().setStartTime(startTime);
        Logger.info(tag, "界面显示时长：" + pageTime + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
        release();

        //通知application，让它取消注册
        Application application = getApplication();
        if (application instanceof DLBaseApplication) {
            DLBaseApplication dlApplication = (DLBaseApplication) application;
            dlApplication.getActivityStack().removeActivity(this);
        }
        Logger.info(tag, "销毁");
    }

    /**
     * Loading state: loading view shown, error view hidden.
     */
    public void stopWidgets() {
        if (footerWidget != null) {
            footerWidget.show();
        }
        if (contentWidget != null) {
            contentWidget.hide();
        }
    }

    /**
     * Hides only the loading view and leaves the error view as it is.
     */
    public void refreshFooter() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
    }

    /**
     * Opposite of stopWidgets: the loading view is hidden and the error view shown.
     */
    public void resumeWidgets() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
        if (contentWidget != null) {
            contentWidget.show();
        }
    }

    /**
     * Hides only the error view and leaves the loading view as it is.
     */
    public void refreshHeader() {
        if (contentWidget != null) {
            contentWidget.hide();
        }
    }

    public boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the framework's own dispatch, every result is also forwarded to the static
        // ActivityResultHandler whatever the request code.
        ActivityResultHandler.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 取出当前Intent中的参数
     */
    protected abstract void initParams();
    
    /**
     * 初始化页面元素
     */
    protected abstract void initView();

    /**
     * 创建标题
     */
    public abstract BaseTitleBarView createTitleWidget();

    /**
     * 创建头部
     */
    public abstract BaseErrorView createHeaderWidget();

    /**
     * 创建底部
     */
    public abstract BaseLoadingView createFooterWidget();


    /**
     * 注册监听事件
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 加载其它信息
     */
    protected abstract void loadExtra();

    /**
     * 释放资源
     */
    protected abstract void release();
}
