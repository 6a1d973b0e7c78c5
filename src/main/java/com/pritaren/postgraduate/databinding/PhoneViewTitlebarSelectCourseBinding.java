/*
 * Holds the views of the phone_view_titlebar_select_course layout: a title, back and close
 * buttons, a divider, share and cart images and a cart count text, under a ConstraintLayout root.
 * Callers get it from inflate, which creates the tree, or from bind on an existing tree. bind
 * looks up all seven ids in declaration order and constructs the holder only when every lookup
 * succeeds. A broken layout therefore shows up as a single exception naming the first missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PhoneViewTitlebarSelectCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView shopcart;

  @NonNull
  public final TextView shopcartNum;

  /**
   * Private; bind passes in each view only after its null check has passed.
   */
  private PhoneViewTitlebarSelectCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barTitle, @NonNull Button btnBack, @NonNull Button btnClose,
      @NonNull View line, @NonNull ImageView share, @NonNull ImageView shopcart,
      @NonNull TextView shopcartNum) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.line = line;
    this.share = share;
    this.shopcart = shopcart;
    this.shopcartNum = shopcartNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewTitlebarSelectCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneViewTitlebarSelectCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root pointing at this layout even when a
    // parent is supplied. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.phone_view_titlebar_select_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewTitlebarSelectCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // Only the first view with id line in rootView's subtree is taken.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shopcart;
      ImageView shopcart = rootView.findViewById(id);
      if (shopcart == null) {
        break missingId;
      }

      id = R.id.shopcart_num;
      TextView shopcartNum = rootView.findViewById(id);
      if (shopcartNum == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new PhoneViewTitlebarSelectCourseBinding((ConstraintLayout) rootView, barTitle, btnBack,
          btnClose, line, share, shopcart, shopcartNum);
    }
    // The name has the form package:id/entry, for example
    // com.pritaren.postgraduate:id/shopcart_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
