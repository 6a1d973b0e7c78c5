/*
 * Feeds a RecyclerView list of Cware items, one row each showing a title, an optional teacher
 * line, an arrow and an optional update time. setCwares copies the caller's list into the
 * adapter's own list and asks for a full rebind, and onCreateViewHolder and onBindViewHolder hand
 * off to the public createItemViewHolder and bindItemViewHolder. The selected id from
 * setSelectedCwareId and the listener from setItemClickListener are only read while binding, and
 * neither setter triggers a rebind, so a change shows up only on the next setCwares call or
 * rebind.
 */
package com.pritaren.postgraduate.coursenew.handout.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.home.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoursePaperDetailAdapter
        extends RecyclerView.Adapter<CoursePaperDetailAdapter.CourseItemViewHolder> {

    /**
     * Adapter-owned list, created on the first setCwares call and then refilled in place, so later
     * edits to the caller's list do not appear until setCwares is called again.
     */
    private List<Cware> cwares;
    private String selectedCwareId;
    private ItemClickListener itemClickListener;

    /**
     * While false, every row hides its time view, and the update time is never parsed.
     */
    private boolean showUpdateTime = false;

    /**
     * 加载数据
     *
     * @param list dataList
     */
    public void setCwares(List<Cware> list) {
        if (cwares == null) {
            cwares = new ArrayList<>();
        }

        // Clearing before copying means an argument the helper reports as empty leaves the adapter
        // with no rows instead of keeping the old ones.
        cwares.clear();
        if (!AppDownloader.isEmpty(list)) {
            cwares.addAll(list);
        }
        // The whole data set is replaced, so every visible row is bound again.
        notifyDataSetChanged();
    }


    @Override
    public CourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CourseItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        // Until setCwares has run once the field is still null, and the count is whatever the
        // helper returns for it.
        return AppDownloader.size(cwares);
    }


    /**
     * holder
     */
    public class CourseItemViewHolder extends RecyclerView.ViewHolder {

        public TextView teacherView;
        public TextView titleView;
        public ImageView arrowView;
        public TextView timeView;

        public CourseItemViewHolder(View itemView) {
            super(itemView);

            // These ids belong to course_new_paper_detail_item, the layout inflated in
            // createItemViewHolder.
            teacherView = itemView.findViewById(R.id.teachername);
            titleView = itemView.findViewById(R.id.course_listview_title);
            arrowView = itemView.findViewById(R.id.arrow);
            timeView = itemView.findViewById(R.id.tv_start_time);
        }

        public void setArrowVisible(boolean open) {
            if (open) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSelectedCwareId(String selectedCwareId) {
        this.selectedCwareId = selectedCwareId;
    }

    public CourseItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, which does it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.course_new_paper_detail_item,
                parent, false);

        return new CourseItemViewHolder(view);
    }

    public void bindItemViewHolder(CourseItemViewHolder holder, final int position) {

        Cware cware = cwares.get(position);

        // A null entry returns early, so the recycled holder keeps whatever the previous row had
        // put in it.
        if (cware == null) {
            return;
        }

        String title = cware.getMobileTitle();
        // Example: mobile title "Notes", year name "A" and homeShowYear "1" give "Notes[A]", while
        // any other flag value or an empty year name leaves the title as it is.
        if (!TextUtils.isEmpty(cware.getYearName()) && "1".equals(cware.getHomeShowYear())) {
            title += "[" + cware.getYearName() + "]";
        }
        holder.titleView.setText(title);
        // Only the first row can be drawn in the main colour, and only when its id equals
        // selectedCwareId. Every other row is reset to the default colour, because a recycled view
        // keeps its last colour.
        if (position == 0 && TextUtils.equals(cware.getCwareID(), selectedCwareId)) {
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.main_color));
        } else {
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.text_color_222222));
        }

        // The teacher line is hidden for an empty name and for the literal text "null". Otherwise
        // the name goes through StringUtils.toDisplayText into the teacher_label format string.
        if (TextUtils.isEmpty(cware.getTeacherName()) || "null".equals(cware.getTeacherName())) {
            holder.teacherView.setVisibility(View.GONE);
        } else {
            holder.teacherView.setVisibility(View.VISIBLE);
            holder.teacherView.setText(
                    ResourceUtils.getStringWithArgs(R.string.teacher_label, StringUtils.toDisplayText(cware.getTeacherName())));
        }


        // 设置右侧视图的显示隐藏
        holder.setArrowVisible(cware.getMobileOpen().equals("1"));

        if (showUpdateTime && !TextUtils.isEmpty(cware.getUpdateTime())) {
            // The update time is parsed from a year-month-day hour-minute-second string into
            // milliseconds and then shown as year and month only.
            holder.timeView.setText(DateTimeUtil.getCHS_YYYY_MM(DateTimeUtil.getMillisecondsWithYYYY_MM_DD_HH_MM_SS(cware.getUpdateTime())));
        }
        // The same condition decides visibility, so a row without a time stays hidden even if its
        // recycled view still holds text from an earlier row.
        holder.timeView.setVisibility(showUpdateTime && !TextUtils.isEmpty(cware.getUpdateTime()) ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind and reports the position captured at that bind, which
        // the listener receives along with the clicked view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
