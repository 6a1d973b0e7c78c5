/*
 * Binds the study main fragment layout to final typed fields: an ImageView, two RelativeLayouts
 * found by id, a TextView, an LRecyclerView and the RelativeLayout root, which is stored twice.
 * inflate passes the root to bind, which looks up five children by id in order and reuses the root
 * as rootRl. bind throws a NullPointerException naming the first id it cannot find. Only bind
 * calls the private constructor, so a returned instance has no null fields.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class StudyMainFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivXx;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rootRl;

  /**
   * bind's typed findViewById requires the view under study_subject_list to be an LRecyclerView;
   * any other class throws ClassCastException.
   */
  @NonNull
  public final LRecyclerView studySubjectList;

  @NonNull
  public final RelativeLayout studyTitle;

  @NonNull
  public final TextView tvUnred;

  private StudyMainFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivXx,
      @NonNull RelativeLayout rlMsg, @NonNull RelativeLayout rootRl,
      @NonNull LRecyclerView studySubjectList, @NonNull RelativeLayout studyTitle,
      @NonNull TextView tvUnred) {
    this.rootView = rootView;
    this.ivXx = ivXx;
    this.rlMsg = rlMsg;
    this.rootRl = rootRl;
    this.studySubjectList = studySubjectList;
    this.studyTitle = studyTitle;
    this.tvUnred = tvUnred;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyMainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_xx;
      ImageView ivXx = rootView.findViewById(id);
      if (ivXx == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout rlMsg = rootView.findViewById(id);
      if (rlMsg == null) {
        break missingId;
      }

      // rootRl is the root itself rather than a child, so rootRl and getRoot() refer to the same
      // RelativeLayout. The cast sits between lookups, so a missing iv_xx or rl_msg is reported
      // before a wrong root type is.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.study_subject_list;
      LRecyclerView studySubjectList = rootView.findViewById(id);
      if (studySubjectList == null) {
        break missingId;
      }

      id = R.id.study_title;
      RelativeLayout studyTitle = rootView.findViewById(id);
      if (studyTitle == null) {
        break missingId;
      }

      id = R.id.tv_unred;
      TextView tvUnred = rootView.findViewById(id);
      if (tvUnred == null) {
        break missingId;
      }

      return new StudyMainFragmentBinding((RelativeLayout) rootView, ivXx, rlMsg, rootRl,
          studySubjectList, studyTitle, tvUnred);
    }
    // id holds the last id assigned before the break, e.g. R.id.study_title when only that view is
    // missing, and getResourceName renders it as a name ending in id/study_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
