/*
 * Holds typed references to the live-class replay layout: a ConstraintLayout root, close and
 * customer ImageViews, a video shade ImageView, a fragment FrameLayout, a KeReplayMenuLayout, a
 * KeLiveStateLayout, a split View, a top ConstraintLayout and a video RelativeLayout. The inflate
 * overloads inflate the layout and pass its root to bind, and callers with an existing root can
 * call bind directly. bind searches under the root for each child in a fixed order and throws on
 * the first one absent, so a binding either has every reference set or is not created.
 * keReplayLayout is not searched for; bind sets it to the root itself.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.obdera.dlliveclassbizuikit.replay.KeReplayMenuLayout;
import com.pritaren.postgraduate.R;

public final class ActivityLiveClassReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveClose;

  @NonNull
  public final FrameLayout keFragmentContainer;

  @NonNull
  public final ImageView keIvVideoShade;

  @NonNull
  public final ImageView keReplayCustomer;

  /**
   * Same object as rootView, because bind assigns it the cast root and does not look it up.
   */
  @NonNull
  public final ConstraintLayout keReplayLayout;

  @NonNull
  public final KeReplayMenuLayout keReplayRoomLayout;

  @NonNull
  public final KeLiveStateLayout keReplayStateLayout;

  @NonNull
  public final View keSplitView;

  @NonNull
  public final ConstraintLayout keTopLayout;

  @NonNull
  public final RelativeLayout keVideoContainer;

  private ActivityLiveClassReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLiveClose, @NonNull FrameLayout keFragmentContainer,
      @NonNull ImageView keIvVideoShade, @NonNull ImageView keReplayCustomer,
      @NonNull ConstraintLayout keReplayLayout, @NonNull KeReplayMenuLayout keReplayRoomLayout,
      @NonNull KeLiveStateLayout keReplayStateLayout, @NonNull View keSplitView,
      @NonNull ConstraintLayout keTopLayout, @NonNull RelativeLayout keVideoContainer) {
    this.rootView = rootView;
    this.ivLiveClose = ivLiveClose;
    this.keFragmentContainer = keFragmentContainer;
    this.keIvVideoShade = keIvVideoShade;
    this.keReplayCustomer = keReplayCustomer;
    this.keReplayLayout = keReplayLayout;
    this.keReplayRoomLayout = keReplayRoomLayout;
    this.keReplayStateLayout = keReplayStateLayout;
    this.keSplitView = keSplitView;
    this.keTopLayout = keTopLayout;
    this.keVideoContainer = keVideoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveClassReplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated standalone with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveClassReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still provides layout params, and
    // attaching is done only by the addView call below.
    View root = inflater.inflate(R.layout.activity_live_class_replay, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveClassReplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and leaving id set to the
    // missing view's id.
    missingId: {
      id = R.id.iv_live_close;
      ImageView ivLiveClose = rootView.findViewById(id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.ke_fragment_container;
      FrameLayout keFragmentContainer = rootView.findViewById(id);
      if (keFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ke_iv_video_shade;
      ImageView keIvVideoShade = rootView.findViewById(id);
      if (keIvVideoShade == null) {
        break missingId;
      }

      id = R.id.ke_replay_customer;
      ImageView keReplayCustomer = rootView.findViewById(id);
      if (keReplayCustomer == null) {
        break missingId;
      }

      // The root stands in for keReplayLayout and id is left unchanged, so a failed
      // keReplayRoomLayout lookup right after still reports ke_replay_room_layout.
      ConstraintLayout keReplayLayout = (ConstraintLayout) rootView;

      id = R.id.ke_replay_room_layout;
      KeReplayMenuLayout keReplayRoomLayout = rootView.findViewById(id);
      if (keReplayRoomLayout == null) {
        break missingId;
      }

      id = R.id.ke_replay_state_layout;
      KeLiveStateLayout keReplayStateLayout = rootView.findViewById(id);
      if (keReplayStateLayout == null) {
        break missingId;
      }

      id = R.id.ke_split_view;
      View keSplitView = rootView.findViewById(id);
      if (keSplitView == null) {
        break missingId;
      }

      id = R.id.ke_top_layout;
      ConstraintLayout keTopLayout = rootView.findViewById(id);
      if (keTopLayout == null) {
        break missingId;
      }

      id = R.id.ke_video_container;
      RelativeLayout keVideoContainer = rootView.findViewById(id);
      if (keVideoContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; anything else throws
      // ClassCastException.
      return new ActivityLiveClassReplayBinding((ConstraintLayout) rootView, ivLiveClose,
          keFragmentContainer, keIvVideoShade, keReplayCustomer, keReplayLayout,
          keReplayRoomLayout, keReplayStateLayout, keSplitView, keTopLayout, keVideoContainer);
    }
    // Reached only through a break; id is the first id in lookup order that had no view, rendered
    // as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
