/*
 * Binds course_new_course_holder, a RelativeLayout root, to five children found by id: a
 * CourseErrorView, a PartLoadingView, a RecyclerView, a plain View and a RelativeLayout. None of
 * these aliases the root. Both inflate overloads build the root and pass it to bind, which either
 * returns a binding with every field non-null or throws naming the first id it could not find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.CourseErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;

public final class CourseNewCourseHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CourseErrorView courseError;

  @NonNull
  public final PartLoadingView partLoading;

  @NonNull
  public final RecyclerView subjectlist;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topPadding;

  /**
   * A separate child found by id, distinct from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout topView;

  private CourseNewCourseHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull CourseErrorView courseError, @NonNull PartLoadingView partLoading,
      @NonNull RecyclerView subjectlist, @NonNull View topPadding,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.courseError = courseError;
    this.partLoading = partLoading;
    this.subjectlist = subjectlist;
    this.topPadding = topPadding;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. With attachToParent true,
    // parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.course_new_course_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseHolderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Order is course_error, part_loading, subjectlist, top_padding, top_view. If part_loading and
    // top_view are both absent, the break at part_loading fires first, so only part_loading is
    // named.
    missingId: {
      id = R.id.course_error;
      CourseErrorView courseError = rootView.findViewById(id);
      if (courseError == null) {
        break missingId;
      }

      id = R.id.part_loading;
      PartLoadingView partLoading = rootView.findViewById(id);
      if (partLoading == null) {
        break missingId;
      }

      id = R.id.subjectlist;
      RecyclerView subjectlist = rootView.findViewById(id);
      if (subjectlist == null) {
        break missingId;
      }

      id = R.id.top_padding;
      View topPadding = rootView.findViewById(id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type raises ClassCastException here after all
      // five lookups succeed.
      return new CourseNewCourseHolderBinding((RelativeLayout) rootView, courseError, partLoading,
          subjectlist, topPadding, topView);
    }
    // The id left by the failed lookup becomes a package:id/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
