/*
 * Binds the views of the infoh5_detail_new_activity layout: a RelativeLayout root holding a
 * LinearLayout, two TextViews, a divider View and an X5WebView. The inflate methods build the tree
 * and pass its root to bind. bind fetches each required child by id in a fixed order and stops at
 * the first one that is absent. The returned object exposes the views as final public fields.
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

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class Infoh5DetailNewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMenuLayout;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout rlInfoRootLayout;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View vLine;

  @NonNull
  public final X5WebView x5Webview;

  private Infoh5DetailNewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMenuLayout, @NonNull RelativeLayout rlInfoRootLayout,
      @NonNull TextView tvFav, @NonNull TextView tvShare, @NonNull View vLine,
      @NonNull X5WebView x5Webview) {
    this.rootView = rootView;
    this.llMenuLayout = llMenuLayout;
    this.rlInfoRootLayout = rlInfoRootLayout;
    this.tvFav = tvFav;
    this.tvShare = tvShare;
    this.vLine = vLine;
    this.x5Webview = x5Webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Infoh5DetailNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Infoh5DetailNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.infoh5_detail_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Infoh5DetailNewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the message after the block names
    // exactly the missing view. For example, if tv_share is absent, id equals R.id.tv_share at the
    // break, and the views already found are dropped.
    missingId: {
      id = R.id.ll_menu_layout;
      LinearLayout llMenuLayout = rootView.findViewById(id);
      if (llMenuLayout == null) {
        break missingId;
      }

      // Taken from the root, not by id, so it cannot be missing; the cast needs the root to be a
      // RelativeLayout.
      RelativeLayout rlInfoRootLayout = (RelativeLayout) rootView;

      id = R.id.tv_fav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.x5_webview;
      X5WebView x5Webview = rootView.findViewById(id);
      if (x5Webview == null) {
        break missingId;
      }

      return new Infoh5DetailNewActivityBinding((RelativeLayout) rootView, llMenuLayout,
          rlInfoRootLayout, tvFav, tvShare, vLine, x5Webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
