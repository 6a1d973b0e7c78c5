/*
 * Binds the activity_re_play_chapter layout and exposes its RelativeLayout root twice: through
 * getRoot and through the activityRePlayChapter field, both the same object. bind needs only one
 * lookup, for the RecyclerView replay_catalog_recyclerView, and throws a NullPointerException
 * naming it when absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityRePlayChapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityRePlayChapter;

  @NonNull
  public final RecyclerView replayCatalogRecyclerView;

  private ActivityRePlayChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityRePlayChapter,
      @NonNull RecyclerView replayCatalogRecyclerView) {
    this.rootView = rootView;
    this.activityRePlayChapter = activityRePlayChapter;
    this.replayCatalogRecyclerView = replayCatalogRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRePlayChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRePlayChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_re_play_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRePlayChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      // The root is this layout view itself, so it is cast rather than looked up and never causes
      // a break; a root that is not a RelativeLayout throws ClassCastException here, before any
      // lookup.
      RelativeLayout activityRePlayChapter = (RelativeLayout) rootView;

      // This is the first assignment to id, so id is always set before the only break below can
      // run.
      id = R.id.replay_catalog_recyclerView;
      RecyclerView replayCatalogRecyclerView = rootView.findViewById(id);
      if (replayCatalogRecyclerView == null) {
        break missingId;
      }

      // Both the root and activityRePlayChapter arguments come from the same rootView.
      return new ActivityRePlayChapterBinding((RelativeLayout) rootView, activityRePlayChapter,
          replayCatalogRecyclerView);
    }
    // Reached only when the RecyclerView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
