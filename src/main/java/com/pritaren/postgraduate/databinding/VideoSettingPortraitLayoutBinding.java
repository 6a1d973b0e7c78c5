/*
 * Wraps the portrait video-setting layout, a ConstraintLayout root with four required TextViews,
 * in an object holding one typed reference per view. Both inflate overloads build the tree and
 * pass its root to bind. bind finds each child by id and calls the private constructor only after
 * all four are found, so no field is ever null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class VideoSettingPortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSetingPoint;

  @NonNull
  public final TextView tvSetingTearcherEvaluate;

  @NonNull
  public final TextView tvSetingTearcherHint;

  @NonNull
  public final TextView tvSetingTimer;

  private VideoSettingPortraitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSetingPoint, @NonNull TextView tvSetingTearcherEvaluate,
      @NonNull TextView tvSetingTearcherHint, @NonNull TextView tvSetingTimer) {
    this.rootView = rootView;
    this.tvSetingPoint = tvSetingPoint;
    this.tvSetingTearcherEvaluate = tvSetingTearcherEvaluate;
    this.tvSetingTearcherHint = tvSetingTearcherHint;
    this.tvSetingTimer = tvSetingTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingPortraitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, so the root's
    // layout_* attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSettingPortraitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, while
    // the parent still supplies matching LayoutParams. Attaching follows by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_setting_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingPortraitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null test, so a break leaves id on the first missing
    // view. For example, with tv_seting_tearcher_evaluate absent, id is
    // R.id.tv_seting_tearcher_evaluate and the last two lookups never run.
    missingId: {
      id = R.id.tv_seting_point;
      TextView tvSetingPoint = rootView.findViewById(id);
      if (tvSetingPoint == null) {
        break missingId;
      }

      id = R.id.tv_seting_tearcher_evaluate;
      TextView tvSetingTearcherEvaluate = rootView.findViewById(id);
      if (tvSetingTearcherEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_seting_tearcher_hint;
      TextView tvSetingTearcherHint = rootView.findViewById(id);
      if (tvSetingTearcherHint == null) {
        break missingId;
      }

      id = R.id.tv_seting_timer;
      TextView tvSetingTimer = rootView.findViewById(id);
      if (tvSetingTimer == null) {
        break missingId;
      }

      return new VideoSettingPortraitLayoutBinding((ConstraintLayout) rootView, tvSetingPoint,
          tvSetingTearcherEvaluate, tvSetingTearcherHint, tvSetingTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
