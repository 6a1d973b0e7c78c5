/*
 * Drives a two-level expandable list whose groups are chapter parts (VideoPart) and whose children
 * are their videos, with an optional tip row on top. When tipText is non-empty, group 0 is the tip
 * row (view type 1, no children, cannot expand) and every real part sits one position lower, so
 * each method that indexes parts first subtracts one. setParts stores the list without refreshing,
 * while setTipText and setSelectedIds both call notifyDataSetChanged. Child rows are styled by
 * demotype, the new flag and the current selection, and a tap hands the row's Video to the
 * VideoClickListener.
 */
package com.pritaren.postgraduate.hlsplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.framework.helper.AppBroadcast;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.UiUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.hlsplayer.controller.VideoClickListener;
import com.pritaren.postgraduate.hlsplayer.holder.ListChildViewHolder;
import com.pritaren.postgraduate.hlsplayer.holder.ListGroupViewHolder;
import com.pritaren.postgraduate.hlsplayer.util.ColorPalette;
import com.pritaren.postgraduate.hlsplayer.helper.IconStyleUtil;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

/**
 * DESCRIPTION: 章节列表的适配器
 */

public class PlayerChapterAdapter extends AbstractExpandableItemAdapter<ListGroupViewHolder, ListChildViewHolder> {

    /**
     * Chapter groups in display order. The list reference is kept as given, and null counts as
     * zero groups.
     */
    protected List<VideoPart> parts;

    /**
     * Receives the Video of a tapped child row. When null, taps do nothing.
     */
    protected VideoClickListener<Video> listener;

    /**
     * Used with selectedChapterId to highlight one child row. A highlight needs both ids to be
     * non-empty.
     */
    protected String selectedVideoId;

    protected String selectedChapterId;

    /**
     * 是否显示时长和下载状态
     */
    protected boolean showDownloadStatus = true;
    /**
     * When non-empty, adds the tip row at group 0 and shifts every part index by one.
     */
    private String tipText;
    /**
     * Captured in onCreateGroupViewHolder and later used to build the new-icon span in child rows.
     */
    private Context context;

    /**
     * Stable ids are turned on, and getGroupId and getChildId return plain positions as those ids.
     */
    public PlayerChapterAdapter(VideoClickListener<Video> listener) {
        super();
        setHasStableIds(true);
        this.listener = listener;
    }

    /**
     * Setting or clearing the tip changes the group count and the index offset, so the whole list
     * is refreshed.
     */
    public void setTipText(String tip) {
        this.tipText = tip;
        notifyDataSetChanged();
    }

    /**
     * setData
     */
    public void setParts(List<VideoPart> parts) {
        // Does not notify the adapter; the caller must trigger a refresh after replacing the
        // parts.
        this.parts = parts;
    }

    @Override
    public int getGroupCount() {
        // For example, 3 parts with a tip give 4 groups, and null parts with a tip give 1 group
        // that holds only the tip row.
        if (TextUtils.isEmpty(tipText)) {
            return parts == null ? 0 : parts.size();
        } else {
            return parts !=  null ? parts.size() + 1: 1;
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (parts == null) {
            return 0;
        } else {
            // The tip row never has children.
            if (groupPosition == 0 && !TextUtils.isEmpty(tipText)) {
                return 0;
            }

            // Maps the list position to a part index; for example, group 2 with a tip reads
            // parts.get(1).
            if (!TextUtils.isEmpty(tipText)) {
                groupPosition--;
            }
            VideoPart part = parts.get(groupPosition);
            return part.getVideoList() == null ? 0 : part.getVideoList().size();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child position, so it is unique within a group but repeats across
        // groups.
        return (long) childPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Type 2 is used for every chapter row; type 1 is used only at position 0 while a tip is
        // set.
        if (TextUtils.isEmpty(tipText) || groupPosition != 0) {
            return 2;  //章节的ViewType
        }
        return 1; //Tips的ViewType
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public ListGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stored for onBindChildViewHolder, so a group holder must be created before any child
        // binds.
        context = parent.getContext();
        View itemView;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_video_tip, parent, false);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_video_group, parent, false);
                break;
            // An unknown view type reaches the holder with a null view.
            default:
                itemView = null;
                break;
        }
        return new ListGroupViewHolder(itemView);
    }

    @Override
    public ListChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_child, parent, false);
        return new ListChildViewHolder(itemView);
    }

    @Override
    public void onBindGroupViewHolder(ListGroupViewHolder holder, int groupPosition, int viewType) {
        // 有提示时第0组是提示，章节下标需要减一
        int partPosition = groupPosition;
        if (!TextUtils.isEmpty(tipText)) {
            partPosition--;
        }
        switch (getGroupItemViewType(groupPosition)) {
            case 1:
                holder.tipsView.setText(tipText);
                break;
            case 2:
                VideoPart part = parts.get(partPosition);
                if (part != null) {
                    holder.titleView.setText(part.getPartName());

                    // The title is black on first launch or when demotype is "1", and light grey
                    // otherwise.
                    if (AppState.isFirstLaunch() || "1".equals(part.getDemotype())) {
                        holder.titleView.setTextColor(Color.BLACK);
                    } else {
                        holder.titleView.setTextColor(ColorPalette.lightGrey);
                    }
                }

                try {
                    // A holder whose expand-state flags contain bit value 4 gets the list_shouqi_n
                    // icon. Otherwise the list_zhankai_n icon appears only when the group has
                    // children.
                    if ((holder.getExpandStateFlags() & 4) != 0) {
                        holder.groupIcon.setBackgroundResource(R.drawable.list_shouqi_n);
                    } else {
                        // Passes the unshifted groupPosition because getChildCount applies the tip
                        // offset itself.
                        int childCount = getChildCount(groupPosition);

                        if (childCount > 0) {
                            holder.groupIcon.setBackgroundResource(R.drawable.list_zhankai_n);
                        } else {
                            holder.groupIcon.setBackgroundResource(R.drawable.list_shouqi_n);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onBindChildViewHolder(ListChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // Same tip offset as in getChildCount; the shifted value is used only for the lookup
        // below.
        if (!TextUtils.isEmpty(tipText)) {
            groupPosition--;
        }
        Video video = parts.get(groupPosition).getVideoList().get(childPosition);
        if (video != null) {
            holder.nameView.setText(video.getVideoName());
            // With the status shown, tapLayout appears and holds either the "仅讲义" label or the
            // duration plus last position.
            if (showDownloadStatus) {
                holder.tapLayout.setVisibility(View.VISIBLE);
                // 类型为3时只显示“仅讲义”
                if ("3".equals(video.getVideoType())) {
                    holder.lengthView.setText("仅讲义");
                    holder.lastPositionView.setVisibility(View.GONE);
                } else {
                    String formattedLen = AppBroadcast.formatDuration(video.getLength());
                    holder.lengthView.setText(formattedLen);

                    // The "上次学习到" line appears only for a positive last position, so a video never
                    // started keeps it hidden.
                    if (video.getLastPosition() > 0) {
                        String formattedLastLen = AppBroadcast.formatDuration(video.getLastPosition());
                        holder.lastPositionView.setText("上次学习到 " + formattedLastLen);
                        holder.lastPositionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lastPositionView.setVisibility(View.GONE);
                    }

                }
            } else {
                holder.tapLayout.setVisibility(View.GONE);
            }
            // The new icon is appended to the name text set above. The colour and point icon then
            // follow demotype exactly as they do in the branch below.
            if ("Y".equalsIgnoreCase(video.getIsNew())) {
                holder.nameView.setText(UiUtils.appendIconSpan(context, holder.nameView.getText(), R.drawable.xx_icon_new));
                if ("1".equals(video.getDemotype())) {
                    IconStyleUtil.setIconByType(holder.pointIcon, 2);
                    holder.nameView.setTextColor(Color.BLACK);
                    holder.lengthView.setTextColor(ColorPalette.grey);
                } else {
                    IconStyleUtil.setIconByType(holder.pointIcon, 3);
                    holder.nameView.setTextColor(ColorPalette.lightGrey);
                    holder.lengthView.setTextColor(ColorPalette.lightGrey);
                }
            } else {
                if ("1".equals(video.getDemotype())) {
                    holder.nameView.setTextColor(Color.BLACK);
                    IconStyleUtil.setIconByType(holder.pointIcon, 2);
                    holder.lengthView.setTextColor(ColorPalette.grey);
                } else {
                    IconStyleUtil.setIconByType(holder.pointIcon, 3);
                    holder.nameView.setTextColor(ColorPalette.lightGrey);
                    holder.lengthView.setTextColor(ColorPalette.lightGrey);
                }
            }

            // Highlight overrides the styling above. It applies only when both ids are set, both
            // match this video, and demotype is "1".
            if (!TextUtils.isEmpty(selectedChapterId) && !TextUtils.isEmpty(selectedVideoId)
                    && video.getChapterID().equals(selectedChapterId)
                    && video.getVideoID().equals(selectedVideoId)
                    && "1".equals(video.getDemotype())) {
                IconStyleUtil.setIconByType(holder.pointIcon, 4);
                holder.nameView.setTextColor(ResourceUtils.getColor(R.color.main_color));
            }

            // When the status is shown, downloadStatusView is used and is hidden as GONE.
            // Otherwise, and also when that view is absent, oneLineDownloadView is used and is
            // hidden as INVISIBLE, so its space is kept.
            if (showDownloadStatus && holder.downloadStatusView != null) {
                if (video.getDownloadStatus() == 1) {
                    holder.downloadStatusView.setText(ResourceUtils.getString(R.string.course_list_download));
                    holder.downloadStatusView.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadStatusView.setVisibility(View.GONE);
                }
            } else if (holder.oneLineDownloadView != null) {
                if (video.getDownloadStatus() == 1) {
                    holder.oneLineDownloadView.setText(ResourceUtils.getString(R.string.course_list_download));
                    holder.oneLineDownloadView.setVisibility(View.VISIBLE);
                } else {
                    holder.oneLineDownloadView.setVisibility(View.INVISIBLE);
                }
            }
            // A new listener is set on each bind. It reads the listener field when tapped, so it
            // sees a later value of that field.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoClick(video);
                    }
                }
            });
        }
    }

    /**
     * 设置当前选中
     *
     * @param selectedVideoId   选中的视频ID
     * @param selectedChapterId 选中的章节ID
     */
    public void setSelectedIds(String selectedVideoId, String selectedChapterId) {
        // Both ids are replaced together and every row is rebound, so the old highlight is
        // cleared.
        this.selectedVideoId = selectedVideoId;
        this.selectedChapterId = selectedChapterId;
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(ListGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Blocks expanding only for the tip row; every chapter group may toggle.
        return groupPosition != 0 || TextUtils.isEmpty(tipText);
    }
}
