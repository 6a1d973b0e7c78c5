/*
 * Drives an expandable list of video parts (groups) and their videos (children) for the download
 * screen, with an edit mode that shows check icons. Each group or child row is built by an inner
 * holder that inflates its own layout and tags the root view with itself, so getGroupView and
 * getChildView can recognise a recycled row and reuse it. Check state is read from
 * VideoPart.isChecked and Video.isChecked on every bind, and the adapter never changes it. Taps on
 * a part's check icon are forwarded to the PartSelectListener, so the caller has to update the
 * data and refresh the list before the new state appears.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.framework.widget.ExpandableAdapter;
import com.obdera.startup.theme.ThemeColors;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载视讲adapter
 */
public class DownloadVideoExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Set through setPartSelectListener and may stay null, in which case taps on a part's check
     * icon do nothing.
     */
    protected PartSelectListener listener;
    private String tag = "DownloadVideoListAdapter";
    private com.obdera.dldownload.download.down.Downloader downloader;
    private List<VideoPart> partList;
    /**
     * Only the constructor sets this, so switching edit mode needs a new adapter.
     */
    private boolean editMode;
    private int layoutMode;
    private String label;

    /**
     * @param editMode 编辑模式
     */
    public DownloadVideoExpandAdapter(Context context, ArrayList<VideoPart> partList,
                                      boolean editMode) {
        super();
        this.context = context;
        this.partList = partList;
        this.downloader = downloader;
        this.editMode = editMode;
        this.label = label;
        layoutMode = ThemeColors.themeMode;
    }

    @Override
    public int getGroupCount() {
        return partList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for an empty part list, or for a part whose video list is null or empty, so
        // such groups expand to nothing.
        if (partList != null && !partList.isEmpty() && partList.get(groupPosition).getVideoList() != null && !partList
                .get(groupPosition).getVideoList().isEmpty()) {
            return partList.get(groupPosition).getVideoList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return partList == null ? null : partList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return partList == null ? null : partList.get(groupPosition).getVideoList().get(childPosition);
    }

    /**
     * Ids are plain positions: the group id is the group index and the child id is the index
     * within its group, so children of different groups share ids.
     */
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled view is reused only when its tag is an ExpandableAdapter, the base of both
        // holder types. Otherwise a new GroupViewHolder inflates download_video_group_item and
        // tags its root with itself.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ExpandableAdapter) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            holder = new GroupViewHolder();
            holder.getRootView().setTag(holder);
        }


        // 章节名称
        final VideoPart part = partList.get(groupPosition);
        // A null part returns the row with whatever text and icons it already had.
        if (part != null) {
            holder.nameView.setText(part.getPartName());
            // In edit mode the check icon shows the selected or unselected drawable according to
            // part.isChecked(). Outside edit mode it is INVISIBLE, which keeps its space so the
            // name does not shift between modes.
            if (editMode) {
                holder.checkView.setVisibility(View.VISIBLE);
                if (part.isChecked()) {
                    holder.checkView.setImageResource(R.drawable.list_btn_duoxuan_s);
                } else {
                    holder.checkView.setImageResource(R.drawable.list_btn_duoxuan_uns);
                }
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // 箭头的显示和换取
            if (isExpanded) {
                holder.arrowView.setImageResource(R.drawable.list_shouqi_n);
            } else {
                holder.arrowView.setImageResource(R.drawable.list_zhankai_n);
            }
            // 选择框
            holder.checkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPartClick(part);
                    }
                }
            });
        }
        return holder.getRootView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        // Same reuse rule as for groups, with download_video_child_item as the layout.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ExpandableAdapter) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            holder = new ChildViewHolder();
            holder.getRootView().setTag(holder);
        }

        // getChildrenCount reports 0 for a null video list, so the list asks for no children
        // there.
        final Video video = partList.get(groupPosition).getVideoList().get(childPosition);
        if (video != null) {
            // 视频名称
            holder.nameView.setText(video.getVideoName());
            // 编辑框的处理
            if (editMode) {
                holder.checkView.setVisibility(View.VISIBLE);
                if (video.isChecked()) {
                    holder.checkView.setImageResource(R.drawable.list_btn_duoxuan_s);
                } else {
                    holder.checkView.setImageResource(R.drawable.list_btn_duoxuan_uns);
                }
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

        }
        return holder.getRootView();
    }

    public void setPartSelectListener(PartSelectListener partSelectListener) {
        this.listener = partSelectListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the part whose check icon was tapped; changing its checked state and refreshing the
     * list are left to the implementer.
     */
    public interface PartSelectListener {
        void onPartClick(VideoPart part);
    }

    /**
     * Field initializers run after the super constructor, so itemView is already inflated when the
     * lookups below execute.
     */
    public class GroupViewHolder extends ExpandableAdapter {
        public TextView nameView = (TextView) itemView.findViewById(R.id.chapterNameTextView);
        public ImageView checkView = (ImageView) itemView.findViewById(R.id.chapterImageView);
        public ImageView arrowView = (ImageView) itemView.findViewById(R.id.chapterIconImageView);

        /**
         * context is the outer adapter's field, so a holder can only be built through an adapter
         * instance.
         */
        public GroupViewHolder() {
            super(View.inflate(context, R.layout.download_video_group_item, null));
        }
    }

    /**
     * The fields are private, but the outer adapter still reads them, since Java lets an enclosing
     * class use the private members of its inner classes.
     */
    public class ChildViewHolder extends ExpandableAdapter {
        private TextView nameView = (TextView) itemView.findViewById(R.id.videoNameTextView);
        private ImageView checkView = (ImageView) itemView.findViewById(R.id.videoImageView);

        public ChildViewHolder() {
            super(View.inflate(context, R.layout.download_video_child_item, null));
        }
    }

}
