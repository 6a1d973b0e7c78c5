/*
 * Binds the course_new_topholder layout, a LinearLayout root that holds two TextViews. bind does
 * not search for topRootLl; it takes the root itself, so topRootLl and the private rootView are
 * the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseNewTopholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, so changing it changes what getRoot returns.
   */
  @NonNull
  public final LinearLayout topRootLl;

  @NonNull
  public final TextView tvTopDownload;

  @NonNull
  public final TextView tvTopRecent;

  private CourseNewTopholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topRootLl, @NonNull TextView tvTopDownload,
      @NonNull TextView tvTopRecent) {
    this.rootView = rootView;
    this.topRootLl = topRootLl;
    this.tvTopDownload = tvTopDownload;
    this.tvTopRecent = tvTopRecent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewTopholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewTopholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the inflated LinearLayout, which the cast in bind depends on;
    // attaching then happens through addView.
    View root = inflater.inflate(R.layout.course_new_topholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewTopholderBinding bind(@NonNull View rootView) {
    // The root view itself is the top_root_ll layout
    LinearLayout topRootLl = (LinearLayout) rootView;

    // The cast above runs before this block, so a root that is not a LinearLayout fails with
    // ClassCastException before any ID is checked.
    int id;
    missingId: {
      id = R.id.tv_top_download;
      TextView tvTopDownload = rootView.findViewById(id);
      if (tvTopDownload == null) {
        break missingId;
      }

      id = R.id.tv_top_recent;
      TextView tvTopRecent = rootView.findViewById(id);
      if (tvTopRecent == null) {
        break missingId;
      }

      return new CourseNewTopholderBinding((LinearLayout) rootView, topRootLl, tvTopDownload,
          tvTopRecent);
    }
    // Reached only through a break, with id set to tv_top_download or tv_top_recent, whichever was
    // tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
