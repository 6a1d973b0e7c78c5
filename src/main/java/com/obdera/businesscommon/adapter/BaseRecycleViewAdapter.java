/*
 * Generic RecyclerView adapter base that keeps the items in an in-memory list and sends the
 * matching change notification after each edit. Subclasses supply three hooks. createView inflates
 * a row, createViewHolder wraps it, and showData binds the item at a position. The editing methods
 * change mList in place, so the list passed to the constructor is the list being edited.
 */
package com.obdera.businesscommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.helper.Checks;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH>{
    /**
     * The backing list. The constructor and setData replace it; every add, insert, remove and
     * clear call edits it directly.
     */
    protected List<T> mList = new ArrayList<T>();
    protected Context mContext;
    protected OnItemListener itemListener;

    public BaseRecycleViewAdapter(Context context, List<T> list) {
        this.mContext = Checks.requireNonNull(context);
        this.mList = Checks.requireNonNull(list);
    }

    public void setData(List<T> list) {
        // Stores the list without notifying the RecyclerView, so the caller must call a notify
        // method afterwards. A null here is allowed: getItemCount then reports 0, and getData
        // swaps in a new empty list.
        mList = list;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }


    public List<T> getData() {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(T t) {
        Checks.requireNonNull(mList).add(Checks.requireNonNull(t));
        // The new item goes to the end, so its index is size minus one; a list of 3 becomes 4 and
        // index 3 is reported.
        notifyItemInserted(mList.size() - 1);
    }

    public void addAll(List<T> list) {
        // This call only serves as a null check on mList; the size it returns is discarded.
        Checks.requireNonNull(mList).size();
        mList.addAll(Checks.requireNonNull(list));
        notifyDataSetChanged();
    }

    public void addToFirst(T t) {
        mList.add(0, Checks.requireNonNull(t));
        notifyItemInserted(0);

    }

    public void addAllToFirst(List<T> list) {
        mList.addAll(0, Checks.requireNonNull(list));
        notifyDataSetChanged();
    }

    //替换全部数据
    public void replaceAll(List<T> list) {
        // Clears the current list object in place rather than swapping it, so any outside holder
        // of that same list sees it emptied and refilled.
        mList.clear();
        mList.addAll(Checks.requireNonNull(list));
        notifyDataSetChanged();
    }

    public void insert(int insertPosition, T t) {
        Checks.requireNonNull(mList).add(insertPosition, Checks.requireNonNull(t));
        notifyItemInserted(insertPosition);
    }

    /**
     * indexOf matches by equals and removes only the first match; an item not in the list changes
     * nothing and sends no notification. With T as Integer, a call such as remove(5) picks the int
     * overload below instead.
     */
    public void remove(T t) {
        int position = Checks.requireNonNull(mList).indexOf(t);
        if (position < 0) {
            return;
        }
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(int position) {
        // An out-of-range position throws from the list before any notification is sent.
        Checks.requireNonNull(mList).remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        Checks.requireNonNull(mList).clear();
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's own context, not the parent's; the view and
        // viewType are then passed on to createViewHolder.
        View view = createView(parent, viewType, LayoutInflater.from(mContext));
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        showData(holder, position);
    }

    // 绑定数据
    protected abstract void showData(VH holder, int position);

    //填充layout布局
    protected abstract View createView(ViewGroup parent, int viewType, LayoutInflater mInflater);

    //创建ViewHolder
    public abstract VH createViewHolder(View view, int viewType);

}
