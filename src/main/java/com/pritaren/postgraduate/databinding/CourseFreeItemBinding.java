/*
 * Wraps the course_free_item layout, rooted at a RelativeLayout, with one image and two text
 * views. inflate builds the tree and passes it to bind, which looks up the three children by id
 * and builds the binding. If any of them is missing, bind throws with that child's resource name.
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

public final class CourseFreeItemBinding implements ViewBinding {
  /**
   * The root, returned by getRoot and cast from the inflated view in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCourseImg;

  @NonNull
  public final TextView tvFreeCourseName;

  @NonNull
  public final TextView tvFreeCourseNum;

  private CourseFreeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCourseImg,
      @NonNull TextView tvFreeCourseName, @NonNull TextView tvFreeCourseNum) {
    this.rootView = rootView;
    this.ivCourseImg = ivCourseImg;
    this.tvFreeCourseName = tvFreeCourseName;
    this.tvFreeCourseNum = tvFreeCourseNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseFreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.course_free_item, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFreeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id tracks the current lookup, so on a break it names the first missing child; the checks
    // stop at the first failure.
    missingId: {
      id = R.id.iv_course_img;
      ImageView ivCourseImg = rootView.findViewById(id);
      if (ivCourseImg == null) {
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

      // Only reached when all three lookups found a view; the root cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new CourseFreeItemBinding((RelativeLayout) rootView, ivCourseImg, tvFreeCourseName,
          tvFreeCourseNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
