/*
 * Builds the view of one day cell for the live calendar's month pages, which call createDay once
 * for every cell they render. It colours the day number for the selected day, for days inside the
 * month and for days outside it. For a day in the month, it counts that day's courses in the
 * month's course list and shows an attended or absent label. The label and the icon start hidden
 * on every new cell, so only a day with matching courses shows anything.
 */
package com.pritaren.postgraduate.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.LiveCalendarCourse;
import com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate;

import java.util.List;

/**
 * Draws one day cell of the live calendar from the given layout: the day number, and for a day
 * with live courses in the month's attendance data, whether all of them were attended (with the
 * on-duty icon) or not. Days of the months before and after are greyed, the selected day is marked.
 */
public class LiveCalendarDayView {
    private final Context context;
    private final int layoutRes;

    public LiveCalendarDayView(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public View createDay(ViewGroup parent, CalendarDate date, boolean inMonth, boolean selected,
                          List<LiveCalendarCourse.LiveCourse> extra) {
        // The cell is inflated without being attached, because the caller adds it to its week row
        // with its own layout params.
        View cell = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        TextView dayView = cell.findViewById(R.id.live_calendar_week);
        TextView statusView = cell.findViewById(R.id.live_calendar_status);
        ImageView iconView = cell.findViewById(R.id.live_calendar_status_icon);
        dayView.setText(String.valueOf(date.getDay()));
        // The selected colouring replaces the in-month and out-of-month text colours rather than
        // adding to them.
        if (selected) {
            dayView.setBackgroundColor(context.getResources().getColor(R.color.main_color));
            dayView.setTextColor(Color.WHITE);
        } else {
            dayView.setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
        statusView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        // Days of other months, and pages whose course list is not set yet, return here with only
        // the day number shown.
        if (!inMonth || extra == null) {
            return cell;
        }
        int courses = 0;
        int attended = 0;
        for (LiveCalendarCourse.LiveCourse course : extra) {
            // A course matches only when its start time equals the date's "yyyy-MM-dd" text
            // exactly; null entries are skipped.
            if (course != null && TextUtils.equals(course.getLiveStartTime(), date.toString())) {
                courses++;
                // Only an isAttend value of 1 counts as attended; any other value counts as
                // absent.
                if (course.getIsAttend() == 1) {
                    attended++;
                }
            }
        }
        if (courses > 0) {
            // For example, 3 matching courses with 2 attended give the absent label in the fixed
            // colour and no icon; 3 of 3 give the attended label, the main colour and the icon.
            boolean all = attended == courses;
            statusView.setText(all ? R.string.live_calendar_attended : R.string.live_calendar_absent);
            statusView.setTextColor(all ? context.getResources().getColor(R.color.main_color) : Color.parseColor("#E53935"));
            statusView.setVisibility(View.VISIBLE);
            if (all) {
                iconView.setImageResource(R.drawable.ic_on_duty);
                iconView.setVisibility(View.VISIBLE);
            }
        }
        return cell;
    }
}
