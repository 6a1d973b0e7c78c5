/*
 * Binds live_item_course, a ConstraintLayout root holding two image views and seven text views, so
 * callers can reach each one through a typed field. inflate inflates the layout detached and
 * attaches it only on request, then passes the root to bind. bind resolves the nine children in a
 * fixed order and stops at the first absent id, throwing with its resource name. If all nine are
 * found, it builds the binding with the root cast to ConstraintLayout.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout file {@code layout/live_item_course.xml}.
 */
public final class LiveItemCourseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBf;

  public final ShapeableImageView ivBg;

  public final TextView tvCourseName;

  public final TextView tvLiveAction;

  public final AppCompatTextView tvLiving;

  public final TextView tvPriceOrPlaytime;

  public final AppCompatTextView tvReplayOrPreview;

  public final TextView tvSecKill;

  public final TextView tvStartTime;

  private LiveItemCourseBinding(ConstraintLayout rootView, ImageView ivBf, ShapeableImageView ivBg,
      TextView tvCourseName, TextView tvLiveAction, AppCompatTextView tvLiving,
      TextView tvPriceOrPlaytime, AppCompatTextView tvReplayOrPreview, TextView tvSecKill,
      TextView tvStartTime) {
    this.rootView = rootView;
    this.ivBf = ivBf;
    this.ivBg = ivBg;
    this.tvCourseName = tvCourseName;
    this.tvLiveAction = tvLiveAction;
    this.tvLiving = tvLiving;
    this.tvPriceOrPlaytime = tvPriceOrPlaytime;
    this.tvReplayOrPreview = tvReplayOrPreview;
    this.tvSecKill = tvSecKill;
    this.tvStartTime = tvStartTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveItemCourseBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and its XML layout
    // parameters are not applied against a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LiveItemCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LiveItemCourseBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order, and each one overwrites id before the null check. A break
      // therefore always reports the id of the lookup that failed.
      id = R.id.iv_bf;
      ImageView ivBf = rootView.findViewById(id);
      if (ivBf == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // findViewById is generic, so the result is cast to ShapeableImageView on assignment. A view
      // of another class under iv_bg throws ClassCastException rather than taking the missing-id
      // path.
      ShapeableImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_live_action;
      TextView tvLiveAction = rootView.findViewById(id);
      if (tvLiveAction == null) {
        break missingId;
      }

      id = R.id.tv_living;
      // As with iv_bg, the result is cast to AppCompatTextView on assignment, so a plain view of
      // an incompatible class under tv_living throws ClassCastException.
      AppCompatTextView tvLiving = rootView.findViewById(id);
      if (tvLiving == null) {
        break missingId;
      }

      id = R.id.tv_price_or_playtime;
      TextView tvPriceOrPlaytime = rootView.findViewById(id);
      if (tvPriceOrPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_replay_or_preview;
      AppCompatTextView tvReplayOrPreview = rootView.findViewById(id);
      if (tvReplayOrPreview == null) {
        break missingId;
      }

      id = R.id.tv_sec_kill;
      TextView tvSecKill = rootView.findViewById(id);
      if (tvSecKill == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LiveItemCourseBinding((ConstraintLayout) rootView, ivBf, ivBg, tvCourseName,
          tvLiveAction, tvLiving, tvPriceOrPlaytime, tvReplayOrPreview, tvSecKill, tvStartTime);
    }
    // Example: if only tv_start_time is absent, the first eight lookups succeed and the message
    // names tv_start_time's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
