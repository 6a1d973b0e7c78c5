/*
 * Holds typed references to the live-class preview layout: a ConstraintLayout root with two
 * ImageViews, a FrameLayout for fragments, a KeLiveStateLayout, an apply TextView and two plain
 * Views. inflate inflates the layout and passes its root to bind, and bind can also be used on a
 * root the caller already has. bind searches under the root for each child in turn and throws on
 * the first it cannot find, so a binding only exists with every reference set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.pritaren.postgraduate.R;

public final class ActivityLiveClassPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveClose;

  @NonNull
  public final ImageView ivPreviewCustomer;

  @NonNull
  public final FrameLayout keFragmentContainer;

  @NonNull
  public final KeLiveStateLayout kePreviewLayout;

  @NonNull
  public final View keSplitView;

  @NonNull
  public final TextView tvApplyCourse;

  @NonNull
  public final View viewLine;

  private ActivityLiveClassPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLiveClose, @NonNull ImageView ivPreviewCustomer,
      @NonNull FrameLayout keFragmentContainer, @NonNull KeLiveStateLayout kePreviewLayout,
      @NonNull View keSplitView, @NonNull TextView tvApplyCourse, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivLiveClose = ivLiveClose;
    this.ivPreviewCustomer = ivPreviewCustomer;
    this.keFragmentContainer = keFragmentContainer;
    this.kePreviewLayout = kePreviewLayout;
    this.keSplitView = keSplitView;
    this.tvApplyCourse = tvApplyCourse;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveClassPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveClassPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach the view; a given parent still supplies the root's
    // layout params, and attaching happens only in the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_class_preview, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveClassPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the constructor, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.iv_live_close;
      ImageView ivLiveClose = rootView.findViewById(id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.iv_preview_customer;
      ImageView ivPreviewCustomer = rootView.findViewById(id);
      if (ivPreviewCustomer == null) {
        break missingId;
      }

      id = R.id.ke_fragment_container;
      FrameLayout keFragmentContainer = rootView.findViewById(id);
      if (keFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ke_preview_layout;
      KeLiveStateLayout kePreviewLayout = rootView.findViewById(id);
      if (kePreviewLayout == null) {
        break missingId;
      }

      id = R.id.ke_split_view;
      View keSplitView = rootView.findViewById(id);
      if (keSplitView == null) {
        break missingId;
      }

      id = R.id.tv_apply_course;
      TextView tvApplyCourse = rootView.findViewById(id);
      if (tvApplyCourse == null) {
        break missingId;
      }

      // Last lookup; if view_line alone is missing, the error names it even though the six views
      // before it were found.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityLiveClassPreviewBinding((ConstraintLayout) rootView, ivLiveClose,
          ivPreviewCustomer, keFragmentContainer, kePreviewLayout, keSplitView, tvApplyCourse,
          viewLine);
    }
    // Reached only by a break; getResourceName gives the missing id's package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
