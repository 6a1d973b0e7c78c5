/*
 * Contract for building the CourseViewHolder that matches a view type inside a parent ViewGroup.
 */
package com.pritaren.postgraduate.coursenew.helper;

import android.view.ViewGroup;

import com.pritaren.postgraduate.coursenew.holder.CourseViewHolder;

/**
 * 课程ViewHolder创建器
 */
public interface CourseHolderCreator {
    CourseViewHolder createHolder(ViewGroup parent, int viewType);
}
