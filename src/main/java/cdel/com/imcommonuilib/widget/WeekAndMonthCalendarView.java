/*
 * Wraps a CalendarView from the haibin calendar library that is inflated from a layout. init finds
 * it and registers this view for its year and month change events. Callers can then read the
 * current year and month, or mark days with coloured schemes. setSchemeDates turns a list of
 * day-of-month strings into scheme entries for one year and month and hands the whole map to the
 * calendar.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.listener.MarkerCallback;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekAndMonthCalendarView extends LinearLayout implements View.OnClickListener, CalendarView.j, CalendarView.g {


    private Context context;
    private com.haibin.calendarview.CalendarView calendarView;
    private MarkerCallback calendarListener;


    public CalendarView getmCalendarView() {
        return calendarView;
    }
    public void setmCalendarView(CalendarView mCalendarView) {
        this.calendarView = mCalendarView;
    }


    public WeekAndMonthCalendarView(Context context) {
        super(context);
        init(context);
    }

    public WeekAndMonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekAndMonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.imcommon_ui_calendar_view_layout, this, true);
        calendarView = (CalendarView) findViewById(R.id.face_week_and_month_calendarView);
        // Passing this works because the class implements the calendar's listener interfaces;
        // onYearChange does nothing and onMonthChange only logs.
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

    public void setOnCalendarLisener(MarkerCallback listener){
        calendarListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    public void scrollToCurrent(){
        calendarView.c();
    }

    public void refreshCalendar(){
        calendarView.b();
    }

    public String getYearAndMonth() {
        // Joins the year and month numbers with the Chinese year and month characters, with no
        // zero padding on the month.
        return calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月";
    }

    public int getYear(){
        return calendarView.getCurYear();
    }
    public int getMonth(){
        return calendarView.getCurMonth();
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Month and selected day are concatenated with no separator, so month 3 with day 15 logs
        // as "315".
        Log.e("onMonthChange", "  -- " + year + "  --  " + month + calendarView.getSelectedCalendar().getDay()
        );
    }

    public void setSchemeDates(int year,int month,List<String> list){
        Map<String, Calendar> calendarSchemeMap = new HashMap<>();

        // A null list skips the loop, and the final call then passes an empty map.
        if(list!=null){
            for (int i = 0;i<list.size();i++){
                // Each string must parse as an int or parseInt throws NumberFormatException. The
                // key is the scheme calendar's toString, so a repeated day replaces its earlier
                // entry, and every mark uses the same colour value and empty scheme text.
                calendarSchemeMap.put(createScheme(year,month,Integer.parseInt(list.get(i)),0xff40db25,"").toString(),createScheme(year,month,Integer.parseInt(list.get(i)),0xff40db25,""));
                calendarView.setSchemeDate(calendarSchemeMap);
            }
        }
        calendarView.setSchemeDate(calendarSchemeMap);
    }

    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}
