/*
 * Holds typed references to the views of the new_live_replayer_dialog_brightness layout: a
 * progress bar, a text view and an image view under a LinearLayout root. The inflate overloads
 * build the tree and delegate to bind. bind checks the three views in a fixed order and throws a
 * NullPointerException naming the first one absent, so callers never receive a partly filled
 * binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class NewLiveReplayerDialogBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final ImageView volumeImageTip;

  private NewLiveReplayerDialogBrightnessBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar brightnessProgressbar, @NonNull TextView tvBrightness,
      @NonNull ImageView volumeImageTip) {
    this.rootView = rootView;
    this.brightnessProgressbar = brightnessProgressbar;
    this.tvBrightness = tvBrightness;
    this.volumeImageTip = volumeImageTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLiveReplayerDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLiveReplayerDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout's root view; the optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.new_live_replayer_dialog_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLiveReplayerDialogBrightnessBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so breaking out of this labeled block leaves it at
    // the view that came back null.
    missingId: {
      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressbar = rootView.findViewById(id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = rootView.findViewById(id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.volume_image_tip;
      ImageView volumeImageTip = rootView.findViewById(id);
      if (volumeImageTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; bind on any other view type throws
      // ClassCastException even when all three children exist.
      return new NewLiveReplayerDialogBrightnessBinding((LinearLayout) rootView,
          brightnessProgressbar, tvBrightness, volumeImageTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
