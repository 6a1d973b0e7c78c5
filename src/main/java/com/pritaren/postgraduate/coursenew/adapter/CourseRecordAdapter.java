/*
 * Shows study history as expandable groups, one per date, whose children are LastPosition records.
 * Tapping a child reloads its courseware through LastPositionLoader and stores the courseware,
 * subject and video in the RePlayStudyRecordInfo singleton. It then starts playback in one of
 * three ways: resuming the last position, replaying the courseware, or playing a CC video locally
 * or online. Child clicks use the Context captured when a group holder is created. They are gated
 * by clickEnabled.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.framework.helper.AppDownloader;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.course.replay.DurationFormatter;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.database.CourseBuyDao;
import com.pritaren.postgraduate.coursenew.entity.CourseHistoryGroup;
import com.pritaren.postgraduate.coursenew.entity.CourseSubject;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.helper.LastPositionLoader;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

/**
 * @description: 学习记录Adapter
 */
public class CourseRecordAdapter extends AbstractExpandableItemAdapter<CourseRecordAdapter.RecordGroupHolder, CourseRecordAdapter.RecordChildHolder> {
    private final String TAG = "CourseRecordAdapter";
    private List<CourseHistoryGroup> groups;
    private Context context;
    private boolean clickEnabled = true;

    public CourseRecordAdapter() {
        // Ids are plain positions: getGroupId returns the group index and getChildId the child
        // index, so the same child id repeats in different groups.
        setHasStableIds(true);
    }

    /**
     * Stores the list without notifying; the caller refreshes afterwards.
     */
    public void setGroups(List<CourseHistoryGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (groups == null) {
            return 0;
        }
        // A group whose history list is null reports no children, and its icon then shows the
        // collapsed-without-children state.
        if (groups.get(groupPosition).getHistoryList() == null) {
            return 0;
        }
        return groups.get(groupPosition).getHistoryList().size();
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
    public RecordGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public RecordGroupHolder createGroupHolder(ViewGroup parent, int viewType) {
        // This is the only place that assigns context. The child click handlers depend on it, so a
        // group holder must have been created before a child is tapped.
        context = parent.getContext();
        View vCourse = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_history_group_item, parent, false);
        return new RecordGroupHolder(vCourse);
    }

    @Override
    public RecordChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    public RecordChildHolder createChildHolder(ViewGroup parent, int viewType) {
        View vCourse = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_history_item, parent, false);
        return new RecordChildHolder(vCourse);
    }

    @Override
    public void onBindGroupViewHolder(RecordGroupHolder holder, int groupPosition, int viewType) {
        bindGroupHolder(holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecordChildHolder holder, int groupPosition, int childPosition, int viewType) {
        bindChildHolder(holder, groupPosition, childPosition, viewType);
    }

    public void bindGroupHolder(RecordGroupHolder holder, int groupPosition, int viewType) {
        if (!AppDownloader.isIndexValid(groups, groupPosition)) {
            return;
        }
        // The top and bottom lines join adjacent groups into a timeline. The first group hides its
        // top line and the last hides its bottom line, so a single group hides both.
        if (groupPosition == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if (groupPosition == getGroupCount() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.dateView.setText(groups.get(groupPosition).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        try {
            // 4 为展开状态标志位
            if ((holder.getExpandStateFlags() & 4) != 0) {
                //展开效果
                holder.iconView.setBackgroundResource(R.drawable.list_shouqi_n);
            } else {
                // A collapsed group with children shows the expand icon. A collapsed group with no
                // children shows the same icon as an expanded one, so it never invites a tap that
                // reveals nothing.
                if (getChildCount(groupPosition) > 0) {
                    //收起
                    holder.iconView.setBackgroundResource(R.drawable.list_zhankai_n);
                } else {
                    holder.iconView.setBackgroundResource(R.drawable.list_shouqi_n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindChildHolder(RecordChildHolder holder, int groupPosition, int childPosition, int viewType) {
        // Every history entry is cast to LastPosition, and unlike the group bind there is no index
        // guard here. A different element type or a bad index throws.
        final LastPosition lastPosition = (LastPosition) groups.get(groupPosition).getHistoryList().get(childPosition);
        holder.cwareNameView.setText(lastPosition.getCwareName());
        holder.videoNameView.setText(lastPosition.getVideoName());
        // The progress line is built from the record's next begin time, formatted by
        // DurationFormatter.
        holder.progressView.setText("学习至" + DurationFormatter.formatDuration(lastPosition.getNextBegineTime(), true));
        //添加科目ID
        final CourseSubject courseSubject = new CourseSubject();
        courseSubject.setEduSubjectID(lastPosition.getEduSubjectID());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While clickEnabled is false, taps on a child are ignored.
                if (clickEnabled) {
                    // Loads the courseware for the record's subject first. The callback reports
                    // whether it is a high class, which decides the playback path.
                    LastPositionLoader.loadCwareAndPlay(context, lastPosition.getEduSubjectID(), lastPosition,
                        new LastPositionLoader.CwareCallback() {
                            @Override
                            public void onResult(boolean isHighClass, Cware cware) {
                                //保存视频信息
                                RePlayStudyRecordInfo.getInstence().setCware(cware);
                                // The subject id is stored alongside the courseware before either
                                // path launches playback.
                                RePlayStudyRecordInfo.getInstence().setEduSubjectID(lastPosition.getEduSubjectID());
                                Logger.log(TAG, "==isHighClass=>" + isHighClass);
                                // For a non-high class, playback resumes straight from the saved
                                // LastPosition without loading a video.
                                if (!isHighClass) {
                                    com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher.resumeLastPosition(context, lastPosition);
                                } else {
                                    // The cwID is trimmed before lookup, so a null cwID throws
                                    // here.
                                    LastPositionLoader.loadVideoAndPlay(context, lastPosition.getCwID().trim(),
                                        lastPosition.getCwareID(), lastPosition, new LastPositionLoader.VideoCallback() {
                                            @Override
                                            public void onResult(boolean isCcVideo, Video video) {
                                                // When no video is found, nothing is launched and
                                                // the stored courseware and subject stay set.
                                                if (video != null) {
                                                    RePlayStudyRecordInfo.getInstence().setVideo(video);
                                                    // A download status of 1 selects local playback, but
                                                    // only on the CC-video path.
                                                    boolean isDownload = video.getDownloadStatus() == 1;
                                                    // Non-CC videos replay through the courseware even
                                                    // when cware is null. Only the CC path checks for
                                                    // null.
                                                    if (!isCcVideo) {
                                                        com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher.startCwareReplay(context, cware, video);
                                                    } else {
                                                        try {
                                                            if (cware == null) {
                                                                return;
                                                            }
                                                            boolean isBought = CourseBuyDao.isCourseBought(AppState.getUid(), cware.getEduSubjectID());
                                                            if (isBought) {
                                                                //如果当前课程已购买 将第一次播放的标志设置为true
                                                                AppState.setFirstLaunch(true);
                                                            }
                                                            // The replay record is saved before launching, using
                                                            // the video id and the courseware id.
                                                            com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher.saveReplayRecord(video.getVideoID(), cware.getCwareID());
                                                            // Launching needs an Activity context; any other
                                                            // context only logs and plays nothing.
                                                            if (context instanceof Activity) {
                                                                if (isDownload) {
                                                                    VideoPlayLauncher.playLocalVideo((Activity) context, video, null);
                                                                } else {
                                                                    VideoPlayLauncher
                                                                        .startReplayFromVideo((Activity) context, video);
                                                                }
                                                            } else {
                                                                Logger.log(TAG, "onIsCcVideo context not Activity");
                                                            }
                                                        } catch (Exception e) {
                                                            // Failures on this path are only logged by message,
                                                            // so the user sees no playback and no error.
                                                            Logger.log(TAG, e.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                }
                            }
                        });
                }

            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecordGroupHolder holder, int groupPosition, int x, int y, boolean expand) {
        return canExpandGroup(holder, groupPosition, x, y, expand);
    }
    /**
     * Every group may expand or collapse, whether or not it has children.
     */
    public boolean canExpandGroup(RecordGroupHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    /**
     * Holds the date, the expand icon and the two timeline connector lines for one group.
     */
    public class RecordGroupHolder extends AbstractExpandableItemViewHolder {
        public TextView dateView;
        public ImageView iconView;
        public View topLine, bottomLine;

        public RecordGroupHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_history_date);
            iconView = itemView.findViewById(R.id.hsitory_group_icon);
            topLine = itemView.findViewById(R.id.v_line_top);
            bottomLine = itemView.findViewById(R.id.v_line_bottom);
        }
    }

    /**
     * Holds the courseware name, the video name and the progress text for one history entry.
     */
    public class RecordChildHolder extends AbstractExpandableItemViewHolder {
        public TextView cwareNameView, videoNameView, progressView;

        public RecordChildHolder(View itemView) {
            super(itemView);
            cwareNameView = itemView.findViewById(R.id.tv_history_cwarename);
            videoNameView = itemView.findViewById(R.id.tv_history_videoname);
            progressView = itemView.findViewById(R.id.tv_history_progress);
        }
    }

}
