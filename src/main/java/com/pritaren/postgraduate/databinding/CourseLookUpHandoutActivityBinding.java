/*
 * Binds the course_look_up_handout_activity layout, whose root is a RelativeLayout, to a
 * FrameLayout, a ProgressBar and a TBSFileView found by id. inflate creates the root and hands it
 * to bind, which also accepts a view inflated elsewhere. If a child cannot be found, bind throws
 * with the resource name of that child's id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.wzwpractice.widget.TBSFileView;

public final class CourseLookUpHandoutActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Not looked up by id. bind sets it to the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final RelativeLayout llRootLayout;

  @NonNull
  public final ProgressBar pbPreview;

  @NonNull
  public final TBSFileView tbsFileView;

  private CourseLookUpHandoutActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull RelativeLayout llRootLayout,
      @NonNull ProgressBar pbPreview, @NonNull TBSFileView tbsFileView) {
    this.rootView = rootView;
    this.container = container;
    this.llRootLayout = llRootLayout;
    this.pbPreview = pbPreview;
    this.tbsFileView = tbsFileView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLookUpHandoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLookUpHandoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root. If attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.course_look_up_handout_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseLookUpHandoutActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Checks container, then pb_preview, then tbsFileView, and the first null ends the block. With
    // container absent, id still holds R.id.container when the throw runs.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not changed and this step cannot lead
      // to the missing-view throw. A root that is not a RelativeLayout fails with
      // ClassCastException instead.
      RelativeLayout llRootLayout = (RelativeLayout) rootView;

      id = R.id.pb_preview;
      ProgressBar pbPreview = rootView.findViewById(id);
      if (pbPreview == null) {
        break missingId;
      }

      id = R.id.tbsFileView;
      TBSFileView tbsFileView = rootView.findViewById(id);
      if (tbsFileView == null) {
        break missingId;
      }

      return new CourseLookUpHandoutActivityBinding((RelativeLayout) rootView, container,
          llRootLayout, pbPreview, tbsFileView);
    }
    // The id left from the last lookup is turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
