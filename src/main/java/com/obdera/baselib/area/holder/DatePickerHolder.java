/*
 * Shows a three-wheel year/month/day picker inside an expandable item, together with a loading,
 * empty and retry panel from ContentStateHolder that shares the wheel container. The constructor
 * finds the views, stacks the panel views, fixes wheel heights on first layout and fills the
 * wheels through initWheels. Each wheel's change or click listener rebuilds adapters through
 * updateYear, updateMonth, updateMonthWithCount, updateDays or updateDaysWithCount, which also
 * write the shown labels into the shared DateSelection. When the selected year is the current one,
 * the change listeners shorten the month list to today's month, and in today's month the day list
 * to today. Year wheel index i is treated everywhere as current year minus 120 plus i.
 */
package com.obdera.baselib.area.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.baselib.area.wheel.ArrayWheelAdapter;
import com.obdera.baselib.area.wheel.OnWheelChangedListener;
import com.obdera.baselib.area.wheel.OnWheelClickedListener;
import com.obdera.baselib.area.wheel.RangeWheelAdapter;
import com.obdera.baselib.area.wheel.WheelView;
import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.ExpandableItem;
import com.obdera.log.Logger;

import java.util.Calendar;

public class DatePickerHolder extends ExpandableItem<Object, Object> {
    /**
     * Supplies the loading, empty and retry views placed in wheelContainer; hide, resetPanel,
     * setTitle, cancel and show switch between them.
     */
    private ContentStateHolder panelHelper;
    private FrameLayout wheelContainer;
    private LinearLayout wheelZone;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;
    protected TextView cancelView;
    protected TextView okView;
    protected Context context;
    /**
     * Month labels from the month_list array; DateSelection.getMonth parses them after dropping
     * the last character, so each entry needs a number followed by a one-character suffix or
     * getMonth yields 0.
     */
    String[] monthNames;
    /**
     * Labels of the selected year, month and day; the listeners read year and month back from it
     * to decide whether to shorten the lists, so it must be updated before those checks.
     */
    DateSelection selection = new DateSelection();

    public DatePickerHolder(Context context) {
        super(View.inflate(context, R.layout.date_layout, null));
        monthNames = ResourceUtils.getStringArray(context, R.array.month_list);
        this.context = context;
        wheelContainer = (FrameLayout) itemView.findViewById(R.id.wheel_container);
        wheelZone = (LinearLayout) itemView.findViewById(R.id.wheel_zone);
        panelHelper = new ContentStateHolder(context);
        panelHelper.createContainer();
        // Both panel views get full width (-1 is MATCH_PARENT) and a fixed 180dp height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(context, R.dimen.dp_180));
        wheelContainer.addView(panelHelper.getLoadingView().getContentView(), lp);
        wheelContainer.addView(panelHelper.getContainerView(), lp);
        // Tapping the panel's message view goes to onConfirm, which does nothing unless a subclass
        // overrides it.
        panelHelper.getMessageView().setOnClickListener(v ->
                DatePickerHolder.this.onPanelClick(v)
        );

        monthWheel = (WheelView) itemView.findViewById(R.id.month);
        yearWheel = (WheelView) itemView.findViewById(R.id.year);
        dayWheel = (WheelView) itemView.findViewById(R.id.day);
        cancelView = (TextView) itemView.findViewById(R.id.tv_cancel);
        okView = (TextView) itemView.findViewById(R.id.tv_ok);
        monthWheel.setDrawShadows(false);
        yearWheel.setDrawShadows(false);
        dayWheel.setDrawShadows(false);
        // Month and day wheels wrap around; the year wheel is not set cyclic.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);

        // Heights are applied when the first layout pass runs; initWheels then fills the adapters
        // and sets the starting selection.
        adjustWheelHeights();
        initWheels(context);
    }

    private void onPanelClick(View v) {
        onConfirm();
    }

    /**
     * Change listener for the day wheel
     */
    final OnWheelChangedListener dayChangeListener =
            new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    int yearCurrent = selection.getYear();
                    int monthCurrent = selection.getMonth();
                    // Selection months are 1-based and Calendar.MONTH 0-based, hence +1. For
                    // today's year and month the day list is rebuilt as 1..today at the new
                    // position; otherwise the full month is rebuilt at the current item.
                    if (yearCurrent == Calendar.getInstance().get(Calendar.YEAR) && monthCurrent == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                        updateDaysWithCount(newValue, Calendar.getInstance().get(Calendar.DATE));
                    } else {
                        updateDays(dayWheel.getCurrentItem());
                    }
                }
            };

    /**
     * Length of the month shown on the wheels. The month index is clamped to 0..lastMonthIndex
     * because Calendar months are 0-based. Example: with current year Y, year index 100 gives
     * Y-20, and month index 1 gives 28 or 29 depending on that year.
     */
    private int getMaxDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, Math.max(0, Math.min(monthWheel.getCurrentItem(), lastMonthIndex)));
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        return maxDays;
    }

    /**
     * Highest valid Calendar.MONTH value, used to clamp the month wheel index before it reaches
     * Calendar.
     */
    private int lastMonthIndex = 11;
    final OnWheelChangedListener yearChangeListener =
            new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    // updateYear runs first so selection.yearText already holds the new year when
                    // selection.getYear is read below.
                    updateYear(yearWheel.getCurrentItem());
                    // Keep the selected day within the length of the month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
                    calendar.set(Calendar.MONTH, Math.max(0, Math.min(monthWheel.getCurrentItem(), lastMonthIndex)));

                    // Clamps the day to the new month's length: a 29th selected when the year
                    // moves to one whose February has 28 days gives loc 28, index 27.
                    int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int loc = Math.min(max, dayWheel.getCurrentItem() + 1);
                    updateDays(loc - 1);

                    try {
                        // In the current year the month list is cut to January through today's
                        // month with today's month selected; if the selection then falls in
                        // today's month the days are cut to 1..today with today selected. Any
                        // other year restores all twelve months at the previously selected month
                        // (getMonth is 1-based, hence -1).
                        int yearCurrent = selection.getYear();
                        if (yearCurrent == Calendar.getInstance().get(Calendar.YEAR)) {
                            int monthCurrent = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int currentDay = Calendar.getInstance().get(Calendar.DATE);
                            updateMonthWithCount(monthCurrent - 1, monthCurrent);
                            if (selection.getMonth() == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                updateDaysWithCount(currentDay - 1, currentDay);
                            }
                        } else {
                            updateMonth(selection.getMonth() - 1);
                        }
                    } catch (Exception e) {

                    }
                }
            };
    /**
     * Tag for the error log written when the month listener fails.
     */
    private String logTag = "DatePickerHolder";
    final OnWheelChangedListener monthChangeListener =
            new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (selection.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                        try {
                            int monthCurrent = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int currentDay = Calendar.getInstance().get(Calendar.DATE);
                            // In the current year only January through today's month stay listed,
                            // keeping the new index, which updateMonthWithCount clamps to the
                            // shortened list.
                            updateMonthWithCount(newValue, monthCurrent);
                            if (selection.getMonth() == monthCurrent) {
                                // Picking today's month limits days to 1..today and selects today;
                                // any other month just clamps the day to that month's length.
                                updateDaysWithCount(currentDay - 1, currentDay);
                            } else {
                                int max = getMaxDayOfMonth();
                                int loc = Math.min(max, dayWheel.getCurrentItem() + 1);
                                updateDays(loc - 1);
                            }
                        } catch (Exception e) {
                            Logger.e(logTag, e.toString());
                        }
                    } else {
                        // In other years the full twelve-month list is rebuilt at the current
                        // index and the day is clamped the same way.
                        updateMonth(monthWheel.getCurrentItem());
                        int max = getMaxDayOfMonth();
                        int loc = Math.min(max, dayWheel.getCurrentItem() + 1);
                        updateDays(loc - 1);
                    }


                }
            };

    /**
     * Builds the first adapters: month at today's month, year at index 100 (current year minus 20
     * under the index mapping), and day sized for that month in that year with today's day number
     * selected. Each wheel gets both a change and a click listener, and selection is filled from
     * the adapters' item texts.
     */
    protected void initWheels(Context context) {
        Calendar calendar = Calendar.getInstance();
        int curMonth = calendar.get(Calendar.MONTH);
        TextWheelAdapter monthAdapter = new TextWheelAdapter(context, monthNames, curMonth);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(curMonth);
        monthWheel.addChangingListener(monthChangeListener);
        // A tapped month is selected within the full twelve-month list, then the day is clamped to
        // that month's length.
        monthWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                updateMonth(index);
                int max = getMaxDayOfMonth();
                int loc = Math.min(max, dayWheel.getCurrentItem() + 1);
                updateDays(loc - 1);
            }
        });
        selection.monthText = monthNames[curMonth];

        int curYear = calendar.get(Calendar.YEAR);
        // Years run from current year minus 120 up to the current year; getSuffix appends the year
        // suffix to each label, which stripSuffix later removes.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, curYear - 120, curYear, 100) {
            @Override
            public CharSequence getSuffix() {
                return "年";
            }
        };

        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(100);
        yearWheel.addChangingListener(yearChangeListener);
        yearWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                updateYear(index);
                int max = getMaxDayOfMonth();
                int loc = Math.min(max, dayWheel.getCurrentItem() + 1);
                updateDays(loc - 1);
            }
        });
        selection.yearText = yearAdapter.getItemText(100).toString();


        // The calendar still holds today's date, so after moving it to the shown year and month,
        // maxDays is that month's length and curDay is today's day number, used as 0-based index
        // curDay - 1.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        int curDay = calendar.get(Calendar.DATE);

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, maxDays, curDay - 1) {
            @Override
            public CharSequence getSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(curDay - 1);
        dayWheel.addChangingListener(dayChangeListener);
        dayWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                updateDays(index);
            }
        });
        selection.dayText = dayAdapter.getItemText(curDay - 1).toString();

        selection.toString();
    }

    /**
     * Rebuilds the day adapter as 1..length of the shown month and selects 0-based index loc. loc
     * must be below that length; callers clamp it as min(max, current + 1) - 1.
     */
    void updateDays(int loc) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, Math.max(0, Math.min(lastMonthIndex, monthWheel.getCurrentItem())));

        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, max, loc) {
            @Override
            public CharSequence getSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(loc, true);
        selection.dayText = dayAdapter.getItemText(loc).toString();
        selection.toString();

    }

    /**
     * Like updateDays, but the list ends at count instead of the month length; callers pass
     * today's day number so later days are left out. loc must be below count.
     */
    void updateDaysWithCount(int loc, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, Math.max(0, Math.min(lastMonthIndex, monthWheel.getCurrentItem())));

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, count, loc) {
            @Override
            public CharSequence getSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(loc, true);
        selection.dayText = dayAdapter.getItemText(loc).toString();
        selection.toString();
    }

    /**
     * Restores the full month list and clamps loc to 0..monthNames.length - 1, so -1 (getMonth
     * returning 0, minus one) selects the first month.
     */
    void updateMonth(int loc) {
        final int monthLoc = Math.max(0, Math.min(loc, monthNames.length - 1));
        TextWheelAdapter monthAdapter = new TextWheelAdapter(context, this.monthNames, monthLoc);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthLoc, true);
        selection.monthText = this.monthNames[monthLoc];
    }

    /**
     * Shows only the first count month names; count 0 leaves the wheel unchanged and counts above
     * 12 become 12. Example: count 5 with loc 7 lists five months and selects index 4, the last
     * one.
     */
    void updateMonthWithCount(int loc, int count) {
        if (count == 0) {
            return;
        }
        if (count > 12) {
            count = 12;
        }
        String[] newMonth = new String[count];
        for (int i = 0; i < count; i++) {
            newMonth[i] = monthNames[i];
        }
        final int monthLoc = Math.max(0, Math.min(loc, newMonth.length - 1));
        TextWheelAdapter monthAdapter = new TextWheelAdapter(context, newMonth, monthLoc);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthLoc, true);
        selection.monthText = newMonth[monthLoc];
    }

    /**
     * Rebuilds the year adapter over the same range as initWheels with index loc highlighted and
     * selected, and stores its label in selection.yearText.
     */
    void updateYear(int loc) {
        int calendarYear = Calendar.getInstance().get(Calendar.YEAR);
        NumericWheelAdapter curyearAdapter = new NumericWheelAdapter(context, calendarYear - 120, calendarYear, loc) {
            @Override
            public CharSequence getSuffix() {
                return "年";
            }
        };
        yearWheel.setViewAdapter(curyearAdapter);
        yearWheel.setCurrentItem(loc, true);
        selection.yearText = curyearAdapter.getItemText(loc).toString();
    }

    /**
     * On the first global layout each wheel's height becomes one third of ViewUtil.screenHeight;
     * the listener then removes itself so later layouts don't repeat it.
     */
    private void adjustWheelHeights() {
        yearWheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams yearLp = yearWheel.getLayoutParams();
                ViewGroup.LayoutParams monthLp = monthWheel.getLayoutParams();
                ViewGroup.LayoutParams dayLp = dayWheel.getLayoutParams();
                int height = ViewUtil.screenHeight / 3;
                dayLp.height = height;
                monthLp.height = height;
                yearLp.height = height;
                yearWheel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Holds the shown labels, each ending in a one-character suffix that the getters and toString
     * strip before use.
     */
    public static class DateSelection {
        public String yearText = "";
        public String monthText = "";
        public String dayText = "";

        public int getYear() {
            return parseNumber(yearText);
        }

        public int getMonth() {
            return parseNumber(monthText);
        }

        @Override
        public String toString() {
            // Gives year-MM-DD: month label 3 and day label 7 become 03 and 07 after the year
            // number.
            String text = stripSuffix(yearText) + "-" + padToTwoDigits(stripSuffix(monthText)) + "-" + padToTwoDigits(stripSuffix(dayText));
            return text;
        }

        /**
         * Prefixes two zeros and keeps the last two characters: 5 becomes 005 then 05, 12 becomes
         * 0012 then 12.
         */
        private String padToTwoDigits(String s) {
            s = "00" + s;
            try {
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    s = s.substring(s.length() - 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return s;
        }

        /**
         * Drops the last character; returns null when s is empty or a single character.
         */
        private String stripSuffix(String s) {
            String str = null;
            try {
                if (!TextUtils.isEmpty(s) && s.length() > 1) {
                    str = s.substring(0, s.length() - 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        }

        /**
         * Returns the number before the suffix, or 0 when the text is too short or not numeric,
         * since NumberFormatException is caught.
         */
        private int parseNumber(String s) {
            try {
                String secondText = stripSuffix(s);
                if (!TextUtils.isEmpty(secondText)) {
                    return Integer.valueOf(secondText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    /**
     * Hides every panel state and the wheels.
     */
    public void hide() {
        panelHelper.hideAll();
        wheelZone.setVisibility(View.GONE);
    }

    public void resetPanel() {
        panelHelper.showLoading();
    }

    /**
     * Shows reMsg as the panel's empty message and hides the wheels.
     */
    public void setTitle(String reMsg) {
        panelHelper.showEmpty(reMsg);
        wheelZone.setVisibility(View.GONE);
    }

    public void cancel() {
        panelHelper.showRetry();
    }

    /**
     * Calls showRetry and then showLoading on the panel, in that order, before making the wheels
     * visible.
     */
    public void show() {
        cancel();
        resetPanel();
        wheelZone.setVisibility(View.VISIBLE);
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getOkView() {
        return okView;
    }

    /**
     * Empty hook called when the panel's message view is tapped; subclasses override it to act on
     * the selection.
     */
    public void onConfirm() {

    }

    /**
     * Integer adapter that appends getSuffix to each label and styles items at size 17, grey by
     * default and black at index currentValue.
     */
    private class NumericWheelAdapter extends RangeWheelAdapter {
        private int currentItem;
        private int currentValue;

        public NumericWheelAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            int defaultTextColor = 0xffacacac;
            setTextColor(defaultTextColor);
            setTextSize(17);
        }


        @Override
        public CharSequence getItemText(int index) {
            CharSequence item = super.getItemText(index);
            CharSequence suffix = getSuffix();
            item = item + suffix.toString();
            return item;
        }

        public CharSequence getSuffix() {
            return "";
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF000000);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        /**
         * Records which index is being built so configureTextView can compare it with currentValue
         * when styling that view.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * String adapter with the same styling, using the inherited selectedIndex as the highlighted
     * position.
     */
    private class TextWheelAdapter extends ArrayWheelAdapter<String> {
        private int currentItem;

        public TextWheelAdapter(Context context, String[] items, int current) {
            super(context, items);
            selectedIndex = current;
            int defaultTextColor = 0xffacacac;
            setTextColor(defaultTextColor);
            setTextSize(17);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == selectedIndex) {
                view.setTextColor(0xFF000000);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index being built so configureTextView can compare it with
            // selectedIndex.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
