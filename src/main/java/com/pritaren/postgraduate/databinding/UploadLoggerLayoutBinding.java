/*
 * Binds the upload logger layout to final fields: a RelativeLayout root, a TextView and three
 * LinearLayouts. inflate passes the root to bind, which looks up the four children by id and
 * throws a NullPointerException naming the first missing one. Only bind reaches the private
 * constructor.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class UploadLoggerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sendCancel;

  @NonNull
  public final LinearLayout sendOther;

  @NonNull
  public final LinearLayout sendQq;

  @NonNull
  public final LinearLayout sendWx;

  private UploadLoggerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView sendCancel,
      @NonNull LinearLayout sendOther, @NonNull LinearLayout sendQq,
      @NonNull LinearLayout sendWx) {
    this.rootView = rootView;
    this.sendCancel = sendCancel;
    this.sendOther = sendOther;
    this.sendQq = sendQq;
    this.sendWx = sendWx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadLoggerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadLoggerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_logger_layout, parent, false);
    // parent must be non-null when attachToParent is true. The inflater itself is never asked to
    // attach, so the returned binding's root is always the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadLoggerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is send_cancel, send_other, send_qq, send_wx; the first null stops the search, so
      // later ids are not checked.
      id = R.id.send_cancel;
      TextView sendCancel = rootView.findViewById(id);
      if (sendCancel == null) {
        break missingId;
      }

      id = R.id.send_other;
      LinearLayout sendOther = rootView.findViewById(id);
      if (sendOther == null) {
        break missingId;
      }

      id = R.id.send_qq;
      LinearLayout sendQq = rootView.findViewById(id);
      if (sendQq == null) {
        break missingId;
      }

      id = R.id.send_wx;
      LinearLayout sendWx = rootView.findViewById(id);
      if (sendWx == null) {
        break missingId;
      }

      // The root is cast, not found by id; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new UploadLoggerLayoutBinding((RelativeLayout) rootView, sendCancel, sendOther, sendQq,
          sendWx);
    }
    // Example: with send_qq absent, id equals R.id.send_qq at the break and the message ends in
    // id/send_qq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
