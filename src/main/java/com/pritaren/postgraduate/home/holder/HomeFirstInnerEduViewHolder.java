/*
 * Base row holder for the course-marketing list: subclasses must handle selection by position, and
 * refresh does nothing unless overridden.
 */
package com.pritaren.postgraduate.home.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 课程营销信息的基类。
 */

public abstract class HomeFirstInnerEduViewHolder extends RecyclerView.ViewHolder {

    public HomeFirstInnerEduViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onSelected(int pos);

    public void refresh() {

    }

}
