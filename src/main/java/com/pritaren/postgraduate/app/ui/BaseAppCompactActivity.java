/*
 * Activity base that adds itself to the application's activity manager in onCreate(), removes
 * itself in finish(), and runs the subclass setup hooks in a fixed order. Each resume and pause is
 * logged and reported to the analytics agent, and each pause adds the seconds shown since the last
 * resume to the time kept in SessionPrefs. It also keeps RxJava subscriptions in a
 * CompositeDisposable, wraps fragment transactions on the base_content container, and holds the
 * font scale at its default in getResources().
 */
package com.pritaren.postgraduate.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.compat.LegacyPanel;
import com.obdera.log.Logger;
import com.obdera.framework.common.SessionPrefs;
import com.pritaren.postgraduate.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseAppCompactActivity extends AppCompatActivity implements DisposableHandler {

    /**
     * Starts as this base class's simple name; onCreate() replaces it with the runtime subclass's
     * full name, which every log line then uses as its tag.
     */
    protected String className = BaseAppCompactActivity.class.getSimpleName();
    protected Context context;
    protected long resumeTimeMillis = 0;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication baseApplication = (BaseApplication) getApplication();
        baseApplication.getActivityManager().addActivity(this);
        // Hooks run in this order: setContentView(), init(), findViews(), setListeners(),
        // updateUI(); context is still null while setContentView() runs because it is assigned
        // afterwards.
        setContentView();
        className = getClass().getName();
        context = this;
        init();
        findViews();
        setListeners();
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(className, "重新显示");
        MobclickAgent.onResume(context);
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(className, "暂停");
        MobclickAgent.onPause(context);
        long startTime = SessionPrefs.getInstance().getAppStartTime();
        // Integer division truncates to whole seconds: resumed at 10,000 ms and paused at 75,500
        // ms gives 65,500 / 1000 = 65, so the stored value grows by 65.
        long pauseTime = (System.currentTimeMillis() - resumeTimeMillis) / 1000;
        SessionPrefs.getInstance().setAppStartTime(startTime + pauseTime);
        Logger.log(className, "界面显示时长：" + pauseTime + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        Logger.log(className, "销毁");
    }

    @Override
    public void finish() {
        super.finish();
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // Unregistering is tied to finish(), the counterpart of the addActivity() call in
        // onCreate().
        baseApplication.getActivityManager().removeActivity(this);
    }

    /**
     * 设置内容视图
     */
    protected abstract void setContentView();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 查询到控件
     */
    protected abstract void findViews();

    /**
     * 设置 监听事件
     */
    protected abstract void setListeners();

    /**
     * 更新ui
     */
    protected abstract void updateUI();

    /**
     * 释放
     */
    protected abstract void release();

    /**
     * 添加通知
     */
    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new container
        // is made when the old one is null or already disposed.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 释放通知
     */
    public void releaseDisposable() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            // 当所有订阅都dispose了之后需要将该Disposables置空，
            // 这样下次addDisposable的时候就会重新创建Disposables对象。
            disposables = null;
        }
    }

    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            // commitAllowingStateLoss() lets the transaction run after the activity state has been
            // saved instead of throwing, but the change may be lost if the activity is restored;
            // each fragment helper here ignores a null fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment).commitAllowingStateLoss();
        }
    }

    protected void addFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment, tag).commitAllowingStateLoss();
        }
    }

    protected void replace(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.base_content, fragment).commitAllowingStateLoss();
        }
    }

    protected void addFragment(Fragment fragment, int resId) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(resId, fragment).commitAllowingStateLoss();
        }
    }

    protected void addFragment(Fragment fragment, int resId, String tag) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(resId, fragment, tag).commitAllowingStateLoss();
        }
    }

    protected void replace(Fragment fragment, int resId) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(resId, fragment).commitAllowingStateLoss();
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected void hideFragment(Fragment fragment) {
        // Hide acts only on a visible fragment and show only on one that is not visible, so
        // redundant calls commit nothing.
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null && !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    protected void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to LegacyPanel after the framework's own dispatch.
        LegacyPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        //禁止系统字体缩放导致字体过大
        if (resources.getConfiguration().fontScale != 1) {
            // setToDefaults() yields fontScale 1, so a user scale of 1.3 is replaced and later
            // calls see 1 and skip the update; the other configuration fields are reset to their
            // defaults as well.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

}
