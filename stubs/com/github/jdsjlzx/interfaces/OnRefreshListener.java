// Stand-in for com.github.jdsjlzx.interfaces.OnRefreshListener (LRecyclerView, JitPack only): pull-to-refresh callback.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
