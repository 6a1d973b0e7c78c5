/*
 * Holds references to the phone_splash_layout views: an ad image, a video view, two text views and
 * an icon view, all under a ConstraintLayout root. The root is exposed twice, through getRoot and
 * as rlSplashRootLayout, because bind takes that field from the root itself instead of searching
 * for it. Every instance is created through bind, which fails with the first missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PhoneSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAd;

  /**
   * The same object as rootView; bind sets it by casting the root, not by looking it up.
   */
  @NonNull
  public final ConstraintLayout rlSplashRootLayout;

  @NonNull
  public final TextView tvAdTips;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final VideoView videoAd;

  @NonNull
  public final View viewIcon;

  private PhoneSplashLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAd,
      @NonNull ConstraintLayout rlSplashRootLayout, @NonNull TextView tvAdTips,
      @NonNull TextView tvCountDown, @NonNull VideoView videoAd, @NonNull View viewIcon) {
    this.rootView = rootView;
    this.imgAd = imgAd;
    this.rlSplashRootLayout = rlSplashRootLayout;
    this.tvAdTips = tvAdTips;
    this.tvCountDown = tvCountDown;
    this.videoAd = videoAd;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true. That
    // case requires a non-null parent.
    View root = inflater.inflate(R.layout.phone_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneSplashLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_ad;
      ImageView imgAd = rootView.findViewById(id);
      if (imgAd == null) {
        break missingId;
      }

      // No lookup or null check is needed here because this view is the root. A root of another
      // type fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout rlSplashRootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_ad_tips;
      TextView tvAdTips = rootView.findViewById(id);
      if (tvAdTips == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.video_ad;
      // As with the other lookups, the generic result of findViewById is cast to the declared
      // type. A view of another type under this id throws ClassCastException.
      VideoView videoAd = rootView.findViewById(id);
      if (videoAd == null) {
        break missingId;
      }

      id = R.id.view_icon;
      View viewIcon = rootView.findViewById(id);
      if (viewIcon == null) {
        break missingId;
      }

      return new PhoneSplashLayoutBinding((ConstraintLayout) rootView, imgAd, rlSplashRootLayout,
          tvAdTips, tvCountDown, videoAd, viewIcon);
    }
    // Example: if video_ad is absent, id still holds R.id.video_ad, and no later lookup has run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
