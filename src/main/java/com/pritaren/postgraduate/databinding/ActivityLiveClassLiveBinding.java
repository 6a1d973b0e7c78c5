/*
 * Gathers typed references to the views of the live-class layout: a ConstraintLayout root, a close
 * ImageView, a fragment FrameLayout, a DanmakuView, a KeLiveBusinessView, a chat-send layout, a
 * KeLiveMenuLayout and a KeLiveStateLayout, a video RelativeLayout, a split View, a top
 * ConstraintLayout and an apply TextView. The inflate overloads inflate the layout and pass its
 * root to bind, and bind can also be called on a root the caller already has. bind searches under
 * the root for each child in a fixed order and throws on the first one absent, so a binding either
 * has every field set or is not created. keLiveLayout is not searched for; it is the root itself.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdera.dlliveclassbizuikit.live.menu.KeLiveBusinessView;
import com.obdera.dlliveclassbizuikit.live.menu.KeLiveMenuLayout;
import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.obdera.dlliveuikit.live.view.send.DLLiveVerticalChatSendLayout;
import com.pritaren.postgraduate.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class ActivityLiveClassLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveClose;

  @NonNull
  public final FrameLayout keFragmentContainer;

  @NonNull
  public final DanmakuView keLiveBarrage;

  @NonNull
  public final KeLiveBusinessView keLiveBusinessView;

  @NonNull
  public final DLLiveVerticalChatSendLayout keLiveChatSendEx;

  /**
   * Points at the same object as rootView, because bind fills it with the cast root instead of a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout keLiveLayout;

  @NonNull
  public final KeLiveMenuLayout keLiveMenuLayout;

  @NonNull
  public final KeLiveStateLayout keLiveStateLayout;

  @NonNull
  public final RelativeLayout keRlVideoContainer;

  @NonNull
  public final View keSplitView;

  @NonNull
  public final ConstraintLayout keTopLayout;

  @NonNull
  public final TextView tvApplyCourse;

  private ActivityLiveClassLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLiveClose, @NonNull FrameLayout keFragmentContainer,
      @NonNull DanmakuView keLiveBarrage, @NonNull KeLiveBusinessView keLiveBusinessView,
      @NonNull DLLiveVerticalChatSendLayout keLiveChatSendEx,
      @NonNull ConstraintLayout keLiveLayout, @NonNull KeLiveMenuLayout keLiveMenuLayout,
      @NonNull KeLiveStateLayout keLiveStateLayout, @NonNull RelativeLayout keRlVideoContainer,
      @NonNull View keSplitView, @NonNull ConstraintLayout keTopLayout,
      @NonNull TextView tvApplyCourse) {
    this.rootView = rootView;
    this.ivLiveClose = ivLiveClose;
    this.keFragmentContainer = keFragmentContainer;
    this.keLiveBarrage = keLiveBarrage;
    this.keLiveBusinessView = keLiveBusinessView;
    this.keLiveChatSendEx = keLiveChatSendEx;
    this.keLiveLayout = keLiveLayout;
    this.keLiveMenuLayout = keLiveMenuLayout;
    this.keLiveStateLayout = keLiveStateLayout;
    this.keRlVideoContainer = keRlVideoContainer;
    this.keSplitView = keSplitView;
    this.keTopLayout = keTopLayout;
    this.tvApplyCourse = tvApplyCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveClassLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated on its own and gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveClassLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a given parent only supplies layout params, and
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_live_class_live, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveClassLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and leaving id set to the
    // view that was missing.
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

      id = R.id.ke_live_barrage;
      DanmakuView keLiveBarrage = rootView.findViewById(id);
      if (keLiveBarrage == null) {
        break missingId;
      }

      id = R.id.ke_live_business_view;
      KeLiveBusinessView keLiveBusinessView = rootView.findViewById(id);
      if (keLiveBusinessView == null) {
        break missingId;
      }

      id = R.id.ke_live_chat_send_ex;
      DLLiveVerticalChatSendLayout keLiveChatSendEx = rootView.findViewById(id);
      if (keLiveChatSendEx == null) {
        break missingId;
      }

      // No lookup and no id update here: the root doubles as keLiveLayout, so if the menu lookup
      // below fails, the message names ke_live_menu_layout.
      ConstraintLayout keLiveLayout = (ConstraintLayout) rootView;

      id = R.id.ke_live_menu_layout;
      KeLiveMenuLayout keLiveMenuLayout = rootView.findViewById(id);
      if (keLiveMenuLayout == null) {
        break missingId;
      }

      id = R.id.ke_live_state_layout;
      KeLiveStateLayout keLiveStateLayout = rootView.findViewById(id);
      if (keLiveStateLayout == null) {
        break missingId;
      }

      id = R.id.ke_rl_video_container;
      RelativeLayout keRlVideoContainer = rootView.findViewById(id);
      if (keRlVideoContainer == null) {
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

      id = R.id.tv_apply_course;
      TextView tvApplyCourse = rootView.findViewById(id);
      if (tvApplyCourse == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new ActivityLiveClassLiveBinding((ConstraintLayout) rootView, ivLiveClose,
          keFragmentContainer, keLiveBarrage, keLiveBusinessView, keLiveChatSendEx,
          keLiveLayout, keLiveMenuLayout, keLiveStateLayout, keRlVideoContainer, keSplitView,
          keTopLayout, tvApplyCourse);
    }
    // Reached only through a break; id is the first id, in lookup order, with no matching view,
    // and getResourceName turns it into the package:type/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
