/*
 * Inflates or wraps the download_video_child_item layout and exposes a LinearLayout root with an
 * ImageView, a nested LinearLayout and a TextView. inflate builds the view tree and hands it to
 * bind. bind resolves the three children by id and stores them through the private constructor, or
 * throws if one is missing.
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

/**
 * 功能：视频下载列表的子条目布局
 *
 */

public final class DownloadVideoChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final TextView videoNameTextView;

  private DownloadVideoChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoImageView, @NonNull LinearLayout videoLayout,
      @NonNull TextView videoNameTextView) {
    this.rootView = rootView;
    this.videoImageView = videoImageView;
    this.videoLayout = videoLayout;
    this.videoNameTextView = videoNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false regardless of attachToParent, so root is always the item's own
    // LinearLayout and never the parent; the optional attach happens afterwards.
    View root = inflater.inflate(R.layout.download_video_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoChildItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The three lookups run in this fixed order. id is updated before each one, so after a break
    // it names the first view that findViewById could not find under rootView.
    missingId: {
      id = R.id.videoImageView;
      ImageView videoImageView = rootView.findViewById(R.id.videoImageView);
      if (videoImageView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LinearLayout videoLayout = rootView.findViewById(R.id.videoLayout);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoNameTextView;
      TextView videoNameTextView = rootView.findViewById(R.id.videoNameTextView);
      if (videoNameTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DownloadVideoChildItemBinding((LinearLayout) rootView, videoImageView, videoLayout,
          videoNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
