/*
 * Binds the views of the info_medal_rcllist_item layout. The inflate methods build the view tree
 * and hand its root to bind. bind looks up the one required ImageView by id and wraps it together
 * with the root. Callers reach the views through the public field and getRoot.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class InfoMedalRcllistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMedalIcon;

  private InfoMedalRcllistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMedalIcon) {
    this.rootView = rootView;
    this.ivMedalIcon = ivMedalIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMedalRcllistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMedalRcllistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without attaching it; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.info_medal_rcllist_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMedalRcllistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_medal_icon;
      ImageView ivMedalIcon = rootView.findViewById(id);
      if (ivMedalIcon == null) {
        break missingId;
      }

      return new InfoMedalRcllistItemBinding((RelativeLayout) rootView, ivMedalIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
