/*
 * Wraps the phone_view_titlebar_icon layout, exposing two buttons, a title and an icon image view
 * inside a LinearLayout root. It uses the same bar_left_btn, bar_right_btn and bar_title ids as
 * PhoneViewDownloadBinding, but its fourth view is an ImageView found under ivPoint. inflate
 * creates the tree, and bind checks each required view and wraps the result.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PhoneViewTitlebarIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barLeftBtn;

  @NonNull
  public final Button barRightBtn;

  @NonNull
  public final TextView barTitle;

  /**
   * Looked up by the camel-case id ivPoint, unlike the snake_case ids of the other fields.
   */
  @NonNull
  public final ImageView ivPoint;

  private PhoneViewTitlebarIconBinding(@NonNull LinearLayout rootView, @NonNull Button barLeftBtn,
      @NonNull Button barRightBtn, @NonNull TextView barTitle, @NonNull ImageView ivPoint) {
    this.rootView = rootView;
    this.barLeftBtn = barLeftBtn;
    this.barRightBtn = barRightBtn;
    this.barTitle = barTitle;
    this.ivPoint = ivPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewTitlebarIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneViewTitlebarIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the value returned is this layout's root. Attachment
    // happens through addView only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.phone_view_titlebar_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewTitlebarIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bar_left_btn;
      Button barLeftBtn = rootView.findViewById(id);
      if (barLeftBtn == null) {
        break missingId;
      }

      id = R.id.bar_right_btn;
      Button barRightBtn = rootView.findViewById(id);
      if (barRightBtn == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      // If this view is missing, the block is left with id set to R.id.ivPoint, so the message
      // names that entry.
      id = R.id.ivPoint;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      return new PhoneViewTitlebarIconBinding((LinearLayout) rootView, barLeftBtn, barRightBtn,
          barTitle, ivPoint);
    }
    // Reached only through a break. getResourceName turns the int id into its package:id/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
