/*
 * Wraps the player_tab_layout views: a download image and label, a divider and a download
 * container. The LinearLayout root is exposed both through getRoot and as tabMainLayout. bind
 * fills tabMainLayout from the root instead of a lookup, so only four ids are checked, and any
 * failure ends in an exception naming the missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PlayerTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabDownload;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout tabMainDownload;

  /**
   * The same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout tabMainLayout;

  @NonNull
  public final TextView tvTabDownload;

  /**
   * Private; bind calls it only after all four lookups have succeeded.
   */
  private PlayerTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabDownload,
      @NonNull View line, @NonNull LinearLayout tabMainDownload,
      @NonNull LinearLayout tabMainLayout, @NonNull TextView tvTabDownload) {
    this.rootView = rootView;
    this.ivTabDownload = ivTabDownload;
    this.line = line;
    this.tabMainDownload = tabMainDownload;
    this.tabMainLayout = tabMainLayout;
    this.tvTabDownload = tvTabDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent only when attachToParent is true, so bind always
    // gets this layout's root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.player_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_tab_download;
      ImageView ivTabDownload = rootView.findViewById(id);
      if (ivTabDownload == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tab_main_download;
      LinearLayout tabMainDownload = rootView.findViewById(id);
      if (tabMainDownload == null) {
        break missingId;
      }

      // Cast from the root rather than found by id, so no null check follows. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout tabMainLayout = (LinearLayout) rootView;

      id = R.id.tv_tab_download;
      TextView tvTabDownload = rootView.findViewById(id);
      if (tvTabDownload == null) {
        break missingId;
      }

      return new PlayerTabLayoutBinding((LinearLayout) rootView, ivTabDownload, line,
          tabMainDownload, tabMainLayout, tvTabDownload);
    }
    // For a missing tvTabDownload, the message names tv_tab_download, because id was set just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
