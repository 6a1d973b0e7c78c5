/*
 * Binds the snackbar layout's root ShadowLayout, a close ImageView and an open TextView to final
 * fields. inflate hands the root to bind, which finds the two children by id and reuses the root
 * itself as rlRecommend. If a child is missing, bind throws a NullPointerException naming the
 * first missing id; the private constructor is reached only from bind.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.ShadowLayout;

public final class SpecificSnackbarBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView ivRecommendClose;

  @NonNull
  public final ShadowLayout rlRecommend;

  @NonNull
  public final TextView tvRecommendOpen;

  private SpecificSnackbarBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView ivRecommendClose, @NonNull ShadowLayout rlRecommend,
      @NonNull TextView tvRecommendOpen) {
    this.rootView = rootView;
    this.ivRecommendClose = ivRecommendClose;
    this.rlRecommend = rlRecommend;
    this.tvRecommendOpen = tvRecommendOpen;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecificSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecificSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specific_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecificSnackbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up before the root is cast, so a missing iv_recommend_close is reported even when
      // the root is not a ShadowLayout.
      id = R.id.iv_recommend_close;
      ImageView ivRecommendClose = rootView.findViewById(id);
      if (ivRecommendClose == null) {
        break missingId;
      }

      // No lookup: rlRecommend is the root view cast to ShadowLayout, so it and getRoot() return
      // the same object, and a root of another type throws ClassCastException here.
      ShadowLayout rlRecommend = (ShadowLayout) rootView;

      id = R.id.tv_recommend_open;
      TextView tvRecommendOpen = rootView.findViewById(id);
      if (tvRecommendOpen == null) {
        break missingId;
      }

      return new SpecificSnackbarBinding((ShadowLayout) rootView, ivRecommendClose, rlRecommend,
          tvRecommendOpen);
    }
    // Example: if only tv_recommend_open is missing, id still holds it and the message ends in
    // id/tv_recommend_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
