/*
 * Binds the player dialog layout, rooted at a RelativeLayout, to a bottom FrameLayout and a
 * BizVideoPlayerView. The inflate methods inflate the layout and pass the root to bind, which
 * looks up both views by id and builds the binding only if both are found.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.pritaren.postgraduate.R;

public final class ActivityPlayerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final BizVideoPlayerView playerView;

  private ActivityPlayerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBottom, @NonNull BizVideoPlayerView playerView) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, so bind gets the layout root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_player_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // fl_bottom is checked before player_view, so a layout lacking both reports fl_bottom.
    missingId: {
      id = R.id.fl_bottom;
      FrameLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The view with id player_view must be a BizVideoPlayerView or a subclass, because the
      // assignment casts the lookup result.
      BizVideoPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityPlayerDialogBinding((RelativeLayout) rootView, flBottom, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
