/*
 * Inflates or wraps the download_my_video_item layout and exposes its LinearLayout root plus four
 * TextViews and one ImageView as typed final fields. Both inflate overloads end in bind, and bind
 * is the only code that calls the constructor. Each field is therefore resolved once by a
 * findViewById lookup and does not change afterwards. A missing view makes bind throw instead of
 * returning a half-filled object.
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
 * 功能：下载视频列表的条目布局
 *
 */

public final class DownloadMyVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadCwareName;

  @NonNull
  public final ImageView gridClassTeaimg;

  @NonNull
  public final TextView numTextView;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView subjectName;

  private DownloadMyVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadCwareName, @NonNull ImageView gridClassTeaimg,
      @NonNull TextView numTextView, @NonNull TextView sizeTextView,
      @NonNull TextView subjectName) {
    this.rootView = rootView;
    this.downloadCwareName = downloadCwareName;
    this.gridClassTeaimg = gridClassTeaimg;
    this.numTextView = numTextView;
    this.sizeTextView = sizeTextView;
    this.subjectName = subjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadMyVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadMyVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind
    // receives the item root rather than the parent that inflate returns when it attaches itself.
    // Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.download_my_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadMyVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.download_cware_name;
      TextView downloadCwareName = rootView.findViewById(R.id.download_cware_name);
      if (downloadCwareName == null) {
        break missingId;
      }

      id = R.id.grid_class_teaimg;
      ImageView gridClassTeaimg = rootView.findViewById(R.id.grid_class_teaimg);
      if (gridClassTeaimg == null) {
        break missingId;
      }

      id = R.id.numTextView;
      TextView numTextView = rootView.findViewById(R.id.numTextView);
      if (numTextView == null) {
        break missingId;
      }

      id = R.id.sizeTextView;
      TextView sizeTextView = rootView.findViewById(R.id.sizeTextView);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.subjectName;
      TextView subjectName = rootView.findViewById(R.id.subjectName);
      if (subjectName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // view handed to bind is not a LinearLayout.
      return new DownloadMyVideoItemBinding((LinearLayout) rootView, downloadCwareName,
          gridClassTeaimg, numTextView, sizeTextView, subjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
