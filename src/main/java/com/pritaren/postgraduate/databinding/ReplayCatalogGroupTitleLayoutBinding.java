/*
 * Wraps the replay_catalog_group_title_layout tree, a LinearLayout root with one required
 * TextView, as a ViewBinding. inflate builds the tree, optionally adds it to a parent, and passes
 * it to bind. bind finds the TextView by id and builds the binding, or throws when the TextView is
 * absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ReplayCatalogGroupTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReplayCatalogGroupTitle;

  private ReplayCatalogGroupTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReplayCatalogGroupTitle) {
    this.rootView = rootView;
    this.tvReplayCatalogGroupTitle = tvReplayCatalogGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayCatalogGroupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogGroupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Adding is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.replay_catalog_group_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayCatalogGroupTitleLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      id = R.id.tv_replay_catalog_group_title;
      TextView tvReplayCatalogGroupTitle = rootView.findViewById(id);
      if (tvReplayCatalogGroupTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ReplayCatalogGroupTitleLayoutBinding((LinearLayout) rootView,
          tvReplayCatalogGroupTitle);
    }
    // With a single lookup, id here is always R.id.tv_replay_catalog_group_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
