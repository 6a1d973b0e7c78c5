/*
 * Wraps the live loading layout, whose only referenced view is its RelativeLayout root. inflate
 * inflates the layout and passes its root to bind, which casts it and builds the binding. No child
 * lookups are made.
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

public final class ActivityLiveLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityLiveLoading;

  private ActivityLiveLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLiveLoading) {
    this.rootView = rootView;
    this.activityLiveLoading = activityLiveLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveLoadingBinding bind(@NonNull View rootView) {
    // The only failure checked here is a null root; the NullPointerException names the parameter
    // instead of a view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get this same cast root, and a root that is not a RelativeLayout throws
    // ClassCastException.
    RelativeLayout activityLiveLoading = (RelativeLayout) rootView;

    return new ActivityLiveLoadingBinding((RelativeLayout) rootView, activityLiveLoading);
  }
}
