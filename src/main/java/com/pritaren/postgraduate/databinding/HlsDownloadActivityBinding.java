/*
 * Binds the hls_download_activity layout, a RelativeLayout root with one FrameLayout child under
 * download_view. inflate builds the tree and passes it to bind, which throws with the resource
 * name if that child is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class HlsDownloadActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed FrameLayout, so the view under download_view must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout downloadView;

  private HlsDownloadActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout downloadView) {
    this.rootView = rootView;
    this.downloadView = downloadView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsDownloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; parent only supplies layout params, and the root is
    // added to it below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hls_download_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsDownloadActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_view;
      FrameLayout downloadView = rootView.findViewById(id);
      if (downloadView == null) {
        break missingId;
      }

      return new HlsDownloadActivityBinding((RelativeLayout) rootView, downloadView);
    }
    // Resolves the missing id to its name for the message; besides the two casts, this is the only
    // failure path here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
