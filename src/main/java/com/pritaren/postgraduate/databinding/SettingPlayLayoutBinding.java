/*
 * Binds the views of setting_play_layout: three CheckBoxes, one RelativeLayout and the root.
 * Inflation and binding follow one path, in which the inflate overloads feed the inflated root to
 * bind. bind succeeds only if all four ids are found under that root, and otherwise reports the
 * first absent id. settingRoot is the root itself.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class SettingPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox mobileNetCheck;

  @NonNull
  public final RelativeLayout moreSettingPlay;

  @NonNull
  public final CheckBox playDebug;

  @NonNull
  public final CheckBox playGoonCheck;

  @NonNull
  public final LinearLayout settingRoot;

  private SettingPlayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox mobileNetCheck, @NonNull RelativeLayout moreSettingPlay,
      @NonNull CheckBox playDebug, @NonNull CheckBox playGoonCheck,
      @NonNull LinearLayout settingRoot) {
    this.rootView = rootView;
    this.mobileNetCheck = mobileNetCheck;
    this.moreSettingPlay = moreSettingPlay;
    this.playDebug = playDebug;
    this.playGoonCheck = playGoonCheck;
    this.settingRoot = settingRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the argument, so inflate returns the layout root.
    // The requested attach happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPlayLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If both play_debug and play_goon_check are absent, the
    // exception names play_debug because that lookup breaks out first.
    missingId: {
      id = R.id.mobile_net_check;
      CheckBox mobileNetCheck = (CheckBox) rootView.findViewById(id);
      if (mobileNetCheck == null) {
        break missingId;
      }

      id = R.id.more_setting_play;
      RelativeLayout moreSettingPlay = (RelativeLayout) rootView.findViewById(id);
      if (moreSettingPlay == null) {
        break missingId;
      }

      id = R.id.play_debug;
      CheckBox playDebug = (CheckBox) rootView.findViewById(id);
      if (playDebug == null) {
        break missingId;
      }

      id = R.id.play_goon_check;
      CheckBox playGoonCheck = (CheckBox) rootView.findViewById(id);
      if (playGoonCheck == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so this field cannot be absent; only the cast can
      // fail.
      LinearLayout settingRoot = (LinearLayout) rootView;

      return new SettingPlayLayoutBinding((LinearLayout) rootView, mobileNetCheck, moreSettingPlay,
          playDebug, playGoonCheck, settingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
