/*
 * Wraps the course_new_set_target layout so callers reach its eight child views through typed
 * fields instead of repeated lookups. The calls run in this order: inflate builds the view tree
 * and hands its root to bind, bind looks up each child by ID and stops at the first absent one,
 * and the private constructor only stores the references. getRoot returns the root ScrollView, and
 * all fields are final.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.ScaleSeekBar;

/**
 * 设置目标界面的binding
 * */
public final class CourseNewSetTargetBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the layout root to that class, and a different root
   * class makes bind throw ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbRemindCheck;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llDailyReminder;

  /**
   * Assigning the findViewById result to this custom type casts it, so the scaleSeekBar view in
   * the layout must be a ScaleSeekBar or bind fails with ClassCastException.
   */
  @NonNull
  public final ScaleSeekBar scaleSeekBar;

  @NonNull
  public final TextView tvDailyReminder;

  @NonNull
  public final TextView tvDailyReminderTitle;

  @NonNull
  public final TextView tvStudyTimeUnit;

  @NonNull
  public final TextView tvTargetTime;

  private CourseNewSetTargetBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbRemindCheck,
      @NonNull LinearLayout container, @NonNull LinearLayout llDailyReminder,
      @NonNull ScaleSeekBar scaleSeekBar, @NonNull TextView tvDailyReminder,
      @NonNull TextView tvDailyReminderTitle, @NonNull TextView tvStudyTimeUnit,
      @NonNull TextView tvTargetTime) {
    this.rootView = rootView;
    this.cbRemindCheck = cbRemindCheck;
    this.container = container;
    this.llDailyReminder = llDailyReminder;
    this.scaleSeekBar = scaleSeekBar;
    this.tvDailyReminder = tvDailyReminder;
    this.tvDailyReminderTitle = tvDailyReminderTitle;
    this.tvStudyTimeUnit = tvStudyTimeUnit;
    this.tvTargetTime = tvTargetTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewSetTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewSetTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // the cast in bind needs, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.course_new_set_target, parent, false);
    // The parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewSetTargetBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so after a break it names the absent view: if cb_remind_check is
    // found but container is not, the message reports container's resource name.
    int id;
    missingId: {
      id = R.id.cb_remind_check;
      CheckBox cbRemindCheck = rootView.findViewById(id);
      if (cbRemindCheck == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_dailyReminder;
      LinearLayout llDailyReminder = rootView.findViewById(id);
      if (llDailyReminder == null) {
        break missingId;
      }

      id = R.id.scaleSeekBar;
      ScaleSeekBar scaleSeekBar = rootView.findViewById(id);
      if (scaleSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_dailyReminder;
      TextView tvDailyReminder = rootView.findViewById(id);
      if (tvDailyReminder == null) {
        break missingId;
      }

      id = R.id.tv_dailyReminderTitle;
      TextView tvDailyReminderTitle = rootView.findViewById(id);
      if (tvDailyReminderTitle == null) {
        break missingId;
      }

      id = R.id.tv_study_time_unit;
      TextView tvStudyTimeUnit = rootView.findViewById(id);
      if (tvStudyTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_target_time;
      TextView tvTargetTime = rootView.findViewById(id);
      if (tvTargetTime == null) {
        break missingId;
      }

      return new CourseNewSetTargetBinding((ScrollView) rootView, cbRemindCheck, container,
          llDailyReminder, scaleSeekBar, tvDailyReminder, tvDailyReminderTitle, tvStudyTimeUnit,
          tvTargetTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
