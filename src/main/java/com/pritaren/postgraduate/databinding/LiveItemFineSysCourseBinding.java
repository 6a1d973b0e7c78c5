/*
 * Binds live_item_fine_sys_course, a ConstraintLayout root with a ShapeableImageView, a text view
 * and a Space, into public fields. inflate inflates detached, attaches to a parent only when
 * asked, and passes the root to bind. bind finds the three children in order and throws with the
 * first missing id's resource name, or otherwise returns the binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout file {@code layout/live_item_fine_sys_course.xml}.
 */
public final class LiveItemFineSysCourseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView ivCourseBg;

  public final TextView tvCourseDesc;

  public final Space viewSpace;

  private LiveItemFineSysCourseBinding(ConstraintLayout rootView, ShapeableImageView ivCourseBg,
      TextView tvCourseDesc, Space viewSpace) {
    this.rootView = rootView;
    this.ivCourseBg = ivCourseBg;
    this.tvCourseDesc = tvCourseDesc;
    this.viewSpace = viewSpace;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveItemFineSysCourseBinding inflate(LayoutInflater inflater) {
    // Detached inflation with no parent, so the root receives no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveItemFineSysCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of the parent. addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_item_fine_sys_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LiveItemFineSysCourseBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The assignment casts the found view to ShapeableImageView. A view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      id = R.id.iv_course_bg;
      ShapeableImageView ivCourseBg = rootView.findViewById(id);
      if (ivCourseBg == null) {
        break missingId;
      }

      id = R.id.tv_course_desc;
      TextView tvCourseDesc = rootView.findViewById(id);
      if (tvCourseDesc == null) {
        break missingId;
      }

      id = R.id.view_space;
      // The Space is treated as required like the visible views, so a layout without view_space
      // makes bind throw.
      Space viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a non-ConstraintLayout root
      // fails with ClassCastException at this point.
      return new LiveItemFineSysCourseBinding((ConstraintLayout) rootView, ivCourseBg, tvCourseDesc,
          viewSpace);
    }
    // Example: if iv_course_bg and tv_course_desc exist but view_space does not, id holds
    // R.id.view_space and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
