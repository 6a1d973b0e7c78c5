/*
 * Wraps the popwindow_full_screen_share layout, a ConstraintLayout root holding four ImageViews
 * and five TextViews, as a ViewBinding. Callers either inflate the layout, optionally adding it to
 * a parent, or pass an already inflated root to bind. Both paths end in bind, which finds the nine
 * children by id in a fixed order and only then calls the private constructor. Each field is final
 * and is checked for null before construction, so code holding a binding can use the fields
 * without null checks.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PopwindowFullScreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPyq;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivQzone;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final TextView tvPyq;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQzone;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvWx;

  private PopwindowFullScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPyq, @NonNull ImageView ivQq, @NonNull ImageView ivQzone,
      @NonNull ImageView ivWx, @NonNull TextView tvPyq, @NonNull TextView tvQq,
      @NonNull TextView tvQzone, @NonNull TextView tvShare, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.ivPyq = ivPyq;
    this.ivQq = ivQq;
    this.ivQzone = ivQzone;
    this.ivWx = ivWx;
    this.tvPyq = tvPyq;
    this.tvQq = tvQq;
    this.tvQzone = tvQzone;
    this.tvShare = tvShare;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowFullScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowFullScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached there, so it keeps parent's layout
    // parameters. The add is left to the explicit step below, so parent receives the view at most
    // once.
    View root = inflater.inflate(R.layout.popwindow_full_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowFullScreenShareBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      id = R.id.iv_pyq;
      ImageView ivPyq = rootView.findViewById(id);
      if (ivPyq == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_qzone;
      ImageView ivQzone = rootView.findViewById(id);
      if (ivQzone == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.tv_pyq;
      TextView tvPyq = rootView.findViewById(id);
      if (tvPyq == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_qzone;
      TextView tvQzone = rootView.findViewById(id);
      if (tvQzone == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = rootView.findViewById(id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; bind on another root type passes
      // every lookup and then throws ClassCastException.
      return new PopwindowFullScreenShareBinding((ConstraintLayout) rootView, ivPyq, ivQq, ivQzone,
          ivWx, tvPyq, tvQq, tvQzone, tvShare, tvWx);
    }
    // getResourceName turns the integer id into its full name, such as package:id/tv_qq when the
    // four image lookups and tv_pyq succeeded but tv_qq was absent. The message therefore names
    // the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
