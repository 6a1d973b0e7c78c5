// Stand-in for com.github.jdsjlzx.interfaces.OnLoadMoreListener (LRecyclerView, JitPack only): load-more callback.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
