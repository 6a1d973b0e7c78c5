/*
 * Gives typed access to the views of the course_free_item_new layout, whose root is a
 * RelativeLayout. It exposes the same six children as CourseFreeItemFreeBinding, looked up in the
 * same order, but it inflates a different layout. inflate builds the tree and calls bind, which
 * constructs the binding only when every child is found. Otherwise bind throws with the first
 * missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseFreeItemNewBinding implements ViewBinding {
  /**
   * The root view from the inflated layout, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCourseFreeImg;

  @NonNull
  public final ImageView ivCourseImg;

  @NonNull
  public final RelativeLayout rlFreeTitle;

  @NonNull
  public final TextView tvAllVideo;

  @NonNull
  public final TextView tvFreeCourseName;

  @NonNull
  public final TextView tvFreeCourseNum;

  private CourseFreeItemNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCourseFreeImg, @NonNull ImageView ivCourseImg,
      @NonNull RelativeLayout rlFreeTitle, @NonNull TextView tvAllVideo,
      @NonNull TextView tvFreeCourseName, @NonNull TextView tvFreeCourseNum) {
    this.rootView = rootView;
    this.ivCourseFreeImg = ivCourseFreeImg;
    this.ivCourseImg = ivCourseImg;
    this.rlFreeTitle = rlFreeTitle;
    this.tvAllVideo = tvAllVideo;
    this.tvFreeCourseName = tvFreeCourseName;
    this.tvFreeCourseNum = tvFreeCourseNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseFreeItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFreeItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent only contributes layout params.
    View root = inflater.inflate(R.layout.course_free_item_new, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFreeItemNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id is set before every lookup, so after a break it identifies the first absent child. The
    // order of the steps decides which id is reported when several are missing.
    missingId: {
      id = R.id.iv_course_free_img;
      ImageView ivCourseFreeImg = rootView.findViewById(id);
      if (ivCourseFreeImg == null) {
        break missingId;
      }

      id = R.id.iv_course_img;
      ImageView ivCourseImg = rootView.findViewById(id);
      if (ivCourseImg == null) {
        break missingId;
      }

      id = R.id.rl_free_title;
      RelativeLayout rlFreeTitle = rootView.findViewById(id);
      if (rlFreeTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_video;
      TextView tvAllVideo = rootView.findViewById(id);
      if (tvAllVideo == null) {
        break missingId;
      }

      id = R.id.tv_free_course_name;
      TextView tvFreeCourseName = rootView.findViewById(id);
      if (tvFreeCourseName == null) {
        break missingId;
      }

      id = R.id.tv_free_course_num;
      TextView tvFreeCourseNum = rootView.findViewById(id);
      if (tvFreeCourseNum == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; casting a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new CourseFreeItemNewBinding((RelativeLayout) rootView, ivCourseFreeImg, ivCourseImg,
          rlFreeTitle, tvAllVideo, tvFreeCourseName, tvFreeCourseNum);
    }
    // getResourceName gives the package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
