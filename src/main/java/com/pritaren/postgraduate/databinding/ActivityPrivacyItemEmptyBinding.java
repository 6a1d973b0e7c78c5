/*
 * Wraps the activity_privacy_item_empty layout, whose root is exposed as a plain View with no
 * child lookups. inflate builds the layout and passes it to bind, which only checks the root for
 * null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityPrivacyItemEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityPrivacyItemEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params; the view is
    // added to the parent only by the explicit addView when requested.
    View root = inflater.inflate(R.layout.activity_privacy_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyItemEmptyBinding bind(@NonNull View rootView) {
    // The annotation does not stop a caller from passing null; this throws with the message
    // "rootView" instead of building a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPrivacyItemEmptyBinding(rootView);
  }
}
