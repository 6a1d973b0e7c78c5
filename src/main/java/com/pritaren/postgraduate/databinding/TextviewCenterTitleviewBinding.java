/*
 * Binds the center title bar layout to final fields: a FrameLayout root holding a Button, two
 * TextViews, two ImageViews, a RelativeLayout, a LinearLayout and a plain View. inflate passes the
 * root to bind, which looks up all eight children by id in a fixed order. bind throws a
 * NullPointerException naming the first id it cannot find. The root is cast, not looked up, and
 * only bind reaches the private constructor, so a returned instance holds no null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class TextviewCenterTitleviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button while centerBarRightBtn is a TextView, so the layout must use a Button or
   * subclass under center_bar_left_btn for bind to succeed.
   */
  @NonNull
  public final Button centerBarLeftBtn;

  @NonNull
  public final TextView centerBarRightBtn;

  @NonNull
  public final TextView centerBarTitle;

  @NonNull
  public final ImageView centerIvRightClose;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final RelativeLayout rightRl;

  @NonNull
  public final LinearLayout titleLl;

  /**
   * Declared as plain View, so bind accepts any view class under titlebar_bottom_divider; only its
   * presence is checked.
   */
  @NonNull
  public final View titlebarBottomDivider;

  private TextviewCenterTitleviewBinding(@NonNull FrameLayout rootView,
      @NonNull Button centerBarLeftBtn, @NonNull TextView centerBarRightBtn,
      @NonNull TextView centerBarTitle, @NonNull ImageView centerIvRightClose,
      @NonNull ImageView ivTitleRight, @NonNull RelativeLayout rightRl,
      @NonNull LinearLayout titleLl, @NonNull View titlebarBottomDivider) {
    this.rootView = rootView;
    this.centerBarLeftBtn = centerBarLeftBtn;
    this.centerBarRightBtn = centerBarRightBtn;
    this.centerBarTitle = centerBarTitle;
    this.centerIvRightClose = centerIvRightClose;
    this.ivTitleRight = ivTitleRight;
    this.rightRl = rightRl;
    this.titleLl = titleLl;
    this.titlebarBottomDivider = titlebarBottomDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewCenterTitleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewCenterTitleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textview_center_titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewCenterTitleviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById infers each local's type, so a view of the wrong class under one of these ids
      // throws ClassCastException instead of the missing-view exception.
      id = R.id.center_bar_left_btn;
      Button centerBarLeftBtn = rootView.findViewById(id);
      if (centerBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.center_bar_right_btn;
      TextView centerBarRightBtn = rootView.findViewById(id);
      if (centerBarRightBtn == null) {
        break missingId;
      }

      id = R.id.center_bar_title;
      TextView centerBarTitle = rootView.findViewById(id);
      if (centerBarTitle == null) {
        break missingId;
      }

      id = R.id.center_iv_right_close;
      ImageView centerIvRightClose = rootView.findViewById(id);
      if (centerIvRightClose == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so this lookup depends on the layout spelling
      // iv_Title_right exactly, capital T included.
      id = R.id.iv_Title_right;
      ImageView ivTitleRight = rootView.findViewById(id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.right_rl;
      RelativeLayout rightRl = rootView.findViewById(id);
      if (rightRl == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = rootView.findViewById(id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.titlebar_bottom_divider;
      View titlebarBottomDivider = rootView.findViewById(id);
      if (titlebarBottomDivider == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups pass; a root other than FrameLayout throws
      // ClassCastException here.
      return new TextviewCenterTitleviewBinding((FrameLayout) rootView, centerBarLeftBtn,
          centerBarRightBtn, centerBarTitle, centerIvRightClose, ivTitleRight, rightRl, titleLl,
          titlebarBottomDivider);
    }
    // Example: if title_ll is the first absent id, id still holds R.id.title_ll and the message
    // ends in id/title_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
