/*
 * Binds the item_live_calendar_live layout, whose root is a LinearLayout, to eleven typed
 * child-view fields. The two inflate overloads lead into bind. bind finds every required ID under
 * the root, in a fixed order, before it calls the private constructor, so a binding is either
 * complete or never created. A missing view surfaces as an exception that carries the resource
 * name of the first ID not found.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * Each field is final and assigned once in the constructor. Only bind builds an instance, and it
 * passes a view it has already checked for every field.
 */
public final class ItemLiveCalendarLiveBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only TableLayout in the binding. As with the other lookups, a view with this ID that is
   * not a TableLayout throws ClassCastException in bind instead of being reported as missing.
   */
  @NonNull
  public final TableLayout liveCalendarAttendancePanel;

  @NonNull
  public final TextView liveCalendarAttendanceStatus;

  @NonNull
  public final TextView liveCalendarClassCompletedRate;

  @NonNull
  public final LinearLayout liveCalendarDataPanel;

  @NonNull
  public final TextView liveCalendarEmptyPanel;

  @NonNull
  public final TextView liveCalendarMend;

  @NonNull
  public final TextView liveCourseLiveStatus;

  @NonNull
  public final TextView liveCourseLiveTime;

  @NonNull
  public final TextView liveCourseLiveView;

  @NonNull
  public final TextView liveCourseName;

  @NonNull
  public final TextView liveCourseStatusPrepared;

  private ItemLiveCalendarLiveBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout liveCalendarAttendancePanel,
      @NonNull TextView liveCalendarAttendanceStatus,
      @NonNull TextView liveCalendarClassCompletedRate,
      @NonNull LinearLayout liveCalendarDataPanel, @NonNull TextView liveCalendarEmptyPanel,
      @NonNull TextView liveCalendarMend, @NonNull TextView liveCourseLiveStatus,
      @NonNull TextView liveCourseLiveTime, @NonNull TextView liveCourseLiveView,
      @NonNull TextView liveCourseName, @NonNull TextView liveCourseStatusPrepared) {
    this.rootView = rootView;
    this.liveCalendarAttendancePanel = liveCalendarAttendancePanel;
    this.liveCalendarAttendanceStatus = liveCalendarAttendanceStatus;
    this.liveCalendarClassCompletedRate = liveCalendarClassCompletedRate;
    this.liveCalendarDataPanel = liveCalendarDataPanel;
    this.liveCalendarEmptyPanel = liveCalendarEmptyPanel;
    this.liveCalendarMend = liveCalendarMend;
    this.liveCourseLiveStatus = liveCourseLiveStatus;
    this.liveCourseLiveTime = liveCourseLiveTime;
    this.liveCourseLiveView = liveCourseLiveView;
    this.liveCourseName = liveCourseName;
    this.liveCourseStatusPrepared = liveCourseStatusPrepared;
  }

  /**
   * Returns the root with its concrete LinearLayout type rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container and no attach, so layout parameters from the root
   * element are not built by the inflater.
   */
  @NonNull
  public static ItemLiveCalendarLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes addView throw. When the parent is non-null it is
   * passed to the inflater with attachToRoot false, so the inflater only derives layout parameters
   * from it. The explicit addView then does the attaching.
   */
  @NonNull
  public static ItemLiveCalendarLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_calendar_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs last. A layout missing a required view is still added to the parent before the
    // exception reaches the caller.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains these eleven IDs, since findViewById searches the
   * whole hierarchy below rootView. The order of the lookups below fixes which ID is reported when
   * more than one is absent.
   */
  @NonNull
  public static ItemLiveCalendarLiveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The break statements leave this block with id set to the ID whose lookup returned null. The
    // code after the block then turns id into a message.
    missingId: {
      id = R.id.live_calendar_attendance_panel;
      TableLayout liveCalendarAttendancePanel = rootView.findViewById(id);
      if (liveCalendarAttendancePanel == null) {
        break missingId;
      }

      id = R.id.live_calendar_attendance_status;
      TextView liveCalendarAttendanceStatus = rootView.findViewById(id);
      if (liveCalendarAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.live_calendar_class_completed_rate;
      TextView liveCalendarClassCompletedRate = rootView.findViewById(id);
      if (liveCalendarClassCompletedRate == null) {
        break missingId;
      }

      id = R.id.live_calendar_data_panel;
      LinearLayout liveCalendarDataPanel = rootView.findViewById(id);
      if (liveCalendarDataPanel == null) {
        break missingId;
      }

      id = R.id.live_calendar_empty_panel;
      TextView liveCalendarEmptyPanel = rootView.findViewById(id);
      if (liveCalendarEmptyPanel == null) {
        break missingId;
      }

      id = R.id.live_calendar_mend;
      TextView liveCalendarMend = rootView.findViewById(id);
      if (liveCalendarMend == null) {
        break missingId;
      }

      id = R.id.live_course_live_status;
      TextView liveCourseLiveStatus = rootView.findViewById(id);
      if (liveCourseLiveStatus == null) {
        break missingId;
      }

      id = R.id.live_course_live_time;
      TextView liveCourseLiveTime = rootView.findViewById(id);
      if (liveCourseLiveTime == null) {
        break missingId;
      }

      id = R.id.live_course_live_view;
      TextView liveCourseLiveView = rootView.findViewById(id);
      if (liveCourseLiveView == null) {
        break missingId;
      }

      id = R.id.live_course_name;
      TextView liveCourseName = rootView.findViewById(id);
      if (liveCourseName == null) {
        break missingId;
      }

      id = R.id.live_course_status_prepared;
      TextView liveCourseStatusPrepared = rootView.findViewById(id);
      if (liveCourseStatusPrepared == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views. The LinearLayout cast of the root
      // comes after them, so a wrong root type is reported only when no child view is missing.
      return new ItemLiveCalendarLiveBinding((LinearLayout) rootView, liveCalendarAttendancePanel,
          liveCalendarAttendanceStatus, liveCalendarClassCompletedRate, liveCalendarDataPanel,
          liveCalendarEmptyPanel, liveCalendarMend, liveCourseLiveStatus, liveCourseLiveTime,
          liveCourseLiveView, liveCourseName, liveCourseStatusPrepared);
    }
    // Example: the first five views resolve but live_calendar_mend does not. id is then
    // R.id.live_calendar_mend, and getResourceName returns its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing required view fails at binding time, not at the
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
