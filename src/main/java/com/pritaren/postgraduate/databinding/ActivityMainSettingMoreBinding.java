/*
 * Gives typed access to the activity_main_setting_more layout: a LinearLayout root and twelve
 * required views, a mix of RelativeLayout rows, TextViews and one ImageView. The inflate overloads
 * only create the view tree and forward its root to bind. bind runs one findViewById per field and
 * builds the instance only if all twelve are present. A missing view ends binding with a
 * NullPointerException whose message names the first absent ID, in a lookup order that matches the
 * field order.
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

public final class ActivityMainSettingMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceInfo;

  @NonNull
  public final RelativeLayout logSetting;

  @NonNull
  public final RelativeLayout netSetting;

  @NonNull
  public final RelativeLayout patchLayout;

  @NonNull
  public final RelativeLayout returnButton;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView settingClear;

  @NonNull
  public final RelativeLayout settingMorePermission;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvPatchContent;

  @NonNull
  public final TextView tvPatchStatus;

  @NonNull
  public final TextView tvPatchTitle;

  private ActivityMainSettingMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceInfo, @NonNull RelativeLayout logSetting,
      @NonNull RelativeLayout netSetting, @NonNull RelativeLayout patchLayout,
      @NonNull RelativeLayout returnButton, @NonNull ImageView rightImg,
      @NonNull TextView settingClear, @NonNull RelativeLayout settingMorePermission,
      @NonNull TextView textView4, @NonNull TextView tvPatchContent, @NonNull TextView tvPatchStatus,
      @NonNull TextView tvPatchTitle) {
    this.rootView = rootView;
    this.deviceInfo = deviceInfo;
    this.logSetting = logSetting;
    this.netSetting = netSetting;
    this.patchLayout = patchLayout;
    this.returnButton = returnButton;
    this.rightImg = rightImg;
    this.settingClear = settingClear;
    this.settingMorePermission = settingMorePermission;
    this.textView4 = textView4;
    this.tvPatchContent = tvPatchContent;
    this.tvPatchStatus = tvPatchStatus;
    this.tvPatchTitle = tvPatchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned binding's root has no parent and
    // no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the layout root rather than parent. The
    // optional attach happens just below, so bind receives the same kind of view in both cases.
    View root = inflater.inflate(R.layout.activity_main_setting_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingMoreBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means all twelve lookups succeeded; any null breaks out early
    // with id naming the view that failed.
    missingId: {
      id = R.id.device_info;
      RelativeLayout deviceInfo = rootView.findViewById(id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.log_setting;
      RelativeLayout logSetting = rootView.findViewById(id);
      if (logSetting == null) {
        break missingId;
      }

      id = R.id.net_setting;
      RelativeLayout netSetting = rootView.findViewById(id);
      if (netSetting == null) {
        break missingId;
      }

      id = R.id.patch_layout;
      RelativeLayout patchLayout = rootView.findViewById(id);
      if (patchLayout == null) {
        break missingId;
      }

      id = R.id.returnButton;
      RelativeLayout returnButton = rootView.findViewById(id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.right_img;
      // findViewById's result is cast to the variable's type, so a view under this ID that is not
      // an ImageView throws ClassCastException instead of returning null.
      ImageView rightImg = rootView.findViewById(id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.setting_clear;
      TextView settingClear = rootView.findViewById(id);
      if (settingClear == null) {
        break missingId;
      }

      id = R.id.setting_more_permission;
      RelativeLayout settingMorePermission = rootView.findViewById(id);
      if (settingMorePermission == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_patch_content;
      TextView tvPatchContent = rootView.findViewById(id);
      if (tvPatchContent == null) {
        break missingId;
      }

      id = R.id.tv_patch_status;
      TextView tvPatchStatus = rootView.findViewById(id);
      if (tvPatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_patch_title;
      TextView tvPatchTitle = rootView.findViewById(id);
      if (tvPatchTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another class throws
      // ClassCastException even when every child was found.
      return new ActivityMainSettingMoreBinding((LinearLayout) rootView, deviceInfo, logSetting,
          netSetting, patchLayout, returnButton, rightImg, settingClear, settingMorePermission,
          textView4, tvPatchContent, tvPatchStatus, tvPatchTitle);
    }
    // For example, with device_info found but log_setting absent, id holds R.id.log_setting,
    // getResourceName expands it to a name like package:id/log_setting, and that text is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
