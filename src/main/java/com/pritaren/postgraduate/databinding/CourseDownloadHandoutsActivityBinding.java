/*
 * Holds typed references to the views of the course_download_handouts_activity layout, whose root
 * is a LinearLayout. Both inflate overloads build the view tree from that layout and hand it to
 * bind, and bind can also wrap a tree inflated elsewhere. bind finds each required child by id and
 * passes the results to the private constructor. Binding either succeeds with every field set or
 * throws, so no field is null on a returned instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseDownloadHandoutsActivityBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind also stores this same object in llContentRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownloadAll;

  /**
   * Not a separate child: bind sets this to the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final LinearLayout llDownloadAll;

  @NonNull
  public final RecyclerView lrvHandoutsList;

  @NonNull
  public final RelativeLayout rlBottomControl;

  @NonNull
  public final TextView tvDownloadCancel;

  @NonNull
  public final TextView tvDownloadNumber;

  @NonNull
  public final TextView tvStorePath;

  private CourseDownloadHandoutsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDownloadAll, @NonNull LinearLayout llContentRoot,
      @NonNull LinearLayout llDownloadAll, @NonNull RecyclerView lrvHandoutsList,
      @NonNull RelativeLayout rlBottomControl, @NonNull TextView tvDownloadCancel,
      @NonNull TextView tvDownloadNumber, @NonNull TextView tvStorePath) {
    this.rootView = rootView;
    this.ivDownloadAll = ivDownloadAll;
    this.llContentRoot = llContentRoot;
    this.llDownloadAll = llDownloadAll;
    this.lrvHandoutsList = lrvHandoutsList;
    this.rlBottomControl = rlBottomControl;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadNumber = tvDownloadNumber;
    this.tvStorePath = tvStorePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDownloadHandoutsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDownloadHandoutsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a given parent only supplies
    // layout params, and any attaching happens in the next step.
    View root = inflater.inflate(R.layout.course_download_handouts_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDownloadHandoutsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each step stores its id before searching, so breaking out leaves id set to the first view
    // not found. For example, if ll_download_all is absent, the lookups stop there and the message
    // names it, even if later views are also absent.
    missingId: {
      id = R.id.iv_download_all;
      ImageView ivDownloadAll = rootView.findViewById(id);
      if (ivDownloadAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any later
      // lookup runs.
      LinearLayout llContentRoot = (LinearLayout) rootView;

      id = R.id.ll_download_all;
      LinearLayout llDownloadAll = rootView.findViewById(id);
      if (llDownloadAll == null) {
        break missingId;
      }

      id = R.id.lrv_handouts_list;
      RecyclerView lrvHandoutsList = rootView.findViewById(id);
      if (lrvHandoutsList == null) {
        break missingId;
      }

      id = R.id.rl_bottom_control;
      RelativeLayout rlBottomControl = rootView.findViewById(id);
      if (rlBottomControl == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = rootView.findViewById(id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_number;
      TextView tvDownloadNumber = rootView.findViewById(id);
      if (tvDownloadNumber == null) {
        break missingId;
      }

      id = R.id.tv_store_path;
      TextView tvStorePath = rootView.findViewById(id);
      if (tvStorePath == null) {
        break missingId;
      }

      return new CourseDownloadHandoutsActivityBinding((LinearLayout) rootView, ivDownloadAll,
          llContentRoot, llDownloadAll, lrvHandoutsList, rlBottomControl, tvDownloadCancel,
          tvDownloadNumber, tvStorePath);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
