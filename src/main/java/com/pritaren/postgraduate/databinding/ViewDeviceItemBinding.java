/*
 * Binds the device-item layout, a LinearLayout root holding an ImageView, a nested LinearLayout
 * and three TextViews, to final typed fields. inflate builds the tree and passes its root to bind.
 * bind resolves all five children by id before the private constructor runs, throwing on the first
 * one absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ViewDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeIcon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView tvBjName;

  @NonNull
  public final TextView tvSbInfo;

  @NonNull
  public final TextView tvSbName;

  private ViewDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeIcon,
      @NonNull LinearLayout leftLayout, @NonNull TextView tvBjName, @NonNull TextView tvSbInfo,
      @NonNull TextView tvSbName) {
    this.rootView = rootView;
    this.ivDeIcon = ivDeIcon;
    this.leftLayout = leftLayout;
    this.tvBjName = tvBjName;
    this.tvSbInfo = tvSbInfo;
    this.tvSbName = tvSbName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item's root; a true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.view_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_de_icon;
      // findViewById returns its generic type unchecked, so a view with this id but another class
      // fails with ClassCastException at this assignment, not with the missing-view error.
      ImageView ivDeIcon = rootView.findViewById(id);
      if (ivDeIcon == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.tv_bj_name;
      TextView tvBjName = rootView.findViewById(id);
      if (tvBjName == null) {
        break missingId;
      }

      id = R.id.tv_sb_info;
      TextView tvSbInfo = rootView.findViewById(id);
      if (tvSbInfo == null) {
        break missingId;
      }

      id = R.id.tv_sb_name;
      TextView tvSbName = rootView.findViewById(id);
      if (tvSbName == null) {
        break missingId;
      }

      return new ViewDeviceItemBinding((LinearLayout) rootView, ivDeIcon, leftLayout, tvBjName,
          tvSbInfo, tvSbName);
    }
    // id holds the id of the first failed lookup. For example, with iv_de_icon and left_layout
    // found but tv_bj_name absent, the name reported is that of R.id.tv_bj_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
