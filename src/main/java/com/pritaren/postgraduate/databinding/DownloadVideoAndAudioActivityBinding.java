/*
 * Inflates or wraps the download_video_and_audio_activity layout and holds its LinearLayout root
 * and one FrameLayout child. Callers use inflate or bind, and bind fails fast if the FrameLayout
 * is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 功能：视频和音频下载页面的Activity布局
 *
 */

public final class DownloadVideoAndAudioActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  private DownloadVideoAndAudioActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragment) {
    this.rootView = rootView;
    this.flFragment = flFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadVideoAndAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadVideoAndAudioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_video_and_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadVideoAndAudioActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      // This is the only required child. If it is missing, id already holds R.id.fl_fragment, so
      // the exception names exactly this view.
      FrameLayout flFragment = rootView.findViewById(R.id.fl_fragment);
      if (flFragment == null) {
        break missingId;
      }

      return new DownloadVideoAndAudioActivityBinding((LinearLayout) rootView, flFragment);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/fl_fragment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
