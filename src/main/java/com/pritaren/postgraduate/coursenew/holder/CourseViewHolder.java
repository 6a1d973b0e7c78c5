/*
 * Base holder for the course page list: each subclass supplies a load step for requesting data and
 * a bind step called with the item position.
 */
package com.pritaren.postgraduate.coursenew.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.coursenew.entity.CourseMainEntity;

/**
 * 课程页列表的ViewHolder基类
 */
public abstract class CourseViewHolder <T extends CourseMainEntity>extends RecyclerView.ViewHolder{
    public CourseViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * 数据请求
     */
    public abstract void load();

    /**
     * 获取数据后进行数据绑定
     */
    public abstract void bind(int position);
}
