/*
 * Binds live_view_course_list, a FrameLayout root containing a NoChangeAnimationRecyclerView, into
 * typed fields. inflate inflates the layout detached, optionally attaches it, and hands it to
 * bind. bind casts the root and throws if rvCourseList is absent. flContent and getRoot return the
 * same FrameLayout.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.NoChangeAnimationRecyclerView;

/**
 * A view binding class for the layout file {@code layout/live_view_course_list.xml}.
 */
public final class LiveViewCourseListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flContent;

  public final NoChangeAnimationRecyclerView rvCourseList;

  private LiveViewCourseListBinding(FrameLayout rootView, FrameLayout flContent,
      NoChangeAnimationRecyclerView rvCourseList) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.rvCourseList = rvCourseList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveViewCourseListBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveViewCourseListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root rather than the parent is returned because attachToRoot is false.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.live_view_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LiveViewCourseListBinding bind(View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here, before the recycler view is
    // searched for.
    FrameLayout flContent = (FrameLayout) rootView;

    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The id name is camel case, unlike the other ids in this package, so renaming it in the
      // layout requires changing this reference too.
      id = R.id.rvCourseList;
      NoChangeAnimationRecyclerView rvCourseList = rootView.findViewById(id);
      if (rvCourseList == null) {
        break missingId;
      }

      return new LiveViewCourseListBinding((FrameLayout) rootView, flContent, rvCourseList);
    }
    // With only one lookup, the only id this message can name is rvCourseList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
