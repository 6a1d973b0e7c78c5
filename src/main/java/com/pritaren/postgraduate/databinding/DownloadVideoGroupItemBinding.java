/*
 * Inflates or wraps the download_video_group_item layout and exposes its LinearLayout root, two
 * ImageViews, a nested LinearLayout and a TextView. Both inflate overloads delegate to bind. bind
 * performs four ordered lookups and either returns a binding whose fields are all non-null or
 * throws NullPointerException naming the missing id.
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
 * 功能：视频下载列表的父条目布局
 *
 */

public final class DownloadVideoGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chapterIconImageView;

  @NonNull
  public final ImageView chapterImageView;

  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final TextView chapterNameTextView;

  /**
   * Private and called only from bind, so every argument has already passed a null check.
   */
  private DownloadVideoGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chapterIconImageView, @NonNull ImageView chapterImageView,
      @NonNull LinearLayout chapterLayout, @NonNull TextView chapterNameTextView) {
    this.rootView = rootView;
    this.chapterIconImageView = chapterIconImageView;
    this.chapterImageView = chapterImageView;
    this.chapterLayout = chapterLayout;
    this.chapterNameTextView = chapterNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a container. The root's layout_ attributes are then
    // not applied until the caller adds the view to a parent with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_video_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chapterIconImageView;
      // findViewById searches rootView and its descendants, and the first matching view is taken.
      // If it returns null, the break skips the remaining three lookups.
      ImageView chapterIconImageView = rootView.findViewById(R.id.chapterIconImageView);
      if (chapterIconImageView == null) {
        break missingId;
      }

      id = R.id.chapterImageView;
      ImageView chapterImageView = rootView.findViewById(R.id.chapterImageView);
      if (chapterImageView == null) {
        break missingId;
      }

      id = R.id.chapterLayout;
      LinearLayout chapterLayout = rootView.findViewById(R.id.chapterLayout);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.chapterNameTextView;
      TextView chapterNameTextView = rootView.findViewById(R.id.chapterNameTextView);
      if (chapterNameTextView == null) {
        break missingId;
      }

      return new DownloadVideoGroupItemBinding((LinearLayout) rootView, chapterIconImageView,
          chapterImageView, chapterLayout, chapterNameTextView);
    }
    // Reached only through a break. id still holds the resource id of the lookup that failed, and
    // getResourceName turns it into a readable package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
