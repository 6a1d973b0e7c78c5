/*
 * Gives typed access to the phone_view_download layout: left and right buttons, a title and a
 * second text view, in a LinearLayout root. Inflation feeds bind, and bind accepts the tree only
 * when all four ids resolve. The ids are checked in this order: left button, right button, title,
 * tv_point.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PhoneViewDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barLeftBtn;

  @NonNull
  public final Button barRightBtn;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final TextView tvPoint;

  /**
   * Only bind constructs this, after all four views have been found.
   */
  private PhoneViewDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button barLeftBtn,
      @NonNull Button barRightBtn, @NonNull TextView barTitle, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.barLeftBtn = barLeftBtn;
    this.barRightBtn = barRightBtn;
    this.barTitle = barTitle;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneViewDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in this call, so the inflater returns the layout's root and not parent.
    // The addView below attaches it when requested, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.phone_view_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bar_left_btn;
      // If the left button is missing, the next statement leaves the block with id still set to
      // R.id.bar_left_btn, and the later lookups are skipped.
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

      id = R.id.tv_point;
      TextView tvPoint = rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new PhoneViewDownloadBinding((LinearLayout) rootView, barLeftBtn, barRightBtn,
          barTitle, tvPoint);
    }
    // The name has the form package:id/entry, for example com.pritaren.postgraduate:id/tv_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
