/*
 * Binds the info_medal_put_image tree, exposing two ImageViews and a FrameLayout, all found by id,
 * beneath a RelativeLayout root. inflate builds the tree unattached, adds it to parent only on
 * request, and calls bind. bind checks the three ids in order and throws an exception naming the
 * first one that is missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class InfoMedalPutImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNoticeImage;

  @NonNull
  public final ImageView ivNoticeImageBtn;

  /**
   * bind's lookup casts the view with id rl_img to FrameLayout, so the layout must give that id to
   * a FrameLayout or one of its subclasses.
   */
  @NonNull
  public final FrameLayout rlImg;

  private InfoMedalPutImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNoticeImage, @NonNull ImageView ivNoticeImageBtn,
      @NonNull FrameLayout rlImg) {
    this.rootView = rootView;
    this.ivNoticeImage = ivNoticeImage;
    this.ivNoticeImageBtn = ivNoticeImageBtn;
    this.rlImg = rlImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMedalPutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMedalPutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned root the layout's RelativeLayout. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.info_medal_put_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMedalPutImageBinding bind(@NonNull View rootView) {
    int id;
    // If iv_notice_image_btn is missing, iv_notice_image has already been found, id holds the
    // button's id, and rl_img is never searched.
    missingId: {
      id = R.id.iv_notice_image;
      ImageView ivNoticeImage = rootView.findViewById(R.id.iv_notice_image);
      if (ivNoticeImage == null) {
        break missingId;
      }

      id = R.id.iv_notice_image_btn;
      ImageView ivNoticeImageBtn = rootView.findViewById(R.id.iv_notice_image_btn);
      if (ivNoticeImageBtn == null) {
        break missingId;
      }

      id = R.id.rl_img;
      FrameLayout rlImg = rootView.findViewById(R.id.rl_img);
      if (rlImg == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the root is cast to
      // RelativeLayout at this point.
      return new InfoMedalPutImageBinding((RelativeLayout) rootView, ivNoticeImage, ivNoticeImageBtn,
          rlImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
