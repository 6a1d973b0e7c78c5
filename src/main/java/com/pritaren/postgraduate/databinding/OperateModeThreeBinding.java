/*
 * Binds the operate_mode_three layout: a LinearLayout root, exposed both as rootView and
 * homeAdThree, plus three image views looked up by id. Both inflate overloads end in bind. bind
 * casts the root first, then finds the left, right-bottom and right-top images in that order. It
 * throws a NullPointerException naming the first image that is missing.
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

public final class OperateModeThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout homeAdThree;

  @NonNull
  public final ImageView ivHomeAdThreeLeft;

  @NonNull
  public final ImageView ivHomeAdThreeRightBottom;

  @NonNull
  public final ImageView ivHomeAdThreeRightTop;

  private OperateModeThreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeAdThree, @NonNull ImageView ivHomeAdThreeLeft,
      @NonNull ImageView ivHomeAdThreeRightBottom, @NonNull ImageView ivHomeAdThreeRightTop) {
    this.rootView = rootView;
    this.homeAdThree = homeAdThree;
    this.ivHomeAdThreeLeft = ivHomeAdThreeLeft;
    this.ivHomeAdThreeRightBottom = ivHomeAdThreeRightBottom;
    this.ivHomeAdThreeRightTop = ivHomeAdThreeRightTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateModeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateModeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is its own root view; attaching afterwards calls
    // addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.operate_mode_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateModeThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // even when the images are missing. It sets no id and never breaks.
      LinearLayout homeAdThree = (LinearLayout) rootView;

      // Lookup order is left, right_bottom, right_top. If only the right-top image is missing, the
      // first two succeed and id ends at iv_home_ad_three_right_top when the break fires.
      id = R.id.iv_home_ad_three_left;
      ImageView ivHomeAdThreeLeft = rootView.findViewById(id);
      if (ivHomeAdThreeLeft == null) {
        break missingId;
      }

      id = R.id.iv_home_ad_three_right_bottom;
      ImageView ivHomeAdThreeRightBottom = rootView.findViewById(id);
      if (ivHomeAdThreeRightBottom == null) {
        break missingId;
      }

      id = R.id.iv_home_ad_three_right_top;
      ImageView ivHomeAdThreeRightTop = rootView.findViewById(id);
      if (ivHomeAdThreeRightTop == null) {
        break missingId;
      }

      return new OperateModeThreeBinding((LinearLayout) rootView, homeAdThree, ivHomeAdThreeLeft,
          ivHomeAdThreeRightBottom, ivHomeAdThreeRightTop);
    }
    // getResourceName converts the failing id into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
