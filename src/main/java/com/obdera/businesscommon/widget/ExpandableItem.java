/*
 * Observable base for an expandable-list item, holding its view, group and child positions and
 * expanded flag.
 */
package com.obdera.businesscommon.widget;

import android.view.View;

import java.util.Observable;

/**
 * 可展开列表项的基类
 */
public abstract class ExpandableItem<Group, Child> extends Observable {
	protected View itemView;// 列表项视图

	protected int groupPosition = 0;
	protected int childPosition = 0;
	protected boolean expanded = false;

	public ExpandableItem(View itemView) {
		this.itemView = itemView;
		if (itemView != null) {
			// Tagging the view with this item lets code that holds only the view get the item back
			// through getTag.
			itemView.setTag(this);
		}
	}

	public View getItemView() {
		return itemView;
	}

	public View getRootView() {
		return itemView;
	}

}
