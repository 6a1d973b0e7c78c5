/*
 * Gives typed access to the six child views of the course_new_subject_item layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands its root to bind. bind checks each child ID in
 * turn, then either stores all six references through the private constructor or throws an
 * exception that names the first absent ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseNewSubjectItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is added to a parent only when inflate is called with attachToParent
   * true; otherwise the caller must add it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView className;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView tagIv;

  @NonNull
  public final LinearLayout tagLl;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final TextView tvLast;

  private CourseNewSubjectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView className, @NonNull ImageView rightArrow, @NonNull ImageView tagIv,
      @NonNull LinearLayout tagLl, @NonNull TextView tagName, @NonNull TextView tvLast) {
    this.rootView = rootView;
    this.className = className;
    this.rightArrow = rightArrow;
    this.tagIv = tagIv;
    this.tagLl = tagLl;
    this.tagName = tagName;
    this.tvLast = tvLast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout_ attributes have nothing to resolve against and
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_new_subject_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewSubjectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, so each call reports only one
    // missing ID even if several are absent.
    missingId: {
      id = R.id.class_name;
      TextView className = rootView.findViewById(id);
      if (className == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tag_iv;
      ImageView tagIv = rootView.findViewById(id);
      if (tagIv == null) {
        break missingId;
      }

      id = R.id.tag_ll;
      LinearLayout tagLl = rootView.findViewById(id);
      if (tagLl == null) {
        break missingId;
      }

      id = R.id.tag_name;
      TextView tagName = rootView.findViewById(id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = rootView.findViewById(id);
      if (tvLast == null) {
        break missingId;
      }

      return new CourseNewSubjectItemBinding((RelativeLayout) rootView, className, rightArrow,
          tagIv, tagLl, tagName, tvLast);
    }
    // getResourceName gives the full package:type/entry name of the ID, which lets the exception
    // message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
