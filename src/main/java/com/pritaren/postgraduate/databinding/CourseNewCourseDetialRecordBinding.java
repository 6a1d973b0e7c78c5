/*
 * Binds course_new_course_detial_record, a FrameLayout root with seven fields: a CircleBarView, a
 * LinearLayout, four TextViews, and flLearningTimeRecord, which is the root itself. Both inflate
 * overloads create the root and pass it to bind. bind resolves the children by id in a fixed order
 * and throws with the first id it cannot find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.CircleBarView;

public final class CourseNewCourseDetialRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleBarView circleBar;

  /**
   * Same object as rootView, assigned by a cast in bind rather than a lookup.
   */
  @NonNull
  public final FrameLayout flLearningTimeRecord;

  @NonNull
  public final LinearLayout llLearningTimeRecord;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTodayTime;

  @NonNull
  public final TextView tvTotalTiem;

  private CourseNewCourseDetialRecordBinding(@NonNull FrameLayout rootView,
      @NonNull CircleBarView circleBar, @NonNull FrameLayout flLearningTimeRecord,
      @NonNull LinearLayout llLearningTimeRecord, @NonNull TextView tvCredit,
      @NonNull TextView tvIcon, @NonNull TextView tvTodayTime, @NonNull TextView tvTotalTiem) {
    this.rootView = rootView;
    this.circleBar = circleBar;
    this.flLearningTimeRecord = flLearningTimeRecord;
    this.llLearningTimeRecord = llLearningTimeRecord;
    this.tvCredit = tvCredit;
    this.tvIcon = tvIcon;
    this.tvTodayTime = tvTodayTime;
    this.tvTotalTiem = tvTotalTiem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseDetialRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseDetialRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. With attachToParent true,
    // parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.course_new_course_detial_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseDetialRecordBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookup order is circle_bar, ll_learning_time_record, tv_credit, tv_icon, tv_today_time,
    // tv_total_tiem. If circle_bar and the LinearLayout are found but tv_icon is not, id holds
    // R.id.tv_icon and the last two lookups are skipped.
    missingId: {
      id = R.id.circle_bar;
      CircleBarView circleBar = rootView.findViewById(id);
      if (circleBar == null) {
        break missingId;
      }

      // This cast comes after the circle_bar check. An absent circle_bar is therefore reported by
      // name before a root that is not a FrameLayout could raise ClassCastException, and this step
      // leaves id unchanged.
      FrameLayout flLearningTimeRecord = (FrameLayout) rootView;

      id = R.id.ll_learning_time_record;
      LinearLayout llLearningTimeRecord = rootView.findViewById(id);
      if (llLearningTimeRecord == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = rootView.findViewById(id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = rootView.findViewById(id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_today_time;
      TextView tvTodayTime = rootView.findViewById(id);
      if (tvTodayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_tiem;
      TextView tvTotalTiem = rootView.findViewById(id);
      if (tvTotalTiem == null) {
        break missingId;
      }

      // The root is cast again here; it already passed the same cast above, so this one cannot
      // fail.
      return new CourseNewCourseDetialRecordBinding((FrameLayout) rootView, circleBar,
          flLearningTimeRecord, llLearningTimeRecord, tvCredit, tvIcon, tvTodayTime, tvTotalTiem);
    }
    // Converts the id from the failed lookup into a package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
