/*
 * Deprecated activity base over BaseActivity that supplies this app's title bar, error page and
 * loading page widgets, tints the status bar through ImmersionBar when AppBackup.isSupported() and
 * statusBarEnabled both hold, and disposes its RxJava subscriptions in onDestroy(). getResources()
 * resets the configuration to defaults on every call to keep system font scaling from enlarging
 * text.
 */
package com.pritaren.postgraduate.app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.activity.BaseActivity;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppBackup;
import com.pritaren.postgraduate.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class BaseModelActivity extends BaseActivity implements DisposableHandler{
    /**
     * Read in onCreate() and onConfigurationChanged(); a subclass that turns it off must do so
     * before initImmersionBar() runs at the end of onCreate().
     */
    protected boolean    statusBarEnabled   = true;
    private CompositeDisposable disposables;    // Rxjava

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    @Override
    protected void release() {

    }

    protected void initImmersionBar(){
        if(AppBackup.isSupported() && statusBarEnabled){
            // reset() clears earlier ImmersionBar settings before applying a white status bar with
            // dark icons and content padded to fit the system windows.
            ImmersionBar.with(this).reset()
                    .statusBarColor(R.color.white_ffffff)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.1f)
                    .init();
        }
    }


    /**
     * 重写为自己需要的View
     */
    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        // The error page fills BaseActivity's header widget slot and the loading page its footer
        // slot.
        return new ErrorPageView(this);
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return new LoadingPageView(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after every configuration change when the bar is enabled.
        if(AppBackup.isSupported() && statusBarEnabled){
            ImmersionBar.with(this).fitsSystemWindows(true).init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Only a null container is replaced; releaseDisposables() sets the field to null after
        // disposing, so adding after a release gets a fresh container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void releaseDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseDisposables();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        //禁止系统字体缩放导致字体过大
        Configuration newConfig = new Configuration();
        // Unlike BaseAppCompactActivity, no fontScale check is made, so the configuration is
        // rebuilt from defaults on every call.
        newConfig.setToDefaults();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }
}
