/*
 * Base row holder for home information items: each subclass fills its view in bind from a
 * position, a ListBean entry and a sub-advert type.
 */
package com.pritaren.postgraduate.home.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.home.entity.HomeInfoTypeBean;

/**
 * 基类
 */

public abstract class HomeFirstInnerInfoViewHolder extends RecyclerView.ViewHolder {

    public HomeFirstInnerInfoViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int pos,  HomeInfoTypeBean.ResultBean.ListBean advertBean, int sub_advert_type);
}
