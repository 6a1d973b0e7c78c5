/*
 * Binds the three views of the ask_upload_dailog layout, a LinearLayout, an ImageView and a
 * TextView, to final fields. inflate builds the tree and bind finds each child by id, throwing
 * with the resource name of the first one missing. The root must itself be a LinearLayout.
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

public final class AskUploadDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLlLoadingLinearLayout;

  @NonNull
  public final ImageView tvLoadingImageView;

  @NonNull
  public final TextView tvLoadingmsg;

  /**
   * Private; reached only from bind once all three views are found.
   */
  private AskUploadDailogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLlLoadingLinearLayout, @NonNull ImageView tvLoadingImageView,
      @NonNull TextView tvLoadingmsg) {
    this.rootView = rootView;
    this.idLlLoadingLinearLayout = idLlLoadingLinearLayout;
    this.tvLoadingImageView = tvLoadingImageView;
    this.tvLoadingmsg = tvLoadingmsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskUploadDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskUploadDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root; the view is added to parent by hand
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ask_upload_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskUploadDailogBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Stops at the first absent id in the order below, for example tv_loadingImageView, and leaves
    // id set to it.
    missingId: {
      id = R.id.id_ll_loadingLinearLayout;
      LinearLayout idLlLoadingLinearLayout = rootView.findViewById(id);
      if (idLlLoadingLinearLayout == null) {
        break missingId;
      }

      id = R.id.tv_loadingImageView;
      ImageView tvLoadingImageView = rootView.findViewById(id);
      if (tvLoadingImageView == null) {
        break missingId;
      }

      id = R.id.tv_loadingmsg;
      TextView tvLoadingmsg = rootView.findViewById(id);
      if (tvLoadingmsg == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another class throws ClassCastException here.
      return new AskUploadDailogBinding((LinearLayout) rootView, idLlLoadingLinearLayout,
          tvLoadingImageView, tvLoadingmsg);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
