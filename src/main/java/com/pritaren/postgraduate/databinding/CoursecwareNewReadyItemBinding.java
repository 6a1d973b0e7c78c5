/*
 * Binds the coursecware_new_ready_item layout, a RelativeLayout root whose six children are looked
 * up by ID. bind does not search for llCwaresItem; it takes the root itself, so that field and the
 * private rootView refer to one object. Any missing looked-up ID ends the search and raises a
 * NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CoursecwareNewReadyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLl;

  @NonNull
  public final TextView courseAddAccount;

  @NonNull
  public final TextView courseAddTeacher;

  @NonNull
  public final TextView courseListviewTitle;

  @NonNull
  public final ImageView ivLeftRelayout;

  /**
   * Same object as rootView, so it has no ID check and can never be reported missing.
   */
  @NonNull
  public final RelativeLayout llCwaresItem;

  @NonNull
  public final View viewLine;

  private CoursecwareNewReadyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLl, @NonNull TextView courseAddAccount,
      @NonNull TextView courseAddTeacher, @NonNull TextView courseListviewTitle,
      @NonNull ImageView ivLeftRelayout, @NonNull RelativeLayout llCwaresItem,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.courseAddAccount = courseAddAccount;
    this.courseAddTeacher = courseAddTeacher;
    this.courseListviewTitle = courseListviewTitle;
    this.ivLeftRelayout = ivLeftRelayout;
    this.llCwaresItem = llCwaresItem;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursecwareNewReadyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoursecwareNewReadyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps root as the RelativeLayout from the layout. With true and a
    // non-null parent, root would be the parent, and both casts in bind would target the wrong
    // view.
    View root = inflater.inflate(R.layout.coursecware_new_ready_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursecwareNewReadyItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so at a break it holds the ID of the first view found
    // missing.
    int id;
    missingId: {
      id = R.id.contentLl;
      ConstraintLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.course_add_account;
      TextView courseAddAccount = rootView.findViewById(id);
      if (courseAddAccount == null) {
        break missingId;
      }

      id = R.id.course_add_teacher;
      TextView courseAddTeacher = rootView.findViewById(id);
      if (courseAddTeacher == null) {
        break missingId;
      }

      id = R.id.course_listview_title;
      TextView courseListviewTitle = rootView.findViewById(id);
      if (courseListviewTitle == null) {
        break missingId;
      }

      id = R.id.iv_left_relayout;
      ImageView ivLeftRelayout = rootView.findViewById(id);
      if (ivLeftRelayout == null) {
        break missingId;
      }

      // The root view itself is the ll_cwares_item layout
      RelativeLayout llCwaresItem = (RelativeLayout) rootView;

      // The root cast above sets no id, so id moves straight from iv_left_relayout to view_line
      // here.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView and llCwaresItem are both given the same RelativeLayout.
      return new CoursecwareNewReadyItemBinding((RelativeLayout) rootView, contentLl,
          courseAddAccount, courseAddTeacher, courseListviewTitle, ivLeftRelayout, llCwaresItem,
          viewLine);
    }
    // If contentLl is present but course_add_account is absent, the break leaves id at
    // R.id.course_add_account, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
