/*
 * Holds typed references to the view_share_dlg layout: a RelativeLayout root, the LinearLayout
 * rl_share, the plain View share_line and the tv_share_cancel label. inflate builds the tree and
 * hands its root to bind. bind resolves three ids and throws with the name of the first one that
 * is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file 'view_share_dlg.xml'.
 */
public final class ViewShareDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rlShare;

  /**
   * This field is not looked up by id. bind stores the root itself here, so rlShareBg and getRoot
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlShareBg;

  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView tvShareCancel;

  private ViewShareDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout rlShare,
      @NonNull RelativeLayout rlShareBg, @NonNull View shareLine,
      @NonNull TextView tvShareCancel) {
    this.rootView = rootView;
    this.rlShare = rlShare;
    this.rlShareBg = rlShareBg;
    this.shareLine = shareLine;
    this.tvShareCancel = tvShareCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand, so root is the inflated
    // RelativeLayout and not the parent that LayoutInflater would return if it attached the view
    // itself.
    View root = inflater.inflate(R.layout.view_share_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_share;
      LinearLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException before share_line
      // is searched. id still holds rl_share at this point, but it is reassigned on the next
      // lookup.
      RelativeLayout rlShareBg = (RelativeLayout) rootView;

      id = R.id.share_line;
      View shareLine = rootView.findViewById(id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.tv_share_cancel;
      TextView tvShareCancel = rootView.findViewById(id);
      if (tvShareCancel == null) {
        break missingId;
      }

      return new ViewShareDlgBinding((RelativeLayout) rootView, rlShare, rlShareBg, shareLine,
          tvShareCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
