/*
 * Binds the course_history_item layout, a LinearLayout root holding a RelativeLayout and three
 * TextViews, to typed final fields. Both inflate overloads create the root and pass it to bind,
 * and bind can also take a view inflated elsewhere. bind looks up each child by id. It either
 * builds the binding or throws with the name of the first id it could not find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseHistoryItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same LinearLayout as the
   * ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final TextView tvHistoryCwarename;

  @NonNull
  public final TextView tvHistoryProgress;

  @NonNull
  public final TextView tvHistoryVideoname;

  private CourseHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlLine,
      @NonNull TextView tvHistoryCwarename, @NonNull TextView tvHistoryProgress,
      @NonNull TextView tvHistoryVideoname) {
    this.rootView = rootView;
    this.rlLine = rlLine;
    this.tvHistoryCwarename = tvHistoryCwarename;
    this.tvHistoryProgress = tvHistoryProgress;
    this.tvHistoryVideoname = tvHistoryVideoname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root, not the parent. When
    // attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.course_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseHistoryItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if tv_history_progress
    // is absent, the break leaves id at R.id.tv_history_progress, and the tv_history_videoname
    // lookup never runs.
    missingId: {
      id = R.id.rl_line;
      RelativeLayout rlLine = rootView.findViewById(id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.tv_history_cwarename;
      TextView tvHistoryCwarename = rootView.findViewById(id);
      if (tvHistoryCwarename == null) {
        break missingId;
      }

      id = R.id.tv_history_progress;
      TextView tvHistoryProgress = rootView.findViewById(id);
      if (tvHistoryProgress == null) {
        break missingId;
      }

      id = R.id.tv_history_videoname;
      TextView tvHistoryVideoname = rootView.findViewById(id);
      if (tvHistoryVideoname == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here instead of the missing-view exception.
      return new CourseHistoryItemBinding((LinearLayout) rootView, rlLine, tvHistoryCwarename,
          tvHistoryProgress, tvHistoryVideoname);
    }
    // getResourceName turns the stored int id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
