package com.obdera.dlliveuikit.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obdera.dlliveuikit.config.DLReplayConfig;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Follows the same startup template as the live base, but for replay screens: onCreate sets the
 * layout, fills a new DLReplayConfig through initReplayConfig, then runs init, findViews,
 * setListeners and updateUI in order. Subclasses must set their layout in the no-argument
 * setContentView so that findViews can find views. Subscriptions added through addDisposable are
 * disposed in onDestroy.
 */
public abstract class BaseReplaySDKActivity extends FragmentActivity {
    public DLReplayConfig replayConfig = null;
    protected Context mContext;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        mContext = this;

        // A new config is made on each onCreate, and initReplayConfig is expected to change it;
        // its return value is not used.
        replayConfig = new DLReplayConfig();
        initReplayConfig(replayConfig);

        init();
        findViews();
        setListeners();
        updateUI();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        // Release happens before super.onDestroy, so subscriptions stop while the activity still
        // exists.
        releaseDisposable();
        super.onDestroy();
    }

    /**
     * 添加到方法资源
     */
    public void addDisposable(Disposable disposable) {
        // Replaces a missing or already disposed container, because adding to a disposed one would
        // dispose the new subscription at once.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 销毁
     */
    public void releaseDisposable() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            // Nulling the field lets a later addDisposable start a new container.
            mCompositeDisposable = null;
        }
    }

    /**
     * 初始化视图
     */
    protected abstract void findViews();

    /**
     * 绑定监听器
     */
    protected abstract void setListeners();

    /**
     * 业务处理前初始化
     */
    protected abstract void init();

    /**
     * 业务处理
     */
    protected abstract void updateUI();

    /**
     * 初始化配置
     */
    protected abstract DLReplayConfig initReplayConfig(DLReplayConfig replayConfig);

    // 绑定布局
    protected abstract void setContentView();

}
