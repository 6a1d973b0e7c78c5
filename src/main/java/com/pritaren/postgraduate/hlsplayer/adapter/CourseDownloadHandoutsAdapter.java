/*
 * Adapter for an expandable RecyclerView of handouts. Each top-level BaseHandoutBean is a group,
 * and only HandoutChapterBean groups have children: the HandoutSectionBean list from
 * getChapters(). setHandouts replaces the list and redraws everything. The click listener and the
 * icon and divider flags are given to each view holder when it is created and are applied again to
 * group holders on every bind. Positions are range-checked, so an out-of-range index gives a zero
 * count or a skipped bind, and the library's expand/collapse check always answers no.
 */
package com.pritaren.postgraduate.hlsplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.holder.CourseDownloadHandoutsListChildViewHolder;
import com.pritaren.postgraduate.hlsplayer.holder.CourseDownloadHandoutsListGroupViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

/**
 * 课程下载列表适配器
 *
 */
public class CourseDownloadHandoutsAdapter extends
        AbstractExpandableItemAdapter<CourseDownloadHandoutsListGroupViewHolder, CourseDownloadHandoutsListChildViewHolder> {

    public static boolean expandAll = false;

    /**
     * 是否显示图标
     */
    private boolean showIcon = true;

    /**
     * 是否显示分割线
     */
    private boolean showDivider = true;

    /**
     * Held by reference, not copied.
     */
    private List<BaseHandoutBean> handouts = null;

    /**
     * Passed into each holder's constructor, so it should be set before holders are created; a
     * listener set later does not reach holders that already exist.
     */
    private HandoutActionListener clickListener;

    {
        // ExpandableItemAdapter requires stable IDs
        setHasStableIds(true);
    }

    /**
     * 设置是否显示左边图标
     *
     * @param showIcon true表示显示，反之
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * 设置是否显示分割线
     *
     * @param showDivider true表示显示，反之
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }


    public void setHandouts(List<BaseHandoutBean> handouts) {
        // Keeps the caller's list and calls notifyDataSetChanged, so every row is rebound; later
        // edits to that list show only after another notify.
        this.handouts = handouts;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听事件
     *
     * @param clickListener
     */
    public void setClickListener(HandoutActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        return ListUtil.size(handouts);
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= ListUtil.size(handouts)) {
            return 0;
        }
        BaseHandoutBean groupItem = handouts.get(groupPosition);
        // Groups that are not chapters have no children; for a chapter the count is the size of
        // its getChapters() list, so a chapter with three sections gives 3.
        if (groupItem instanceof HandoutChapterBean) {
            List<HandoutSectionBean> children = ((HandoutChapterBean) groupItem).getChapters();
            return ListUtil.size(children);
        }
        return 0;
    }

    /**
     * Group IDs are positions, so an item's ID changes when groups before it are added or removed.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a unique value within the group.
        return groupPosition;
    }

    /**
     * Child IDs are child positions, so sections at the same index in different chapters share an
     * ID.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a unique value within the group.
        return childPosition;
    }

    @Override
    public CourseDownloadHandoutsListGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.course_download_handouts_group_item, parent, false);
        // The flags and listener are read at creation. Later changes to showIcon or showDivider
        // reach group rows through onBindGroupViewHolder, but reach child rows only through
        // holders created afterwards.
        return new CourseDownloadHandoutsListGroupViewHolder(v, clickListener, showIcon, showDivider);
    }

    @Override
    public CourseDownloadHandoutsListChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.course_download_handouts_child_item, parent, false);
        return new CourseDownloadHandoutsListChildViewHolder(v, clickListener, showIcon, showDivider);
    }

    @Override
    public void onBindGroupViewHolder(CourseDownloadHandoutsListGroupViewHolder holder,
                                      int groupPosition, int viewType) {
        // Out-of-range positions and null groups return early, leaving the holder showing its
        // previous content.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        BaseHandoutBean groupItem = handouts.get(groupPosition);
        if (groupItem == null) {
            return;
        }
        //设置是否显示左边图标
        holder.setShowFileSize(showIcon);
        //设置是否显示右边展开是否
        holder.setShowExpandIcon(showDivider);
        // The two flags above are applied on every bind, so changing them and notifying refreshes
        // group rows; bind then fills the row from the item and its position.
        holder.bind(groupItem, groupPosition);
    }

    @Override
    public void onBindChildViewHolder(CourseDownloadHandoutsListChildViewHolder holder,
                                      int groupPosition, int childPosition, int viewType) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        BaseHandoutBean group = handouts.get(groupPosition);
        // Null groups and negative child indexes are skipped.
        if (group == null || childPosition < 0) {
            return;
        }
        // Only chapter groups bind children; for other group types the holder is left as it was.
        if (group instanceof HandoutChapterBean) {
            List<HandoutSectionBean> sections = ((HandoutChapterBean) group).getChapters();
            if (childPosition >= ListUtil.size(sections)) {
                return;
            }
            HandoutSectionBean sectionItem = sections.get(childPosition);
            if (sectionItem == null) {
                return;
            }
            // The holder gets the parent chapter as well as the section and both positions.
            holder.bind((HandoutChapterBean) group, sectionItem, groupPosition, childPosition);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(CourseDownloadHandoutsListGroupViewHolder holder,
                                                   int groupPosition, int x, int y, boolean expand) {
        // Returning false turns down every expand or collapse request that comes through this
        // check, whatever the touch position.
        return false;
    }
}
