/*
 * Binds the operate_mode_two layout, a LinearLayout root holding a left and a right image view.
 * The inflate overloads create the tree and pass it to bind. bind finds both images by id, then
 * exposes the root both as rootView and as rlOperateTwo. If either image is missing, bind throws a
 * NullPointerException naming it.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class OperateModeTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeAdTwoLeft;

  @NonNull
  public final ImageView ivHomeAdTwoRight;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout rlOperateTwo;

  private OperateModeTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHomeAdTwoLeft, @NonNull ImageView ivHomeAdTwoRight,
      @NonNull LinearLayout rlOperateTwo) {
    this.rootView = rootView;
    this.ivHomeAdTwoLeft = ivHomeAdTwoLeft;
    this.ivHomeAdTwoRight = ivHomeAdTwoRight;
    this.rlOperateTwo = rlOperateTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateModeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateModeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout root; addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.operate_mode_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateModeTwoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The left image is checked before the right. When both are absent, only iv_home_ad_two_left
      // appears in the exception.
      id = R.id.iv_home_ad_two_left;
      ImageView ivHomeAdTwoLeft = rootView.findViewById(id);
      if (ivHomeAdTwoLeft == null) {
        break missingId;
      }

      id = R.id.iv_home_ad_two_right;
      ImageView ivHomeAdTwoRight = rootView.findViewById(id);
      if (ivHomeAdTwoRight == null) {
        break missingId;
      }

      // Cast only after both lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rlOperateTwo = (LinearLayout) rootView;

      return new OperateModeTwoBinding((LinearLayout) rootView, ivHomeAdTwoLeft, ivHomeAdTwoRight,
          rlOperateTwo);
    }
    // id still holds the lookup that broke out, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
