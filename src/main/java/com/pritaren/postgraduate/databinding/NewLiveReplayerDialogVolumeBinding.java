/*
 * Holds typed references to the views of the new_live_replayer_dialog_volume layout: a text view,
 * an image view and a progress bar under a LinearLayout root. Both inflate overloads end in bind,
 * which finds each view by id in order. If any view is missing, bind throws a NullPointerException
 * naming the first missing id instead of returning a binding.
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

public final class NewLiveReplayerDialogVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final ImageView volumeImageTip;

  @NonNull
  public final ProgressBar volumeProgressbar;

  private NewLiveReplayerDialogVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVolume, @NonNull ImageView volumeImageTip,
      @NonNull ProgressBar volumeProgressbar) {
    this.rootView = rootView;
    this.tvVolume = tvVolume;
    this.volumeImageTip = volumeImageTip;
    this.volumeProgressbar = volumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLiveReplayerDialogVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLiveReplayerDialogVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is its own root view; attaching is
    // then a plain addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.new_live_replayer_dialog_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLiveReplayerDialogVolumeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_volume, then volume_image_tip, then volume_progressbar. If the text view
    // exists but the image does not, the break leaves id at volume_image_tip and the progress bar
    // is never searched.
    missingId: {
      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.volume_image_tip;
      ImageView volumeImageTip = rootView.findViewById(id);
      if (volumeImageTip == null) {
        break missingId;
      }

      id = R.id.volume_progressbar;
      ProgressBar volumeProgressbar = rootView.findViewById(id);
      if (volumeProgressbar == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout, matching the type getRoot
      // returns.
      return new NewLiveReplayerDialogVolumeBinding((LinearLayout) rootView, tvVolume,
          volumeImageTip, volumeProgressbar);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
