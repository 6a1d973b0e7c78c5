/*
 * Fragment base over BaseFragment that supplies this app's title bar, error page and loading page
 * views built on the fragment's context, keeps RxJava subscriptions in a CompositeDisposable
 * disposed in onDestroy(), and offers network and toast helpers that use the contexts from
 * ModelApplication rather than the fragment's own.
 */
package com.pritaren.postgraduate.app.ui;

import com.obdera.baselib.request.DisposableHandler;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.fragment.BaseFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSettings;
import com.pritaren.postgraduate.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelFragment extends BaseFragment implements DisposableHandler{
    private CompositeDisposable disposables;

    @Override
    public BaseTitleBarView createTitleBar() {
        // getContext() returns null when the fragment is not attached, so these factories need an
        // attached fragment.
        return new TitleBarView(getContext());
    }


    @Override
    public BaseErrorView createErrorView() {
        return new ErrorPageView(getContext());
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return new LoadingPageView(getContext());
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A new container is created only when none exists; releaseDisposables() nulls the field
        // so later additions start a fresh one.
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
    public void onDestroy() {
        super.onDestroy();
        releaseDisposables();
    }

    /**
     * 判断是否有网络连接
     */
    protected boolean isNetworkConnected() {
        return AppCrash.isNetConnected(ModelApplication.getContext());
    }

    /**
     * 展示自定义提示
     */
    protected void showCustomToast(String message) {
        AppSettings.showCustomToast(ModelApplication.getAppContext(), message);
    }

    /**
     * 无网络提示
     */
    protected void showNoNetToast() {
        AppSettings.showToast(ModelApplication.getContext(), R.string.no_net);
    }

}
