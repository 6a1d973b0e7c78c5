/*
 * Inflates a row layout once and caches its child views by id, for list adapters that reuse
 * convertView. get returns a new holder when convertView is null, and otherwise the holder stored
 * in its tag. getView calls findViewById only the first time an id is requested.
 */
package com.obdera.dlliveuikit.live.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description : 通用 ViewHolder
 */
public class ViewHolder {
	private final SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// This tag is what lets get recover the holder from a recycled convertView.
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象 Title: get
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views Title: getView
	 */

	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: T must match the view's real class, or a ClassCastException is thrown
		// where the caller uses it.
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
