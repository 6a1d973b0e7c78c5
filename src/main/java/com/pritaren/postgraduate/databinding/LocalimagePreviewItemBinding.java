/*
 * Holds typed references to the views of the localimage_preview_item layout. Both inflate
 * overloads lead into bind, which finds the one thumbnail child by ID and uses the root
 * RelativeLayout both as getRoot and as rlItem.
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

/**
 * View Binding类
 */
public final class LocalimagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView ivThum;

  @NonNull
  public final RelativeLayout rlItem;

  private LocalimagePreviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView ivThum, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.ivThum = ivThum;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalimagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalimagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The caller decides attachment through
    // attachToParent, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.localimage_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalimagePreviewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // If iv_thum is absent, the block is left early and the exception after it names that ID.
    missingId: {
      id = R.id.iv_thum;
      SquareImageView ivThum = rootView.findViewById(id);
      if (ivThum == null) {
        break missingId;
      }

      // rl_item is the root view, so it is cast rather than looked up. The same object is also
      // passed as rootView, which makes rlItem and getRoot return the same view.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      return new LocalimagePreviewItemBinding((RelativeLayout) rootView, ivThum, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
