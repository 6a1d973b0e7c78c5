/*
 * Binds the activity_courseware layout: a CustomRelativeLayout root carrying a PartLoadingView, a
 * FrameLayout and a BizVideoPlayerView. The single-argument inflate delegates to the
 * three-argument one with no parent, which inflates the layout and hands the tree to bind. bind
 * resolves the three children by ID and either returns a fully populated instance or throws,
 * naming the first child it could not find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.newplayer.widget.CustomRelativeLayout;

public final class ActivityCoursewareBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final PartLoadingView loadingView;

  @NonNull
  public final FrameLayout playerBottomView;

  @NonNull
  public final BizVideoPlayerView playerView;

  private ActivityCoursewareBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull PartLoadingView loadingView, @NonNull FrameLayout playerBottomView,
      @NonNull BizVideoPlayerView playerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.playerBottomView = playerBottomView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursewareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the tree is added by hand below, so a true
    // flag with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursewareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order loadingView, player_bottomView, player_view, and the first null
    // ends the search and jumps to the error path.
    missingId: {
      id = R.id.loadingView;
      PartLoadingView loadingView = (PartLoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player_bottomView;
      FrameLayout playerBottomView = (FrameLayout) rootView.findViewById(id);
      if (playerBottomView == null) {
        break missingId;
      }

      id = R.id.player_view;
      BizVideoPlayerView playerView = (BizVideoPlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast to CustomRelativeLayout,
      // and any other root type throws ClassCastException.
      return new ActivityCoursewareBinding((CustomRelativeLayout) rootView, loadingView,
          playerBottomView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
