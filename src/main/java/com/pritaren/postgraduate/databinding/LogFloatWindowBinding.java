/*
 * Wraps the log_float_window layout: a FrameLayout root holding a close button, a text label and a
 * progress image. The inflate overloads create the view tree and call bind. bind resolves the
 * three children by ID and builds the holder, or throws, naming the first child it could not find.
 * Callers then drive the window through the public fields.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * View Binding类
 */
public final class LogFloatWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 关闭按钮
   */
  @NonNull
  public final ImageView logUploadCloseBtn;

  /**
   * 文字
   */
  @NonNull
  public final TextView logUploadLabel;

  /**
   * 进度
   */
  @NonNull
  public final ImageView logUploadProgress;

  private LogFloatWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView logUploadCloseBtn, @NonNull TextView logUploadLabel,
      @NonNull ImageView logUploadProgress) {
    this.rootView = rootView;
    this.logUploadCloseBtn = logUploadCloseBtn;
    this.logUploadLabel = logUploadLabel;
    this.logUploadProgress = logUploadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout_ attributes. Passing false
    // leaves attachment to the explicit addView call below.
    View root = inflater.inflate(R.layout.log_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogFloatWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // The three lookups run in field order, and a null result breaks out with id still naming that
    // child.
    missingId: {
      id = R.id.log_upload_close_btn;
      ImageView logUploadCloseBtn = rootView.findViewById(id);
      if (logUploadCloseBtn == null) {
        break missingId;
      }

      id = R.id.log_upload_label;
      TextView logUploadLabel = rootView.findViewById(id);
      if (logUploadLabel == null) {
        break missingId;
      }

      id = R.id.log_upload_progress;
      ImageView logUploadProgress = rootView.findViewById(id);
      if (logUploadProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Another root type fails this cast with a
      // ClassCastException only after every child was found.
      return new LogFloatWindowBinding((FrameLayout) rootView, logUploadCloseBtn, logUploadLabel,
          logUploadProgress);
    }
    // The resource name, for example one ending in id/log_upload_label, makes the failing view
    // plain in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
