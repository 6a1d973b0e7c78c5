/*
 * Binds the course_history_group_item layout, rooted at a RelativeLayout, to typed fields: an
 * icon, a date text and two line views. inflate builds the tree and calls bind, which finds the
 * four children by id and then constructs the binding. Any child that is missing aborts binding
 * with a NullPointerException naming it.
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

public final class CourseHistoryGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hsitoryGroupIcon;

  @NonNull
  public final TextView tvHistoryDate;

  /**
   * Typed as plain View, so any view class under v_line_bottom satisfies bind; only presence is
   * checked.
   */
  @NonNull
  public final View vLineBottom;

  /**
   * Also a plain View; bind checks it after v_line_bottom, so when both are absent, v_line_bottom
   * is the one reported.
   */
  @NonNull
  public final View vLineTop;

  private CourseHistoryGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView hsitoryGroupIcon, @NonNull TextView tvHistoryDate,
      @NonNull View vLineBottom, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.hsitoryGroupIcon = hsitoryGroupIcon;
    this.tvHistoryDate = tvHistoryDate;
    this.vLineBottom = vLineBottom;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, if non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.course_history_group_item, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseHistoryGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing child and
    // skips the checks after it.
    missingId: {
      id = R.id.hsitory_group_icon;
      ImageView hsitoryGroupIcon = rootView.findViewById(id);
      if (hsitoryGroupIcon == null) {
        break missingId;
      }

      id = R.id.tv_history_date;
      TextView tvHistoryDate = rootView.findViewById(id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = rootView.findViewById(id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      View vLineTop = rootView.findViewById(id);
      if (vLineTop == null) {
        break missingId;
      }

      // The root cast runs after all four lookups and throws ClassCastException if the root is not
      // a RelativeLayout.
      return new CourseHistoryGroupItemBinding((RelativeLayout) rootView, hsitoryGroupIcon,
          tvHistoryDate, vLineBottom, vLineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
