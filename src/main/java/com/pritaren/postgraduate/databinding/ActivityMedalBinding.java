/*
 * Binds the medal screen's layout, whose root is a LinearLayout, to typed references for its ten
 * child views. Callers either use one of the two inflate methods, which both end in bind, or hand
 * an already inflated view to bind directly. bind looks up each child by id in a fixed order and
 * builds the instance only when all ten are found. Otherwise it throws before any object exists,
 * so every public field of a returned binding is non-null.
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

import com.obdera.baseui.widget.CircleImageView;
import com.pritaren.postgraduate.R;

public final class ActivityMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleImageView ivHastag;

  @NonNull
  public final RelativeLayout rlCicBg;

  @NonNull
  public final RelativeLayout rlMadelTop;

  @NonNull
  public final LinearLayout rlMedalBottom;

  @NonNull
  public final TextView tvHasNumber;

  @NonNull
  public final TextView tvMedalDiscribe;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTodo;

  private ActivityMedalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull CircleImageView ivHastag, @NonNull RelativeLayout rlCicBg,
      @NonNull RelativeLayout rlMadelTop, @NonNull LinearLayout rlMedalBottom,
      @NonNull TextView tvHasNumber, @NonNull TextView tvMedalDiscribe,
      @NonNull TextView tvMedalName, @NonNull TextView tvStatus, @NonNull TextView tvTodo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHastag = ivHastag;
    this.rlCicBg = rlCicBg;
    this.rlMadelTop = rlMadelTop;
    this.rlMedalBottom = rlMedalBottom;
    this.tvHasNumber = tvHasNumber;
    this.tvMedalDiscribe = tvMedalDiscribe;
    this.tvMedalName = tvMedalName;
    this.tvStatus = tvStatus;
    this.tvTodo = tvTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root has no layout params taken from a
    // parent and is not part of any view hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so bind always receives
    // the layout root itself and never the parent. The parent still supplies layout params.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, with iv_close present and iv_hastag absent, the error names iv_hastag
    // and the eight later ids are never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hastag;
      CircleImageView ivHastag = rootView.findViewById(id);
      if (ivHastag == null) {
        break missingId;
      }

      id = R.id.rl_cic_bg;
      RelativeLayout rlCicBg = rootView.findViewById(id);
      if (rlCicBg == null) {
        break missingId;
      }

      id = R.id.rl_madel_top;
      RelativeLayout rlMadelTop = rootView.findViewById(id);
      if (rlMadelTop == null) {
        break missingId;
      }

      id = R.id.rl_medal_bottom;
      LinearLayout rlMedalBottom = rootView.findViewById(id);
      if (rlMedalBottom == null) {
        break missingId;
      }

      id = R.id.tv_hasNumber;
      TextView tvHasNumber = rootView.findViewById(id);
      if (tvHasNumber == null) {
        break missingId;
      }

      id = R.id.tv_medal_discribe;
      TextView tvMedalDiscribe = rootView.findViewById(id);
      if (tvMedalDiscribe == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = rootView.findViewById(id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_todo;
      TextView tvTodo = rootView.findViewById(id);
      if (tvTodo == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Any other root throws
      // ClassCastException here, even after all ten lookups have succeeded.
      return new ActivityMedalBinding((LinearLayout) rootView, ivClose, ivHastag, rlCicBg,
          rlMadelTop, rlMedalBottom, tvHasNumber, tvMedalDiscribe, tvMedalName, tvStatus, tvTodo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
