/*
 * Wraps the root of the item_feeds_tab_dividing_line layout, which exposes no child views. getRoot
 * returns the LinearLayout that inflate creates and bind casts.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_feeds_tab_dividing_line.xml}.
 */
public final class ItemFeedsTabDividingLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFeedsTabDividingLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedsTabDividingLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedsTabDividingLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feeds_tab_dividing_line, parent, false);
    // Attaching is done here, so a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedsTabDividingLineBinding bind(@NonNull View rootView) {
    // bind has no ids to check, so its only failure paths are this null check, thrown with the
    // message rootView, and the cast below when the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFeedsTabDividingLineBinding((LinearLayout) rootView);
  }
}
