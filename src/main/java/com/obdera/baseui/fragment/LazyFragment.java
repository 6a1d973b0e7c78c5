/*
 * Defers setup until the fragment both has a content view and is visible to the user, checked from
 * setUserVisibleHint and onStart. After loading, onVisible and onInvisible follow hint changes and
 * start and stop. Resume, pause and view destruction reach the lazy hooks only while loaded. The
 * lifecycle overrides are final, so subclasses work through the empty hooks; destroying the view
 * resets the load, so a new view runs lazyInit again.
 */
package com.obdera.baseui.fragment;

import android.os.Bundle;

/** 懒加载的fragment，如果只是想要实现懒加载相关需求可以继承本类，从而实现懒加载 */
@Deprecated
public abstract class LazyFragment extends com.obdera.baseui.fragment.BaseFragment {
    /** 是否已经加载了，加载完成之后为true */
    private boolean loaded = false;
    /** 初始化显示的时候需要的状态 */
    private Bundle savedState;
    /** 是否第一次访问 */
    private boolean firstVisit = true;
    /** 当前fragment是否可见 */
    private boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, on the first visible hint after the view exists. A hint that arrives before
        // the view is picked up in onStart.
        if (isVisibleToUser && !loaded && getContentView() != null) {  //获取到焦点的时候加载
            loaded = true;
            lazyInit(savedState);
            onLazyResume();
        }
        // This block does not check visibleToUser, so two visible hints in a row call onVisible
        // twice; right after a load above, onVisible follows onLazyResume.
        if (loaded && getContentView() != null) { //获取到焦点的时候显示的事件
            if (isVisibleToUser) {
                visibleToUser = true;
                onVisible();
            } else {
                visibleToUser = false;
                onInvisible();
            }
        }
    }

    /** 展示的时候调用 */
    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        if (!loaded && getUserVisibleHint() && getContentView() != null) {
            loaded = true;
            lazyInit(savedState);
        }
        // visibleToUser stops onVisible from repeating when the hint already reported the fragment
        // as visible.
        if (loaded && !visibleToUser && getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        }
    }

    /** 不再展示的时候调用 */
    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        // Skipped when the hint is false, because that hint change already called onInvisible.
        if (loaded && visibleToUser && getUserVisibleHint()) {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (loaded) {
            onLazyResume();
        }
    }

    /** 滑到其它界面 */
    @Override
    public final void onPause() {
        super.onPause();
        if (loaded) {
            onLazyPause();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (loaded) {
            onLazyDestroyView();
        }
        loaded = false; //页面销毁，就重置
    }

    /** 懒加载的初始化方法，保存一些出事显示的状态 */
    protected void lazyInit(Bundle savedInstanceState) {
    }

    /** 可见的时候调用 */
    protected void onVisible() {
    }

    /** 不在接收事件的时候调用 */
    protected void onInvisible() {
    }

    /** 懒加载展示的时候调用 */
    protected void onLazyResume() {
    }

    /** 懒加载暂停状态下隐藏的时候用 */
    protected void onLazyPause() {
    }

    /** 懒加载视图销毁 */
    protected void onLazyDestroyView() {
    }
}
