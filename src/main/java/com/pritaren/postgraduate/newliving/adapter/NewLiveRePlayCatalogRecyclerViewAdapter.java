/*
 * Shows a two-level replay catalog. Each VideoPart becomes a group row with its part name, and
 * each Video in its list becomes a child row with its name, watch progress, a supplement-watch
 * button and an optional NEW icon. setVideoParts copies the caller's list into the adapter's own
 * list and refreshes everything; the expandable base adapter then asks for counts, ids and holders
 * and calls the bind methods. Creating a group holder stores the parent's Context, which child
 * inflation and the NEW icon later use, so a group holder must be created before any child holder.
 * Taps go to the ReplayCatalogListener with group and child positions.
 */
package com.pritaren.postgraduate.newliving.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.UiUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.newliving.listener.ReplayCatalogListener;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 课程直播回听目录
 */
public class NewLiveRePlayCatalogRecyclerViewAdapter
        extends AbstractExpandableItemAdapter<NewLiveRePlayCatalogRecyclerViewAdapter.MgroupViewHolder,
        NewLiveRePlayCatalogRecyclerViewAdapter.ChildViewHolder> {

    /**
     * Adapter-owned copy of the parts. It stays null until the first setVideoParts call, and the
     * count methods report 0 while it is null.
     */
    private List<VideoPart> videoParts;
    /**
     * Captured from the parent in onCreateGroupViewHolder and createGroupViewHolder; child
     * inflation and the NEW icon span depend on it.
     */
    private Context context;
    private ReplayCatalogListener listener;
    /**
     * Two-decimal pattern used to round the progress fraction before it is scaled for the bar.
     */
    private final String decimalPattern = "0.00";

    public NewLiveRePlayCatalogRecyclerViewAdapter() {
        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
    }

    /**
     * Reuses one list across calls: the first call creates it and later calls clear and refill it,
     * so later edits to the caller's list do not reach the adapter. The argument must be non-null
     * because addAll reads it.
     */
    public void setVideoParts(List<VideoPart> videoParts) {
        if (this.videoParts == null) {
            this.videoParts = new ArrayList<>();
        } else {
            this.videoParts.clear();
        }
        this.videoParts.addAll(videoParts);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return videoParts == null ? 0 : videoParts.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group whose video list is null reports no children instead of throwing.
        return (videoParts != null && videoParts.get(groupPosition).getVideoList() != null)
                ? videoParts.get(groupPosition).getVideoList().size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: a group id is the group index and a child id is the index
        // within its group. They stay stable only while the order of parts and videos is unchanged
        // between refreshes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public MgroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = View.inflate(context, R.layout.replay_catalog_group_title_layout, null);
        return new MgroupViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Uses the Context stored when a group holder was created rather than parent.getContext();
        // before any group holder exists, context is still null here.
        View view = View.inflate(context, R.layout.replay_catalog_child_title_layout, null);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(MgroupViewHolder holder, int groupPosition, int viewType) {
        bindGroupView(holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindChildView(holder, groupPosition, childPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MgroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Delegates to isChildExpandable, which returns false, so tapping a group never expands or
        // collapses it.
        return isChildExpandable(holder, groupPosition, x, y, expand);
    }

    public MgroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = View.inflate(context, R.layout.replay_catalog_group_title_layout, null);
        return new MgroupViewHolder(view);
    }

    public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.replay_catalog_child_title_layout, null);
        return new ChildViewHolder(view);
    }

    public void bindGroupView(MgroupViewHolder holder, int groupPosition, int viewType) {
        holder.titleText.setText(videoParts.get(groupPosition).getPartName());
    }

    public void bindChildView(final ChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // Any exception while binding is printed and swallowed. The row's click listeners are then
        // cleared and its progress is hidden.
        try {
            // Returns without touching the holder when any level is null, so a recycled row keeps
            // the text, visibility and listeners from its previous binding.
            if (videoParts == null ||
                    videoParts.get(groupPosition) == null ||
                    videoParts.get(groupPosition).getVideoList() == null ||
                    videoParts.get(groupPosition).getVideoList().get(childPosition) == null) {
                return;
            }
            final Video video = videoParts.get(groupPosition).getVideoList().get(childPosition);

            if (video == null) {
                return;
            }
            holder.contentText.setText(video.getVideoName());

            // Empty or "0" progress hides both progress views. Any other value must parse as a
            // double, or the catch below hides them.
            if (TextUtils.isEmpty(video.getProgress()) || "0".equals(video.getProgress())) {

                holder.progressText.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Progress is read as a fraction and rounded to two places. For example, "0.456"
                // formats to "0.46", parses back to 0.46, and sets the bar to 46. Locale.US keeps
                // the decimal separator a dot so parseDouble accepts the formatted text. The label
                // next to the bar comes separately from getProgressShow.
                double mProgress = Double.parseDouble(video.getProgress());
                DecimalFormat mFormat = new DecimalFormat(decimalPattern, DecimalFormatSymbols.getInstance(Locale.US));
                mProgress = Double.parseDouble(mFormat.format(mProgress));

                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText(video.getProgressShow());
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress((int) (100 * mProgress));
            }

            // The watch button keeps its layout space when hidden because INVISIBLE is used rather
            // than GONE.
            holder.watchText.setVisibility(video.isShow() ? View.VISIBLE : View.INVISIBLE);
            // The click handlers capture this binding's positions and video, and each rebind
            // replaces them.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(groupPosition, childPosition);
                    }
                }
            });

            holder.watchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSupplementWatchClick(groupPosition, childPosition, video);
                    }
                }
            });
            // 处理NEW标记
            if ("Y".equalsIgnoreCase(video.getIsNew())) {
                // Runs after the name was set above, so the icon span is appended to the video
                // name. The "Y" check ignores case.
                holder.contentText.setText(UiUtils.appendIconSpan(context, holder.contentText.getText(), R.drawable.xx_icon_new));
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            holder.layout.setOnClickListener(null);
            holder.watchText.setOnClickListener(null);
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isChildExpandable(MgroupViewHolder holder, int groupPosition,
                                     int x, int y, boolean expand) {
        // Constant false, so the base adapter never lets the user toggle a group.
        return false;
    }

    /**
     * Group row holder; only the part title view is looked up and bound.
     */
    public class MgroupViewHolder extends AbstractExpandableItemViewHolder {
        private final TextView titleText;

        public MgroupViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_replay_catalog_group_title);
        }
    }

    /**
     * Child row holder; its views are looked up once here and reused on every bind.
     */
    public class ChildViewHolder extends AbstractExpandableItemViewHolder {

        private final TextView contentText;
        private final RelativeLayout layout;
        private final TextView watchText;
        private final TextView progressText;
        private final ProgressBar progressBar;
        private final ImageView liveIcon;

        public ChildViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.tv_replay_catalog_child_content);
            layout = (RelativeLayout) view.findViewById(R.id.replay_catalog_child_layout);
            watchText = (TextView) view.findViewById(R.id.tv_supplement_watch);
            progressText = (TextView) view.findViewById(R.id.watch_progress);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar_supplement);
            liveIcon = (ImageView) view.findViewById(R.id.image_zhibo_live);
        }
    }

    /**
     * May be set or replaced at any time. The click handlers read the field when a click happens,
     * so with a null listener taps do nothing.
     */
    public void setListener(ReplayCatalogListener listener) {
        this.listener = listener;
    }
}
