/*
 * Inflates or wraps the downloading_video_item layout and holds fourteen child views of its
 * LinearLayout root as final fields: three LinearLayouts, one RelativeLayout, four ImageViews and
 * six TextViews. inflate produces the view tree and passes it to bind. bind looks each child up by
 * id in a fixed order and calls the private constructor only once all fourteen are found. If any
 * lookup fails, no binding is created and a NullPointerException names the missing id. Every
 * public field is therefore guaranteed non-null for the life of the binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 功能：下载中列表的条目布局
 *
 */

public final class DownloadingVideoItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind obtains it by casting the passed view, so the
   * layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chapterImageView;

  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final TextView chapterNameTextView;

  @NonNull
  public final ImageView cwareImageView;

  @NonNull
  public final LinearLayout cwareLayout;

  @NonNull
  public final TextView cwareNameTextView;

  @NonNull
  public final ImageView downloadProgress;

  @NonNull
  public final TextView downloadProgressTextView;

  @NonNull
  public final TextView downloadStatusTextView;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView subjectNameTextView;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final TextView videoNameTextView;

  /**
   * The constructor only stores references; it does no lookups or checks of its own. Its fourteen
   * parameters appear in the same order as the arguments in bind's return statement.
   */
  private DownloadingVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chapterImageView, @NonNull LinearLayout chapterLayout,
      @NonNull TextView chapterNameTextView, @NonNull ImageView cwareImageView,
      @NonNull LinearLayout cwareLayout, @NonNull TextView cwareNameTextView,
      @NonNull ImageView downloadProgress, @NonNull TextView downloadProgressTextView,
      @NonNull TextView downloadStatusTextView, @NonNull RelativeLayout progressLayout,
      @NonNull TextView subjectNameTextView, @NonNull ImageView videoImageView,
      @NonNull LinearLayout videoLayout, @NonNull TextView videoNameTextView) {
    this.rootView = rootView;
    this.chapterImageView = chapterImageView;
    this.chapterLayout = chapterLayout;
    this.chapterNameTextView = chapterNameTextView;
    this.cwareImageView = cwareImageView;
    this.cwareLayout = cwareLayout;
    this.cwareNameTextView = cwareNameTextView;
    this.downloadProgress = downloadProgress;
    this.downloadProgressTextView = downloadProgressTextView;
    this.downloadStatusTextView = downloadStatusTextView;
    this.progressLayout = progressLayout;
    this.subjectNameTextView = subjectNameTextView;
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
  public static DownloadingVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root's layout_ attributes are then ignored
    // until the view is added to a container that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the item root itself rather than the
    // parent. If attachToParent is true, the root is added by hand, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.downloading_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Fourteen lookups run in this order. id is assigned just before each findViewById, so a break
    // leaves it on the first absent view. For example, if download_progress is missing, the six
    // views before it are found, id equals R.id.download_progress, and the last seven are never
    // looked up.
    missingId: {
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

      id = R.id.cwareImageView;
      ImageView cwareImageView = rootView.findViewById(R.id.cwareImageView);
      if (cwareImageView == null) {
        break missingId;
      }

      id = R.id.cwareLayout;
      LinearLayout cwareLayout = rootView.findViewById(R.id.cwareLayout);
      if (cwareLayout == null) {
        break missingId;
      }

      id = R.id.cwareNameTextView;
      TextView cwareNameTextView = rootView.findViewById(R.id.cwareNameTextView);
      if (cwareNameTextView == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ImageView downloadProgress = rootView.findViewById(R.id.download_progress);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadProgressTextView;
      TextView downloadProgressTextView = rootView.findViewById(R.id.downloadProgressTextView);
      if (downloadProgressTextView == null) {
        break missingId;
      }

      id = R.id.downloadStatusTextView;
      TextView downloadStatusTextView = rootView.findViewById(R.id.downloadStatusTextView);
      if (downloadStatusTextView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = rootView.findViewById(R.id.progressLayout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = rootView.findViewById(R.id.subjectNameTextView);
      if (subjectNameTextView == null) {
        break missingId;
      }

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

      // Reached only after all fourteen lookups return non-null views. Several arguments share a
      // type, so changing their order would still compile but would swap which view each field
      // refers to.
      return new DownloadingVideoItemBinding((LinearLayout) rootView, chapterImageView,
          chapterLayout, chapterNameTextView, cwareImageView, cwareLayout, cwareNameTextView,
          downloadProgress, downloadProgressTextView, downloadStatusTextView, progressLayout,
          subjectNameTextView, videoImageView, videoLayout, videoNameTextView);
    }
    // getResourceName yields a package:id/entry string. For example, a missing videoNameTextView
    // produces a message ending in id/videoNameTextView instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
