/*
 * Binds the header_item layout, a RelativeLayout root containing a RelativeLayout area_header and
 * the app's SquareImageView img_header. inflate builds the tree and hands it to bind, which looks
 * up the two ids in that order and throws with the name of the first absent one.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.ui.SquareImageView;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout areaHeader;

  /**
   * Declared as the app's SquareImageView, so the view under img_header must be that class or a
   * subclass.
   */
  @NonNull
  public final SquareImageView imgHeader;

  private HeaderItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout areaHeader,
      @NonNull SquareImageView imgHeader) {
    this.rootView = rootView;
    this.areaHeader = areaHeader;
    this.imgHeader = imgHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; parent only lends layout params, and the root is added to
    // it below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.area_header;
      RelativeLayout areaHeader = rootView.findViewById(id);
      if (areaHeader == null) {
        break missingId;
      }

      id = R.id.img_header;
      SquareImageView imgHeader = rootView.findViewById(id);
      if (imgHeader == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a RelativeLayout for
      // this cast.
      return new HeaderItemBinding((RelativeLayout) rootView, areaHeader, imgHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
