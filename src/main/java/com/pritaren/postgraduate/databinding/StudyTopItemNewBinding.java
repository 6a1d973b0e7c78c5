/*
 * Binds the study top item layout, a ConstraintLayout root with an ImageView and two TextViews, to
 * final fields. inflate passes the root to bind, which stores the root as ctlFuncItem, looks up
 * three children by id, and throws a NullPointerException naming the first missing one. Only bind
 * reaches the private constructor.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class StudyTopItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlFuncItem;

  @NonNull
  public final ImageView studyIcon;

  @NonNull
  public final TextView studyName;

  @NonNull
  public final TextView tvUnreadMsg;

  private StudyTopItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlFuncItem, @NonNull ImageView studyIcon,
      @NonNull TextView studyName, @NonNull TextView tvUnreadMsg) {
    this.rootView = rootView;
    this.ctlFuncItem = ctlFuncItem;
    this.studyIcon = studyIcon;
    this.studyName = studyName;
    this.tvUnreadMsg = tvUnreadMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyTopItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyTopItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study_top_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyTopItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before missing children are checked; ctlFuncItem and getRoot() are then
      // the same object.
      ConstraintLayout ctlFuncItem = (ConstraintLayout) rootView;

      // Order sets which id is reported: with study_icon and tv_unread_msg both absent, the
      // message names study_icon.
      id = R.id.study_icon;
      ImageView studyIcon = rootView.findViewById(id);
      if (studyIcon == null) {
        break missingId;
      }

      id = R.id.study_name;
      TextView studyName = rootView.findViewById(id);
      if (studyName == null) {
        break missingId;
      }

      id = R.id.tv_unread_msg;
      TextView tvUnreadMsg = rootView.findViewById(id);
      if (tvUnreadMsg == null) {
        break missingId;
      }

      // The root is cast a second time here; it already passed the same cast above, so this cast
      // cannot fail.
      return new StudyTopItemNewBinding((ConstraintLayout) rootView, ctlFuncItem, studyIcon,
          studyName, tvUnreadMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
