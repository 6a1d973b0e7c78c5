/*
 * Binds layout_paper_contor, a ConstraintLayout root holding a checkbox, two image views, a
 * LinearLayout and a text view, and exposes them as public fields. inflate always inflates without
 * attaching, optionally adds the root to the parent, and then hands the root to bind. bind looks
 * up the five children in a fixed order and stops at the first one missing, throwing with that
 * id's resource name. Otherwise it returns a binding whose getRoot gives back the root view.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file {@code layout/layout_paper_contor.xml}.
 */
public final class LayoutPaperContorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox ckPaperAnswer;

  public final ImageView ivPaperDownload;

  public final ImageView ivPaperEyeMode;

  public final LinearLayout llPaperMode;

  public final TextView tvPaperSize;

  private LayoutPaperContorBinding(ConstraintLayout rootView, CheckBox ckPaperAnswer,
      ImageView ivPaperDownload, ImageView ivPaperEyeMode, LinearLayout llPaperMode,
      TextView tvPaperSize) {
    this.rootView = rootView;
    this.ckPaperAnswer = ckPaperAnswer;
    this.ivPaperDownload = ivPaperDownload;
    this.ivPaperEyeMode = ivPaperEyeMode;
    this.llPaperMode = llPaperMode;
    this.tvPaperSize = tvPaperSize;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutPaperContorBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutPaperContorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root instead of the
    // parent. A null parent is only usable while attachToParent is false, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_paper_contor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LayoutPaperContorBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the error names the
      // earliest. For example, with both ck_paper_answer and tv_paper_size absent, only
      // ck_paper_answer is reported.
      id = R.id.ck_paper_answer;
      CheckBox ckPaperAnswer = rootView.findViewById(id);
      if (ckPaperAnswer == null) {
        break missingId;
      }

      id = R.id.iv_paper_download;
      ImageView ivPaperDownload = rootView.findViewById(id);
      if (ivPaperDownload == null) {
        break missingId;
      }

      id = R.id.iv_paper_eye_mode;
      ImageView ivPaperEyeMode = rootView.findViewById(id);
      if (ivPaperEyeMode == null) {
        break missingId;
      }

      id = R.id.ll_paper_mode;
      LinearLayout llPaperMode = rootView.findViewById(id);
      if (llPaperMode == null) {
        break missingId;
      }

      id = R.id.tv_paper_size;
      TextView tvPaperSize = rootView.findViewById(id);
      if (tvPaperSize == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all five children have been found.
      return new LayoutPaperContorBinding((ConstraintLayout) rootView, ckPaperAnswer,
          ivPaperDownload, ivPaperEyeMode, llPaperMode, tvPaperSize);
    }
    // getResourceName turns the integer id back into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
