/*
 * Exposes the views of the phone_view_titlebar_web layout: left, right, share and close buttons, a
 * title and a RelativeLayout on the right, all inside a LinearLayout root. inflate turns the
 * layout into views and hands the root to bind. bind resolves six ids in a fixed order and throws
 * on the first missing one, so a returned holder always has every field set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PhoneViewTitlebarWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barLeftBtn;

  @NonNull
  public final Button barRightBtn;

  @NonNull
  public final Button barShareBtn;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final Button btnClose;

  /**
   * A nested container found by id, not the root; it is a RelativeLayout, while the root is a
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout titleRightLayout;

  /**
   * Only bind calls this constructor, and it passes six views that have all been found.
   */
  private PhoneViewTitlebarWebBinding(@NonNull LinearLayout rootView, @NonNull Button barLeftBtn,
      @NonNull Button barRightBtn, @NonNull Button barShareBtn, @NonNull TextView barTitle,
      @NonNull Button btnClose, @NonNull RelativeLayout titleRightLayout) {
    this.rootView = rootView;
    this.barLeftBtn = barLeftBtn;
    this.barRightBtn = barRightBtn;
    this.barShareBtn = barShareBtn;
    this.barTitle = barTitle;
    this.btnClose = btnClose;
    this.titleRightLayout = titleRightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewTitlebarWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneViewTitlebarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so the inflater returns the layout root itself, and
    // bind works on that root. addView then attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.phone_view_titlebar_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewTitlebarWebBinding bind(@NonNull View rootView) {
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

      id = R.id.bar_share_btn;
      Button barShareBtn = rootView.findViewById(id);
      if (barShareBtn == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.title_right_layout;
      // The assignment casts the found view to RelativeLayout. A view of another type under this
      // id throws ClassCastException instead of reaching the break.
      RelativeLayout titleRightLayout = rootView.findViewById(id);
      if (titleRightLayout == null) {
        break missingId;
      }

      return new PhoneViewTitlebarWebBinding((LinearLayout) rootView, barLeftBtn, barRightBtn,
          barShareBtn, barTitle, btnClose, titleRightLayout);
    }
    // This is reached only through a break, so id is the first lookup that returned null, for
    // example com.pritaren.postgraduate:id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
