/*
 * Wraps the myhome_list_layout root, a LinearLayout with no child views bound by ID. Both inflate
 * overloads lead into bind, which only checks and casts the root, so getRoot is the sole access
 * point.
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
 * View Binding类
 */
public final class MyhomeListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MyhomeListLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyhomeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyhomeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.myhome_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyhomeListLayoutBinding bind(@NonNull View rootView) {
    // No findViewById call dereferences rootView here, and casting null succeeds in Java. Without
    // this check, a null root would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new MyhomeListLayoutBinding((LinearLayout) rootView);
  }
}
