/*
 * Binds the dialog_dlpaper_img layout, a FrameLayout root holding a single PhotoView. With only
 * one child to find, bind checks it directly instead of using a labeled block, then wraps the root
 * and the PhotoView in a new binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.businesscommon.widget.picture.imagewidget.PhotoView;
import com.pritaren.postgraduate.R;

public final class DialogDlpaperImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  private DialogDlpaperImgBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDlpaperImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDlpaperImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the FrameLayout so that the cast in bind targets it. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dlpaper_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDlpaperImgBinding bind(@NonNull View rootView) {
    PhotoView photoView = rootView.findViewById(R.id.photoView);
    if (photoView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.photoView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new DialogDlpaperImgBinding((FrameLayout) rootView, photoView);
  }
}
