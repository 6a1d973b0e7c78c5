/*
 * Wraps the view tree of the activity_course_page_detail_layout layout and exposes its children as
 * final fields: a LinearLayout root holding a FrameLayout, an XTabLayout and a ViewPager. Callers
 * either inflate a new tree through one of the inflate overloads, both of which end in bind, or
 * call bind on a tree they already have. bind looks up every child by ID and refuses to build the
 * object if any is absent, so a returned instance has all three fields set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.xtablayout.XTabLayout;
import com.pritaren.postgraduate.R;

public final class ActivityCoursePageDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final XTabLayout titleBarXTabLayout;

  @NonNull
  public final ViewPager viewerPager;

  private ActivityCoursePageDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTitleBar, @NonNull XTabLayout titleBarXTabLayout,
      @NonNull ViewPager viewerPager) {
    this.rootView = rootView;
    this.flTitleBar = flTitleBar;
    this.titleBarXTabLayout = titleBarXTabLayout;
    this.viewerPager = viewerPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePageDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePageDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that parent, while false keeps
    // the root detached; attaching happens just below instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_course_page_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePageDetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one, so after a break it names
    // the first missing view; for example, if fl_title_bar is found but title_bar_XTabLayout is
    // not, the exception names title_bar_XTabLayout.
    missingId: {
      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = (FrameLayout) rootView.findViewById(id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_XTabLayout;
      XTabLayout titleBarXTabLayout = (XTabLayout) rootView.findViewById(id);
      if (titleBarXTabLayout == null) {
        break missingId;
      }

      id = R.id.viewer_pager;
      ViewPager viewerPager = (ViewPager) rootView.findViewById(id);
      if (viewerPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // LinearLayout fails here with ClassCastException.
      return new ActivityCoursePageDetailLayoutBinding((LinearLayout) rootView, flTitleBar,
          titleBarXTabLayout, viewerPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
