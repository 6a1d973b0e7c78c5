/*
 * Shows a month calendar of a user's clock-ins for one group inside a list row and reports its
 * state to the hosting PunchInListActivity. The constructor reads the calendar's current year,
 * month and day, uses them both as the starting view and as the limit for forward navigation, then
 * starts a load. bind attaches listeners that update year, month and selectedDay, and every month
 * change reloads. Each load runs loadCalendarData, then handleResult, then showResult, which fills
 * the heading, progress and summary texts and marks clock-in days. Every host call is guarded: the
 * context must be a PunchInListActivity and, on API 17 and later, not destroyed.
 */
package cdel.com.imcommonuilib.hodler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.activity.PunchInListActivity;
import cdel.com.imcommonuilib.bean.PunchInListCalendarBean;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.widget.WeekAndMonthCalendarView;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CanlendarItemHolder extends CommonMoreItemHolder {
    private TextView yearMonthText;
    private WeekAndMonthCalendarView calendarView;
    private TextView punchInMonthText;
    private TextView progressText;
    private TextView punchInText;
    private ProgressBar progressBar;
    private ImageView lastMonthButton;
    private ImageView nextMonthButton;

    /**
     * Latest month the holder allows. It is set once in the constructor together with maxYear,
     * blocks the next-month arrow and is one of the values updateTodayState compares.
     */
    private int maxMonth;
    /**
     * month, year and selectedDay describe the month on screen and the chosen day; the
     * month-change and select listeners overwrite them, and showResult and updateTodayState read
     * them.
     */
    private int month;
    private int todayDay;
    private int selectedDay;
    private int year;
    private int maxYear;
    private String userId;
    private String groupId;
    /**
     * yearText and monthText hold the starting month as strings and are assigned only in the
     * constructor, so reload always asks for that month.
     */
    private String yearText;
    private String monthText;
    /**
     * Host callbacks depend on this being the PunchInListActivity itself; with any other context
     * every host notification is skipped.
     */
    private Context context;

    public CanlendarItemHolder(View itemView, String userId, String groupId) {
        super(itemView);
        context = itemView.getContext();
        this.userId = userId;
        this.groupId = groupId;
        yearMonthText = itemView.findViewById(R.id.tv_year_month);
        calendarView = itemView.findViewById(R.id.week_and_month_calendarView_layout);
        calendarView.getmCalendarView().d();
        calendarView.getmCalendarView().a(ContextCompat.getColor(context, R.color.im_common_ui_F8F8F8), ContextCompat.getColor(context, R.color.im_common_ui_333333));
        punchInMonthText = itemView.findViewById(R.id.tv_punch_in_month);
        progressText = itemView.findViewById(R.id.tv_pb);
        punchInText = itemView.findViewById(R.id.tv_punchin);
        progressBar = itemView.findViewById(R.id.pb_punchin);
        lastMonthButton = itemView.findViewById(R.id.iv_last_month);
        nextMonthButton = itemView.findViewById(R.id.iv_next_month);
        // The arrow starts with the same image onMonthChange uses at the latest month, because the
        // calendar opens on that month.
        nextMonthButton.setImageResource(R.drawable.im_ui_common_month_right_s);
        // month equals maxMonth and year equals maxYear at this point, which makes the first month
        // shown the navigation limit.
        month = calendarView.getMonth();
        year = calendarView.getYear(); // 当前视图年份
        maxYear = calendarView.getYear(); //最大年份
        maxMonth = calendarView.getMonth(); //最大月份
        todayDay = calendarView.getmCalendarView().getCurDay();  //今天的日
        selectedDay = calendarView.getmCalendarView().getSelectedCalendar().getDay();  //当前的日
        yearText = String.valueOf(year);
        monthText = String.valueOf(month);
        // The upper bound ends at the selected day read just above, so later days of the current
        // month fall outside the range; onCalendarOutOfRange below ignores them.
        calendarView.getmCalendarView().setRange(2016, 1, 1, year, month, selectedDay);   //设置滚动的最小年月到当前年月
        // This call must come after every field above is set, because loadCalendarData first calls
        // updateTodayState, which compares year, month, selectedDay and todayDay.
        loadCalendarData(userId, groupId, yearText, monthText);
    }

    /**
     * The position is not used; each call replaces the same four listeners on the calendar and the
     * arrow buttons.
     */
    @Override
    public void bind(int position) {
        // 月份切换监听
        calendarView.getmCalendarView().setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int y, int m) {
                year = y;
                month = m;
                // The listener arguments carry only year and month, so the day comes from the
                // calendar's current selection.
                selectedDay = calendarView.getmCalendarView().getSelectedCalendar().getDay();
                // b is true only at or past the latest month of the latest year. With maxMonth 6
                // in year Y, scrolling to Y/5 gives b false and enables the arrow, Y/6 gives b
                // true and disables it, and any year above maxYear also disables it.
                boolean b = maxYear == year && month >= maxMonth;
                if (!b && year <= maxYear) {
                    nextMonthButton.setClickable(true);
                    nextMonthButton.setImageResource(R.drawable.im_ui_common_month_right_n);
                } else {
                    nextMonthButton.setClickable(false);
                    nextMonthButton.setImageResource(R.drawable.im_ui_common_month_right_s);
                }
                // Every month change fetches the clock-in data for the new year and month.
                loadCalendarData(userId, groupId, String.valueOf(year), String.valueOf(month));
                Log.e("CanlendarItemHolder", "currentYear" + year + "currentMonth" + month + "currentDay" + selectedDay);

            }
        });

        // 日期选择监听
        calendarView.getmCalendarView().setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only taps update the fields; a selection reported with isClick false leaves
                // year, month and selectedDay as they were.
                if (isClick) {
                    year = calendar.getYear();
                    month = calendar.getMonth();
                    selectedDay = calendar.getDay();
                    // The today state is recomputed and the host told the new date without any
                    // network request.
                    updateTodayState();
                    notifyActivityDate(String.valueOf(year), String.valueOf(month), String.valueOf(selectedDay));
                    Log.e("CanlendarItemHolder", "currentYear" + year + "currentMonth" + month + "currentDay" + selectedDay);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.refreshCalendar();
            }
        });
    }

    /**
     * Recomputes the today state first, then fetches the month. onSubscribe shows the host's
     * loading state, and onComplete or onError hides it.
     */
    private void loadCalendarData(String userId, String classId, String year, String month) {
        updateTodayState();
        GroupModel.getInstance().getClockInMonth(userId, classId, year, month, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(String s) {
                Log.e("CanlendarItemHolder", "==onNext==" + s);
                handleResult(s);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("CanlendarItemHolder", "==onError=" + e.getMessage());
                // Request failures use flag 1 with isServerError true, the same pair handleResult
                // uses when parsing throws.
                showMessage(1, e.getMessage(), true);
                hideLoading();
            }

            @Override
            public void onComplete() {
                Log.e("CanlendarItemHolder", "==onComplete==");
                hideLoading();

            }
        });
    }

    /**
     * Empty text, a null parse result or a null result object each end in the flag 2 no-records
     * message with isServerError false; only a non-null result reaches showResult. Loading is not
     * hidden here; onComplete or onError does that.
     */
    private void handleResult(String response) {
        if (TextUtils.isEmpty(response)) {
            showMessage(2, context.getString(R.string.im_common_ui_load_no_punchin_list), false);
            return;
        }
        try {
            PunchInListCalendarBean modelBase = JsonParser2.getInstance().parse(PunchInListCalendarBean.class, response);
            if (modelBase == null) {
                showMessage(2, context.getString(R.string.im_common_ui_load_no_punchin_list), false);
                return;
            }
            if (modelBase.getResult() == null) {
                showMessage(2, context.getString(R.string.im_common_ui_load_no_punchin_list), false);
                return;
            }
            showResult(modelBase.getResult());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(1, e.getMessage(), true);
        }
    }

    /**
     * The labels come from the year and month fields rather than from the strings the request
     * used, and the host is sent the current date on every successful month load.
     */
    private void showResult(PunchInListCalendarBean.ResultBean result) {
        notifyActivityDate(String.valueOf(year), String.valueOf(month), String.valueOf(selectedDay));
        yearMonthText.setText(year + context.getString(R.string.im_common_ui_punchin_year) + month + context.getString(R.string.im_common_ui_punchin_month));
        punchInMonthText.setText(String.format(context.getString(R.string.im_common_ui_punchin_progress), "" + month));
        // One clock-in progress value drives both the bar and its text: 75 sets the bar to 75 and
        // shows 75 followed by the percent label.
        progressBar.setProgress(result.getClockInProgress());
        progressText.setText(result.getClockInProgress() + context.getString(R.string.im_common_ui_punchin_percent));

        // Each part appears only when its value is non-empty. Should 20, actual 18, miss 2 gives
        // should-label 20 day split reality-label 18 day split miss-label 2 day; with missDay
        // empty the text ends on the split label, and with all three empty it is cleared.
        String shouldDay = "";
        String actualDay = "";
        String missDay = "";
        if (!TextUtils.isEmpty(result.getShouldDay())) {
            shouldDay = context.getString(R.string.im_common_ui_punchin_should) +
                    result.getShouldDay() + context.getString(R.string.im_common_ui_punchin_day) +
                    context.getString(R.string.im_common_ui_punchin_split);
        }
        if (!TextUtils.isEmpty(result.getActualDay())) {
            actualDay = context.getString(R.string.im_common_ui_punchin_reality) +
                    result.getActualDay() + context.getString(R.string.im_common_ui_punchin_day) +
                    context.getString(R.string.im_common_ui_punchin_split);
        }
        if (!TextUtils.isEmpty(result.getMissDay())) {
            missDay = context.getString(R.string.im_common_ui_punchin_miss) + result.getMissDay() + context.getString(R.string.im_common_ui_punchin_day);
        }
        String buff = shouldDay + actualDay + missDay;
        // The summary is written on every successful load.
        punchInText.setText(buff);
        //设置已经打卡的标记
        calendarView.setSchemeDates(year, month, result.getClockInDays());
    }

    //通知父页面当前选中的日期是否为今日
    public void updateTodayState() {
        // Today is possible only in the starting month: year and month must equal maxYear and
        // maxMonth and the selected day must equal todayDay; every other case sends false.
        if (maxYear == year && maxMonth == month && todayDay == selectedDay) {
            if (context != null && context instanceof PunchInListActivity) {
                // isDestroyed exists only from API 17, so older devices call the host without that
                // check; the methods below follow the same pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((PunchInListActivity) context).isDestroyed()) {
                        ((PunchInListActivity) context).updateRightButton(true);
                    }
                } else {
                    ((PunchInListActivity) context).updateRightButton(true);
                }
            }
        } else {
            if (context != null && context instanceof PunchInListActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((PunchInListActivity) context).isDestroyed()) {
                        ((PunchInListActivity) context).updateRightButton(false);
                    }
                } else {
                    ((PunchInListActivity) context).updateRightButton(false);
                }
            }
        }
    }

    //通知父页面选中的日期
    public void notifyActivityDate(String y, String m, String d) {
        // Called on each tapped selection and after each successful month load; the three strings
        // are passed through unchanged.
        if (context != null && context instanceof PunchInListActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((PunchInListActivity) context).isDestroyed()) {
                    ((PunchInListActivity) context).addRecord(y, m, d);
                }
            } else {
                ((PunchInListActivity) context).addRecord(y, m, d);
            }
        }
    }

    //按初始年月重新加载数据
    public void reload() {
        loadCalendarData(userId, groupId, yearText, monthText);
    }


    /**
     * Flag 1 with isServerError true is used for request or parse failures, and flag 2 with false
     * for empty results.
     */
    public void showMessage(int flag, String message, boolean isServerError) {
        if (context != null && context instanceof PunchInListActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((PunchInListActivity) context).isDestroyed()) {
                    ((PunchInListActivity) context).updateTab(flag, message, isServerError);
                }
            } else {
                ((PunchInListActivity) context).updateTab(flag, message, isServerError);
            }
        }
    }

    /**
     * Called from onSubscribe, so the host shows its status view as soon as a month request
     * starts.
     */
    public void showLoading() {
        if (context != null && context instanceof PunchInListActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((PunchInListActivity) context).isDestroyed()) {
                    ((PunchInListActivity) context).showStatus();
                }
            } else {
                ((PunchInListActivity) context).showStatus();
            }
        }
    }

    /**
     * Paired with showLoading and reached from onComplete or onError, never from handleResult.
     */
    public void hideLoading() {
        if (context != null && context instanceof PunchInListActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((PunchInListActivity) context).isDestroyed()) {
                    ((PunchInListActivity) context).hideStatus();
                }
            } else {
                ((PunchInListActivity) context).hideStatus();
            }
        }
    }

}
