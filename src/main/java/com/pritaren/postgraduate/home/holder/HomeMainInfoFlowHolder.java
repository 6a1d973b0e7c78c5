/*
 * Hosts the recommend feed fragment inside a home list item, using the child fragment manager of
 * the HomeFirstInnerFragment passed in. The constructor registers on EventBus, installs a callback
 * that marks a pending refresh and unregisters when that fragment's view is destroyed, then loads
 * the feed. A later tab selection runs any pending refresh. The refresh either adds the recommend
 * fragment or posts a refresh event for the existing one.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.HomeRefreshEvent;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.fragment.HomeNewRecommendFragment;

import org.simple.eventbus.EventBus;

/**
 * 资讯分类的holder
 */

public class HomeMainInfoFlowHolder extends HomeFirstInnerEduViewHolder {

    /**
     * Used both to add the recommend fragment and to find it again, so a new one is created only
     * when none is found under this tag.
     */
    private final String recommendTag = "recommendTag";
    private FrameLayout feedsContainer;
    private final HomeFirstInnerFragment fragment;
    private FragmentManager childFragmentManager;
    private Context context;
    private boolean pendingRefresh = false;

    public HomeMainInfoFlowHolder(View view, HomeFirstInnerFragment fragment) {
        super(view);
        // Registered here; the matching unregister runs in the fragment's view-destroyed callback.
        EventBus.getDefault().register(this);
        this.context = view.getContext();
        this.fragment = fragment;
        this.fragment.setCallback(new HomeFirstInnerFragment.RefreshCallback() {
            @Override
            public void onViewDestroyed() {
                markPendingRefresh();
                EventBus.getDefault().unregister(HomeMainInfoFlowHolder.this);
            }
        });
        bindViews(view);
        loadRecommendFragment();
    }

    @Override
    public void onSelected(int lastPosition) {
        // Selecting the tab clears a pending refresh flag and performs the refresh.
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
    }

    public void markPendingRefresh() {
        // A refresh is marked only if the fragment is detached at that moment; a flag that is
        // already set is left alone.
        if (pendingRefresh) return;
        if (fragment.isDetached()) {
            pendingRefresh = true;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        loadRecommendFragment();
    }

    private void bindViews(View view) {
        feedsContainer = view.findViewById(R.id.home_feeds_container);
        childFragmentManager = fragment.getChildFragmentManager();
        setupListeners();
    }

    private void setupListeners() {

    }

    private void loadRecommendFragment() {
        //第一次加载recommendFrament
        Fragment currentFeedsFragment = fragment.getChildFragmentManager().findFragmentByTag(recommendTag);
        // When no fragment is found, the container's contents are replaced by a new recommend
        // fragment for tab id 0. commitAllowingStateLoss lets this run even after state has been
        // saved. When one exists, a HomeRefreshEvent is posted under feeds_refresh_tag for its
        // subscribers.
        if (currentFeedsFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tabId", 0);
            bundle.putString("tabName", context.getString(R.string.recommend));
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.home_feeds_container,
                            HomeNewRecommendFragment.newInstance(bundle),
                            recommendTag)
                    .commitAllowingStateLoss();
        } else {
            HomeRefreshEvent refreshEvent = new HomeRefreshEvent();
            EventBus.getDefault().post(refreshEvent, "feeds_refresh_tag");
        }
    }
}
