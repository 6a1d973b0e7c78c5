/*
 * Leaves the row layout and the filling of each row to a subclass. onCreateViewHolder inflates
 * getLayoutId into a BaseViewHolder, and onBindViewHolder passes the holder and position to
 * bindItem. The row count follows dataList and is zero when the list is null.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A chapter list: each row is inflated from getLayoutId and filled by bindItem.
 */
public abstract class BaseChapterListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    /**
     * Raw list held by reference: after it changes elsewhere, a notify call on this adapter is
     * needed before the rows and count update.
     */
    protected List dataList;

    public BaseChapterListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
