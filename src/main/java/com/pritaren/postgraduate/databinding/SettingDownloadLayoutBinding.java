/*
 * Binds the views of setting_download_layout to fields. The inflate overloads inflate the layout
 * and pass its root to bind, which finds four children by id in order and stops at the first one
 * that is absent. settingRoot is the root itself, cast to LinearLayout, not a child found by
 * lookup, so it and getRoot() return the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class SettingDownloadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadCheck;

  @NonNull
  public final RelativeLayout downloadDelete;

  @NonNull
  public final TextView downloadDeleteTv;

  @NonNull
  public final RelativeLayout moreSettingDownload;

  @NonNull
  public final LinearLayout settingRoot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SettingDownloadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadCheck, @NonNull RelativeLayout downloadDelete,
      @NonNull TextView downloadDeleteTv, @NonNull RelativeLayout moreSettingDownload,
      @NonNull LinearLayout settingRoot) {
    this.rootView = rootView;
    this.downloadCheck = downloadCheck;
    this.downloadDelete = downloadDelete;
    this.downloadDeleteTv = downloadDeleteTv;
    this.moreSettingDownload = moreSettingDownload;
    this.settingRoot = settingRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_download_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDownloadLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.download_check;
      ImageView downloadCheck = (ImageView) rootView.findViewById(id);
      if (downloadCheck == null) {
        break missingId;
      }

      id = R.id.download_delete;
      RelativeLayout downloadDelete = (RelativeLayout) rootView.findViewById(id);
      if (downloadDelete == null) {
        break missingId;
      }

      id = R.id.download_delete_tv;
      TextView downloadDeleteTv = (TextView) rootView.findViewById(id);
      if (downloadDeleteTv == null) {
        break missingId;
      }

      id = R.id.more_setting_download;
      RelativeLayout moreSettingDownload = (RelativeLayout) rootView.findViewById(id);
      if (moreSettingDownload == null) {
        break missingId;
      }

      // Taken from rootView directly instead of through findViewById, so there is nothing to
      // null-check here. A root of any other type fails at this cast with ClassCastException.
      LinearLayout settingRoot = (LinearLayout) rootView;

      return new SettingDownloadLayoutBinding((LinearLayout) rootView, downloadCheck, downloadDelete,
          downloadDeleteTv, moreSettingDownload, settingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
