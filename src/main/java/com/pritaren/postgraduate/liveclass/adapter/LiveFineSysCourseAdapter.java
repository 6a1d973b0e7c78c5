/*
 * Binds FineSysCourse entries into a list of cover-plus-title rows. createViewHolder hands off to
 * newViewHolder, and showData casts the holder back before bindCourse fills it. bindCourse loads
 * excellentCourseImageUrl into the cover, with a default drawable as placeholder, and sets
 * excellentCourseTitle as the text. A tap anywhere on the row reports the course and its position
 * to clickListener, if one is set.
 */
package com.pritaren.postgraduate.liveclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.businesscommon.adapter.BaseRecyclerViewHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.liveclass.entity.FineSysCourse;

import java.util.List;

/**
 * 精选课程列表适配器
 *
 */

public class LiveFineSysCourseAdapter extends BaseRecycleViewAdapter {

    /**
     * Public, and also settable through setClickListener; while it is null, row taps are ignored.
     */
    public OnItemClickListener<FineSysCourse> clickListener;

    public LiveFineSysCourseAdapter(Context context, List list) {
        super(context, list);
    }

    public void setClickListener(OnItemClickListener<FineSysCourse> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return inflater.inflate(R.layout.live_item_fine_sys_course, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    /**
     * Overridable, but showData casts to FineSysCourseViewHolder, so any override must return that
     * type or a subtype.
     */
    public FineSysCourseViewHolder newViewHolder(View view, int viewType) {
        return new FineSysCourseViewHolder(view);
    }

    @Override
    protected void showData(BaseRecyclerViewHolder holder, int position) {
        bindCourse((FineSysCourseViewHolder) holder, position);
    }

    static class FineSysCourseViewHolder extends com.obdera.baselib.adapter.BaseRecyclerViewHolder {

        /** 封面 */
        private final ImageView cover;

        /** 描述文字 */
        private final TextView descText;

        public FineSysCourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_course_bg);
            descText = itemView.findViewById(R.id.tv_course_desc);
        }
    }

    /**
     * An invalid index or a null entry returns early, leaving the recycled row's previous cover,
     * text and click listener in place.
     */
    protected void bindCourse(FineSysCourseViewHolder holder, int position) {
        if (!ListUtil.isValidIndex(mList, position)) {
            return;
        }
        FineSysCourse course = (FineSysCourse) mList.get(position);
        if (null == course) {
            return;
        }

        // 封面
        ImageLoadHelper.showImage(holder.cover, course.excellentCourseImageUrl, R.drawable.img_corner_bg_default);
        // 文字
        holder.descText.setText(course.excellentCourseTitle);
        // The listener covers the whole row and captures the bind-time course and position.
        holder.itemView.setOnClickListener(v -> onCourseClick(course, position, v));
    }

    private void onCourseClick(FineSysCourse course, int position, View v) {
        if (clickListener != null) {
            clickListener.onClick(course, position);
        }
    }
}
