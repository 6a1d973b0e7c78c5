/*
 * Binds the views of the item_live_calendar_header layout to typed final fields, so callers reach
 * eleven child views and the LinearLayout root without doing their own lookups. There are two ways
 * to get an instance: inflate builds the layout, may add it to a parent, and then hands the root
 * to bind; or bind is called directly on a view that is already inflated. bind resolves each ID
 * under the root and then either builds the binding through the private constructor or throws when
 * a view is absent. Every field of a returned instance is therefore non-null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.widget.calendar.view.DatePickerView;

/**
 * Instances cannot change once built, and because the constructor is private, bind is the only
 * place that creates one.
 */
public final class ItemLiveCalendarHeaderBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. bind casts the view it receives to LinearLayout,
   * so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendarAttendLegend;

  @NonNull
  public final FrameLayout calendarFrameLayout;

  /**
   * Typed as the app's own DatePickerView. The lookup in bind assigns straight to this type, so a
   * view with this ID but of another class throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final DatePickerView calendarView;

  @NonNull
  public final TextView liveCalendarCurrentDate;

  @NonNull
  public final TextView liveCalendarDate;

  @NonNull
  public final TextView liveCalendarInSummary;

  @NonNull
  public final ImageView liveCalendarNextMonth;

  @NonNull
  public final ImageView liveCalendarPrevMonth;

  @NonNull
  public final TextView liveCalendarRank;

  @NonNull
  public final TextView liveCalendarSno;

  @NonNull
  public final LinearLayout liveCalendarStuPanel;

  private ItemLiveCalendarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarAttendLegend, @NonNull FrameLayout calendarFrameLayout,
      @NonNull DatePickerView calendarView, @NonNull TextView liveCalendarCurrentDate,
      @NonNull TextView liveCalendarDate, @NonNull TextView liveCalendarInSummary,
      @NonNull ImageView liveCalendarNextMonth, @NonNull ImageView liveCalendarPrevMonth,
      @NonNull TextView liveCalendarRank, @NonNull TextView liveCalendarSno,
      @NonNull LinearLayout liveCalendarStuPanel) {
    this.rootView = rootView;
    this.calendarAttendLegend = calendarAttendLegend;
    this.calendarFrameLayout = calendarFrameLayout;
    this.calendarView = calendarView;
    this.liveCalendarCurrentDate = liveCalendarCurrentDate;
    this.liveCalendarDate = liveCalendarDate;
    this.liveCalendarInSummary = liveCalendarInSummary;
    this.liveCalendarNextMonth = liveCalendarNextMonth;
    this.liveCalendarPrevMonth = liveCalendarPrevMonth;
    this.liveCalendarRank = liveCalendarRank;
    this.liveCalendarSno = liveCalendarSno;
    this.liveCalendarStuPanel = liveCalendarStuPanel;
  }

  /**
   * Returns the same LinearLayout that bind received, and narrows the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent the inflater does not build
   * layout parameters from the root element's layout attributes.
   */
  @NonNull
  public static ItemLiveCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent always goes to the inflater with attachToRoot false, so it only supplies layout
   * parameters. Attaching is a separate addView call made when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static ItemLiveCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a view is missing, the exception comes after the root has
    // already been placed in the parent.
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the eleven views may sit at any
   * depth. The order of the lookups decides which missing ID is reported when several are absent.
   */
  @NonNull
  public static ItemLiveCalendarHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets a failed lookup skip the constructor call while id still holds the ID
    // that was just searched.
    missingId: {
      id = R.id.calendar_attend_legend;
      LinearLayout calendarAttendLegend = rootView.findViewById(id);
      if (calendarAttendLegend == null) {
        break missingId;
      }

      id = R.id.calendar_frame_layout;
      FrameLayout calendarFrameLayout = rootView.findViewById(id);
      if (calendarFrameLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      DatePickerView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.live_calendar_current_date;
      TextView liveCalendarCurrentDate = rootView.findViewById(id);
      if (liveCalendarCurrentDate == null) {
        break missingId;
      }

      id = R.id.live_calendar_date;
      TextView liveCalendarDate = rootView.findViewById(id);
      if (liveCalendarDate == null) {
        break missingId;
      }

      id = R.id.live_calendar_in_summary;
      TextView liveCalendarInSummary = rootView.findViewById(id);
      if (liveCalendarInSummary == null) {
        break missingId;
      }

      id = R.id.live_calendar_next_month;
      ImageView liveCalendarNextMonth = rootView.findViewById(id);
      if (liveCalendarNextMonth == null) {
        break missingId;
      }

      id = R.id.live_calendar_prev_month;
      ImageView liveCalendarPrevMonth = rootView.findViewById(id);
      if (liveCalendarPrevMonth == null) {
        break missingId;
      }

      id = R.id.live_calendar_rank;
      TextView liveCalendarRank = rootView.findViewById(id);
      if (liveCalendarRank == null) {
        break missingId;
      }

      id = R.id.live_calendar_sno;
      TextView liveCalendarSno = rootView.findViewById(id);
      if (liveCalendarSno == null) {
        break missingId;
      }

      id = R.id.live_calendar_stu_panel;
      LinearLayout liveCalendarStuPanel = rootView.findViewById(id);
      if (liveCalendarStuPanel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast happens here, so a wrong root
      // type is detected only when every child exists.
      return new ItemLiveCalendarHeaderBinding((LinearLayout) rootView, calendarAttendLegend,
          calendarFrameLayout, calendarView, liveCalendarCurrentDate, liveCalendarDate,
          liveCalendarInSummary, liveCalendarNextMonth, liveCalendarPrevMonth, liveCalendarRank,
          liveCalendarSno, liveCalendarStuPanel);
    }
    // Example: calendar_attend_legend and calendar_frame_layout resolve but calendar_view does
    // not. id still equals R.id.calendar_view, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
