/*
 * Binds the activity_setting_specific layout, a FrameLayout root that must contain the
 * RecyclerView rv_setting_specific. Either inflate overload inflates the layout without attaching
 * it, calls addView only when asked, and then calls bind. bind returns the binding or throws a
 * NullPointerException with the missing view's resource name.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivitySettingSpecificBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSettingSpecific;

  private ActivitySettingSpecificBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSettingSpecific) {
    this.rootView = rootView;
    this.rvSettingSpecific = rvSettingSpecific;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSpecificBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSpecificBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params while leaving attachment
    // to the flag; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_setting_specific, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSpecificBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.rv_setting_specific;
      // A null result means no view in the tree has this ID, which sends control to the error
      // path.
      RecyclerView rvSettingSpecific = rootView.findViewById(id);
      if (rvSettingSpecific == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivitySettingSpecificBinding((FrameLayout) rootView, rvSettingSpecific);
    }
    // Reached only through the break, with id still set to R.id.rv_setting_specific.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
