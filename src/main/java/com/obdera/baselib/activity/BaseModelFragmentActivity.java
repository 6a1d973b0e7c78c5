/*
 * Activity base that supplies a title bar, an error page as the header widget and a loading page
 * as the footer widget to the parent template. It switches between loading, error and content
 * states by showing or hiding those two widgets. onCreate registers with EventBus and applies the
 * immersive status bar. onDestroy unregisters, disposes the collected RxJava subscriptions and
 * calls the release hook. Subclasses can turn immersion off through immersiveEnabled and can
 * override releaseResources.
 */
package com.obdera.baselib.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.obdera.baselib.R;
import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.activity.BaseFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.base.util.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

/**
 * 带异常页面、顶部标题栏、加载框的activity基类
 */
public abstract class BaseModelFragmentActivity extends BaseFragmentActivity implements DisposableHandler {
    /**
     * 沉浸式状态栏
     */
    protected boolean immersiveEnabled = true;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        // errorView is ready for the template's initWidgets, which runs before onCreate returns.
        return errorView = new ErrorPageView(this);
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return new LoadingPageView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets errorView from headerWidget again once the parent has finished creating its
        // widgets.
        errorView = headerWidget;
        //注册EventBus
        EventBus.getDefault().register(this);

        //设置沉浸式状态栏
        applyStatusBar();
    }

    //设置状态栏
    protected void applyStatusBar() {
        // Does nothing unless both the immersiveEnabled flag and SystemUtil.isSupportImmersion
        // allow it.
        if (!isImmersionEnabled()) {
            return;
        }
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white_ffffff)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true, 0.1f)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applied again after each configuration change this activity receives, so the status bar
        // styling is kept.
        super.onConfigurationChanged(newConfig);
        //设置沉浸式状态栏
        applyStatusBar();
    }

    /**
     * 获取当前Activity是否全面沉浸（需要在applyStatusBar()中优先调用该方法判断，再执行当前Activity的沉浸）
     */
    public boolean isImmersionEnabled() {
        return immersiveEnabled && SystemUtil.isSupportImmersion();
    }


    /**
     * rxjava管理
     */
    private CompositeDisposable disposables;

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it right away, so a new one is
        // created on first use and after clearDisposables.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            // Set to null so the next addDisposable builds a new container.
            disposables = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        //rxjava解除绑定
        clearDisposables();
        // Runs after the subscriptions are disposed, as the last step of teardown.
        release();
    }

    protected void releaseOnDestroy() {
        // Shows the footer widget and hides the header widget, the same state switchToLoading
        // sets.
        if (footerWidget != null) {
            footerWidget.show();
        }
        if (headerWidget != null) {
            headerWidget.hide();
        }
    }

    /**
     * Hides only the footer widget; the header widget keeps its current visibility.
     */
    public void switchToEmpty() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
    }

    public void hideEmpty() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
        if (headerWidget != null) {
            headerWidget.hide();
        }
    }


    public void switchToLoading() {
        if (footerWidget != null) {
            footerWidget.show();
        }
        if (headerWidget != null) {
            headerWidget.hide();
        }
    }


    /** The page's error view (the header widget), for the screens that drive it themselves. */
    protected BaseErrorView errorView;

    /** Shows the error view in place of the loading view. */
    public void showError() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
        if (headerWidget != null) {
            headerWidget.show();
        }
    }

    public void hideLoading() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
    }

    /**
     * Hides the footer and shows the header widget with its retry button; an empty msg keeps the
     * widget's previous message.
     */
    public void showLoadingMessage(String msg) {
        if (footerWidget != null) {
            footerWidget.hide();
        }
        if (headerWidget != null) {
            if (!StringUtils.isEmpty(msg)) {
                headerWidget.setErrorMessage(msg);
            }
            headerWidget.showRetryButton(true);
            headerWidget.show();
        }
    }

    protected void applyStatusBarFont(boolean dark) {
        // Unlike applyStatusBar, this does not check isImmersionEnabled, and the caller chooses
        // dark or light status bar text.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white_ffffff)
                .statusBarDarkFont(dark)
                .navigationBarDarkIcon(true, 0.1f)
                .init();
    }

    /**
     * 使用默认配置，界面显示不随系统设置变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configs = new Configuration();
        // setToDefaults resets values such as font scale, and updateConfiguration writes them into
        // the returned Resources on every call.
        configs.setToDefaults();
        resources.updateConfiguration(configs, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Called from onDestroy; by default it runs releaseResources.
     */
    protected void release() {
        releaseResources();
    }

    /**
     * 如果必要，重写此方法释放资源
     */
    protected void releaseResources() {
    }

}
