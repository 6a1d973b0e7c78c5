/*
 * Adds default widgets, status-bar styling and RxJava subscription cleanup on top of
 * BaseFragmentActivity. It supplies a TitleBarView, ErrorView and LoadingView for the frame,
 * styles the status and navigation bars with ImmersionBar once the parent's onCreate hooks have
 * run, and updates the status-bar font colour when the configuration changes. Subscriptions
 * collected with addDisposable are disposed after the parent's destroy work. getResources pins the
 * font scale to 1.0, so text ignores the system font-size setting.
 */
package com.obdera.businesscommon.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.obdera.businesscommon.R;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.DeviceUtil;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描述: Activity基类：统一处理沉浸式状态栏、头部与底部区域及订阅的释放
 */

public abstract class BaseModelFragmentActivity extends BaseFragmentActivity {

    /**
     * Read by isImmersionEnabled; because applyImmersionBar runs after super.onCreate, a subclass
     * can clear it in preInit or any other hook to skip the styling.
     */
    protected boolean immersionEnabled = true;
    /**
     * Alpha passed together with the dark navigation icons in applyImmersionBar and
     * setStatusBarDark.
     */
    private final float barAlpha = 0.1f;
    private final float barOpaque = 1f;
    /**
     * Created lazily by addDisposable and set back to null by releaseDisposables.
     */
    private CompositeDisposable disposables;

    /**
     * Defaults for the frame built by attachContent; a subclass may override any of the three, and
     * a null return leaves that area empty.
     */
    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return new ErrorView(this);
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return new LoadingView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after every hook inside super.onCreate, so the styling reflects flags set in those
        // hooks.
        applyImmersionBar();//处理沉浸栏
    }

    /**
     * 沉浸-栏--统一处理
     */
    protected void applyImmersionBar() {
        if (!isImmersionEnabled()) {
            return;
        }
        // reset drops earlier ImmersionBar settings, then applies a white status bar, dark text
        // unless night mode is on, and dark navigation icons.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.color_ffffff)
                .statusBarDarkFont(!DeviceUtil.isNightMode(this))
                .navigationBarDarkIcon(true, barAlpha)
                .init();
    }

    /**
     * 配置变化时重新设置状态栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the font colour is updated, without reset, so other bar settings stay; this follows
        // a night-mode switch when the activity handles that change itself instead of being
        // recreated.
        if (isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(!DeviceUtil.isNightMode(this))
                    .init();
        }
    }

    /**
     * 是否开启沉浸式模式
     *
     * @return true 开启沉浸模式
     */
    public boolean isImmersionEnabled() {
        // Needs both the flag and Android 5.0 (API 21) or later.
        return immersionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void addDisposable(Disposable d) {
        // A new container is made when none exists or the old one was disposed, since RxJava
        // disposes anything added to a disposed CompositeDisposable at once.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void releaseDisposables() {
        // Disposes every collected subscription once and drops the container, so a later
        // addDisposable starts a new one.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so releaseOnDestroy runs while subscriptions are still live.
        releaseDisposables();
    }

    /**
     * Loading state: loading view shown, error view hidden; null widgets are skipped.
     */
    public void pauseWidgets() {
        if (footerWidget != null) {
            footerWidget.show();
        }
        if (headerWidget != null) {
            headerWidget.hide();
        }
    }

    /**
     * Hides only the loading view.
     */
    public void refreshFooter() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
    }

    /**
     * Loading view hidden and error view shown.
     */
    public void resumeWidgets() {
        if (footerWidget != null) {
            footerWidget.hide();
        }
        if (headerWidget != null) {
            headerWidget.show();
        }
    }

    /**
     * Hides only the error view.
     */
    public void refreshHeader() {
        if (headerWidget != null) {
            headerWidget.hide();
        }
    }

    // 设置状态栏的颜色
    protected void setStatusBarDark(boolean is) {
        // Applies whatever isImmersionEnabled says; is selects dark status-bar text, and reset
        // discards earlier settings such as the night-mode font choice.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.color_ffffff)
                .statusBarDarkFont(is)
                .navigationBarDarkIcon(true, barAlpha)
                .init();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // Example: with a system font scale of 1.3 the resources are rebuilt from a
            // Configuration whose fontScale is 1.0, so sp sizes resolve as at default scale; at
            // 1.0 the original resources come back unchanged. A new configuration context is
            // created on each call while the scale differs.
            if (res.getConfiguration().fontScale != 1.0f) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.fontScale = 1.0f;  //设置默认
                res = createConfigurationContext(newConfig).getResources();
            }
        }
        return res;
    }

}
