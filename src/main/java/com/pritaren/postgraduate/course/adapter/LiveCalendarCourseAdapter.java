/*
 * Shows a live-course calendar in a RecyclerView. Position 0 is always a header with student info,
 * a month calendar and an attendance summary. The rows after it are the live courses of the
 * selected day, or a single placeholder row when that day has none. Callers push data through
 * updateClassInfo and updateCalendarCourse, which store it on the header item and bind it straight
 * away once the header holder exists. Tapping a day sets selectedDate and filters the rows again
 * from the last stored CalendarCourse, while paging to another month moves seedDate and changes
 * the header title; both events are also reported to LiveCourseListener. Each course row works out
 * from the current time whether its course is upcoming, live or ended, and shows the matching
 * status, attendance and replay controls.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.entity.LiveCalendarClassInfo;
import com.pritaren.postgraduate.course.entity.LiveCalendarCourse;
import com.pritaren.postgraduate.course.widget.LiveCalendarDayView;
import com.pritaren.postgraduate.course.widget.calendar.component.CalendarViewAdapter;
import com.pritaren.postgraduate.course.widget.calendar.view.DatePickerView;

import java.util.ArrayList;
import java.util.List;

public class LiveCalendarCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: 0 for the single header, 1 for every course row and for the placeholder. 0 is
     * also what RecyclerView.Adapter.getItemViewType returns by default.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_LIVE = 1;

    /**
     * Results of getCourseStatus, which LiveCourseViewHolder uses to pick the panels to show.
     */
    private final int STATE_NOT_STARTED = 0;
    private final int STATE_LIVING = 1;
    private final int STATE_ENDED = 2;

    /**
     * Always holds the header at index 0, which updateClassInfo, updateCalendarCourse and
     * onDateSelected read without checks. clearLiveItems keeps the header when rows are dropped.
     */
    private List<CalendarItem> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private Drawable onDutyIcon;

    /**
     * The day that stands for the month page now shown. It starts as the constructor's date and is
     * replaced on every page change, and updateTitle reads it.
     */
    private com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate seedDate;
    /**
     * The day whose courses are listed. It starts equal to seedDate and changes only when a day is
     * tapped, so paging months leaves it alone.
     */
    private com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate selectedDate;

    private LiveCourseListener listener;
    /**
     * Set in onCreateViewHolder and null until RecyclerView creates the header. Data pushed before
     * then is only stored on the header item and appears when onBindViewHolder binds it.
     */
    private HeaderViewHolder headerHolder;

    private final int headerCount = 1;

    public interface LiveCourseListener {
        void onLiveCourseClick(LiveCalendarCourse.LiveCourse course);

        void onReplayCourseClick(LiveCalendarCourse.LiveCourse course);

        /** A day was tapped: its courses are listed. */
        void onDateSelected(com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate date);

        /** Another month page is shown (its first day). */
        void onMonthChanged(com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate date);
    }

    /**
     * One row of the list. The header uses classInfo and calendarCourse, a course row uses
     * liveCourse, and a placeholder row uses none of them.
     */
    private class CalendarItem {
        int viewType;
        boolean isPlaceholder = false;
        LiveCalendarClassInfo.ClassInfo classInfo;
        LiveCalendarCourse.CalendarCourse calendarCourse;
        LiveCalendarCourse.LiveCourse liveCourse;

        public CalendarItem(int viewType) {
            this.viewType = viewType;
        }
    }

    public LiveCalendarCourseAdapter(Context context,
                                     com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate seedDate,
                                     LiveCourseListener listener) {
        this.context = context;
        this.seedDate = seedDate;
        this.selectedDate = seedDate;
        this.listener = listener;

        inflater = LayoutInflater.from(context);

        // setCompoundDrawables, used for the attendance icon, needs bounds already set on the
        // drawable, so they are set once here to the icon's minimum size.
        onDutyIcon = ResourceUtils.getDrawable(R.drawable.ic_on_duty);
        onDutyIcon.setBounds(new Rect(0, 0, onDutyIcon.getMinimumWidth(), onDutyIcon.getMinimumHeight()));

        // Adding the header item here keeps index 0 valid before any data arrives.
        items.add(new CalendarItem(TYPE_HEADER));
    }

    /**
     * Stores the class info on the header item and rebinds only the student lines. No notify call
     * is made, so nothing is redrawn until a header holder exists.
     */
    public void updateClassInfo(LiveCalendarClassInfo.ClassInfo classInfo) {
        CalendarItem headerItem = items.get(0);
        headerItem.classInfo = classInfo;
        if (headerHolder != null) {
            headerHolder.bindStudentInfo(headerItem);
        }
    }

    /**
     * Stores the month data on the header and refreshes the summary and calendar marks directly.
     * It then rebuilds the course rows from getLiveDataByDay() for the selected day.
     */
    public void updateCalendarCourse(LiveCalendarCourse.CalendarCourse calendarCourse) {
        CalendarItem headerItem = items.get(0);
        headerItem.calendarCourse = calendarCourse;

        if (headerHolder != null) {
            headerHolder.bindSummary(headerItem);
        }

        updateLiveCourses(calendarCourse.getLiveDataByDay());
    }

    /**
     * Rebuilds the rows after the header, keeping in list order only the non-null courses whose
     * getLiveStartTime() equals selectedDate.toString(). This is plain string equality, so both
     * sides must use the same text layout. For example, if one of three courses starts on the
     * selected day, items becomes the header plus one row; if none does, the size stays 1 and a
     * placeholder is added.
     */
    private void updateLiveCourses(List<LiveCalendarCourse.LiveCourse> courses) {
        clearLiveItems();
        // The header's day label is refreshed even when no course matches.
        if (headerHolder != null) {
            headerHolder.updateMonthLabel();
        }

        if (!AppDownloader.isEmpty(courses)) {
            for (LiveCalendarCourse.LiveCourse course : courses) {
                if (course == null) {
                    continue;
                }
                if (TextUtils.equals(course.getLiveStartTime(), selectedDate.toString())) {
                    CalendarItem liveItem = new CalendarItem(TYPE_LIVE);
                    liveItem.liveCourse = course;
                    items.add(liveItem);
                }
            }
        }

        // A size below 2 means only the header is left, so nothing matched.
        if (items.size() < 2) {
            addPlaceholderItem();
        }

        // The row count may have changed (a day with another number of courses, or the first
        // load), so the whole list is reported as changed.
        notifyDataSetChanged();
    }

    /**
     * A placeholder uses TYPE_LIVE and so the course row layout; bindItem sees isPlaceholder and
     * shows only the empty panel.
     */
    private void addPlaceholderItem() {
        CalendarItem placeholderItem = new CalendarItem(TYPE_LIVE);
        placeholderItem.isPlaceholder = true;
        items.add(placeholderItem);
    }

    /**
     * Keeps the header item and drops every other row. It is the same object, so the stored class
     * info and month data survive. With only the header present there is nothing to drop.
     */
    private void clearLiveItems() {
        if (items.size() < 2) { // contains header only.
            return;
        }
        CalendarItem header = items.get(0);
        items.clear();
        items.add(header);
    }

    /**
     * The new date is stored even when no month data has loaded, so the next updateCalendarCourse
     * filters by it. With data loaded, the rows are rebuilt from
     * getLiveData().getLiveCalendarInfoList() of the stored month, not from getLiveDataByDay().
     */
    private void onDateSelected(com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate date) {
        selectedDate = date;
        if (items.get(0).calendarCourse == null
                || items.get(0).calendarCourse.getLiveData() == null) {
            return;
        }
        updateLiveCourses(items.get(0).calendarCourse.getLiveData().getLiveCalendarInfoList());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.item_live_calendar_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                // Kept so the update methods can rebind the header directly without a full notify.
                headerHolder = (HeaderViewHolder) holder;
                break;
            case TYPE_LIVE:
                View liveView = inflater.inflate(R.layout.item_live_calendar_live, parent, false);
                holder = new LiveCourseViewHolder(liveView);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions that AppDownloader.isIndexValid rejects are left unbound.
        if (!AppDownloader.isIndexValid(items, position)) {
            return;
        }

        CalendarItem item = items.get(position);

        switch (item.viewType) {
            case TYPE_HEADER:
                // The header binds through headerHolder, the holder most recently created for
                // TYPE_HEADER.
                headerHolder.bind(item);
                break;
            case TYPE_LIVE:
                LiveCourseViewHolder viewHolder = (LiveCourseViewHolder) holder;
                viewHolder.bindItem(item, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to super.getItemViewType, which returns 0, the header
        // type.
        return AppDownloader.isIndexValid(items, position) ? items.get(position).viewType
                : super.getItemViewType(position);
    }

    /**
     * Builds "date time" strings for start and end, and compares them as text with the current
     * time formatted by DateTimeUtil.getYYYY_MM_DD_HH_MM. This matches time order only when all
     * three share one fixed, zero-padded layout. If any of the four parts is missing, the course
     * counts as ended. Both bounds are inclusive: a current time string equal to the start or the
     * end compares as 0 and counts as living.
     */
    private int getCourseStatus(LiveCalendarCourse.LiveCourse course) {
        String startDate = course.getLiveStartTime();
        String startTime = course.getLiveStartTimeMS();
        String endDate = course.getLiveEndTime();
        String endTime = course.getLiveEndTimeMS();

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(endTime)) {
            return STATE_ENDED;
        }

        startDate += " " + startTime;
        endDate += " " + endTime;
        String liveTime = DateTimeUtil.getYYYY_MM_DD_HH_MM(System.currentTimeMillis());
        if (liveTime.compareTo(startDate) < 0) {
            return STATE_NOT_STARTED;
        } else if (liveTime.compareTo(endDate) > 0) {
            return STATE_ENDED;
        } else {
            return STATE_LIVING;
        }
    }

    /**
     * Holds the header row: student number and rank, the DatePickerView month pager with its
     * previous and next buttons and title, the summary line, the attendance legend and the
     * selected day's label. It reads and writes the outer adapter's seedDate and selectedDate
     * directly.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        // student info
        private TextView snoView;
        private TextView rankView;

        // calendar wrapper
        private DatePickerView datePicker;
        private ImageView prevMonthButton;
        private TextView titleView;
        private ImageView nextMonthButton;
        // end calendar wrapper
        private TextView summaryView;
        private View legendView;
        private TextView dateView;

        private com.pritaren.postgraduate.course.widget.calendar.listener.OnDateSelectListener calendarCallback;
        private CalendarViewAdapter calendarAdapter;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The student views are looked up first; setupCalendar then wires the pager, whose
            // callbacks call the outer adapter's listener.
            bindStudentViews();
            setupCalendar();
        }

        private void bindStudentViews() {
            snoView = itemView.findViewById(R.id.live_calendar_sno);
            rankView = itemView.findViewById(R.id.live_calendar_rank);
        }

        private void setupCalendar() {
            prevMonthButton = itemView.findViewById(R.id.live_calendar_prev_month);
            titleView = itemView.findViewById(R.id.live_calendar_current_date);
            nextMonthButton = itemView.findViewById(R.id.live_calendar_next_month);
            summaryView = itemView.findViewById(R.id.live_calendar_in_summary);

            // datePicker is only assigned further below, but these handlers read the field when
            // tapped, after the constructor has finished. Each tap steps one page back or forward
            // from the current position.
            prevMonthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.setCurrentItem(datePicker.getCurrentPosition() - 1);
                }
            });
            nextMonthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.setCurrentItem(datePicker.getCurrentPosition() + 1);
                }
            });

            datePicker = itemView.findViewById(R.id.calendar_view);
            calendarCallback = new com.pritaren.postgraduate.course.widget.calendar.listener.OnDateSelectListener() {
                @Override
                public void onDayClick(com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate date) {
                    // The adapter's own selection and rows are updated before the listener is told
                    // about the date.
                    onDateSelected(date);
                    listener.onDateSelected(date);
                }

                @Override
                public void onMonthOffset(int offset) {
                    // Moves the pager by the number of months the calendar adapter reports.
                    datePicker.moveMonth(offset);
                }
            };
            // Month pages come from a CalendarViewAdapter with weeks starting on Monday, and the
            // day cells use item_live_calendar_day through LiveCalendarDayView.
            LiveCalendarDayView calendarView = new LiveCalendarDayView(context,
                    R.layout.item_live_calendar_day);
            calendarAdapter = new CalendarViewAdapter(context, calendarCallback,
                    com.pritaren.postgraduate.course.widget.calendar.component.CalendarAttrs.WeekStart.Monday, calendarView);
            datePicker.setAdapter(calendarAdapter);
            datePicker.setCurrentItem(DatePickerView.INITIAL_POSITION);
            datePicker.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Fades pages by their distance from the centre. At position 0 a page is
                    // opaque, at 0.25 its alpha is sqrt(0.75) ≈ 0.87, at 0.5 it is about 0.71, and
                    // at ±1 it is fully transparent.
                    page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
                }
            });
            datePicker.setOnMonthPageChangeListener(new DatePickerView.OnMonthPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Update month label
                    com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate seedDate
                            = calendarAdapter.getPage(position).getSeedDate();
                    // The new page's seed date becomes the adapter's seedDate, which updateTitle
                    // reads; selectedDate is left as it was, and then the listener is told about
                    // the new month.
                    LiveCalendarCourseAdapter.this.seedDate = seedDate;
                    updateTitle();

                    listener.onMonthChanged(seedDate);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            legendView = itemView.findViewById(R.id.calendar_attend_legend);
            dateView = itemView.findViewById(R.id.live_calendar_date);
        }

        /**
         * Runs when RecyclerView binds position 0 and fills both the student info and the summary
         * from the header item.
         */
        public void bind(CalendarItem item) {
            bindStudentInfo(item);
            bindSummary(item);
        }

        /**
         * Nothing changes while no class info is stored. The number and rank show only when
         * getJoinClass() is exactly "1". Any other value, null included, clears both and hides
         * them with GONE so they take no space.
         */
        private void bindStudentInfo(CalendarItem item) {
            if (item.classInfo == null) {
                return;
            }
            // 学号
            if ("1".equals(item.classInfo.getJoinClass())) {
                snoView.setText(String.format(context.getString(R.string.live_calendar_sno),
                        item.classInfo.getStudentNo()));
                rankView.setText(String.format(context.getString(R.string.live_calendar_rank),
                        item.classInfo.getClassRank()));
                snoView.setVisibility(View.VISIBLE);
                rankView.setVisibility(View.VISIBLE);
            } else {
                snoView.setText("");
                rankView.setText("");
                snoView.setVisibility(View.GONE);
                rankView.setVisibility(View.GONE);
            }
        }

        /**
         * The title is refreshed first, so it follows seedDate even before month data exists. An
         * empty attend or learn percentage shows as "0" in class_summary.
         */
        private void bindSummary(CalendarItem item) {
            updateTitle();
            if (item == null || item.calendarCourse == null
                    || item.calendarCourse.getLiveData() == null) {
                return;
            }
            String attend = AppPermission.isEmpty(item.calendarCourse.getLiveData().getAllAttendPercent()) ? "0"
                    : item.calendarCourse.getLiveData().getAllAttendPercent();
            String learn = AppPermission.isEmpty(item.calendarCourse.getLiveData().getAllLearnPercent()) ? "0"
                    : item.calendarCourse.getLiveData().getAllLearnPercent();
            summaryView.setText(String.format(context.getString(R.string.class_summary), attend, learn));
            summaryView.setVisibility(View.VISIBLE);
            legendView.setVisibility(View.VISIBLE);

            // 出勤情况
            List<LiveCalendarCourse.LiveCourse> data = item.calendarCourse.getLiveData().getLiveCalendarInfoList();
            // An empty course list returns here and leaves any extra the page already holds.
            // Otherwise the list goes to the page shown right now, chosen by
            // datePicker.getCurrentPosition().
            if (AppDownloader.isEmpty(data)) {
                return;
            }
            calendarAdapter.getPage(datePicker.getCurrentPosition()).setExtra(data);
        }

        private void updateMonthLabel() {
            // Built from selectedDate: month 3 and day 7 give "3" + time_month + "7" + time_day.
            // The year is not shown.
            String monthLabel = selectedDate.getMonth() + context.getString(R.string.time_month) + selectedDate.getDay() + context.getString(R.string.time_day);
            dateView.setText(monthLabel);
        }

        private void updateTitle() {
            // Formats calendar_date_title with seedDate's year and month.
            String calendarTitle = String.format(context.getString(R.string.calendar_date_title),
                    seedDate.getYear(), seedDate.getMonth());
            titleView.setText(calendarTitle);
        }
    }

    /**
     * One course row or the placeholder. Rows are recycled, so bindItem sets the visibility of the
     * panels each case uses rather than relying on the layout's defaults.
     */
    private class LiveCourseViewHolder extends RecyclerView.ViewHolder {
        private View dataPanel;
        private TextView courseName;
        private TextView liveStatus;
        private TextView liveTime;
        private View liveView;
        private View preparedStatus;

        private View attendancePanel;
        private TextView attendanceStatus;
        private TextView completedRateView;
        private TextView mendButton;

        private TextView emptyPanel;

        public LiveCourseViewHolder(View itemView) {
            super(itemView);
            dataPanel = itemView.findViewById(R.id.live_calendar_data_panel);
            courseName = itemView.findViewById(R.id.live_course_name);
            liveStatus = itemView.findViewById(R.id.live_course_live_status);
            liveTime = itemView.findViewById(R.id.live_course_live_time);
            liveView = itemView.findViewById(R.id.live_course_live_view);
            preparedStatus = itemView.findViewById(R.id.live_course_status_prepared);

            attendancePanel = itemView.findViewById(R.id.live_calendar_attendance_panel);
            attendanceStatus = itemView.findViewById(R.id.live_calendar_attendance_status);
            completedRateView = itemView.findViewById(R.id.live_calendar_class_completed_rate);
            mendButton = itemView.findViewById(R.id.live_calendar_mend);

            emptyPanel = itemView.findViewById(R.id.live_calendar_empty_panel);
        }

        public void bindItem(CalendarItem item, int position) {
            // The placeholder shows only the empty panel. Hiding attendancePanel as well matters
            // because a recycled row may have shown it.
            if (item.isPlaceholder) {
                attendancePanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
                dataPanel.setVisibility(View.GONE);
                return;
            }
            emptyPanel.setVisibility(View.GONE);
            dataPanel.setVisibility(View.VISIBLE);

            // The name is "subject video": subject "Math" and video "Lesson 1" give "Math Lesson
            // 1". The time is "start-end" from the ...MS getters.
            courseName.setText(String.format("%s %s", item.liveCourse.getEduSubjectName(), item.liveCourse.getVideoName()));
            liveTime.setText(String.format("%s-%s", item.liveCourse.getLiveStartTimeMS(),
                    item.liveCourse.getLiveEndTimeMS()));

            int state = getCourseStatus(item.liveCourse);
            switch (state) {
                case STATE_NOT_STARTED:
                    liveStatus.setVisibility(View.GONE);
                    liveView.setVisibility(View.GONE);
                    preparedStatus.setVisibility(View.VISIBLE);
                    attendancePanel.setVisibility(View.GONE);
                    break;
                case STATE_LIVING:
                    // While a course is live, the badge and live button show only when
                    // getHomeIsLiveShow() is 1. The click handler is replaced on each bind so it
                    // opens this row's course, and a null listener makes the tap do nothing.
                    if (item.liveCourse != null) {
                        if (item.liveCourse.getHomeIsLiveShow() == 1) {
                            liveStatus.setVisibility(View.VISIBLE);
                            liveView.setVisibility(View.VISIBLE);
                        } else {
                            liveStatus.setVisibility(View.GONE);
                            liveView.setVisibility(View.GONE);
                        }
                    }
                    preparedStatus.setVisibility(View.GONE);
                    liveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onLiveCourseClick(item.liveCourse);
                            }
                        }
                    });
                    attendancePanel.setVisibility(View.GONE);
                    break;
                // Ended courses show the attendance panel, which bindAttendance fills.
                case STATE_ENDED:
                    liveStatus.setVisibility(View.GONE);
                    liveView.setVisibility(View.GONE);
                    preparedStatus.setVisibility(View.GONE);
                    bindAttendance(item.liveCourse, state);
                    break;
                default:
                    break;
            }
        }

        /**
         * An attended course (getIsAttend() == 1) shows on_duty with onDutyIcon after the text.
         * Otherwise the icon is removed before not_on_duty is set, so a recycled row does not keep
         * it. The completion rate is getVideoPercent() placed into percent_num.
         */
        private void bindAttendance(final LiveCalendarCourse.LiveCourse course, int status) {
            attendancePanel.setVisibility(View.VISIBLE);
            if (course.getIsAttend() == 1) {
                attendanceStatus.setText(R.string.on_duty);
                attendanceStatus.setCompoundDrawables(null, null, onDutyIcon, null);
            } else {
                attendanceStatus.setCompoundDrawables(null, null, null, null);
                attendanceStatus.setText(R.string.not_on_duty);
            }

            completedRateView.setText(String.format(context.getString(R.string.percent_num),
                    course.getVideoPercent()));

            switch (status) {
                case STATE_NOT_STARTED:
                case STATE_LIVING:
                    mendButton.setVisibility(View.GONE);
                    break;
                // For ended courses the replay button shows only when getIslearn() is not 1, and
                // tapping it passes this course to onReplayCourseClick.
                case STATE_ENDED:
                    if (course.getIslearn() == 1) {
                        mendButton.setVisibility(View.GONE);
                    } else {
                        mendButton.setVisibility(View.VISIBLE);
                        mendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onReplayCourseClick(course);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
