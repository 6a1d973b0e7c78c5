/*
 * Binds the info_medal_list_item tree: a RelativeLayout root with an ImageView, a nested
 * RelativeLayout and five TextViews, all found by id. inflate builds the tree, adds it to parent
 * only when attachToParent is true, and passes it to bind. bind looks the seven views up in
 * declaration order and sets id before each lookup, so the first absent one can be named in the
 * exception. The binding object is created only once every lookup has succeeded.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class InfoMedalListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMedalIcon;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final TextView tvMedalCan;

  @NonNull
  public final TextView tvMedalCannot;

  @NonNull
  public final TextView tvMedalDetail;

  @NonNull
  public final TextView tvMedalHad;

  @NonNull
  public final TextView tvMedalName;

  /**
   * Five parameters share the TextView type, so the argument order in bind is the only thing tying
   * each field to its view. A swap would compile and bind the wrong text views.
   */
  private InfoMedalListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMedalIcon, @NonNull RelativeLayout rlLeft,
      @NonNull TextView tvMedalCan, @NonNull TextView tvMedalCannot,
      @NonNull TextView tvMedalDetail, @NonNull TextView tvMedalHad,
      @NonNull TextView tvMedalName) {
    this.rootView = rootView;
    this.ivMedalIcon = ivMedalIcon;
    this.rlLeft = rlLeft;
    this.tvMedalCan = tvMedalCan;
    this.tvMedalCannot = tvMedalCannot;
    this.tvMedalDetail = tvMedalDetail;
    this.tvMedalHad = tvMedalHad;
    this.tvMedalName = tvMedalName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMedalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMedalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own RelativeLayout root. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.info_medal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMedalListItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout that has iv_medal_icon and rl_left but lacks tv_medal_can breaks at the
    // third check with id equal to R.id.tv_medal_can. The later four ids are never looked up.
    missingId: {
      id = R.id.iv_medal_icon;
      ImageView ivMedalIcon = rootView.findViewById(R.id.iv_medal_icon);
      if (ivMedalIcon == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = rootView.findViewById(R.id.rl_left);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.tv_medal_can;
      // findViewById casts to TextView at this assignment, so a view with this id but of an
      // unrelated type throws ClassCastException instead of reaching the missing-id message.
      TextView tvMedalCan = rootView.findViewById(R.id.tv_medal_can);
      if (tvMedalCan == null) {
        break missingId;
      }

      id = R.id.tv_medal_cannot;
      TextView tvMedalCannot = rootView.findViewById(R.id.tv_medal_cannot);
      if (tvMedalCannot == null) {
        break missingId;
      }

      id = R.id.tv_medal_detail;
      TextView tvMedalDetail = rootView.findViewById(R.id.tv_medal_detail);
      if (tvMedalDetail == null) {
        break missingId;
      }

      id = R.id.tv_medal_had;
      TextView tvMedalHad = rootView.findViewById(R.id.tv_medal_had);
      if (tvMedalHad == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = rootView.findViewById(R.id.tv_medal_name);
      if (tvMedalName == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout is detected only after
      // all seven children have been found.
      return new InfoMedalListItemBinding((RelativeLayout) rootView, ivMedalIcon, rlLeft,
          tvMedalCan, tvMedalCannot, tvMedalDetail, tvMedalHad, tvMedalName);
    }
    // getResourceName yields a package:id/entry string, which in the case above ends in
    // id/tv_medal_can and is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
