/*
 * Binds the dlplayer_loading_view layout, a LinearLayout root holding a ProgressBar and a message
 * TextView. The dlplayerLoading field is the root itself, while the bar and the message are found
 * by id. inflate passes the inflated root to bind. bind builds the holder only when both children
 * exist, otherwise it throws NullPointerException with the missing child's resource name.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DlplayerLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dlplayerLoading;

  @NonNull
  public final ProgressBar playerLoadingBar;

  @NonNull
  public final TextView tvLoadingMsg;

  private DlplayerLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dlplayerLoading, @NonNull ProgressBar playerLoadingBar,
      @NonNull TextView tvLoadingMsg) {
    this.rootView = rootView;
    this.dlplayerLoading = dlplayerLoading;
    this.playerLoadingBar = playerLoadingBar;
    this.tvLoadingMsg = tvLoadingMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlplayerLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlplayerLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the root's layout params; the optional
    // addView then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dlplayer_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlplayerLoadingViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Only player_loading_bar and tv_loading_msg can trigger the error. If both are missing,
    // player_loading_bar is reported because it is checked first.
    missingId: {
      // The root is cast directly instead of being looked up, so dlplayerLoading and getRoot
      // return the same view. A root of another type throws ClassCastException here, before any
      // lookup.
      LinearLayout dlplayerLoading = (LinearLayout) rootView;

      id = R.id.player_loading_bar;
      ProgressBar playerLoadingBar = rootView.findViewById(id);
      if (playerLoadingBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_msg;
      TextView tvLoadingMsg = rootView.findViewById(id);
      if (tvLoadingMsg == null) {
        break missingId;
      }

      return new DlplayerLoadingViewBinding((LinearLayout) rootView, dlplayerLoading, playerLoadingBar,
          tvLoadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
