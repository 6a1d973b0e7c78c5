/*
 * Wraps the replay_catalog_child_title_layout tree, rooted at a RelativeLayout. It exposes an
 * ImageView, a ProgressBar, a LinearLayout, three TextViews, and the root itself as
 * replayCatalogChildLayout. inflate produces the tree and hands it to bind, which looks up the
 * children by id, throws on the first absent one, and otherwise calls the private constructor.
 * rootView and replayCatalogChildLayout refer to one object, so a change made through either is
 * visible through both.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ReplayCatalogChildTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageZhiboLive;

  @NonNull
  public final ProgressBar progressbarSupplement;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout replayCatalogChildLayout;

  @NonNull
  public final LinearLayout replayTitle;

  @NonNull
  public final TextView tvReplayCatalogChildContent;

  @NonNull
  public final TextView tvSupplementWatch;

  @NonNull
  public final TextView watchProgress;

  private ReplayCatalogChildTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageZhiboLive, @NonNull ProgressBar progressbarSupplement,
      @NonNull RelativeLayout replayCatalogChildLayout, @NonNull LinearLayout replayTitle,
      @NonNull TextView tvReplayCatalogChildContent, @NonNull TextView tvSupplementWatch,
      @NonNull TextView watchProgress) {
    this.rootView = rootView;
    this.imageZhiboLive = imageZhiboLive;
    this.progressbarSupplement = progressbarSupplement;
    this.replayCatalogChildLayout = replayCatalogChildLayout;
    this.replayTitle = replayTitle;
    this.tvReplayCatalogChildContent = tvReplayCatalogChildContent;
    this.tvSupplementWatch = tvSupplementWatch;
    this.watchProgress = watchProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayCatalogChildTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogChildTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView. With false, parent only supplies
    // layout parameters to the inflater.
    View root = inflater.inflate(R.layout.replay_catalog_child_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one produced by inflate, as long as
   * the view passed in is itself a RelativeLayout.
   */
  @NonNull
  public static ReplayCatalogChildTitleLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      id = R.id.image_zhibo_live;
      ImageView imageZhiboLive = rootView.findViewById(id);
      if (imageZhiboLive == null) {
        break missingId;
      }

      id = R.id.progressbar_supplement;
      ProgressBar progressbarSupplement = rootView.findViewById(id);
      if (progressbarSupplement == null) {
        break missingId;
      }

      // No lookup is made for this field; the root itself is cast and used. id keeps
      // R.id.progressbar_supplement until the next assignment, and no break can happen in between
      // because the cast either succeeds or throws ClassCastException.
      RelativeLayout replayCatalogChildLayout = (RelativeLayout) rootView;

      id = R.id.replay_title;
      LinearLayout replayTitle = rootView.findViewById(id);
      if (replayTitle == null) {
        break missingId;
      }

      id = R.id.tv_replay_catalog_child_content;
      TextView tvReplayCatalogChildContent = rootView.findViewById(id);
      if (tvReplayCatalogChildContent == null) {
        break missingId;
      }

      id = R.id.tv_supplement_watch;
      TextView tvSupplementWatch = rootView.findViewById(id);
      if (tvSupplementWatch == null) {
        break missingId;
      }

      id = R.id.watch_progress;
      TextView watchProgress = rootView.findViewById(id);
      if (watchProgress == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts yield the same
      // reference.
      return new ReplayCatalogChildTitleLayoutBinding((RelativeLayout) rootView, imageZhiboLive,
          progressbarSupplement, replayCatalogChildLayout, replayTitle, tvReplayCatalogChildContent,
          tvSupplementWatch, watchProgress);
    }
    // Only ids from the six lookups can reach here, for example package:id/watch_progress when the
    // last lookup alone returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
