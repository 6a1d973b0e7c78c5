/*
 * Binds the floating-button layout, a FrameLayout root with an ImageView and a TextView, to final
 * typed fields. inflate passes the built tree to bind, which finds both children by id or throws
 * naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ViewFloatBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFloatBtnImg;

  @NonNull
  public final TextView tvFloatBtnClose;

  private ViewFloatBtnBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFloatBtnImg,
      @NonNull TextView tvFloatBtnClose) {
    this.rootView = rootView;
    this.ivFloatBtnImg = ivFloatBtnImg;
    this.tvFloatBtnClose = tvFloatBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root for bind; when attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.view_float_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_float_btn_img;
      ImageView ivFloatBtnImg = rootView.findViewById(id);
      if (ivFloatBtnImg == null) {
        break missingId;
      }

      id = R.id.tv_float_btn_close;
      TextView tvFloatBtnClose = rootView.findViewById(id);
      if (tvFloatBtnClose == null) {
        break missingId;
      }

      return new ViewFloatBtnBinding((FrameLayout) rootView, ivFloatBtnImg, tvFloatBtnClose);
    }
    // Reached only by a break, with id on the missing view. If iv_float_btn_img is absent,
    // tv_float_btn_close is never looked up and the first id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
