/*
 * Shows each VideoPart as a group, with its video list as that group's children. The adapter never
 * changes a checked flag itself: a tap on a chapter's box only reaches OnPartCheckListener, so the
 * owner must change the flags and refresh, through setData or notifyDataSetChanged, before the
 * boxes redraw. DownloadRecordDao.canDownload decides per row whether a video gets a box at all.
 * Video rows get no click handler here.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.DownloadHelper.DownloadRecordDao;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters and videos of a course ware to pick for download: a chapter row checks or unchecks
 * all its downloadable videos through the listener, a video row shows whether it is picked; a
 * video already downloaded or downloading has no check box.
 */
public class ExpandableVideoAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the tapped chapter; nothing is flipped before the call.
     */
    public interface OnPartCheckListener {
        void onPartCheck(VideoPart part);
    }

    private final Context context;
    private final String cwId;
    private final int mediaType;
    private List<VideoPart> parts;
    private OnPartCheckListener listener;

    public ExpandableVideoAdapter(Context context, List<VideoPart> parts, String cwId, int mediaType) {
        this.context = context;
        // Null is replaced by an empty list, so the group count never meets null. A non-null list
        // is kept by reference.
        this.parts = parts == null ? new ArrayList<VideoPart>() : parts;
        this.cwId = cwId;
        this.mediaType = mediaType;
    }

    public void setData(List<VideoPart> parts) {
        this.parts = parts == null ? new ArrayList<VideoPart>() : parts;
        notifyDataSetChanged();
    }

    public void setOnPartCheckListener(OnPartCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return parts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        VideoPart part = parts.get(groupPosition);
        // A null part or a null video list gives the chapter no children instead of failing.
        return part == null || part.getVideoList() == null ? 0 : part.getVideoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parts.get(groupPosition).getVideoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when setData swaps the list, so they are declared
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.download_video_group_item, null);
        final VideoPart part = parts.get(groupPosition);
        TextView nameView = view.findViewById(R.id.chapterNameTextView);
        ImageView checkView = view.findViewById(R.id.chapterImageView);
        ImageView arrowView = view.findViewById(R.id.chapterIconImageView);
        // The arrow is set before the null check, so even a null part shows the correct expanded
        // state.
        arrowView.setImageResource(isExpanded ? R.drawable.list_shouqi_n : R.drawable.list_zhankai_n);
        // With a null part, a recycled row keeps its old name, box image and click listener.
        if (part != null) {
            nameView.setText(part.getPartName());
            checkView.setImageResource(part.isChecked() ? R.drawable.list_btn_duoxuan_s : R.drawable.list_btn_duoxuan_uns);
            // A new listener is set on every bind. It captures the part rather than the position,
            // so a recycled row's box always reports the chapter it now shows.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPartCheck(part);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.download_video_child_item, null);
        Video video = (Video) getChild(groupPosition, childPosition);
        TextView nameView = view.findViewById(R.id.videoNameTextView);
        ImageView checkView = view.findViewById(R.id.videoImageView);
        // With a null video, a recycled row keeps its previous name and box.
        if (video != null) {
            nameView.setText(video.getVideoName());
            // Videos already downloaded or downloading get INVISIBLE rather than GONE. The box
            // keeps its space, so names line up with rows that have one.
            if (DownloadRecordDao.canDownload(video)) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setImageResource(video.isChecked() ? R.drawable.list_btn_duoxuan_s : R.drawable.list_btn_duoxuan_uns);
            } else {
                checkView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every video row is selectable, including rows without a box, so child clicks reach the
        // list's listener for any video.
        return true;
    }
}
