/*
 * Wraps the activity_main_setting layout: inflate builds the view tree, and bind collects the
 * LinearLayout root plus seven required children into a new instance whose final public fields
 * give callers direct access. bind checks the IDs one at a time in declaration order and stops at
 * the first missing view, so a layout lacking several of them reports only the earliest. Nothing
 * is cached; each call to inflate or bind returns a fresh binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.view.SettingDownloadView;
import com.pritaren.postgraduate.personal.view.SettingPlayView;

public final class ActivityMainSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutusSetting;

  @NonNull
  public final RelativeLayout moreSetting;

  @NonNull
  public final RelativeLayout privacyPolicy;

  @NonNull
  public final RelativeLayout privacyPolicySetting;

  @NonNull
  public final SettingDownloadView settingDownloadLayout;

  @NonNull
  public final SettingPlayView settingPlay;

  @NonNull
  public final TextView tvLoginout;

  private ActivityMainSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutusSetting, @NonNull RelativeLayout moreSetting,
      @NonNull RelativeLayout privacyPolicy, @NonNull RelativeLayout privacyPolicySetting,
      @NonNull SettingDownloadView settingDownloadLayout, @NonNull SettingPlayView settingPlay,
      @NonNull TextView tvLoginout) {
    this.rootView = rootView;
    this.aboutusSetting = aboutusSetting;
    this.moreSetting = moreSetting;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicySetting = privacyPolicySetting;
    this.settingDownloadLayout = settingDownloadLayout;
    this.settingPlay = settingPlay;
    this.tvLoginout = tvLoginout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root is created detached and without
    // parent-derived layout params, for callers that add it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
    // The root is attached here, after inflation, so that root rather than parent goes to bind;
    // passing attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the exit path for missing views: every lookup that yields null breaks
    // here, leaving id at the ID that failed.
    missingId: {
      id = R.id.aboutus_setting;
      RelativeLayout aboutusSetting = rootView.findViewById(id);
      if (aboutusSetting == null) {
        break missingId;
      }

      id = R.id.more_setting;
      RelativeLayout moreSetting = rootView.findViewById(id);
      if (moreSetting == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      RelativeLayout privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_policy_setting;
      RelativeLayout privacyPolicySetting = rootView.findViewById(id);
      if (privacyPolicySetting == null) {
        break missingId;
      }

      id = R.id.setting_download_layout;
      SettingDownloadView settingDownloadLayout = rootView.findViewById(id);
      if (settingDownloadLayout == null) {
        break missingId;
      }

      id = R.id.setting_play;
      SettingPlayView settingPlay = rootView.findViewById(id);
      if (settingPlay == null) {
        break missingId;
      }

      id = R.id.tv_loginout;
      TextView tvLoginout = rootView.findViewById(id);
      if (tvLoginout == null) {
        break missingId;
      }

      return new ActivityMainSettingBinding((LinearLayout) rootView, aboutusSetting, moreSetting,
          privacyPolicy, privacyPolicySetting, settingDownloadLayout, settingPlay, tvLoginout);
    }
    // Worked case: if aboutus_setting through setting_play are found but tv_loginout is not, id
    // still equals R.id.tv_loginout, and the message ends with that resource's full name, such as
    // package:id/tv_loginout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
