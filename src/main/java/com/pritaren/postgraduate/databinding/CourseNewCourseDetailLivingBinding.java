/*
 * Binds course_new_course_detail_living, a FrameLayout root with five TextViews, to typed fields.
 * Both inflate overloads build the root and pass it to bind. bind resolves tv_content,
 * tv_entry_living, tv_teache_name, tv_time and tv_title in that order and throws on the first one
 * it cannot find. livingContainer is not looked up; it is the root itself.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseNewCourseDetailLivingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, set by a cast in bind, so changes made through either field act on
   * the one FrameLayout.
   */
  @NonNull
  public final FrameLayout livingContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEntryLiving;

  @NonNull
  public final TextView tvTeacheName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private CourseNewCourseDetailLivingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout livingContainer, @NonNull TextView tvContent,
      @NonNull TextView tvEntryLiving, @NonNull TextView tvTeacheName, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.livingContainer = livingContainer;
    this.tvContent = tvContent;
    this.tvEntryLiving = tvEntryLiving;
    this.tvTeacheName = tvTeacheName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseDetailLivingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseDetailLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. With attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.course_new_course_detail_living, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseDetailLivingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Only the first absent view is reported. If tv_time and tv_title are both absent, the break
    // at tv_time fires first, so the message names tv_time alone.
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a FrameLayout raises
      // ClassCastException. The read of id after the block still compiles, because every break is
      // preceded by an assignment to id.
      FrameLayout livingContainer = (FrameLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_entry_living;
      TextView tvEntryLiving = rootView.findViewById(id);
      if (tvEntryLiving == null) {
        break missingId;
      }

      id = R.id.tv_teache_name;
      TextView tvTeacheName = rootView.findViewById(id);
      if (tvTeacheName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CourseNewCourseDetailLivingBinding((FrameLayout) rootView, livingContainer,
          tvContent, tvEntryLiving, tvTeacheName, tvTime, tvTitle);
    }
    // Converts the last assigned id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
