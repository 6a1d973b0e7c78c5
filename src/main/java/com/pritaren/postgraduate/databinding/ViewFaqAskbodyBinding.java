/*
 * Binds the FAQ ask-body layout, a LinearLayout root with eleven required children of mixed types
 * (RelativeLayouts, LinearLayouts, ImageViews and TextViews), to final typed fields. inflate
 * builds the tree and passes its root to bind, which looks up each child by id in field order. The
 * private constructor is called only when all eleven are found. A missing child stops the lookups
 * and raises an exception naming it, so a returned binding never holds a null view.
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

public final class ViewFaqAskbodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnVoiceDelete;

  @NonNull
  public final ImageView ivVoiceimage;

  @NonNull
  public final LinearLayout llFaqContainer;

  @NonNull
  public final ImageView reUpload;

  @NonNull
  public final LinearLayout rlFaqAskimage;

  @NonNull
  public final RelativeLayout rlFaqAskimageadd;

  @NonNull
  public final RelativeLayout rlFaqAskvoice;

  @NonNull
  public final RelativeLayout tlVoiceBg;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final TextView tvVoicetime;

  /**
   * Private, so bind is the only route to an instance and every argument here has already been
   * checked for null.
   */
  private ViewFaqAskbodyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnVoiceDelete, @NonNull ImageView ivVoiceimage,
      @NonNull LinearLayout llFaqContainer, @NonNull ImageView reUpload,
      @NonNull LinearLayout rlFaqAskimage, @NonNull RelativeLayout rlFaqAskimageadd,
      @NonNull RelativeLayout rlFaqAskvoice, @NonNull RelativeLayout tlVoiceBg,
      @NonNull TextView tvBottomTip, @NonNull TextView tvRightTip, @NonNull TextView tvVoicetime) {
    this.rootView = rootView;
    this.btnVoiceDelete = btnVoiceDelete;
    this.ivVoiceimage = ivVoiceimage;
    this.llFaqContainer = llFaqContainer;
    this.reUpload = reUpload;
    this.rlFaqAskimage = rlFaqAskimage;
    this.rlFaqAskimageadd = rlFaqAskimageadd;
    this.rlFaqAskvoice = rlFaqAskvoice;
    this.tlVoiceBg = tlVoiceBg;
    this.tvBottomTip = tvBottomTip;
    this.tvRightTip = tvRightTip;
    this.tvVoicetime = tvVoicetime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqAskbodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no LayoutParams from a parent and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqAskbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root for bind. The optional parent only supplies
    // LayoutParams, and attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.view_faq_askbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqAskbodyBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before testing the result, so a break leaves id on the view that was
    // not found. Because the tests run in order, only the first missing child is reported even if
    // several are absent.
    missingId: {
      id = R.id.btn_voice_delete;
      RelativeLayout btnVoiceDelete = rootView.findViewById(id);
      if (btnVoiceDelete == null) {
        break missingId;
      }

      id = R.id.iv_voiceimage;
      ImageView ivVoiceimage = rootView.findViewById(id);
      if (ivVoiceimage == null) {
        break missingId;
      }

      id = R.id.ll_faq_container;
      LinearLayout llFaqContainer = rootView.findViewById(id);
      if (llFaqContainer == null) {
        break missingId;
      }

      id = R.id.re_upload;
      ImageView reUpload = rootView.findViewById(id);
      if (reUpload == null) {
        break missingId;
      }

      id = R.id.rl_faq_askimage;
      // The declared type must match the view's real class in the layout. findViewById's generic
      // return is cast unchecked, so a mismatch throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout rlFaqAskimage = rootView.findViewById(id);
      if (rlFaqAskimage == null) {
        break missingId;
      }

      id = R.id.rl_faq_askimageadd;
      RelativeLayout rlFaqAskimageadd = rootView.findViewById(id);
      if (rlFaqAskimageadd == null) {
        break missingId;
      }

      id = R.id.rl_faq_askvoice;
      RelativeLayout rlFaqAskvoice = rootView.findViewById(id);
      if (rlFaqAskvoice == null) {
        break missingId;
      }

      id = R.id.tl_voice_bg;
      RelativeLayout tlVoiceBg = rootView.findViewById(id);
      if (tlVoiceBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = rootView.findViewById(id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_right_tip;
      TextView tvRightTip = rootView.findViewById(id);
      if (tvRightTip == null) {
        break missingId;
      }

      id = R.id.tv_voicetime;
      TextView tvVoicetime = rootView.findViewById(id);
      if (tvVoicetime == null) {
        break missingId;
      }

      return new ViewFaqAskbodyBinding((LinearLayout) rootView, btnVoiceDelete, ivVoiceimage,
          llFaqContainer, reUpload, rlFaqAskimage, rlFaqAskimageadd, rlFaqAskvoice, tlVoiceBg,
          tvBottomTip, tvRightTip, tvVoicetime);
    }
    // Example: with the first nine children present and tv_right_tip absent, id equals
    // R.id.tv_right_tip, tv_voicetime is never looked up, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
