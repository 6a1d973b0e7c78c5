/*
 * Binds live_view_fine_sys_course, a FrameLayout root with a NeverOverScrollRecyclerView and a
 * title text view, into public fields. inflate inflates detached, optionally adds the root to the
 * parent, and hands it to bind. bind casts the root, then finds the recycler view before the
 * title. It throws with the first missing id's resource name, or returns a binding where flParent
 * and getRoot are the same view.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.NeverOverScrollRecyclerView;

/**
 * A view binding class for the layout file {@code layout/live_view_fine_sys_course.xml}.
 */
public final class LiveViewFineSysCourseBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flParent;

  public final NeverOverScrollRecyclerView rvFineSysCourse;

  public final TextView tvTitle;

  private LiveViewFineSysCourseBinding(FrameLayout rootView, FrameLayout flParent,
      NeverOverScrollRecyclerView rvFineSysCourse, TextView tvTitle) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.rvFineSysCourse = rvFineSysCourse;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveViewFineSysCourseBinding inflate(LayoutInflater inflater) {
    // Null parent and false: the result is a detached root with no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveViewFineSysCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view this layout's root. Because attaching goes
    // through addView, a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.live_view_fine_sys_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LiveViewFineSysCourseBinding bind(View rootView) {
    // The cast precedes both lookups, so a non-FrameLayout root throws ClassCastException even
    // when its children are present.
    FrameLayout flParent = (FrameLayout) rootView;

    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The recycler view is checked first. If both children are missing, the error names
      // rv_fine_sys_course, not tv_title.
      id = R.id.rv_fine_sys_course;
      NeverOverScrollRecyclerView rvFineSysCourse = rootView.findViewById(id);
      if (rvFineSysCourse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LiveViewFineSysCourseBinding((FrameLayout) rootView, flParent, rvFineSysCourse,
          tvTitle);
    }
    // getResourceName maps the stored integer id back to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
