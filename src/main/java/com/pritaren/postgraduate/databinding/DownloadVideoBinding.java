/*
 * Inflates or wraps the download_video layout, whose root is a RelativeLayout, and exposes seven
 * child views as final fields: an ExpandableListView, a ProgressBar, two RelativeLayouts, two
 * TextViews and an ImageView. Both inflate overloads delegate to bind, which looks the children up
 * in a fixed order and either builds a fully populated binding or throws. Because every field is
 * set before the constructor returns, callers can use each field without a null check.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 功能：视频下载列表的布局
 *
 */

public final class DownloadVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allImageView;

  @NonNull
  public final TextView allTextView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final RelativeLayout loadingDialog;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ExpandableListView videoListView;

  private DownloadVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView allImageView, @NonNull TextView allTextView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView downloadTextView,
      @NonNull RelativeLayout loadingDialog, @NonNull ProgressBar progressBar,
      @NonNull ExpandableListView videoListView) {
    this.rootView = rootView;
    this.allImageView = allImageView;
    this.allTextView = allTextView;
    this.bottomLayout = bottomLayout;
    this.downloadTextView = downloadTextView;
    this.loadingDialog = loadingDialog;
    this.progressBar = progressBar;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used only to build the root's layout params. The view is added
    // to it by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw below. For example, if loading_dialog is
    // absent, id equals R.id.loading_dialog, and progressBar and videoListView are never looked
    // up.
    missingId: {
      id = R.id.allImageView;
      ImageView allImageView = rootView.findViewById(R.id.allImageView);
      if (allImageView == null) {
        break missingId;
      }

      id = R.id.allTextView;
      TextView allTextView = rootView.findViewById(R.id.allTextView);
      if (allTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = rootView.findViewById(R.id.downloadTextView);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.loading_dialog;
      RelativeLayout loadingDialog = rootView.findViewById(R.id.loading_dialog);
      if (loadingDialog == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoListView;
      ExpandableListView videoListView = rootView.findViewById(R.id.videoListView);
      if (videoListView == null) {
        break missingId;
      }

      return new DownloadVideoBinding((RelativeLayout) rootView, allImageView, allTextView,
          bottomLayout, downloadTextView, loadingDialog, progressBar, videoListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
