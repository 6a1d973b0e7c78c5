/*
 * Binds the operate_mode_one layout, whose LinearLayout root holds one required image view.
 * inflate builds the tree and calls bind. bind looks up the image by id and returns a binding
 * whose root is exposed under two fields, or throws a NullPointerException naming the missing
 * image.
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

public final class OperateModeOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeAdOne;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rlOperateOne;

  private OperateModeOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeAdOne,
      @NonNull LinearLayout rlOperateOne) {
    this.rootView = rootView;
    this.ivHomeAdOne = ivHomeAdOne;
    this.rlOperateOne = rlOperateOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateModeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateModeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.operate_mode_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateModeOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_home_ad_one;
      ImageView ivHomeAdOne = rootView.findViewById(id);
      if (ivHomeAdOne == null) {
        break missingId;
      }

      // This cast runs only after the image lookup succeeds, and it throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout rlOperateOne = (LinearLayout) rootView;

      return new OperateModeOneBinding((LinearLayout) rootView, ivHomeAdOne, rlOperateOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
