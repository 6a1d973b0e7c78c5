/*
 * ListView adapter base that reuses row views through their tags. getView inflates the layout from
 * getLayoutId only when no recycled view is given. It then builds a holder with createHolder and
 * stores it as the view's tag. For a recycled view it reads that tag back instead, and either way
 * calls bindData with the item at the position.
 */
package com.obdera.businesscommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T, S> extends BaseAdapter {

    public List<T> list;
    public Context context;

    public SimpleListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Assumes list is non-null; a null list throws here rather than through the message check
        // in getView.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fails fast, before touching convertView, with a message naming the null field; context
        // is checked first, so when both are null the message names the context.
        if (context == null || list == null) {
            String erroMsg = null;
            if (context == null) {
                erroMsg = "mContext不能为null";
            } else {
                erroMsg = "mList不能为null";
            }
            throw new NullPointerException(erroMsg);
        }
        S holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);

            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Unchecked cast that relies on every recycled view having come from this adapter,
            // with an S holder set as its tag.
            holder = (S) convertView.getTag();
        }
        bindData(list.get(position), holder);
        return convertView;
    }

    /**
     * 得到布局的id
     */
    public abstract int getLayoutId();

    /**
     * 得到视图的ViewHolder
     */
    public abstract S createHolder(View rootView);

    /**
     * 绑定数据
     */
    public abstract void bindData(T t, S holder);

}
