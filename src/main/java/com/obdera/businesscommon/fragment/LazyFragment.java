/*
 * Delays a fragment's real loading until getUserVisibleHint first reports it visible. onCreateView
 * either loads at once, when the page is already visible or lazy loading is turned off, or
 * installs a placeholder FrameLayout. In the placeholder case, onLazyLoad runs later from
 * setUserVisibleHint(true). visibleStarted keeps onVisible and onInvisible paired across hint
 * changes and onStart or onStop. The lifecycle overrides are final, so subclasses react through
 * the on* hooks instead.
 */
package com.obdera.businesscommon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.businesscommon.AppResources;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;

/**
 * 懒加载Fragment
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * 是否已完成首次加载
     */
    private boolean hasLoaded = false;
    /**
     * 控制是否需要使用延迟加载
     */
    private boolean lazyLoad = true;
    private Bundle savedBundle;
    private boolean visibleStarted = false;
    private FrameLayout contentContainer;

    /**
     * @param savedInstanceState
     */
    @Override
    @Deprecated
    protected final void onCreateView(Bundle savedInstanceState) {
        this.savedBundle = savedInstanceState;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // lazyLoad defaults to true, and a boolean under "intent_boolean_lazyLoad" in the
            // arguments can turn it off.
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }

        if (lazyLoad) {
            // A page that is already visible loads immediately. onLazyLoad then normally calls
            // setContentView, which takes the plain BaseFragment path because contentView is still
            // null.
            if (getUserVisibleHint() && !hasLoaded) {
                hasLoaded = true;
                onLazyLoad(savedInstanceState);
            } else {

                LayoutInflater inflater = this.inflater == null ?
                        LayoutInflater.from(getApplicationContext()) : this.inflater;
                contentContainer = new FrameLayout(inflater.getContext());
                View contentView = createContentView(inflater, contentContainer);
                if (contentView != null) {
                    contentContainer.addView(contentView);
                }
                contentContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Calls BaseFragment.setContentView(View) directly, which makes the placeholder
                // contentView and creates overlays for it. In that path the overlays stay detached
                // until first shown.
                super.setContentView(contentContainer);
            }
        } else {
            hasLoaded = true;
            onLazyLoad(savedInstanceState);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //加载可见
        if (isVisibleToUser && !hasLoaded && getContentView() != null) {
            hasLoaded = true;

            onLazyLoad(savedBundle);
            // onResume has already run and skipped onFragmentResume because nothing was loaded, so
            // it is called here instead.
            onFragmentResume();
        }

        // Also runs right after a first load in the same call. A placeholder page becoming visible
        // therefore gets onLazyLoad, then onFragmentResume, then onVisible.
        if (hasLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                visibleStarted = true;
                onVisible();
            } else {
                visibleStarted = false;
                onInvisible();
            }
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();

        // Fires onVisible when returning to the foreground with the page visible. visibleStarted
        // prevents a second call if setUserVisibleHint already fired it.
        if (hasLoaded && !visibleStarted && getUserVisibleHint()) {
            visibleStarted = true;
            onVisible();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();

        if (hasLoaded && visibleStarted && getUserVisibleHint()) {
            visibleStarted = false;
            onInvisible();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        Logger.debug(TAG, "setContentView 1: ");
        // A parent on the current contentView means the placeholder is already attached, as when
        // onLazyLoad runs after creation. In that case the base layout replaces the placeholder's
        // children, and the fragment root stays the same.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {

            contentContainer.removeAllViews();

            super.initLayoutInflater();
            View contentView = inflater.inflate(AppResources.layout.business_common_base_activity, contentContainer, false);
            contentContainer.addView(contentView);
            baseTitle = contentView.findViewById(AppResources.id.base_title);
            base_content = contentView.findViewById(AppResources.id.base_content);
            // contentView stays the placeholder, so findViewById still finds views inside the
            // newly added base layout.
            super.initBaseView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {

            contentContainer.removeAllViews();
            contentContainer.addView(view);
            // Running BaseFragment setup on the placeholder again refreshes the baseTitle and
            // base_content lookups and recreates the overlays.
            super.setContentView(contentContainer);
        } else {
            super.setContentView(view);
        }
        Logger.debug(TAG, "setContentView 2: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped before the first load, so onFragmentResume is never called ahead of onLazyLoad.
        if (hasLoaded) {
            onFragmentResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (hasLoaded) {
            onFragmentPause();
        }
    }

    /**
     * 视图销毁
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (hasLoaded) {
            onFragmentDestroy();
        }
        // Reset so that a view destroyed and rebuilt, for example a pager page, goes through lazy
        // loading again.
        hasLoaded = false;
    }

    /**
     * 懒加载前创建放入占位容器的内容视图
     *
     * @param inflater
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * 首次屏幕可见时，请求初始化数据
     *
     * @param savedInstanceState
     */
    protected void onLazyLoad(Bundle savedInstanceState) {

    }

    /**
     * 视图可见
     */
    protected void onVisible() {
    }

    /**
     * 视图不可见
     */
    protected void onInvisible() {
    }

    /**
     * No loading overlay or title bar by default. Subclasses override these to get them.
     */
    @Override
    public BaseLoadingView createLoadingView() {
        return null;
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return null;
    }

    protected void onFragmentResume() {

    }

    protected void onFragmentPause() {

    }

    protected void onFragmentDestroy() {

    }
}
