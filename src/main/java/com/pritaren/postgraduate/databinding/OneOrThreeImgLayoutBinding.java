/*
 * Gives typed access to eleven views found in the one_or_three_img_layout tree under a
 * LinearLayout root: four image views, three text views, two LinearLayouts, a RelativeLayout and a
 * plain View. The inflate overloads build that tree and pass its root to bind. bind looks up all
 * eleven ids in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. A returned binding therefore has every field set, and a
 * single missing view in the layout makes every bind call fail.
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
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class OneOrThreeImgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final LinearLayout llBaseLayout;

  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final RelativeLayout rlRootLayout;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsUser;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View vBlank;

  private OneOrThreeImgLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFirst,
      @NonNull ImageView ivPic, @NonNull ImageView ivSecond, @NonNull ImageView ivThird,
      @NonNull LinearLayout llBaseLayout, @NonNull LinearLayout llRootLayout,
      @NonNull RelativeLayout rlRootLayout, @NonNull TextView tvNewsTitle,
      @NonNull TextView tvNewsUser, @NonNull TextView tvTime, @NonNull View vBlank) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivPic = ivPic;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.llBaseLayout = llBaseLayout;
    this.llRootLayout = llRootLayout;
    this.rlRootLayout = rlRootLayout;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsUser = tvNewsUser;
    this.tvTime = tvTime;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneOrThreeImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneOrThreeImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's root and not parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.one_or_three_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneOrThreeImgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break reports only the first missing view. For
    // example, if both iv_pic and tv_time are absent, the lookups stop at iv_pic, and tv_time is
    // never searched or named.
    missingId: {
      id = R.id.iv_first;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_second;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_third;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.ll_base_layout;
      LinearLayout llBaseLayout = rootView.findViewById(id);
      if (llBaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_root_layout;
      LinearLayout llRootLayout = rootView.findViewById(id);
      if (llRootLayout == null) {
        break missingId;
      }

      id = R.id.rl_root_layout;
      RelativeLayout rlRootLayout = rootView.findViewById(id);
      if (rlRootLayout == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = rootView.findViewById(id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_news_user;
      TextView tvNewsUser = rootView.findViewById(id);
      if (tvNewsUser == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_blank;
      // findViewById also matches the view it is called on, so any of these ids found on the root
      // itself satisfies its lookup.
      View vBlank = rootView.findViewById(id);
      if (vBlank == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other root type throws ClassCastException
      // after all eleven lookups have succeeded.
      return new OneOrThreeImgLayoutBinding((LinearLayout) rootView, ivFirst, ivPic, ivSecond,
          ivThird, llBaseLayout, llRootLayout, rlRootLayout, tvNewsTitle, tvNewsUser, tvTime,
          vBlank);
    }
    // Only a break reaches here; the id left in id becomes a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
