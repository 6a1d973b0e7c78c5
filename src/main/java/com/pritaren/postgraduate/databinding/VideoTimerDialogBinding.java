/*
 * Binds the video-timer dialog layout, a ConstraintLayout root with seven required TextViews, to
 * final typed fields. Callers go through inflate, which builds the tree and hands its root to
 * bind, or call bind directly on a tree they already hold. bind checks the seven ids in field
 * order and throws on the first missing one, so a returned binding always has every view.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class VideoTimerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVideoTimerTitle;

  @NonNull
  public final TextView videoTimerClose;

  @NonNull
  public final TextView videoTimerHalfHour;

  @NonNull
  public final TextView videoTimerHour;

  @NonNull
  public final TextView videoTimerOneAndHalfHours;

  @NonNull
  public final TextView videoTimerPlayOne;

  @NonNull
  public final TextView videoTimerPlayTwo;

  private VideoTimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvVideoTimerTitle, @NonNull TextView videoTimerClose,
      @NonNull TextView videoTimerHalfHour, @NonNull TextView videoTimerHour,
      @NonNull TextView videoTimerOneAndHalfHours, @NonNull TextView videoTimerPlayOne,
      @NonNull TextView videoTimerPlayTwo) {
    this.rootView = rootView;
    this.tvVideoTimerTitle = tvVideoTimerTitle;
    this.videoTimerClose = videoTimerClose;
    this.videoTimerHalfHour = videoTimerHalfHour;
    this.videoTimerHour = videoTimerHour;
    this.videoTimerOneAndHalfHours = videoTimerOneAndHalfHours;
    this.videoTimerPlayOne = videoTimerPlayOne;
    this.videoTimerPlayTwo = videoTimerPlayTwo;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, typed narrower than ViewBinding's
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's root. If
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTimerDialogBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants. The label lets any failed lookup
    // skip straight to the error path with id still set to the view that was not found.
    missingId: {
      id = R.id.tv_video_timer_title;
      TextView tvVideoTimerTitle = rootView.findViewById(id);
      if (tvVideoTimerTitle == null) {
        break missingId;
      }

      id = R.id.video_timer_close;
      TextView videoTimerClose = rootView.findViewById(id);
      if (videoTimerClose == null) {
        break missingId;
      }

      id = R.id.video_timer_half_hour;
      TextView videoTimerHalfHour = rootView.findViewById(id);
      if (videoTimerHalfHour == null) {
        break missingId;
      }

      id = R.id.video_timer_hour;
      TextView videoTimerHour = rootView.findViewById(id);
      if (videoTimerHour == null) {
        break missingId;
      }

      id = R.id.video_timer_one_and_half_hours;
      TextView videoTimerOneAndHalfHours = rootView.findViewById(id);
      if (videoTimerOneAndHalfHours == null) {
        break missingId;
      }

      id = R.id.video_timer_play_one;
      TextView videoTimerPlayOne = rootView.findViewById(id);
      if (videoTimerPlayOne == null) {
        break missingId;
      }

      id = R.id.video_timer_play_two;
      TextView videoTimerPlayTwo = rootView.findViewById(id);
      if (videoTimerPlayTwo == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven views were found.
      return new VideoTimerDialogBinding((ConstraintLayout) rootView, tvVideoTimerTitle,
          videoTimerClose, videoTimerHalfHour, videoTimerHour, videoTimerOneAndHalfHours,
          videoTimerPlayOne, videoTimerPlayTwo);
    }
    // Example: if only video_timer_play_two is missing, id is R.id.video_timer_play_two and the
    // message appends its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
