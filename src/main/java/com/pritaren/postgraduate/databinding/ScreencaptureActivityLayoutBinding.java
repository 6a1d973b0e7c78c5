/*
 * Wraps the screencapture_activity_layout tree, rooted at a RelativeLayout, and exposes six
 * ImageViews, one TextView, and the root again as rlCaptureRoot. Instances come from inflate or
 * bind. bind resolves seven children by id in field order and throws a NullPointerException naming
 * the first absent one. Only when all seven are found does it build the binding through the
 * private constructor. getRoot and rlCaptureRoot return one and the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ScreencaptureActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShareCircle;

  @NonNull
  public final ImageView ivSharePic;

  @NonNull
  public final ImageView ivShareQq;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivShowPicture;

  /**
   * Not looked up by id; bind fills it with the root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlCaptureRoot;

  @NonNull
  public final TextView tvShareTips;

  private ScreencaptureActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivShareCircle, @NonNull ImageView ivSharePic,
      @NonNull ImageView ivShareQq, @NonNull ImageView ivShareWechat,
      @NonNull ImageView ivShowPicture, @NonNull RelativeLayout rlCaptureRoot,
      @NonNull TextView tvShareTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShareCircle = ivShareCircle;
    this.ivSharePic = ivSharePic;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.ivShowPicture = ivShowPicture;
    this.rlCaptureRoot = rlCaptureRoot;
    this.tvShareTips = tvShareTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreencaptureActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreencaptureActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent with a false attach flag, so the root gets parent's layout
    // parameters but stays detached until the addView below. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.screencapture_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreencaptureActivityLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    // Each lookup searches the root and its descendants through findViewById. The order matters
    // only for which id is reported when several views are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_share_circle;
      ImageView ivShareCircle = rootView.findViewById(id);
      if (ivShareCircle == null) {
        break missingId;
      }

      id = R.id.iv_share_pic;
      ImageView ivSharePic = rootView.findViewById(id);
      if (ivSharePic == null) {
        break missingId;
      }

      id = R.id.iv_share_qq;
      ImageView ivShareQq = rootView.findViewById(id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = rootView.findViewById(id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = R.id.iv_show_picture;
      ImageView ivShowPicture = rootView.findViewById(id);
      if (ivShowPicture == null) {
        break missingId;
      }

      // No id is assigned between the iv_show_picture and tv_share_tips lookups, because this step
      // cannot break out. A root of another type throws ClassCastException here instead.
      RelativeLayout rlCaptureRoot = (RelativeLayout) rootView;

      id = R.id.tv_share_tips;
      TextView tvShareTips = rootView.findViewById(id);
      if (tvShareTips == null) {
        break missingId;
      }

      return new ScreencaptureActivityLayoutBinding((RelativeLayout) rootView, ivClose,
          ivShareCircle, ivSharePic, ivShareQq, ivShareWechat, ivShowPicture, rlCaptureRoot,
          tvShareTips);
    }
    // For instance, if iv_share_qq is the first absent view, id still holds R.id.iv_share_qq and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
