/*
 * RecyclerView holder that looks up child views by id once and caches them in a SparseArray, so
 * repeated binds of the same row reuse the lookup. The typed getters and setText are built on
 * retrieveView.
 */
package com.tencent.qcloud.tim.lib.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	private View mItemView;

	// cache of views looked up by id
	private SparseArray<View> views;

	public BaseViewHolder(View itemView) {
		super(itemView);
		views     = new SparseArray<>();
		mItemView = itemView;
	}

	public View getItemView() {
		return mItemView;
	}

	public View getView(int resId) {
		return retrieveView(resId);
	}

	public TextView getTextView(int resId) {
		return (TextView) retrieveView(resId);
	}

	public ImageView getImageView(int resId) {
		return (ImageView) retrieveView(resId);
	}

	public Button getButton(int resId) {
		return (Button) retrieveView(resId);
	}

	protected <V extends View> V retrieveView(int resId) {
		View view = views.get(resId);
		// A null from findViewById is cached as null, so a missing id is searched again on every
		// call. The typed getters' casts throw ClassCastException when an id refers to another
		// view type.
		if (view == null) {
			view = mItemView.findViewById(resId);
			views.put(resId, view);
		}

		return (V) view;
	}

	public void setText(final int resId, CharSequence charSequence) {
		getTextView(resId).setText(charSequence);
	}

	public void setText(final int resId, int textRes) {
		getTextView(resId).setText(textRes);
	}

}
