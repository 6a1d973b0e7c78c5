/*
 * Renders a page as a sequence of sections, where each entry of pageTypes is an integer section
 * type. That integer serves as both the RecyclerView view type and the value handed to the
 * holder's bind. CourseHolderCreator builds the matching holder for each type. setPageTypes stores
 * the list without refreshing.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.coursenew.helper.CourseHolderCreator;
import com.pritaren.postgraduate.coursenew.holder.CourseViewHolder;

import java.util.List;

/**
 * @description: 新课程的Adapter
 */
public class CourseMainAdapter extends RecyclerView.Adapter<CourseViewHolder> {
    private List<Integer> pageTypes;
    private CourseHolderCreator factory;

    public CourseMainAdapter(CourseHolderCreator factory) {
        this.factory = factory;
    }

    public void setPageTypes(List<Integer> list) {
        pageTypes = list;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCourseHolder(parent, viewType);
    }

    public CourseViewHolder createCourseHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType passed here is the pageTypes value at that position, so the factory must
        // know every type that appears in the list.
        return factory.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        bindCourseHolder(holder, position);
    }

    public void bindCourseHolder(CourseViewHolder holder, int position) {
        if (holder != null) {
            // The holder receives its section type rather than its position, so a type that
            // appears twice binds identically in both places.
            holder.bind(pageTypes.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached when getItemCount is non-zero, so pageTypes is non-null here.
        return pageTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return pageTypes == null ? 0 : pageTypes.size();
    }
}
