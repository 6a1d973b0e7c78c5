/*
 * Supplies the month pages of the pager and keeps one shared selected day for all of them. getPage
 * builds a page the first time its position is asked for and caches it; instantiateItem and
 * destroyItem only attach that cached page to the pager or detach it. Each page renders a six-row
 * grid of day cells through the day view, using its own first-of-month date and the course list
 * set on it. A tap on an in-month day updates the shared selection, re-renders every cached page
 * and tells the listener. A tap on a day of a neighbouring month asks the listener to move one
 * month.
 */
package com.pritaren.postgraduate.course.widget.calendar.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pritaren.postgraduate.course.entity.LiveCalendarCourse;
import com.pritaren.postgraduate.course.widget.LiveCalendarDayView;
import com.pritaren.postgraduate.course.widget.calendar.listener.OnDateSelectListener;
import com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate;
import com.pritaren.postgraduate.course.widget.calendar.view.DatePickerView;

import java.util.Calendar;
import java.util.List;

/**
 * The month pages of the live calendar: the page at DatePickerView.INITIAL_POSITION shows this
 * month, each page before or after one month earlier or later. A page is a grid of six week rows.
 */
public class CalendarViewAdapter extends PagerAdapter {
    /**
     * With INITIAL_POSITION 1000 this gives 2000 pages: position 0 is 1000 months before the
     * current month and position 1999 is 999 months after it.
     */
    private static final int PAGE_COUNT = DatePickerView.INITIAL_POSITION * 2;

    private final Context context;
    private final OnDateSelectListener listener;
    private final CalendarAttrs.WeekStart weekStart;
    private final LiveCalendarDayView dayView;
    /**
     * Read once when the adapter is built; every page's month is counted from this date.
     */
    private final CalendarDate today = new CalendarDate();
    /**
     * Keyed by pager position and never cleared, so a page keeps its course list and grid while it
     * is swiped out of view.
     */
    private final SparseArray<Page> pages = new SparseArray<>();
    /**
     * Page.render marks a cell only when it is in its page's month and equal to this date.
     */
    private CalendarDate selected = today;

    public CalendarViewAdapter(Context context, OnDateSelectListener listener, CalendarAttrs.WeekStart weekStart,
                               LiveCalendarDayView dayView) {
        this.context = context;
        this.listener = listener;
        this.weekStart = weekStart;
        this.dayView = dayView;
    }

    /** The page at position, made on first use. */
    public Page getPage(int position) {
        Page page = pages.get(position);
        if (page == null) {
            // For example, position 1001 gives offset +1, so the page shows the first day of the
            // next month.
            page = new Page(today.firstDayOfMonth(position - DatePickerView.INITIAL_POSITION));
            pages.put(position, page);
        }
        return page;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Page page = getPage(position);
        // A cached page can still be attached from an earlier add, and addView throws for a child
        // that already has a parent, so the page is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; it stays in the cache for the next instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Every cached page is re-rendered, not only the visible one, so the old selection mark is
     * removed from whichever page held it.
     */
    private void select(CalendarDate date) {
        selected = date;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).render();
        }
    }

    /** One month: its seed date (the first day), and the month's live courses for the attendance marks. */
    public class Page extends LinearLayout {
        private final CalendarDate seedDate;
        /**
         * Null until setExtra is called, which makes the day view draw no attendance marks.
         */
        private List<LiveCalendarCourse.LiveCourse> extra;

        Page(CalendarDate seedDate) {
            super(context);
            this.seedDate = seedDate;
            setOrientation(VERTICAL);
            render();
        }

        public CalendarDate getSeedDate() {
            return seedDate;
        }

        public void setExtra(List<LiveCalendarCourse.LiveCourse> extra) {
            this.extra = extra;
            render();
        }

        void render() {
            // Clears the old rows first, so each call rebuilds the grid instead of appending to
            // it.
            removeAllViews();
            Calendar cursor = seedDate.toCalendar();
            int firstColumn = weekStart == CalendarAttrs.WeekStart.Monday ? Calendar.MONDAY : Calendar.SUNDAY;
            // The number of days to step back to the first column. With Monday first and the 1st
            // on a Wednesday, this is (4 - 2 + 7) % 7 = 2; when the 1st falls on the first column
            // it is 0.
            int lead = (cursor.get(Calendar.DAY_OF_WEEK) - firstColumn + 7) % 7;
            cursor.add(Calendar.DAY_OF_MONTH, -lead);
            // Six rows of seven give 42 cells, and at most 6 leading days plus 31 days of the
            // month need 37 of them; the rest show days of the next month.
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(context);
                week.setOrientation(HORIZONTAL);
                for (int column = 0; column < 7; column++) {
                    final CalendarDate date = new CalendarDate(cursor.get(Calendar.YEAR),
                            cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH));
                    final boolean inMonth = date.isSameMonth(seedDate);
                    // The selected mark needs inMonth, so the copy of the selected day shown on a
                    // neighbouring page is not marked.
                    View cell = dayView.createDay(week, date, inMonth, inMonth && date.equals(selected), extra);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (inMonth) {
                                select(date);
                                listener.onDayClick(date);
                            } else {
                                // Leading cells fall before this page's first day and give -1;
                                // trailing cells give +1.
                                listener.onMonthOffset(date.toCalendar().before(seedDate.toCalendar()) ? -1 : 1);
                            }
                        }
                    });
                    // Zero width with weight 1 makes the seven cells share the row's width
                    // equally.
                    week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    cursor.add(Calendar.DAY_OF_MONTH, 1);
                }
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
