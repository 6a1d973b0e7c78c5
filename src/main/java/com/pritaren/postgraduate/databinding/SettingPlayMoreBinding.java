/*
 * Wraps a layout whose root is a SettingWidget and whose only bound view is that root. bind does
 * no child lookups, so sw and getRoot() return the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlbizplayer.base.SettingWidget;
import com.pritaren.postgraduate.R;

public final class SettingPlayMoreBinding implements ViewBinding {
  @NonNull
  private final SettingWidget rootView;

  @NonNull
  public final SettingWidget sw;

  private SettingPlayMoreBinding(@NonNull SettingWidget rootView, @NonNull SettingWidget sw) {
    this.rootView = rootView;
    this.sw = sw;
  }

  @Override
  @NonNull
  public SettingWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPlayMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPlayMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_play_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPlayMoreBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only case this bind reports. It uses the
    // message rootView instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SettingWidget sw = (SettingWidget) rootView;

    return new SettingPlayMoreBinding((SettingWidget) rootView, sw);
  }
}
