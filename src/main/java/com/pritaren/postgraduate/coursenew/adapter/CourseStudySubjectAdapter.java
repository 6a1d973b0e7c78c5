/*
 * Lists the classes the user is studying. Each row shows the class name with an optional trial
 * tag, a type-dependent tag button and a "last" marker. Row and tag taps first pass through
 * handleUniteClick, which can divert joint-enrollment classes to a dedicated SubjectActionListener
 * callback. Otherwise a row tap goes to onItemClick and a live-class tag tap opens
 * LiveCalendarActivity. The type-2 prompt's once-only rule is kept in AppConfig marks.
 */
package com.pritaren.postgraduate.coursenew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.PlaceholderTextUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.ui.LiveCalendarActivity;
import com.pritaren.postgraduate.coursenew.entity.StudyClassListBean;

import java.util.List;

/**
 * @description: 正在学习的adapter
 */
public class CourseStudySubjectAdapter extends RecyclerView.Adapter<CourseStudySubjectAdapter.SubjectHolder> {
    private SubjectActionListener listener;
    private List<StudyClassListBean.Result.ClassInfosEntity> classInfos;
    private Context context;

    public void setClassInfos(List<StudyClassListBean.Result.ClassInfosEntity> classInfos) {
        this.classInfos = classInfos;
    }


    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SubjectHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.course_new_subject_item, parent, false);
        return new SubjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(SubjectHolder holder, int position) {
        // Positions that AppDownloader rejects are left unbound.
        if (!AppDownloader.isIndexValid(classInfos, position)) {
            return;
        }
        final StudyClassListBean.Result.ClassInfosEntity info = classInfos.get(position);
        if (info == null) {
            return;
        }
        String className = info.getClassName();
        // When isExper is 1, the three-day-trial string is attached as a placeholder tag on the
        // name, drawn with a blue background. Any other value passes an empty string.
        PlaceholderTextUtils.setPlaceholderText(context, holder.nameView, className, StringUtils.safeString(info.getIsExper() == 1 ? ResourceUtils.getString(R.string.three_day_try) : ""), R.drawable.home_edu_live_tag_bg_blue, 0);
        int classType = info.getClassType();
        // Type 1 shows the live-calendar tag and type 2 shows the tag layout unless faceCourseFlag
        // is 2; any other type hides it.
        if (classType == 1) {
            //直播课
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.xx_btn_zbkc);
            holder.tagNameView.setText(R.string.live_calender);
        } else if (info.getClassType() == 2) {
            holder.tagLayout.setVisibility(info.getFaceCourseFlag() != 2 ? View.VISIBLE : View.GONE);
            // When faceCourseFlag is 2, the tag layout is hidden and the icon and text are not set.
            if (info.getFaceCourseFlag() != 2) {
                holder.tagIcon.setImageResource(R.drawable.xx_btn_cygj);
                holder.tagNameView.setText(R.string.usual_tools);
            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // The "last" marker follows isLast on every bind, so recycled rows never keep a stale
        // marker.
        holder.lastView.setVisibility(info.isLast() ? View.VISIBLE : View.GONE);
        //添加布局的监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on smart classes are ignored entirely.
                if (!info.isSmartClass()) {
                    //联报点击操作
                    if (handleUniteClick(info)) return;
                    // A row tap reaches onItemClick only when handleUniteClick did not claim it
                    // and a listener is set.
                    if (listener != null) {
                        listener.onItemClick(info, position);
                    }
                }


            }
        });
        holder.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only live classes (type 1) act on a tag tap. They get the same joint-enrollment
                // check as row taps before the calendar opens with the view class id, course id
                // and course edu id.
                if (info.getClassType() == 1) {
                    //联报点击操作
                    if (handleUniteClick(info)) return;
                    //直播
                    com.pritaren.postgraduate.course.ui.LiveCalendarActivity.start(context, info.getViewClassId() + "", info.getCourseId(), info.getCourseEduId());
                } else {
                    info.getClassType();
                }
            }
        });

    }

    /**
     * 联报点击跳转
     */
    private boolean handleUniteClick(StudyClassListBean.Result.ClassInfosEntity info) {
        // Per-user, per-class key, so the type-2 prompt shows once for each user id, class and
        // course.
        String key = AppState.getUid() + info.getViewClassId() + info.getCourseEduId();
        //联报的业务判断
        if (info.getIsUnite() == 1) {
            // isUnite values 1 and 3 always claim the tap when a listener exists. Without a
            // listener the method returns false, and the caller's own null check then does
            // nothing.
            if (listener != null) {
                listener.onUniteOneClick(info);
                return true;
            }
        } else if (info.getIsUnite() == 3) {
            if (listener != null) {
                listener.onUniteThreeClick(info);
                return true;
            }
        } else if (info.getIsUnite() == 2) {
            // isUnite 2 claims only the first tap for its key, then marks the key. A second tap
            // returns false, so the normal item click runs; for example, the first tap calls
            // onUniteTwoClick and the next calls onItemClick. The key is marked only when a
            // listener received the prompt.
            if (!AppConfig.getInstance().isMarked(key)) {
                if (listener != null) {
                    listener.onUniteTwoClick(info);
                    AppConfig.getInstance().mark(key);
                    return true;
                }
            }
        }
        // Returning false tells the caller to continue with its normal handling.
        return false;
    }

    /**
     * A single listener receives all four callbacks, and a null listener silences every tap.
     */
    public void setListener(SubjectActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return AppDownloader.getSize(classInfos);
    }

    public class SubjectHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        private TextView lastView;
        public LinearLayout tagLayout;
        public ImageView tagIcon;
        public TextView tagNameView;

        public SubjectHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.class_name);
            lastView = itemView.findViewById(R.id.tv_last);

            tagLayout = itemView.findViewById(R.id.tag_ll);
            // The AppActivity offsets are applied once per holder at creation rather than on every
            // bind.
            AppActivity.applyOffsets(tagLayout, 0, 20, 5, 5);
            tagIcon = itemView.findViewById(R.id.tag_iv);
            tagNameView = itemView.findViewById(R.id.tag_name);
        }
    }

    /**
     * 这里定义行为逻辑
     */
    public interface SubjectActionListener {
        /**
         * Called when a class with isUnite 1 is tapped, in place of onItemClick.
         */
        public void onUniteOneClick(StudyClassListBean.Result.ClassInfosEntity info);

        public void onItemClick(StudyClassListBean.Result.ClassInfosEntity info, int position);

        /**
         * Called only on the first tap of an isUnite 2 class for a given user, class and course.
         */
        public void onUniteTwoClick(StudyClassListBean.Result.ClassInfosEntity info);

        /**
         * Called when a class with isUnite 3 is tapped, in place of onItemClick.
         */
        public void onUniteThreeClick(StudyClassListBean.Result.ClassInfosEntity info);
    }

}
