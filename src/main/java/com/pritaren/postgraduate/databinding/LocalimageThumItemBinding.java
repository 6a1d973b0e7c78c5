/*
 * Gives typed access to the thumbnail, its surrounding area and the pick-count label in the
 * localimage_thum_item layout. The inflate overloads create the layout and hand its root to bind.
 * bind checks the three children in a fixed order and either builds the holder or throws, naming
 * the first missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.ui.SquareImageView;
import com.pritaren.postgraduate.localimage.ui.SquareTextView;

/**
 * View Binding类
 */
public final class LocalimageThumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView ivThum;

  @NonNull
  public final RelativeLayout rlAreaThum;

  @NonNull
  public final SquareTextView tvPickCount;

  private LocalimageThumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView ivThum, @NonNull RelativeLayout rlAreaThum,
      @NonNull SquareTextView tvPickCount) {
    this.rootView = rootView;
    this.ivThum = ivThum;
    this.rlAreaThum = rlAreaThum;
    this.tvPickCount = tvPickCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalimageThumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalimageThumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root. addView below attaches
    // it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.localimage_thum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalimageThumItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in field-name order, iv_thum, rl_area_thum, tv_pick_count, and the first one
    // that returns null ends the search.
    missingId: {
      id = R.id.iv_thum;
      SquareImageView ivThum = rootView.findViewById(id);
      if (ivThum == null) {
        break missingId;
      }

      id = R.id.rl_area_thum;
      RelativeLayout rlAreaThum = rootView.findViewById(id);
      if (rlAreaThum == null) {
        break missingId;
      }

      id = R.id.tv_pick_count;
      SquareTextView tvPickCount = rootView.findViewById(id);
      if (tvPickCount == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a RelativeLayout
      // fails here with a ClassCastException rather than the missing-view exception.
      return new LocalimageThumItemBinding((RelativeLayout) rootView, ivThum, rlAreaThum,
          tvPickCount);
    }
    // id still holds the failed lookup, so the message reports the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
