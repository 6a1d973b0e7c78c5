/*
 * Abstract base for list fragments that hold an LRecyclerView and put off calling its b() method
 * until the page is visible to the user. setUserVisibleHint and requestRefresh share the
 * userVisible and needsRefresh flags. onDestroy unregisters the fragment from the default
 * EventBus.
 */
package com.pritaren.postgraduate.coursenew.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.simple.eventbus.EventBus;

public abstract class BaseCwareListFragment<VH extends RecyclerView.ViewHolder> extends BaseModelFragment {

    public LRecyclerView listView;
    Handler handler = new Handler();
    /**
     * fragment是否允许用户可见
     */
    private boolean userVisible;
    /**
     * Set when requestRefresh runs while the page is hidden or listView is null. It is cleared
     * only after setUserVisibleHint makes the deferred b() call.
     */
    private boolean needsRefresh;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && needsRefresh && listView != null) {
            listView.b();
            needsRefresh = false;
        }
    }

    /** Refreshes the list now when the page is visible, else once it becomes visible. */
    protected void requestRefresh() {
        if (userVisible && listView != null) {
            listView.b();
        } else {
            needsRefresh = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
