/*
 * Binds the views of setting_download_more: two RelativeLayouts, two CheckBoxes, a plain View and
 * the root. bind searches for five ids in a fixed order. If any is absent, it throws
 * NullPointerException naming the first missing one. Otherwise it builds the object, with
 * settingRoot and getRoot() referring to the same LinearLayout. Both inflate overloads delegate to
 * bind after inflating, so every path checks the same lookups.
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

public final class SettingDownloadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout downloadDefault;

  @NonNull
  public final CheckBox downloadThread;

  @NonNull
  public final CheckBox downloadUrlCheck;

  @NonNull
  public final RelativeLayout sendDownloadContainer;

  @NonNull
  public final View sendDownloadSplit;

  @NonNull
  public final LinearLayout settingRoot;

  private SettingDownloadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout downloadDefault, @NonNull CheckBox downloadThread,
      @NonNull CheckBox downloadUrlCheck, @NonNull RelativeLayout sendDownloadContainer,
      @NonNull View sendDownloadSplit, @NonNull LinearLayout settingRoot) {
    this.rootView = rootView;
    this.downloadDefault = downloadDefault;
    this.downloadThread = downloadThread;
    this.downloadUrlCheck = downloadUrlCheck;
    this.sendDownloadContainer = sendDownloadContainer;
    this.sendDownloadSplit = sendDownloadSplit;
    this.settingRoot = settingRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDownloadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result has to be added to a container
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDownloadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind must
    // cast to LinearLayout. Returning the parent would break that cast.
    View root = inflater.inflate(R.layout.setting_download_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDownloadMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.download_default;
      RelativeLayout downloadDefault = (RelativeLayout) rootView.findViewById(id);
      if (downloadDefault == null) {
        break missingId;
      }

      id = R.id.download_thread;
      CheckBox downloadThread = (CheckBox) rootView.findViewById(id);
      if (downloadThread == null) {
        break missingId;
      }

      id = R.id.download_url_check;
      CheckBox downloadUrlCheck = (CheckBox) rootView.findViewById(id);
      if (downloadUrlCheck == null) {
        break missingId;
      }

      id = R.id.send_download_container;
      RelativeLayout sendDownloadContainer = (RelativeLayout) rootView.findViewById(id);
      if (sendDownloadContainer == null) {
        break missingId;
      }

      id = R.id.send_download_split;
      // No cast on this lookup, so any view type carrying this id is accepted and only its
      // presence is checked.
      View sendDownloadSplit = rootView.findViewById(id);
      if (sendDownloadSplit == null) {
        break missingId;
      }

      // The same object as the root passed to the constructor, so changes through either field
      // affect one view.
      LinearLayout settingRoot = (LinearLayout) rootView;

      return new SettingDownloadMoreBinding((LinearLayout) rootView, downloadDefault, downloadThread,
          downloadUrlCheck, sendDownloadContainer, sendDownloadSplit, settingRoot);
    }
    // getResourceName returns a name of the form package:type/entry, which is what appears after
    // the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
