/*
 * Binds LiveCourse entries into course cards. showData casts the holder and hands it to
 * bindCourse, which uses course.status (1 live, 2 upcoming, 3 replay, per the labels below) to
 * decide which labels, price, action button and time range each card shows. Taps on the cover or
 * the action button go to clickListener as a CourseClickInfo, tagged 0 for the cover and 1 for the
 * button. Even and odd positions get mirrored margins, and the last two items lose their bottom
 * margin. setCoverHidden and setClickListener only affect cards bound after they are called.
 */
package com.pritaren.postgraduate.liveclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.businesscommon.adapter.BaseRecyclerViewHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.utils.DateHelper;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.liveclass.enter.CourseUtils;
import com.pritaren.postgraduate.liveclass.entity.LiveCourse;
import com.pritaren.postgraduate.liveclass.view.LiveCourseListView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Calendar;
import java.util.List;

/**
 * 直播课程列表适配器
 *
 */

public class LiveCourseListAdapter extends BaseRecycleViewAdapter {

    /**
     * These sizes are converted from dp to px once, when the class is initialised, using the
     * application context, so every adapter instance shares the same pixel values.
     */
    private final static int ITEM_MARGIN_HORIZONTAL = DensityUtils.dip2px(ModelApplication.getAppContext(), 4.0F);
    private final static int ITEM_MARGIN_BOTTOM = DensityUtils.dip2px(ModelApplication.getAppContext(), 6.0F);
    /**
     * Public, and also settable through setClickListener; while it is null, cover and button taps
     * are ignored.
     */
    public OnItemClickListener<LiveCourseListView.CourseClickInfo> clickListener;
    /** 是否不加载封面 */
    private boolean coverHidden;
    private final static int CORNER_RADIUS = DensityUtils.dip2px(ModelApplication.getAppContext(), 4.0F);

    public LiveCourseListAdapter(Context context, List list) {
        super(context, list);
    }

    public void setClickListener(OnItemClickListener<LiveCourseListView.CourseClickInfo> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * When true, bindCourse leaves the cover view untouched, so a recycled holder keeps the image
     * and shape it was last given.
     */
    public void setCoverHidden(boolean coverHidden) {
        this.coverHidden = coverHidden;
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return inflater.inflate(R.layout.live_item_course, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    /**
     * Kept public so a subclass can supply its own holder, but showData casts to CourseViewHolder,
     * so any override must still return that type or a subtype.
     */
    public CourseViewHolder newViewHolder(View view, int viewType) {
        return new CourseViewHolder(view);
    }

    @Override
    protected void showData(BaseRecyclerViewHolder holder, int position) {
        bindCourse((CourseViewHolder) holder, position);
    }

    /**
     * Looks each view up once, by id in live_item_course, so binding does no further findViewById
     * calls; the layout must contain every one of these ids.
     */
    static class CourseViewHolder extends com.obdera.baselib.adapter.BaseRecyclerViewHolder {

        /** 课程封面 */
        private final ShapeableImageView cover;

        /** 直播：秒杀课程标签 */
        private final TextView secKillLabel;

        /** 预约直播、回放标签 */
        private final TextView replayLabel;

        /** 课程名称 */
        private final TextView courseNameText;

        /** 直播：直播时间 */
        private final TextView startTimeText;

        /** 直播：播放次数或直播价格 */
        private final TextView priceText;

        /** 直播：预约直播、直播中、点击观看等动作按钮 */
        private final TextView actionButton;

        /** 直播：直播中状态下特有的动态标签 */
        private final TextView livingLabel;

        /** 回放视频：播放图标 */
        private final ImageView playIcon;

        public CourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_bg);
            secKillLabel = itemView.findViewById(R.id.tv_sec_kill);
            replayLabel = itemView.findViewById(R.id.tv_replay_or_preview);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            courseNameText = itemView.findViewById(R.id.tv_course_name);
            priceText = itemView.findViewById(R.id.tv_price_or_playtime);
            actionButton = itemView.findViewById(R.id.tv_live_action);
            livingLabel = itemView.findViewById(R.id.tv_living);
            playIcon = itemView.findViewById(R.id.iv_bf);
        }
    }

    /**
     * When the index guard or the null check returns early, the holder keeps whatever the previous
     * item bound into it.
     */
    protected void bindCourse(CourseViewHolder holder, int position) {
        if (!ListUtil.isValidIndex(mList, position)) {
            return;
        }
        LiveCourse course = (LiveCourse) mList.get(position);
        if (null == course) {
            return;
        }

        // 封面
        if (!coverHidden) {
            // Only the top two corners are rounded, to CORNER_RADIUS.
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel
                    .builder()
                    .setTopLeftCornerSize(CORNER_RADIUS)
                    .setTopRightCornerSize(CORNER_RADIUS)
                    .build();
            holder.cover.setShapeAppearanceModel(shapeAppearanceModel);
            ImageLoadHelper.showImage(holder.cover, course.courseImageUrl, 0);
        }

        // For any other status, every status-dependent view is hidden and the cover's click
        // listener is cleared, so a recycled card cannot fire a previous course's click.
        if (!isActiveStatus(course.status)) { // 不是直播、回放或课程预约
            holder.secKillLabel.setVisibility(View.GONE);
            holder.livingLabel.setVisibility(View.GONE);
            holder.replayLabel.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.cover.setOnClickListener(null);
        } else {
            // 秒杀、直播中、回放等动态和静态标签
            bindStatusLabel(course, holder.replayLabel, holder.livingLabel);
            if (course.isSecKill()) { // 秒杀标签
                holder.secKillLabel.setVisibility(View.VISIBLE);
            } else {
                holder.secKillLabel.setVisibility(View.GONE);
            }

            // 价格
            holder.priceText.setVisibility(View.VISIBLE);
            // bindPrice decides the play icon's visibility itself, so it is not set here.
            bindPrice(holder.priceText, holder.playIcon, course);
            // 预约直播、直播中、点击观看等
            holder.actionButton.setVisibility(View.VISIBLE);
            bindActionButton(holder.actionButton, course);
            // 点击触发区域
            holder.actionButton.setOnClickListener(v -> onActionClick(course, position, v));
            holder.cover.setOnClickListener(v -> onCoverClick(course, position, v));
        }

        // 直播和回放视频的开始时间
        bindStartTime(holder.startTimeText, course);

        // 课程名称
        holder.courseNameText.setText(course.courseName);
        // item margin
        applyItemMargins(holder.itemView, position);
    }

    private void onActionClick(LiveCourse course, int position, View v) {
        if (clickListener != null) {
            // Type code 1 marks a tap on the action button; onCoverClick uses 0.
            clickListener.onClick(new LiveCourseListView.CourseClickInfo(course, position, 1), position);
        }
    }

    private void onCoverClick(LiveCourse course, int position, View v) {
        if (clickListener != null) {
            clickListener.onClick(new LiveCourseListView.CourseClickInfo(course, position, 0), position);
        }
    }

    /**
     * Only touches views whose layout params are MarginLayoutParams, and forces full width. Even
     * positions get +4dp left and -4dp right, odd positions the mirror image, and both get -6dp
     * bottom. With 5 items, positions 3 and 4 get bottom 0; with a single item, position 0 matches
     * size-1 and also gets 0.
     */
    private void applyItemMargins(View itemView, int position) {
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (position % 2 == 0) {
                layoutParams.setMargins(ITEM_MARGIN_HORIZONTAL, 0, -ITEM_MARGIN_HORIZONTAL, -ITEM_MARGIN_BOTTOM);
            } else {
                layoutParams.setMargins(-ITEM_MARGIN_HORIZONTAL, 0, ITEM_MARGIN_HORIZONTAL, -ITEM_MARGIN_BOTTOM);
            }
            if (position == ListUtil.size(mList) - 1 || position == ListUtil.size(mList) - 2) {
                layoutParams.bottomMargin = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示直播时间
     */
    private void bindStartTime(TextView view, LiveCourse course) {
        // An upcoming course whose time is not fixed shows a fixed hint string instead of a time
        // range and skips the formatting below.
        if (!course.isTimeFix() && 2 == course.status) {
            view.setVisibility(View.VISIBLE);
            view.setText(ResourceUtils.getString(R.string.my_live_time_tip));
            return;
        }
        String startTime;
        // Replays keep the start's date part exactly as received; every other status rebuilds the
        // day as month/day through a string resource.
        if (3 == course.status) {
            startTime = formatTimeRange(course.courseStartTime, course.courseEndTime);
        } else { // 带月份
            startTime = formatMonthDayTimeRange(course.courseStartTime, course.courseEndTime);
        }

        if (TextUtils.isEmpty(startTime)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(startTime);
        }
    }

    /**
     * Takes the day text from the start up to and including its first space and appends the
     * hour:minute of the start and the end. For start "D 19:30:00" and end "E 21:00:00" the result
     * is "D 19:30-21:00"; the end's day part is dropped. A start with no space yields "".
     */
    private String formatTimeRange(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return "";
        }
        int spaceIndex = start.indexOf(" ");
        if (spaceIndex < 0) {
            return "";
        }
        String day = start.substring(0, spaceIndex + 1);
        String startTime = formatHourMinute(start);
        String endTime = formatHourMinute(end);
        return day + startTime + "-" + endTime;
    }

    /**
     * Parses the start with the pattern yyyy-MM-dd HH:mm:ss to get its month and day, then appends
     * the same hour:minute range as formatTimeRange; the end's day part is ignored.
     */
    private String formatMonthDayTimeRange(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return "";
        }
        long startTimestamp = DateHelper.parseToMillis(start, "yyyy-MM-dd HH:mm:ss");
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTimeInMillis(startTimestamp);
        // Calendar.MONTH is zero-based, hence the +1 before it is formatted into
        // live_month_and_day.
        String day = ResourceUtils.getStringWithArgs(R.string.live_month_and_day, sCalendar.get(Calendar.MONTH) + 1, sCalendar.get(Calendar.DAY_OF_MONTH));
        String startTime = formatHourMinute(start);
        String endTime = formatHourMinute(end);

        return day + " " + startTime + "-" + endTime;
    }

    /**
     * 取出时间值的时分信息（去掉秒）
     */
    private String formatHourMinute(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        int spaceIndex = time.indexOf(" ");
        if (spaceIndex < 0) {
            return "";
        }
        int lastColon = time.lastIndexOf(":");
        return time.substring(spaceIndex + 1, lastColon);
    }

    /**
     * 显示预约直播、直播中、点击观看等按钮
     */
    private void bindActionButton(TextView view, LiveCourse course) {
        // Free courses pick their text from status and, when upcoming, from whether the user has
        // already applied, and all share one background. Paid courses show the same text and a
        // different background whatever their status.
        if (course.isFree()) { // 免费，点击观看按钮
            if (2 == course.status) { // 2:预告中
                if (course.isApply()) { // 已预约
                    view.setText(ResourceUtils.getString(R.string.appoitment_sucess));
                } else { // 未预约
                    view.setText(ResourceUtils.getString(R.string.my_live_subscribe_tip));
                }
            } else { // 1：直播中 3：回放状态下，文案是立即观看
                view.setText(ResourceUtils.getString(R.string.live_play_now));
            }
            view.setBackgroundResource(R.drawable.shape_corner13_solid_12cdd7);
        } else {
            view.setText(ResourceUtils.getString(R.string.live_watch_now));
            view.setBackgroundResource(R.drawable.shape_corner13_solid_ff785e_ff4f2a);
        }
    }

    /**
     * Free replays show a formatted play count, in a distinct colour, next to the play icon. Other
     * free courses show the free-price text. Paid courses show coursePrice formatted into
     * mall_price. The icon is hidden in every branch except the free replay.
     */
    private void bindPrice(TextView priceView, ImageView playIcon, LiveCourse course) {
        if (course.isFree()) {
            playIcon.setVisibility(View.GONE);
            if (3 == course.status) { // 回放视频时，展示播放次数
                priceView.setText(CourseUtils.formatCount(course.playTimes));
                priceView.setTextColor(ResourceUtils.getColor(R.color.color_249ff6));
                playIcon.setVisibility(View.VISIBLE);
            } else { // 免费
                priceView.setText(ResourceUtils.getString(R.string.free_price));
                priceView.setTextColor(ResourceUtils.getColor(R.color.color_888888));
                playIcon.setVisibility(View.GONE);
            }
        } else { // 收费
            playIcon.setVisibility(View.GONE);
            priceView.setText(ResourceUtils.getStringWithArgs(R.string.mall_price, course.coursePrice));
            priceView.setTextColor(ResourceUtils.getColor(R.color.color_ff795f));
        }
    }

    /**
     * 绑定状态标签，有直播中的动态标签特殊处理下
     * @param course
     * @param replayLabel 直播预约、回放标签
     * @param livingLabel 直播中时的动态标签
     */
    private void bindStatusLabel(LiveCourse course, TextView replayLabel, TextView livingLabel) {
        // A live course shows only the dynamic living label. The static label is used only for
        // statuses 2 and 3, each with its own text and background.
        if (course.status == 1) {
            livingLabel.setVisibility(View.VISIBLE);
            replayLabel.setVisibility(View.GONE);
        } else {
            livingLabel.setVisibility(View.GONE);
            // -1 is a sentinel: resource ids are positive, so a status other than 2 or 3 leaves
            // res at -1 and hides the label.
            int res = -1;
            if (2 == course.status) { // 预约直播
                res = R.string.live_play_before;
                replayLabel.setBackgroundResource(R.drawable.shape_corner8_solid_12cdd7);
            } else if (3 == course.status) { // 回放
                res = R.string.replay_video;
                replayLabel.setBackgroundResource(R.drawable.shape_corner8_solid_c0c0c0);
            }
            if (res > 0) {
                replayLabel.setVisibility(View.VISIBLE);
                replayLabel.setText(ResourceUtils.getString(res));
            } else {
                replayLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否是直播、回放或预约
     */
    private boolean isActiveStatus(int status) {
        // Only statuses 1, 2 and 3 count as active; bindCourse hides all status views for any
        // other value.
        return 1 == status || 3 == status || 2 == status;
    }
}
