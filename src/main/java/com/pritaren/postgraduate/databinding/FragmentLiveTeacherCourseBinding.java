/*
 * Binds the fragment_live_teacher_course layout to a ClassicsFooter, a LiveCourseListView, a
 * NestedScrollView and a SmartRefreshLayout under a ConstraintLayout root. inflate turns the
 * layout resource into views and passes the root to bind. bind checks the four ids in a fixed
 * order and throws at the first one missing, so a returned binding never holds a null field.
 * getRoot exposes the top of the tree for attaching to a screen.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.view.LiveCourseListView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLiveTeacherCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassicsFooter cfTeacherCourse;

  @NonNull
  public final LiveCourseListView courseListView;

  @NonNull
  public final NestedScrollView nesterScrollView;

  @NonNull
  public final SmartRefreshLayout srlTeacherCourse;

  /**
   * Private, so a binding can only be obtained through inflate or bind, and both verify every view
   * first.
   */
  private FragmentLiveTeacherCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsFooter cfTeacherCourse, @NonNull LiveCourseListView courseListView,
      @NonNull NestedScrollView nesterScrollView, @NonNull SmartRefreshLayout srlTeacherCourse) {
    this.rootView = rootView;
    this.cfTeacherCourse = cfTeacherCourse;
    this.courseListView = courseListView;
    this.nesterScrollView = nesterScrollView;
    this.srlTeacherCourse = srlTeacherCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTeacherCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTeacherCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout parameters. Attachment happens
    // through addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_teacher_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so each view may be nested at any
   * depth. The root must be a ConstraintLayout or the final cast throws.
   */
  @NonNull
  public static FragmentLiveTeacherCourseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order is cf_teacher_course, courseListView, nester_scroll_view, srl_teacher_course.
      // Whichever of these is missing first decides the id in the error.
      id = R.id.cf_teacher_course;
      ClassicsFooter cfTeacherCourse = rootView.findViewById(id);
      if (cfTeacherCourse == null) {
        break missingId;
      }

      id = R.id.courseListView;
      LiveCourseListView courseListView = rootView.findViewById(id);
      if (courseListView == null) {
        break missingId;
      }

      id = R.id.nester_scroll_view;
      NestedScrollView nesterScrollView = rootView.findViewById(id);
      if (nesterScrollView == null) {
        break missingId;
      }

      id = R.id.srl_teacher_course;
      SmartRefreshLayout srlTeacherCourse = rootView.findViewById(id);
      if (srlTeacherCourse == null) {
        break missingId;
      }

      return new FragmentLiveTeacherCourseBinding((ConstraintLayout) rootView, cfTeacherCourse,
          courseListView, nesterScrollView, srlTeacherCourse);
    }
    // Example: with the first three found and srl_teacher_course absent, id equals
    // R.id.srl_teacher_course at the break, and the message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
