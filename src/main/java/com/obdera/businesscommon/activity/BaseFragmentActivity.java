/*
 * Base screen for fragment-hosting pages. onCreate stores the context, hides the action bar, runs
 * preInit, optionally starts crash reporting, registers the activity with the DLBaseApplication
 * stack, loads the shared configuration and then calls initParams, initViews, initWidgets,
 * initListeners and initData in that order. Both setContentView overloads replace the given
 * content with a common frame and pass the page view to attachContent, which places the title bar,
 * page, error view and loading view. On each pause the page's display time in whole seconds is
 * added to a total in AppPreferences, and onDestroy calls releaseOnDestroy before unregistering.
 */
package com.obdera.businesscommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.R;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.helper.result.ActivityResultHandler;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.common.utils.CrashHandler;
import com.obdera.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

/**
 * 描述: 封装了一部分通用的处理  <br>
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after preInit, so preInit still sees null.
     */
    protected Properties config;
    /**
     * Set before super.onCreate and cleared in onDestroy; onResume and onPause pass it to the
     * analytics calls.
     */
    protected Context context;
    /**
     * Widgets are rebuilt by attachContent on each setContentView call and stay null before the
     * first one.
     */
    protected BaseTitleBarView titleWidget;
    protected BaseErrorView headerWidget;
    protected BaseLoadingView footerWidget;
    /**
     * Looked up in the shared frame by setContentView; null until then.
     */
    protected FrameLayout titleContainer;
    protected FrameLayout contentContainer;
    /**
     * Still holds this default while preInit runs, because the class name is assigned just after
     * it.
     */
    protected String tag = "BaseFragmentActivity";
    protected long pageStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already available during the super call.
        context = this;
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs before crash reporting, registration and config loading, so it cannot use config.
        preInit();
        tag = getClass().getName();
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
        // Hooks run in this order; widgets created by a setContentView call in initParams or
        // initViews already exist when initWidgets runs.
        initParams();
        initViews();
        initWidgets();
        initListeners();
        initData();
    }

    /**
     * 为这个Activity设置布局资源文件，这个布局是当前Activity独有的布局，当前布局是相对于顶部和
     * 底部这两个区域的内容
     *
     * @param layoutResourceID 布局资源ID
     */
    @Override
    public void setContentView(int layoutResourceID) {
        // The given layout ID is inflated into the content area instead of becoming the window
        // content.
        super.setContentView(R.layout.business_common_base_activity);

        //找到顶部TitleBar容器
        titleContainer = findViewById(R.id.base_title);

        //找到中间内容区域
        contentContainer = findViewById(R.id.base_content);

        //加载这个界面的布局资源文件
        View child = getLayoutInflater().inflate(layoutResourceID, null);
        //将布局资源文件添加到内容区域
        attachContent(child);
    }

    /**
     * 为这个Activity设置布局资源文件，这个布局是当前Activity独有的布局，当前布局是相对于顶部和
     * 底部这两个区域的内容
     *
     * @param view 布局资源对象
     */
    @Override
    public void setContentView(View view) {
        // Same frame as the ID version; the caller's view is added as it is, keeping any layout
        // params it already has.
        super.setContentView(R.layout.business_common_base_activity);

        //找到顶部TitleBar容器
        titleContainer = findViewById(R.id.base_title);

        //找到中间内容区域
        contentContainer = findViewById(R.id.base_content);

        //将布局资源文件添加到内容区域
        attachContent(view);
    }

    /**
     * Builds fresh widgets on every call and stores them even when isWidgetVisible is false; in
     * that case none of them is added to the frame.
     */
    protected void attachContent(View view) {
        //初始化顶部TitleBar
        titleWidget = createTitleWidget();
        //初始化头部内容区域
        headerWidget = createHeaderWidget();
        //初使化底部内容区域
        footerWidget = createFooterWidget();

        //将各区域到加载到相关的区域中
        if (titleWidget != null && isWidgetVisible()) {
            // Goes into the separate title container, above the content area.
            titleContainer.addView(titleWidget.getView());
        }

        //将布局真正加载到内容容器中
        contentContainer.addView(view);

        // Added after the page so it draws over it in the FrameLayout, and hidden first so the
        // page shows initially.
        if (headerWidget != null  && isWidgetVisible()) {
            headerWidget.hide();
            contentContainer.addView(headerWidget.getView());
        }

        // Added last, so the loading view sits above both the page and the error view.
        if (footerWidget != null && isWidgetVisible()) {
            footerWidget.hide();
            contentContainer.addView(footerWidget.getView());
        }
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
        // The total is read from AppPreferences, increased by this page's seconds and written
        // back.
        long startTime = AppPreferences.getInstance().getStartTime();
        long currentTime = System.currentTimeMillis();
        // Whole seconds since onResume, truncated: resumed at 5,000 ms and paused at 65,999 ms
        // gives 60,999 / 1000 = 60.
        long pageTime = (currentTime - pageStartTime) / 1000;
        startTime += pageTime;
        AppPreferences.getInstance().setStartTime(startTime);
        Logger.info(tag, "界面显示时长：" + pageTime + "秒");
    }

    /**
     * 做销毁处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // context is null by the time releaseOnDestroy runs.
        context = null;
        releaseOnDestroy();
        //通知application，让它取消注册
        DLBaseApplication dlApplication = (DLBaseApplication) getApplication();
        // Same unconditional cast as in onCreate.
        dlApplication.getActivityStack().removeActivity(this);
        Logger.info(tag, "销毁");
    }

    /**
     * A null fragment is ignored; container is the ID of the view that hosts it. commit()
     * schedules the transaction rather than running it at once, and throws if called after the
     * activity has saved its state.
     */
    protected void addFragment(Fragment fragment, int container) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the static ActivityResultHandler after the framework dispatch.
        ActivityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取出当前Intent中的参数
     */
    protected abstract void initParams();

    /**
     * 初始化页面元素
     */
    protected abstract void initViews();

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
     * 如果必要，重写此方法释放资源
     */
    protected void releaseOnDestroy() {
    }

    /**
     * 初使化头部尾部区域内容
     */
    protected abstract void initWidgets();

    /**
     * 初使化之前的逻辑
     */
    protected abstract void preInit();

    /**
     * 是否启用崩溃报告
     *
     * @return 默认启用，此方法可以被子类重写
     */
    public boolean isCrashReportEnabled() {
        return true;
    }
    
    /**
     * When this returns false, attachContent still creates the three widgets but adds none of them
     * to the frame.
     */
    protected boolean isWidgetVisible(){
        return true;
    }
}
