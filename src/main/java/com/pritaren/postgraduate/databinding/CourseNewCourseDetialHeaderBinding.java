/*
 * Wraps the course_new_course_detial_header layout, whose LinearLayout root is its only field.
 * inflate builds the root, and bind just checks it for null and casts it.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseNewCourseDetialHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CourseNewCourseDetialHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseDetialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseDetialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.course_new_course_detial_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseDetialHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and no lookup touches the root. Without this check a null root
    // would be stored silently; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout raises ClassCastException here.
    return new CourseNewCourseDetialHeaderBinding((LinearLayout) rootView);
  }
}
