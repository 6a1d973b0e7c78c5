/*
 * Binds course_new_course_detail_tools, a FrameLayout root holding a HorizontalRecyclerView and a
 * SeekBar, to typed fields. inflate builds the root and passes it to bind, which resolves the two
 * children by id and throws on the first one it cannot find. The container field is the root
 * itself, not a looked-up child.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.common.widget.HorizontalRecyclerView;

public final class CourseNewCourseDetailToolsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set in bind by casting the root, so it is the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HorizontalRecyclerView courseDetailToolsRecyclerView;

  @NonNull
  public final SeekBar slideIndicatorPoint;

  private CourseNewCourseDetailToolsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container,
      @NonNull HorizontalRecyclerView courseDetailToolsRecyclerView,
      @NonNull SeekBar slideIndicatorPoint) {
    this.rootView = rootView;
    this.container = container;
    this.courseDetailToolsRecyclerView = courseDetailToolsRecyclerView;
    this.slideIndicatorPoint = slideIndicatorPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseDetailToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseDetailToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. With attachToParent true,
    // parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.course_new_course_detail_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseDetailToolsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The recycler view is checked before slide_indicator_point. If only the SeekBar is absent, id
    // is R.id.slide_indicator_point when the block breaks.
    missingId: {
      // A root that is not a FrameLayout fails here with ClassCastException before any lookup
      // runs.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.course_detail_tools_recyclerView;
      HorizontalRecyclerView courseDetailToolsRecyclerView = rootView.findViewById(id);
      if (courseDetailToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.slide_indicator_point;
      SeekBar slideIndicatorPoint = rootView.findViewById(id);
      if (slideIndicatorPoint == null) {
        break missingId;
      }

      return new CourseNewCourseDetailToolsBinding((FrameLayout) rootView, container,
          courseDetailToolsRecyclerView, slideIndicatorPoint);
    }
    // The id from the failed lookup becomes a package:id/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
