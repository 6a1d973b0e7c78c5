/*
 * Holds typed references to the views of the course_download_handouts_child_item layout, whose
 * root is a SwipeMenuView. inflate builds the tree from that layout and passes it to bind, and
 * callers may also call bind on an item view they inflated themselves. bind looks up eight
 * children by id and reuses the root as swipeChildMenuView. It returns a binding only when every
 * lookup succeeds; otherwise it throws with the missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;

public final class CourseDownloadHandoutsChildItemBinding implements ViewBinding {
  /**
   * The item's root; getRoot returns it typed as SwipeMenuView, so callers need no cast.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final Button btnChildDelete;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final ImageView pointIv;

  @NonNull
  public final ProgressBar progressBarChild;

  @NonNull
  public final LinearLayout rlChildMenu;

  @NonNull
  public final RelativeLayout rlShareLayout;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final SwipeMenuView swipeChildMenuView;

  @NonNull
  public final TextView videoNameTextView;

  private CourseDownloadHandoutsChildItemBinding(@NonNull SwipeMenuView rootView,
      @NonNull Button btnChildDelete, @NonNull ImageView ivSelectIcon,
      @NonNull ImageView ivShareIcon, @NonNull ImageView pointIv,
      @NonNull ProgressBar progressBarChild, @NonNull LinearLayout rlChildMenu,
      @NonNull RelativeLayout rlShareLayout, @NonNull SwipeMenuView swipeChildMenuView,
      @NonNull TextView videoNameTextView) {
    this.rootView = rootView;
    this.btnChildDelete = btnChildDelete;
    this.ivSelectIcon = ivSelectIcon;
    this.ivShareIcon = ivShareIcon;
    this.pointIv = pointIv;
    this.progressBarChild = progressBarChild;
    this.rlChildMenu = rlChildMenu;
    this.rlShareLayout = rlShareLayout;
    this.swipeChildMenuView = swipeChildMenuView;
    this.videoNameTextView = videoNameTextView;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDownloadHandoutsChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDownloadHandoutsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if non-null, only provides layout params
    // here.
    View root = inflater.inflate(R.layout.course_download_handouts_child_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDownloadHandoutsChildItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the view that was not
    // found. The lookups run in the order shown, and that order decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.btn_child_delete;
      Button btnChildDelete = rootView.findViewById(id);
      if (btnChildDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = rootView.findViewById(id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_share_icon;
      ImageView ivShareIcon = rootView.findViewById(id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.point_iv;
      ImageView pointIv = rootView.findViewById(id);
      if (pointIv == null) {
        break missingId;
      }

      id = R.id.progress_bar_child;
      ProgressBar progressBarChild = rootView.findViewById(id);
      if (progressBarChild == null) {
        break missingId;
      }

      id = R.id.rl_child_menu;
      LinearLayout rlChildMenu = rootView.findViewById(id);
      if (rlChildMenu == null) {
        break missingId;
      }

      id = R.id.rl_share_layout;
      RelativeLayout rlShareLayout = rootView.findViewById(id);
      if (rlShareLayout == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so there is no id check. A root that is not a
      // SwipeMenuView throws ClassCastException here, after the seven earlier lookups have passed.
      SwipeMenuView swipeChildMenuView = (SwipeMenuView) rootView;

      id = R.id.videoNameTextView;
      TextView videoNameTextView = rootView.findViewById(id);
      if (videoNameTextView == null) {
        break missingId;
      }

      // The root is cast twice, once here for rootView and once above for swipeChildMenuView, so
      // both fields refer to one view.
      return new CourseDownloadHandoutsChildItemBinding((SwipeMenuView) rootView, btnChildDelete,
          ivSelectIcon, ivShareIcon, pointIv, progressBarChild, rlChildMenu, rlShareLayout,
          swipeChildMenuView, videoNameTextView);
    }
    // The message uses the full resource name; if videoNameTextView is absent, it ends in
    // id/videoNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
